// Stand-in for Minecraft 26.1's Language (the game is not rebuilt): the English texts of the mods'
// assets/MODID/lang/en_us.json; an unknown key shows as itself.
package net.minecraft.locale;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonParser;

public final class Language {
	private static final Map<String, String> ENTRIES = new HashMap<>();

	private Language() {
	}

	public static void load(String namespace) {
		String path = "/assets/" + namespace + "/lang/en_us.json";
		JsonParser.parseReader(new InputStreamReader(Language.class.getResourceAsStream(path), StandardCharsets.UTF_8))
				.getAsJsonObject().asMap().forEach((key, value) -> ENTRIES.put(key, value.getAsString()));
	}

	public static String getOrDefault(String key) {
		return ENTRIES.getOrDefault(key, key);
	}
}
