// Stand-in for Minecraft 26.1's DeltaTracker (the game is not rebuilt).
package net.minecraft.client;

public interface DeltaTracker {
}
