/*
 * Registers the client-side /valleren command tree. reset clears the click total, and hud move
 * asks the client to open the move screen on a later tick. hud <x> <y> stores a position, hud
 * scale <percent> stores a scale, and hud reset restores the default position and scale. Each
 * branch that changes state marks it dirty, then forces an immediate save that bypasses the 1500
 * ms throttle, and sends translatable feedback. Every branch returns 1.
 */
package com.valleren;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

final class VallerenCommands {
	private VallerenCommands() {
	}

	static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		dispatcher.register(ClientCommands.literal("valleren")
				.then(ClientCommands.literal("reset")
						.executes(context -> {
							VallerenState state = VallerenClient.getState();
							// Only the click total is zeroed; HUD position and scale are kept.
							state.reset();
							VallerenClient.markDirty();
							VallerenClient.saveIfNeeded(true);
							context.getSource().sendFeedback(Component.translatable("text.valleren.reset"));
							return 1;
						}))
				.then(ClientCommands.literal("hud")
						.then(ClientCommands.literal("move")
								.executes(context -> {
									// Only sets a flag; the screen opens during a later client
									// tick once no screen is open.
									VallerenClient.requestHudMove();
									context.getSource().sendFeedback(Component.translatable("text.valleren.move_open"));
									return 1;
								}))
						.then(ClientCommands.argument("x", IntegerArgumentType.integer())
								.then(ClientCommands.argument("y", IntegerArgumentType.integer())
										.executes(context -> {
											int x = IntegerArgumentType.getInteger(context, "x");
											int y = IntegerArgumentType.getInteger(context, "y");
											VallerenState state = VallerenClient.getState();
											state.setHudPosition(x, y);
											VallerenClient.markDirty();
											VallerenClient.saveIfNeeded(true);
											context.getSource().sendFeedback(Component.translatable("text.valleren.hud_set", x, y));
											return 1;
										})))
						.then(ClientCommands.literal("scale")
								.then(ClientCommands.argument("percent", IntegerArgumentType.integer(60, 300))
										.executes(context -> {
											int percent = IntegerArgumentType.getInteger(context, "percent");
											VallerenState state = VallerenClient.getState();
											state.setHudScale(percent / 100.0f);
											VallerenClient.markDirty();
											VallerenClient.saveIfNeeded(true);
											context.getSource().sendFeedback(Component.translatable("text.valleren.hud_scale", percent));
											return 1;
										})))
						.then(ClientCommands.literal("reset")
								.executes(context -> {
									VallerenState state = VallerenClient.getState();
									// The -1 defaults mean centred, and the scale default is 1.0.
									state.setHudPosition(VallerenState.DEFAULT_HUD_X, VallerenState.DEFAULT_HUD_Y);
									state.setHudScale(VallerenState.DEFAULT_HUD_SCALE);
									VallerenClient.markDirty();
									VallerenClient.saveIfNeeded(true);
									context.getSource().sendFeedback(Component.translatable("text.valleren.hud_reset"));
									return 1;
								}))));
	}
}
