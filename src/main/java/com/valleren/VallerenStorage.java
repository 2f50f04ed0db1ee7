/*
 * Reads and writes the state as pretty-printed JSON in the Fabric config directory. load prefers
 * valleren.json, falls back to mineclicker.json and copies its contents into valleren.json. It
 * returns defaults when neither file exists or reading fails. Unparseable JSON is moved aside to a
 * .corrupt file before defaults are returned. Loaded values go through StoredData and then the
 * VallerenState constructor's clamping.
 */
package com.valleren;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

final class VallerenStorage {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final String FILE_NAME = "valleren.json";
	private static final String LEGACY_FILE_NAME = "mineclicker.json";

	VallerenState load() {
		Path path = getConfigPath();
		if (!Files.exists(path)) {
			Path legacyPath = getLegacyConfigPath();
			if (!Files.exists(legacyPath)) {
				return defaultState();
			}
			path = legacyPath;
		}

		VallerenState loaded = loadFromPath(path);
		// The mineclicker.json file is left in place; load only reads it while valleren.json is
		// missing.
		if (path.getFileName().toString().equals(LEGACY_FILE_NAME)) {
			save(loaded);
		}
		return loaded;
	}

	private VallerenState loadFromPath(Path path) {
		if (!Files.exists(path)) {
			return defaultState();
		}

		try (BufferedReader reader = Files.newBufferedReader(path)) {
			StoredData data = GSON.fromJson(reader, StoredData.class);
			// Gson yields null for an empty file, which gets defaults without a backup.
			if (data == null) {
				return defaultState();
			}
			return new VallerenState(data.totalClicks, data.hudX, data.hudY, data.hudScale);
		} catch (JsonParseException ignored) {
			backupCorruptConfig(path);
			return defaultState();
		} catch (IOException ignored) {
			return defaultState();
		}
	}

	void save(VallerenState state) {
		Path path = getConfigPath();
		try {
			// If the config directory can't be created the save is dropped, and callers get no
			// sign of it.
			Files.createDirectories(path.getParent());
		} catch (IOException ignored) {
			return;
		}

		StoredData data = new StoredData();
		data.totalClicks = state.getTotalClicks();
		data.hudX = state.getHudX();
		data.hudY = state.getHudY();
		data.hudScale = state.getHudScale();

		try (BufferedWriter writer = Files.newBufferedWriter(path)) {
			GSON.toJson(data, writer);
		} catch (IOException ignored) {
			// Write failures are ignored.
		}
	}

	private Path getConfigPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
	}

	private Path getLegacyConfigPath() {
		return FabricLoader.getInstance().getConfigDir().resolve(LEGACY_FILE_NAME);
	}

	private static VallerenState defaultState() {
		return new VallerenState(0, VallerenState.DEFAULT_HUD_X, VallerenState.DEFAULT_HUD_Y, VallerenState.DEFAULT_HUD_SCALE);
	}

	private static void backupCorruptConfig(Path path) {
		try {
			Files.move(path, path.resolveSibling(path.getFileName() + ".corrupt"), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException ignored) {
			// Backup failures are ignored.
		}
	}

	/**
	 * Gson mapping for the file; the field names are the JSON keys.
	 */
	private static final class StoredData {
		long totalClicks = 0L;
		int hudX = VallerenState.DEFAULT_HUD_X;
		int hudY = VallerenState.DEFAULT_HUD_Y;
		float hudScale = VallerenState.DEFAULT_HUD_SCALE;
	}
}
