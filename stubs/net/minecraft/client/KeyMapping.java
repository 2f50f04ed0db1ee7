// Stand-in for Minecraft 26.1's KeyMapping (the game is not rebuilt): a key held or not.
package net.minecraft.client;

public final class KeyMapping {
	private boolean down;

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}
