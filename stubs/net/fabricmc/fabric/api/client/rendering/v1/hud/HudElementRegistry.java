// Stand-in for Fabric API's HudElementRegistry (Fabric API is served by no registry here): the HUD
// elements in drawing order, which the stand-in game draws on each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
	private static final List<HudElement> ELEMENTS = new ArrayList<>();

	private HudElementRegistry() {
	}

	public static void addLast(Identifier id, HudElement element) {
		ELEMENTS.add(element);
	}

	public static List<HudElement> elements() {
		return ELEMENTS;
	}
}
