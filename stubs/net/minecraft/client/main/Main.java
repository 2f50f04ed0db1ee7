// Stand-in for the Minecraft 26.1 client's start (the game is not rebuilt). It does the host's part
// and no more: it creates each "client" entrypoint of fabric.mod.json, as Fabric Loader does, joins a
// world in a 427x240 (GUI-scaled) window and drives the mod from typed lines, one verb a line:
// "/COMMAND", "attack N", "tick N", "hud", "drag X1 Y1 X2 Y2", "esc", "quit".
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.Window;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public final class Main {
	private Main() {
	}

	public static void main(String[] args) throws Exception {
		Path gameDir = Path.of(".");
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--gameDir")) {
				gameDir = Path.of(args[i + 1]);
			}
		}
		run(gameDir, new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
	}

	public static void run(Path gameDir, BufferedReader in, PrintStream out) throws Exception {
		ClientTickEvents.END_CLIENT_TICK.listeners().clear();
		ClientLifecycleEvents.CLIENT_STOPPING.listeners().clear();
		ClientCommandRegistrationCallback.EVENT.listeners().clear();
		HudElementRegistry.elements().clear();
		FabricLoader.getInstance().setGameDir(gameDir);
		Minecraft client = new Minecraft(new Window(427, 240));

		JsonObject mod = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		Language.load(mod.get("id").getAsString());
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}

		CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
		for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
			callback.register(dispatcher, null);
		}
		FabricClientCommandSource source = new FabricClientCommandSource() {
			@Override
			public void sendFeedback(Component message) {
				out.println("[chat] " + message.getString());
			}

			@Override
			public void sendError(Component message) {
				out.println("[chat error] " + message.getString());
			}
		};
		client.level = new ClientLevel();
		client.player = new LocalPlayer();

		for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
			String[] words = line.trim().split(" +");
			if (line.startsWith("/")) {
				try {
					dispatcher.execute(line.substring(1), source);
				} catch (CommandSyntaxException e) {
					source.sendError(Component.literal(e.getMessage()));
				}
				continue;
			}
			switch (words[0]) {
				case "attack" -> {
					client.options.keyAttack.setDown(true);
					tick(client, Integer.parseInt(words[1]));
					client.options.keyAttack.setDown(false);
				}
				case "tick" -> tick(client, Integer.parseInt(words[1]));
				case "hud" -> {
					GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(out);
					for (HudElement element : HudElementRegistry.elements()) {
						element.extractRenderState(graphics, null);
					}
					if (client.screen != null) {
						// The open screen always gets mouse position 0,0 and partial tick 0, where
						// the game passes the real cursor and frame time.
						client.screen.extractRenderState(graphics, 0, 0, 0.0F);
					}
				}
				case "drag" -> {
					if (client.screen != null) {
						int x1 = Integer.parseInt(words[1]);
						int y1 = Integer.parseInt(words[2]);
						int x2 = Integer.parseInt(words[3]);
						int y2 = Integer.parseInt(words[4]);
						// Each drag is one press, one move straight to the end point and one
						// release, whatever the press handler returned.
						client.screen.mouseClicked(new MouseButtonEvent(x1, y1, 0), false);
						client.screen.mouseDragged(new MouseButtonEvent(x2, y2, 0), x2 - x1, y2 - y1);
						client.screen.mouseReleased(new MouseButtonEvent(x2, y2, 0));
					}
				}
				case "esc" -> {
					if (client.screen != null) {
						client.screen.onClose();
					}
				}
				default -> out.println("unknown verb: " + line);
			}
		}
		for (ClientLifecycleEvents.ClientStopping listener : ClientLifecycleEvents.CLIENT_STOPPING.listeners()) {
			listener.onClientStopping(client);
		}
	}

	private static void tick(Minecraft client, int ticks) {
		for (int i = 0; i < ticks; i++) {
			for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
				listener.onEndTick(client);
			}
		}
	}
}
