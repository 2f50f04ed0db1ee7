// Stand-in for Minecraft 26.1's MutableComponent (the game is not rebuilt): a literal text or a
// translation key with its arguments, followed by the appended components.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();

	MutableComponent(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public MutableComponent append(String text) {
		return append(Component.literal(text));
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	@Override
	public String getString() {
		String result = text;
		if (args != null) {
			Object[] shown = args.clone();
			for (int i = 0; i < shown.length; i++) {
				if (shown[i] instanceof Component component) {
					shown[i] = component.getString();
				}
			}
			result = String.format(Language.getOrDefault(text), shown);
		}
		StringBuilder withSiblings = new StringBuilder(result);
		for (Component sibling : siblings) {
			withSiblings.append(sibling.getString());
		}
		return withSiblings.toString();
	}
}
