/*
 * Holds the click total and the HUD position and scale as mutable fields, enforcing ranges on
 * write. The constructor floors the total at 0, and addClicks ignores non-positive amounts. Every
 * scale passes through clampScale, while positions are stored unchecked.
 */
package com.valleren;

/**
 * Mutable holder for all persisted Valleren data.
 */
public final class VallerenState {
	/**
	 * A negative value on either axis makes the client centre the HUD.
	 */
	static final int DEFAULT_HUD_X = -1;
	static final int DEFAULT_HUD_Y = -1;
	static final float DEFAULT_HUD_SCALE = 1.0f;
	static final float MIN_HUD_SCALE = 0.6f;
	static final float MAX_HUD_SCALE = 3.0f;

	private long totalClicks;
	private int hudX;
	private int hudY;
	private float hudScale;

	VallerenState(long totalClicks, int hudX, int hudY, float hudScale) {
		// A negative loaded total becomes 0.
		this.totalClicks = Math.max(0, totalClicks);
		this.hudX = hudX;
		this.hudY = hudY;
		this.hudScale = clampScale(hudScale);
	}

	long getTotalClicks() {
		return totalClicks;
	}

	int getHudX() {
		return hudX;
	}

	int getHudY() {
		return hudY;
	}

	float getHudScale() {
		return hudScale;
	}

	void addClicks(long amount) {
		// Zero or negative amounts are ignored, so only reset lowers the total.
		if (amount <= 0) {
			return;
		}
		totalClicks += amount;
	}

	void reset() {
		totalClicks = 0;
	}

	void setHudPosition(int x, int y) {
		this.hudX = x;
		this.hudY = y;
	}

	void setHudScale(float scale) {
		this.hudScale = clampScale(scale);
	}

	/**
	 * NaN, infinite or non-positive scales fall back to 1.0 rather than the minimum. Others are
	 * clamped to 0.6–3.0, e.g. 0.3 becomes 0.6 and 5.0 becomes 3.0.
	 */
	private static float clampScale(float scale) {
		if (!Float.isFinite(scale) || scale <= 0) {
			return DEFAULT_HUD_SCALE;
		}
		if (scale < MIN_HUD_SCALE) {
			return MIN_HUD_SCALE;
		}
		if (scale > MAX_HUD_SCALE) {
			return MAX_HUD_SCALE;
		}
		return scale;
	}
}
