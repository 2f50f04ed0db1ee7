// Stand-in for Minecraft 26.1's LocalPlayer (the game is not rebuilt).
package net.minecraft.client.player;

public final class LocalPlayer {
}
