// Stand-in for Minecraft 26.1's GuiGraphicsExtractor (the renderer is not rebuilt): fills draw
// nothing; each text is printed as "text X Y STRING" at its screen position through the pose.
package net.minecraft.client.gui;

import java.io.PrintStream;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import net.minecraft.network.chat.Component;

public final class GuiGraphicsExtractor {
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
	private final PrintStream out;

	public GuiGraphicsExtractor(PrintStream out) {
		this.out = out;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		Vector2f position = pose.transformPosition(x, y, new Vector2f());
		out.println("text " + Math.round(position.x) + " " + Math.round(position.y) + " " + text.getString());
	}
}
