/*
 * Loads the saved state once when the client starts. Then, on each client tick while a world is
 * loaded, it recomputes the on-screen HUD position and opens the move screen if one was requested.
 * On those ticks it also adds one click per tick while the attack key is held with no screen open,
 * announces rank-ups, and tries a throttled save. The state, the dirty flag and the clamped render
 * position are static fields shared with the command and HUD code through package-level accessors.
 * Commands change the state, call markDirty and then force a save, and client shutdown forces a
 * final save.
 */
package com.valleren;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Client-only Valleren mod. Tracks a persistent "total clicks" counter whenever the
 * player holds the attack key (left click), updates rank milestones, renders an HUD
 * overlay, and persists data as JSON.
 */
public final class VallerenClient implements ClientModInitializer {
	public static final String MOD_ID = "valleren";

	private static final VallerenStorage STORAGE = new VallerenStorage();
	/**
	 * Null until onInitializeClient loads it; saveIfNeeded tolerates null, but the tick handler
	 * and accessors assume loading has run.
	 */
	private static VallerenState state;
	/**
	 * Set by markDirty and cleared only after a write, so unforced saves skip when nothing
	 * changed.
	 */
	private static boolean dirty;
	/**
	 * Wall-clock time of the last write, used to hold unforced saves to one per 1500 ms.
	 */
	private static long lastSaveMs;
	/**
	 * Set by the move command and consumed on the first tick with no screen open, so the move
	 * screen never replaces a screen that is already showing.
	 */
	private static boolean pendingMoveScreen;
	/**
	 * Clamped position actually drawn, recomputed every tick; the stored hudX and hudY keep
	 * whatever value was set.
	 */
	private static int renderHudX;
	private static int renderHudY;

	@Override
	public void onInitializeClient() {
		state = STORAGE.load();

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// With no world loaded, counting, HUD ticking and throttled saves are all skipped.
			if (client.level == null) {
				return;
			}

			clampHudToScreen(client);

			if (pendingMoveScreen && client.screen == null) {
				client.setScreen(new VallerenMoveScreen(state));
				pendingMoveScreen = false;
			}

			// Count a click while the attack key is held. Keep it inert while any screen is open.
			boolean attackDown = client.options.keyAttack.isDown();
			// Counts once per tick held, not once per press: holding the key for 40 ticks adds 40.
			int clicks = (attackDown && client.screen == null) ? 1 : 0;

			if (clicks > 0) {
				// Comparing rank indexes before and after the add fires a rank-up only on the tick
				// a threshold is first reached, e.g. 9 to 10 moves index 0 to 1 and shows Starter.
				int oldRankIndex = VallerenRanks.getRankIndex(state.getTotalClicks());
				state.addClicks(clicks);
				int newRankIndex = VallerenRanks.getRankIndex(state.getTotalClicks());

				VallerenHud.onClicksAdded(clicks);

				if (newRankIndex > oldRankIndex) {
					VallerenHud.onRankUp(VallerenRanks.RANKS.get(newRankIndex).name());
				}

				markDirty();
			}

			VallerenHud.tick();
			saveIfNeeded(false);
		});

		HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(MOD_ID, "hud"), (guiGraphics, tickDelta) ->
				VallerenHud.render(guiGraphics, state));

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
				VallerenCommands.register(dispatcher));

		// Forced, so a change still held back by the 1500 ms throttle is written before exit.
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> saveIfNeeded(true));
	}

	static VallerenState getState() {
		return state;
	}

	static int getRenderHudX() {
		return renderHudX;
	}

	static int getRenderHudY() {
		return renderHudY;
	}

	static void markDirty() {
		dirty = true;
	}

	static void saveIfNeeded(boolean force) {
		if (state == null) {
			return;
		}
		// force skips both the dirty check and the throttle.
		if (!dirty && !force) {
			return;
		}
		long now = System.currentTimeMillis();
		// E.g. last write at 10,000 ms and now 11,200 ms: 1,200 < 1,500, so nothing is written and
		// dirty stays true for a later tick.
		if (!force && now - lastSaveMs < 1500) {
			return;
		}
		STORAGE.save(state);
		dirty = false;
		lastSaveMs = now;
	}

	static void requestHudMove() {
		pendingMoveScreen = true;
	}

	/**
	 * A negative stored x or y centres the HUD on both axes, at half the free space. Otherwise
	 * each coordinate is clamped so the box stays inside the scaled window. E.g. width 400 and HUD
	 * 120 give maxX 280 and a centred x of 140. maxX is floored at 0 when the HUD is wider than
	 * the window.
	 */
	private static void clampHudToScreen(Minecraft client) {
		VallerenHud.HudBounds bounds = VallerenHud.getBounds(client, state);
		int maxX = Math.max(0, client.getWindow().getGuiScaledWidth() - bounds.width());
		int maxY = Math.max(0, client.getWindow().getGuiScaledHeight() - bounds.height());

		if (state.getHudX() < 0 || state.getHudY() < 0) {
			renderHudX = maxX / 2;
			renderHudY = maxY / 2;
			return;
		}
		renderHudX = clamp(state.getHudX(), 0, maxX);
		renderHudY = clamp(state.getHudY(), 0, maxY);
	}

	private static int clamp(int value, int min, int max) {
		if (value < min) {
			return min;
		}
		if (value > max) {
			return max;
		}
		return value;
	}
}
