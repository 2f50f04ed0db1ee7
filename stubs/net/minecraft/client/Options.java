// Stand-in for Minecraft 26.1's Options (the game is not rebuilt).
package net.minecraft.client;

public final class Options {
	public final KeyMapping keyAttack = new KeyMapping();
}
