// Stand-in for Minecraft 26.1's CommandBuildContext (the game is not rebuilt).
package net.minecraft.commands;

public interface CommandBuildContext {
}
