// Stand-in for Minecraft 26.1's ClientLevel (the game is not rebuilt): the world joined.
package net.minecraft.client.multiplayer;

public final class ClientLevel {
}
