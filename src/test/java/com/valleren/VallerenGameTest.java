/*
 * Runs the client through Main.run in a fresh temporary game directory, feeding it typed lines and
 * capturing everything it prints. Tests either seed a config file first or start empty, then check
 * the printed "text X Y STRING" and chat lines, or read config/valleren.json back with Gson to
 * check what was saved when the run ended.
 */
package com.valleren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.main.Main;

/** Starts the stand-in game with the mod, as the README does, and drives each job from typed lines. */
final class VallerenGameTest {
	/**
	 * JUnit gives each test its own new directory, so config files written or saved by one test
	 * are never seen by another.
	 */
	@TempDir
	Path gameDir;

	/**
	 * Joins the lines with newlines into one reader that Main.run consumes, then splits the
	 * captured UTF-8 output back into lines.
	 */
	private List<String> play(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Main.run(gameDir, new BufferedReader(new StringReader(String.join("\n", lines))), new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	/**
	 * Passes when every expected line appears somewhere in the output, in any order; on failure
	 * the message shows the whole output.
	 */
	private void assertShown(List<String> out, String... expected) {
		assertTrue(out.containsAll(List.of(expected)), String.join("\n", out));
	}

	private void writeConfig(String fileName, String json) throws IOException {
		Files.createDirectories(gameDir.resolve("config"));
		Files.writeString(gameDir.resolve("config").resolve(fileName), json);
	}

	/**
	 * Floats are compared exactly, which holds because values such as 1.5 and 0.6 round to the
	 * same float when read back from JSON.
	 */
	private void assertSaved(long totalClicks, int hudX, int hudY, float hudScale) throws IOException {
		JsonObject saved = JsonParser.parseString(Files.readString(gameDir.resolve("config/valleren.json"))).getAsJsonObject();
		assertEquals(totalClicks, saved.get("totalClicks").getAsLong());
		assertEquals(hudX, saved.get("hudX").getAsInt());
		assertEquals(hudY, saved.get("hudY").getAsInt());
		assertEquals(hudScale, saved.get("hudScale").getAsFloat());
	}

	@Test
	void loadsSavedStateAndDrawsHudAtItsPositionAndScale() throws Exception {
		// At scale 2.0 the lines sit 22 apart, twice the 11 seen at scale 1 in other tests; Next
		// shows 1,500 - 1,234 = 266.
		writeConfig("valleren.json", "{\"totalClicks\": 1234, \"hudX\": 10, \"hudY\": 20, \"hudScale\": 2.0}");
		assertShown(play("tick 1", "hud"),
				"text 56 30 Madam Fluffernoodle",
				"text 56 52 Rank: Expert",
				"text 56 74 Clicks: 1,234",
				"text 56 96 Next: 266 (1,500)");
	}

	@Test
	void migratesLegacyFile() throws Exception {
		// With no typed lines the run only loads and stops, so valleren.json exists only if the
		// legacy values were carried over and saved.
		writeConfig("mineclicker.json", "{\"totalClicks\": 42, \"hudX\": 3, \"hudY\": 4, \"hudScale\": 1.5}");
		play();
		assertSaved(42, 3, 4, 1.5f);
	}

	@Test
	void movesCorruptFileAsideAndUsesDefaults() throws Exception {
		// The unreadable text is kept byte for byte in valleren.json.corrupt, while the HUD falls
		// back to its default centred spot.
		writeConfig("valleren.json", "{not json");
		assertShown(play("tick 1", "hud"), "text 134 93 Sir Pounce-a-Lot", "text 134 115 Clicks: 0");
		assertEquals("{not json", Files.readString(gameDir.resolve("config/valleren.json.corrupt")));
	}

	@Test
	void clampsLoadedValues() throws Exception {
		// Negative clicks become 0 and scale 0.1 rises to 0.6; the missing hudX and hudY come out
		// as -1, the centred position.
		writeConfig("valleren.json", "{\"totalClicks\": -5, \"hudScale\": 0.1}");
		play();
		assertSaved(0, -1, -1, 0.6f);
	}

	@Test
	void countsClicksWhileAttackHeldWithNoScreenOpen() throws Exception {
		// The first ticks let an earlier start's combo and banner run out.
		assertShown(play("tick 100", "/valleren hud move", "attack 5", "esc", "attack 12", "hud"),
				"text 134 104 Rank: Starter",
				"text 134 115 Clicks: 12",
				"text 134 126 Next: 13 (25)",
				"text 261 81 +12 purr",
				"text 186 68 PAW-SOME!",
				"text 162 76 RANK UP: Starter!");
	}

	@Test
	void clampsHudToScreenAndShowsMaxRank() throws Exception {
		// Position 5000,5000 is pulled back onto the screen, and ten million clicks reach the last
		// rank.
		writeConfig("valleren.json", "{\"totalClicks\": 10000000, \"hudX\": 5000, \"hudY\": 5000}");
		assertShown(play("tick 1", "hud"), "text 228 182 Sir Pounce-a-Lot", "text 228 215 Next: Max rank reached!");
	}

	@Test
	void resetCommandClearsClicks() throws Exception {
		writeConfig("valleren.json", "{\"totalClicks\": 77, \"hudX\": 3, \"hudY\": 4}");
		assertShown(play("/valleren reset"), "[chat] Valleren clicks reset.");
		assertSaved(0, 3, 4, 1.0f);
	}

	@Test
	void hudCommandSetsPosition() throws Exception {
		assertShown(play("/valleren hud 10 20"), "[chat] Valleren HUD moved to 10, 20.");
		assertSaved(0, 10, 20, 1.0f);
	}

	@Test
	void hudScaleCommandSetsScaleAndRefusesOutOfRange() throws Exception {
		// The 60 floor comes from the command's integer argument, so the refused 20 leaves the
		// earlier 1.5 saved.
		assertShown(play("/valleren hud scale 150", "/valleren hud scale 20"),
				"[chat] Valleren HUD scale set to 150%.",
				"[chat error] Integer must not be less than 60, found 20");
		assertSaved(0, -1, -1, 1.5f);
	}

	@Test
	void hudResetCommandCentresAndUnscales() throws Exception {
		writeConfig("valleren.json", "{\"totalClicks\": 5, \"hudX\": 10, \"hudY\": 20, \"hudScale\": 2.0}");
		assertShown(play("/valleren hud reset"), "[chat] Valleren HUD position and scale reset.");
		assertSaved(5, -1, -1, 1.0f);
	}

	@Test
	void moveScreenDragsHudAndSavesOnClose() throws Exception {
		// The first drag starts at 5,5, above and left of the HUD, so it grabs nothing. The text
		// moves from 134,93 to 34,43, the same 100,50 shift as from 200,110 to 100,60, so the
		// saved corner 11,38 means the corner began at 111,88.
		List<String> out = play("/valleren hud move", "tick 1", "hud", "drag 5 5 50 50", "drag 200 110 100 60", "esc", "tick 1", "hud");
		assertShown(out, "[chat] Close chat to move the Valleren HUD.",
				"text 84 6 Drag the HUD to move it; press Esc to save.",
				"text 134 93 Sir Pounce-a-Lot",
				"text 34 43 Sir Pounce-a-Lot");
		assertSaved(0, 11, 38, 1.0f);
	}

	@Test
	void savesAtStop() throws Exception {
		// No command saves here, so the saved 3 clicks show that stopping the client writes the
		// file.
		play("attack 3");
		assertSaved(3, -1, -1, 1.0f);
	}
}
