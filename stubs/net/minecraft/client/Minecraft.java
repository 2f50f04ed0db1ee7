// Stand-in for the Minecraft 26.1 client (the game is not rebuilt): the client state that the mod
// reads, set by the stand-in game (net.minecraft.client.main.Main).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public final class Minecraft {
	private static Minecraft instance;

	public final Options options = new Options();
	public final Font font = new Font();
	public ClientLevel level;
	public LocalPlayer player;
	public Screen screen;
	private final Window window;

	public Minecraft(Window window) {
		this.window = window;
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public Window getWindow() {
		return window;
	}

	/** Opens a screen sized to the window, or closes the open one with null. */
	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
		}
	}
}
