/*
 * Draws a cat-themed click-counter panel on the game HUD from a VallerenState, animated by static
 * countdowns. onClicksAdded and onRankUp arm the pulse, combo and rank-up countdowns and reseed
 * the sparkle layout, tick runs them down, and render reads them on each frame. render applies the
 * position and the scale, then renderScaled draws in unscaled units sized by getUnscaledBounds, so
 * getBounds reports the same box that gets drawn. The cat name and palette follow the index of the
 * highest rank threshold reached, wrapping around the style table.
 */
package com.valleren;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * All animation state lives in static fields shared by every caller, and the private constructor
 * keeps the class from being instantiated.
 */
final class VallerenHud {
	/**
	 * The text area is never narrower than this, so the panel is at least MIN_WIDTH + MASCOT_WIDTH
	 * = 204 units wide.
	 */
	private static final int MIN_WIDTH = 166;
	private static final int OUTER_PADDING = 5;
	/**
	 * Space left of the text for the header icon and the per-row icons.
	 */
	private static final int ICON_COLUMN_WIDTH = 18;
	/**
	 * Column reserved on the right for the pixel cat, which is drawn at bounds.width() -
	 * MASCOT_WIDTH + 2.
	 */
	private static final int MASCOT_WIDTH = 38;
	private static final int PROGRESS_HEIGHT = 5;
	/**
	 * Countdown lengths, counted in calls to tick(); each effect's strength is its remaining ticks
	 * divided by its length, falling from 1.0 to 0.
	 */
	private static final int PULSE_TICKS = 12;
	private static final int COMBO_TICKS = 32;
	private static final int RANK_UP_TICKS = 90;

	/**
	 * Each entry holds a name and fur, mark, eye and accent colours as opaque ARGB. The table has
	 * 40 entries, so rank index 40 reuses the first style.
	 */
	private static final CatStyle[] CAT_STYLES = new CatStyle[] {
		new CatStyle("Sir Pounce-a-Lot", 0xFFB8875B, 0xFF6A4327, 0xFF7CFF6B, 0xFFFFD166),
		new CatStyle("Professor Meowguffin", 0xFF2A2E3D, 0xFFE9ECFF, 0xFF41D6FF, 0xFFFFFFFF),
		new CatStyle("Nacho Whiskerbeans", 0xFFE8B06B, 0xFF4A2C1C, 0xFFFFF17A, 0xFFFF9A3D),
		new CatStyle("Duchess Toe Sprinkles", 0xFFE3D2AA, 0xFF5A3A33, 0xFF6EE7FF, 0xFFC77DFF),
		new CatStyle("Void Loaf Supreme", 0xFF171B26, 0xFF06080E, 0xFFFFD166, 0xFF6EE7FF),
		new CatStyle("Cheeto Biscuit", 0xFFFF9A3D, 0xFFAD5518, 0xFF7CFF6B, 0xFFFFD166),
		new CatStyle("Mittens McZoom", 0xFFBFC8D8, 0xFF748096, 0xFFC77DFF, 0xFFE9ECFF),
		new CatStyle("Captain Sparkleflop", 0xFF7057D9, 0xFF251547, 0xFFFFF17A, 0xFFFF6EE7),
		new CatStyle("Baron Von Hairball", 0xFF8C6B4F, 0xFF2F1C12, 0xFF9DFF7A, 0xFFFFC56E),
		new CatStyle("Waffles the Unbothered", 0xFFFFC07A, 0xFF7A3B1C, 0xFF5EF7FF, 0xFFFFE66D),
		new CatStyle("Madam Fluffernoodle", 0xFFEFD8C5, 0xFFAA6B8F, 0xFF7CFF6B, 0xFFFF9DDE),
		new CatStyle("Biscuit von Wiggletoe", 0xFFD49B63, 0xFF56321F, 0xFFB8FF5E, 0xFFFFA64D),
		new CatStyle("Lord Crumbsnatcher", 0xFF4B3A32, 0xFFE8D9C7, 0xFF6EE7FF, 0xFFFFD166),
		new CatStyle("Pickle Paw Jenkins", 0xFF9AC46E, 0xFF466B2A, 0xFFFFF17A, 0xFF7CFF6B),
		new CatStyle("Beanbag McSnoot", 0xFFCFA7F2, 0xFF5D3A80, 0xFFFFD166, 0xFFE9A8FF),
		new CatStyle("Chairman Meow Mix", 0xFF7F8796, 0xFF30343D, 0xFF41D6FF, 0xFFE9ECFF),
		new CatStyle("Noodle Doodle", 0xFFFFE1A8, 0xFFB36A24, 0xFFC77DFF, 0xFFFFF17A),
		new CatStyle("Pudding Thunderpaws", 0xFFA97858, 0xFF3B2114, 0xFF7CFF6B, 0xFFFF8BA7),
		new CatStyle("Countess Purrmageddon", 0xFF321B4F, 0xFFB694FF, 0xFFFFF17A, 0xFFFF6EE7),
		new CatStyle("Socks No Refunds", 0xFF1F2531, 0xFFFFFFFF, 0xFF7CFF6B, 0xFF41D6FF),
		new CatStyle("Mayor Tuna Breath", 0xFF76A9C8, 0xFF2E4B5F, 0xFFFFD166, 0xFF9DE7FF),
		new CatStyle("Pancake the Dramatic", 0xFFD98B45, 0xFF612A12, 0xFF6EE7FF, 0xFFFFC56E),
		new CatStyle("Sprinkles McBap", 0xFFFFB6D5, 0xFF8C4A6B, 0xFF7CFF6B, 0xFFFFF17A),
		new CatStyle("Tiny Chaos Engine", 0xFF242A36, 0xFFFF7A59, 0xFFFFF17A, 0xFFFF9A3D),
		new CatStyle("Fuzzbucket Prime", 0xFFB7E3D8, 0xFF2F6B63, 0xFFFFD166, 0xFF6EE7FF),
		new CatStyle("Snickerdoodle Overlord", 0xFFE8C18E, 0xFF8C512D, 0xFFC77DFF, 0xFFFFF17A),
		new CatStyle("Gumdrop Biscuitlord", 0xFFFF91B8, 0xFF7A2E4A, 0xFF41D6FF, 0xFFFFD166),
		new CatStyle("Sir Loafs-a-Bunch", 0xFF9B7653, 0xFF4F2C1A, 0xFFB8FF5E, 0xFFFFC56E),
		new CatStyle("Peanut Butter Zoom", 0xFFE0A14A, 0xFF805017, 0xFF6EE7FF, 0xFFFFF17A),
		new CatStyle("Marshmallow Tax Evasion", 0xFFF2F0E8, 0xFF6D7180, 0xFFC77DFF, 0xFFFFB6D5),
		new CatStyle("Velvet Noodle Baron", 0xFF5D315F, 0xFF1B0D24, 0xFFFFD166, 0xFFE9A8FF),
		new CatStyle("Tater Tot Tornado", 0xFFD6A33E, 0xFF664112, 0xFF7CFF6B, 0xFFFF9A3D),
		new CatStyle("Princess Boopington", 0xFFFFD6EA, 0xFFB35A87, 0xFF41D6FF, 0xFFFFF17A),
		new CatStyle("Crunchwrap Supreme Cat", 0xFFB86F35, 0xFF4A2411, 0xFFFFF17A, 0xFF7CFF6B),
		new CatStyle("Doctor Wigglewhisker", 0xFF8FD3FF, 0xFF2B5B78, 0xFFFFD166, 0xFFC77DFF),
		new CatStyle("Muffin the Legally Loud", 0xFFE6B98F, 0xFF71412B, 0xFF6EE7FF, 0xFFFF8BA7),
		new CatStyle("Grandpaw Snackrifice", 0xFF6F5849, 0xFFD9C4A8, 0xFF7CFF6B, 0xFFFFD166),
		new CatStyle("Nyanbert Snacklepaws", 0xFF74D7E8, 0xFF4F3AA6, 0xFFFFF17A, 0xFFFF6EE7),
		new CatStyle("Galactic Meowcano", 0xFF3E2A78, 0xFFFF6A3D, 0xFFFFF17A, 0xFF6EE7FF),
		new CatStyle("Big Bang Fluff Wizard", 0xFFFFD166, 0xFF251547, 0xFF41D6FF, 0xFFFF6EE7)
	};

	/**
	 * Set to PULSE_TICKS on clicks or a rank-up and drives the glow, bounce, brightening and paw
	 * burst while above zero.
	 */
	private static int pulseTicks;
	private static int comboTicks;
	/**
	 * Sum of the clicks reported during the current combo window; it is cleared only when
	 * comboTicks runs out in tick().
	 */
	private static int comboClicks;
	private static int rankUpTicks;
	/**
	 * Never reset; idle motion uses Math.floorMod on it, so the phases stay non-negative even
	 * after int overflow wraps it negative.
	 */
	private static int animationTicks;
	/**
	 * Mixed on each click burst and each rank-up, with int overflow wrapping silently; paw and
	 * confetti positions stay fixed between those events.
	 */
	private static int sparkleSeed = 0x45D9F3B;
	/**
	 * Stays empty until the first rank-up, and the banner is skipped while it is empty.
	 */
	private static String rankUpText = "";

	private VallerenHud() {
	}

	/**
	 * Zero or negative counts change nothing. Otherwise both countdowns restart at full length
	 * rather than being extended.
	 */
	static void onClicksAdded(int clicks) {
		if (clicks <= 0) {
			return;
		}

		pulseTicks = PULSE_TICKS;
		comboTicks = COMBO_TICKS;
		// Adds rather than replaces, so bursts of 3 and then 2 clicks within the 32-tick window
		// show as "+5 purr".
		comboClicks += clicks;
		// Scramble the seed so each burst of paws lands in new spots
		sparkleSeed = sparkleSeed * 1103515245 + 12345 + clicks;
	}

	/**
	 * Restarts the pulse and combo timers but leaves comboClicks alone, so the "+N purr" text only
	 * shows if clicks are still pending. The seed gets a different constant than a click burst, so
	 * the confetti layout differs from the last paw burst.
	 */
	static void onRankUp(String rankName) {
		rankUpTicks = RANK_UP_TICKS;
		rankUpText = "RANK UP: " + rankName + "!";
		pulseTicks = PULSE_TICKS;
		comboTicks = COMBO_TICKS;
		sparkleSeed = sparkleSeed * 1103515245 + 12648430;
	}

	/**
	 * Each countdown stops at zero. The combo total is cleared in the same call in which
	 * comboTicks reaches 0, so a finished combo never reappears.
	 */
	static void tick() {
		animationTicks++;

		if (rankUpTicks > 0) {
			rankUpTicks--;
		}

		if (pulseTicks > 0) {
			pulseTicks--;
		}

		if (comboTicks > 0) {
			comboTicks--;
			if (comboTicks == 0) {
				comboClicks = 0;
			}
		}
	}

	/**
	 * Nothing is drawn without a player or state. The push/pop pair keeps the translation and
	 * scale from leaking into later HUD drawing; translating before scaling puts the panel's
	 * top-left corner at the screen position and scales the content around it.
	 */
	static void render(GuiGraphicsExtractor drawContext, VallerenState state) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft == null || minecraft.player == null || state == null) {
			return;
		}

		drawContext.pose().pushMatrix();
		drawContext.pose().translate(VallerenClient.getRenderHudX(), VallerenClient.getRenderHudY());
		drawContext.pose().scale(state.getHudScale(), state.getHudScale());
		renderScaled(drawContext, minecraft, state);
		drawContext.pose().popMatrix();
	}

	/**
	 * Later fills paint over earlier ones, so the order is background, header, rows, progress bar,
	 * paw burst, confetti, mascot, then combo text and banner on top. The shadow grows by
	 * round(pulse * 2): 12 ticks left gives 2, 3 ticks gives 0.25 * 2 = 0.5, which rounds to 1,
	 * and 2 ticks gives 0.
	 */
	private static void renderScaled(GuiGraphicsExtractor drawContext, Minecraft minecraft, VallerenState state) {
		Font font = minecraft.font;
		int lineHeight = font.lineHeight + 2;
		Component[] lines = buildLines(state);
		HudBounds bounds = getUnscaledBounds(minecraft, state);
		VallerenRanks.Rank rank = VallerenRanks.getRank(state.getTotalClicks());
		VallerenRanks.Rank nextRank = VallerenRanks.getNextRank(state.getTotalClicks());
		CatStyle cat = getCatStyle(state.getTotalClicks());
		float pulse = pulseTicks / (float) PULSE_TICKS;
		float rankUpPulse = rankUpTicks / (float) RANK_UP_TICKS;
		int pulseGrow = Math.round(pulse * 2.0F);

		drawContext.fill(-pulseGrow, -pulseGrow, bounds.width() + pulseGrow, bounds.height() + pulseGrow, alphaColor(cat.shadowColor(), 170));
		drawContext.fill(0, 0, bounds.width(), bounds.height(), 0xEE17121F);
		// The top strip switches to the accent colour while a pulse is active.
		drawContext.fill(0, 0, bounds.width(), 2, pulse > 0.0F ? cat.accentColor() : cat.eyeColor());
		drawContext.fill(0, bounds.height() - 2, bounds.width(), bounds.height(), cat.accentColor());

		int iconX = OUTER_PADDING;
		int textX = OUTER_PADDING + ICON_COLUMN_WIDTH;
		int textY = OUTER_PADDING;

		drawCatIcon(drawContext, iconX + 1, textY + 1, cat, pulse);
		drawContext.text(font, lines[0], textX, textY, cat.eyeColor(), true);

		// Row 1 uses the accent colour, row 2 the eye colour, and row 3 or any later row the pink
		// entry, because the index is clamped to the last one.
		int[] colors = {cat.accentColor(), cat.eyeColor(), 0xFFFFC6E7};
		for (int i = 1; i < lines.length; i++) {
			int rowY = textY + lineHeight * i;
			drawRowIcon(drawContext, iconX + 4, rowY + 2, i, cat, pulse);
			drawContext.text(font, lines[i], textX, rowY, colors[Math.min(i - 1, colors.length - 1)], true);
		}

		int progressX = OUTER_PADDING;
		// The bar sits just inside the bottom padding, in the PROGRESS_HEIGHT + 4 rows that
		// getUnscaledBounds reserves below the text lines.
		int progressY = bounds.height() - OUTER_PADDING - PROGRESS_HEIGHT;
		int progressWidth = bounds.width() - OUTER_PADDING * 2;
		drawProgress(drawContext, progressX, progressY, progressWidth, rank, nextRank, state.getTotalClicks(), cat);
		drawPawBurst(drawContext, 0, 0, bounds, cat, pulse);
		drawRankUpConfetti(drawContext, bounds, cat, rankUpPulse);
		drawPixelCat(drawContext, bounds.width() - MASCOT_WIDTH + 2, 8, cat, pulse, rankUpPulse);
		// Both overlays use a y origin of 0 and subtract from it, so they appear above the panel's
		// top edge.
		drawCombo(drawContext, minecraft, 0, 0, bounds, cat);
		drawRankUpBanner(drawContext, minecraft, 0, 0, bounds, cat, rankUpPulse);
	}

	/**
	 * Returns the on-screen size after scaling, rounded to whole pixels; a missing client or state
	 * yields a 0 by 0 box.
	 */
	static HudBounds getBounds(Minecraft minecraft, VallerenState state) {
		if (minecraft == null || state == null) {
			return new HudBounds(0, 0);
		}

		HudBounds unscaled = getUnscaledBounds(minecraft, state);
		float scale = state.getHudScale();
		return new HudBounds(Math.round(unscaled.width() * scale), Math.round(unscaled.height() * scale));
	}

	/**
	 * Width is max(204, widest line + 10 + 18 + 38); a widest line of 150 gives 216. Height is 10
	 * + lineHeight * 4 + PROGRESS_HEIGHT + 4; if font.lineHeight is 9, that is 10 + 44 + 9 = 63.
	 */
	private static HudBounds getUnscaledBounds(Minecraft minecraft, VallerenState state) {
		if (minecraft == null) {
			return new HudBounds(0, 0);
		}

		Component[] lines = buildLines(state);
		Font font = minecraft.font;
		int maxWidth = 0;
		for (Component line : lines) {
			int width = font.width(line);
			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		int lineHeight = font.lineHeight + 2;
		int width = Math.max(MIN_WIDTH + MASCOT_WIDTH, maxWidth + OUTER_PADDING * 2 + ICON_COLUMN_WIDTH + MASCOT_WIDTH);
		int height = OUTER_PADDING * 2 + lineHeight * lines.length + PROGRESS_HEIGHT + 4;
		return new HudBounds(width, height);
	}

	/**
	 * Builds four lines in a fixed order: the cat name, which renderScaled draws beside the large
	 * icon, then rank, clicks and the next goal. Numbers use US grouping, so 12345 becomes
	 * "12,345". With 750 clicks and a next threshold of 1000, the last line reads "250 (1,000)",
	 * and the remainder never goes below 0. With no next rank, the translated max text is shown
	 * instead.
	 */
	private static Component[] buildLines(VallerenState state) {
		VallerenRanks.Rank rank = VallerenRanks.getRank(state.getTotalClicks());
		VallerenRanks.Rank nextRank = VallerenRanks.getNextRank(state.getTotalClicks());
		CatStyle cat = getCatStyle(state.getTotalClicks());
		String clicksFormatted = String.format(Locale.US, "%,d", state.getTotalClicks());
		Component nextInfo;

		if (nextRank == null) {
			nextInfo = Component.translatable("text.valleren.max");
		} else {
			long remaining = Math.max(0L, nextRank.threshold() - state.getTotalClicks());
			String remainingFormatted = String.format(Locale.US, "%,d", remaining);
			String thresholdFormatted = String.format(Locale.US, "%,d", nextRank.threshold());
			nextInfo = Component.literal(remainingFormatted + " (" + thresholdFormatted + ")");
		}

		return new Component[] {
			Component.literal(cat.name()),
			Component.translatable("text.valleren.rank").append(": ").append(Component.literal(rank.name())),
			Component.translatable("text.valleren.clicks").append(": ").append(Component.literal(clicksFormatted)),
			Component.translatable("text.valleren.next").append(": ").append(nextInfo)
		};
	}

	/**
	 * While pulsing, the head is raised 1 unit and the fur brightened by 28, and two accent marks
	 * appear at the sides; those marks ignore the bounce offset.
	 */
	private static void drawCatIcon(GuiGraphicsExtractor context, int x, int y, CatStyle cat, float pulse) {
		int bounce = pulse > 0.0F ? 1 : 0;
		int fur = pulse > 0.0F ? brighten(cat.furColor(), 28) : cat.furColor();
		context.fill(x + 2, y + 1 - bounce, x + 5, y + 5 - bounce, cat.markColor());
		context.fill(x + 9, y + 1 - bounce, x + 12, y + 5 - bounce, cat.markColor());
		context.fill(x + 1, y + 4 - bounce, x + 13, y + 12 - bounce, fur);
		context.fill(x + 4, y + 3 - bounce, x + 10, y + 5 - bounce, brighten(fur, 16));
		context.fill(x + 3, y + 7 - bounce, x + 5, y + 9 - bounce, cat.eyeColor());
		context.fill(x + 9, y + 7 - bounce, x + 11, y + 9 - bounce, cat.eyeColor());
		context.fill(x + 6, y + 9 - bounce, x + 8, y + 10 - bounce, 0xFFFF9CCB);
		context.fill(x + 2, y + 10 - bounce, x + 4, y + 11 - bounce, cat.markColor());
		context.fill(x + 10, y + 10 - bounce, x + 12, y + 11 - bounce, cat.markColor());
		if (pulse > 0.0F) {
			context.fill(x, y + 5, x + 2, y + 6, cat.accentColor());
			context.fill(x + 12, y + 5, x + 14, y + 6, cat.accentColor());
		}
	}

	/**
	 * Row 1 and row 2 get their own shapes, and row 2 brightens while pulsing. Every other row
	 * index falls to the last branch, whose centre square is drawn at alpha 120 over the cross.
	 */
	private static void drawRowIcon(GuiGraphicsExtractor context, int x, int y, int row, CatStyle cat, float pulse) {
		if (row == 1) {
			context.fill(x + 2, y + 1, x + 8, y + 7, cat.furColor());
			context.fill(x, y + 3, x + 10, y + 9, cat.furColor());
			context.fill(x + 3, y + 4, x + 5, y + 6, cat.markColor());
			context.fill(x + 6, y + 4, x + 8, y + 6, cat.markColor());
		} else if (row == 2) {
			int pad = pulse > 0.0F ? brighten(cat.accentColor(), 24) : cat.accentColor();
			context.fill(x + 2, y + 4, x + 8, y + 9, pad);
			context.fill(x + 1, y + 2, x + 3, y + 4, pad);
			context.fill(x + 4, y + 1, x + 6, y + 3, pad);
			context.fill(x + 7, y + 2, x + 9, y + 4, pad);
		} else {
			context.fill(x + 1, y + 4, x + 9, y + 6, cat.eyeColor());
			context.fill(x + 5, y, x + 7, y + 10, cat.accentColor());
			context.fill(x + 3, y + 2, x + 9, y + 8, alphaColor(cat.eyeColor(), 120));
		}
	}

	/**
	 * Fills by the fraction of the way from the current rank's threshold to the next one, clamped
	 * to 0..1, and draws full when there is no next rank. The span is at least 1, so equal
	 * thresholds cannot divide by zero. With thresholds 100 and 600, 350 clicks and width 194,
	 * progress is 250 / 500 = 0.5, so filled = round(192 * 0.5) = 96. At least one unit is always
	 * filled.
	 */
	private static void drawProgress(GuiGraphicsExtractor context, int x, int y, int width, VallerenRanks.Rank rank, VallerenRanks.Rank nextRank, long totalClicks, CatStyle cat) {
		context.fill(x, y, x + width, y + PROGRESS_HEIGHT, 0xFF070A13);
		context.fill(x + 1, y + 1, x + width - 1, y + PROGRESS_HEIGHT - 1, 0xFF28304D);

		float progress = 1.0F;
		if (nextRank != null) {
			long span = Math.max(1L, nextRank.threshold() - rank.threshold());
			progress = (float) (totalClicks - rank.threshold()) / span;
			progress = Math.max(0.0F, Math.min(1.0F, progress));
		}

		int filled = Math.max(1, Math.round((width - 2) * progress));
		context.fill(x + 1, y + 1, x + 1 + filled, y + PROGRESS_HEIGHT - 1, cat.eyeColor());
		context.fill(x + 1, y + 1, x + 1 + Math.max(1, filled / 2), y + 2, cat.accentColor());
	}

	/**
	 * Five paws are placed from the seed. floorMod keeps the offsets non-negative even for a
	 * negative seed, and Math.max(1, ...) avoids a zero modulus on tiny bounds. x falls in [8,
	 * width - 8) and y in [6, height - 12). Alpha follows the pulse: 6 of 12 ticks left gives
	 * round(127.5) = 128.
	 */
	private static void drawPawBurst(GuiGraphicsExtractor context, int x, int y, HudBounds bounds, CatStyle cat, float pulse) {
		if (pulse <= 0.0F) {
			return;
		}

		int color = alphaColor(cat.accentColor(), Math.round(255.0F * pulse));
		for (int i = 0; i < 5; i++) {
			int value = sparkleSeed + i * 0x1F123BB5;
			int sparkX = x + 8 + Math.floorMod(value, Math.max(1, bounds.width() - 16));
			int sparkY = y + 6 + Math.floorMod(value >>> 8, Math.max(1, bounds.height() - 18));
			drawTinyPaw(context, sparkX, sparkY, color);
		}
	}

	/**
	 * Bounce adds a rank-up hop of up to 5 to either the click pulse or an idle bob that toggles
	 * every 18 ticks; 45 of 90 rank-up ticks gives round(2.5) = 3. The tail rises by up to 8 while
	 * effects run, or cycles through 0..2 every 12 ticks when idle. The blink shows only when
	 * idle, on ticks 83 to 89 of every 90.
	 */
	private static void drawPixelCat(GuiGraphicsExtractor context, int x, int y, CatStyle cat, float pulse, float rankUpPulse) {
		int partyBounce = rankUpPulse > 0.0F ? Math.round(rankUpPulse * 5.0F) : 0;
		int bounce = partyBounce + (pulse > 0.0F ? Math.round(pulse * 2.0F) : Math.floorMod(animationTicks / 18, 2));
		int tailSway = pulse > 0.0F || rankUpPulse > 0.0F ? Math.round((pulse + rankUpPulse) * 4.0F) : Math.floorMod(animationTicks / 12, 3);
		boolean blink = rankUpPulse <= 0.0F && pulse <= 0.0F && Math.floorMod(animationTicks, 90) > 82;
		int fur = pulse > 0.0F ? brighten(cat.furColor(), 18) : cat.furColor();
		int belly = brighten(fur, 26);

		// The tail and rear body use no bounce offset, so they stay put while the body hops; the
		// fills are ordered back to front.
		context.fill(x + 28, y + 15 - tailSway, x + 31, y + 29, cat.markColor());
		context.fill(x + 31, y + 11 - tailSway, x + 34, y + 17 - tailSway, cat.markColor());
		context.fill(x + 25, y + 18, x + 31, y + 30, fur);
		context.fill(x + 6, y + 12 - bounce, x + 28, y + 30 - bounce, fur);
		context.fill(x + 10, y + 18 - bounce, x + 23, y + 29 - bounce, belly);
		context.fill(x + 4, y + 5 - bounce, x + 25, y + 21 - bounce, fur);
		context.fill(x + 6, y + 2 - bounce, x + 10, y + 7 - bounce, cat.markColor());
		context.fill(x + 19, y + 2 - bounce, x + 23, y + 7 - bounce, cat.markColor());
		context.fill(x + 10, y + 5 - bounce, x + 18, y + 8 - bounce, brighten(fur, 18));

		if (blink) {
			context.fill(x + 8, y + 12 - bounce, x + 12, y + 13 - bounce, cat.eyeColor());
			context.fill(x + 17, y + 12 - bounce, x + 21, y + 13 - bounce, cat.eyeColor());
		} else {
			context.fill(x + 9, y + 11 - bounce, x + 12, y + 14 - bounce, cat.eyeColor());
			context.fill(x + 18, y + 11 - bounce, x + 21, y + 14 - bounce, cat.eyeColor());
			context.fill(x + 10, y + 11 - bounce, x + 11, y + 12 - bounce, 0xFFFFFFFF);
			context.fill(x + 19, y + 11 - bounce, x + 20, y + 12 - bounce, 0xFFFFFFFF);
		}

		context.fill(x + 14, y + 14 - bounce, x + 16, y + 16 - bounce, 0xFFFF9CCB);
		context.fill(x + 8, y + 16 - bounce, x + 12, y + 17 - bounce, cat.markColor());
		context.fill(x + 18, y + 16 - bounce, x + 22, y + 17 - bounce, cat.markColor());
		// Only the left front paw lifts during a pulse, by 2 units beyond the body bounce.
		int pawLift = pulse > 0.0F ? -2 : 0;
		context.fill(x + 8, y + 29 - bounce + pawLift, x + 13, y + 34 - bounce + pawLift, cat.markColor());
		context.fill(x + 21, y + 29 - bounce, x + 26, y + 34 - bounce, cat.markColor());
		context.fill(x + 12, y + 30 - bounce, x + 17, y + 34 - bounce, fur);

		context.fill(x + 4, y + 21 - bounce, x + 9, y + 29 - bounce, fur);

		if (pulse > 0.0F) {
			drawTinyPaw(context, x + 1, y + 3, alphaColor(cat.accentColor(), Math.round(255.0F * pulse)));
			drawTinyPaw(context, x + 28, y + 3, alphaColor(cat.eyeColor(), Math.round(230.0F * pulse)));
		}

		if (rankUpPulse > 0.0F) {
			// Alpha stays at 255 while rankUpPulse is at least 2/3, then fades linearly to 0.
			int alpha = Math.round(255.0F * Math.min(1.0F, rankUpPulse * 1.5F));
			context.fill(x + 4, y - 2 - bounce, x + 11, y, alphaColor(cat.accentColor(), alpha));
			context.fill(x + 14, y - 5 - bounce, x + 21, y - 3 - bounce, alphaColor(cat.eyeColor(), alpha));
			context.fill(x + 24, y - 2 - bounce, x + 31, y, alphaColor(0xFFFFF17A, alpha));
		}
	}

	/**
	 * A 5 by 5 footprint: a 3 by 3 pad under three single-unit toes.
	 */
	private static void drawTinyPaw(GuiGraphicsExtractor context, int x, int y, int color) {
		context.fill(x + 1, y + 2, x + 4, y + 5, color);
		context.fill(x, y, x + 1, y + 1, color);
		context.fill(x + 2, y, x + 3, y + 1, color);
		context.fill(x + 4, y, x + 5, y + 1, color);
	}

	/**
	 * Hidden unless both a combo window and a positive count exist. The text is right-aligned and
	 * drifts from 7 to 16 units above the panel as the window runs out. At 16 of 32 ticks, life is
	 * 0.5, alpha is round(216.75) = 217 and y is -7 - round(4.5) = -12.
	 */
	private static void drawCombo(GuiGraphicsExtractor context, Minecraft minecraft, int x, int y, HudBounds bounds, CatStyle cat) {
		if (comboTicks <= 0 || comboClicks <= 0) {
			return;
		}

		float life = comboTicks / (float) COMBO_TICKS;
		Component comboText = Component.literal("+" + comboClicks + " purr");
		int textWidth = minecraft.font.width(comboText);
		int alpha = Math.round(255.0F * Math.min(1.0F, life * 1.7F));
		int comboY = y - 7 - Math.round((1.0F - life) * 9.0F);
		context.text(minecraft.font, comboText, x + bounds.width() - textWidth - OUTER_PADDING - 1, comboY, alphaColor(cat.accentColor(), alpha), true);
	}

	/**
	 * Eighteen pieces are laid out from the seed and cycle through five colours; every third piece
	 * is a paw and the rest are 3 by 3 squares. As rankUpPulse falls, each piece drops and drifts
	 * further, even pieces to the right and odd ones half as far to the left. Alpha stays full
	 * while rankUpPulse is at least 1/1.8.
	 */
	private static void drawRankUpConfetti(GuiGraphicsExtractor context, HudBounds bounds, CatStyle cat, float rankUpPulse) {
		if (rankUpPulse <= 0.0F) {
			return;
		}

		int alpha = Math.round(255.0F * Math.min(1.0F, rankUpPulse * 1.8F));
		int[] colors = {cat.accentColor(), cat.eyeColor(), 0xFFFFF17A, 0xFFFF9CCB, 0xFFFFFFFF};
		for (int i = 0; i < 18; i++) {
			int value = sparkleSeed + i * 0x45D9F3B;
			int startX = Math.floorMod(value, Math.max(1, bounds.width()));
			int drift = Math.round((1.0F - rankUpPulse) * (6 + Math.floorMod(value >>> 5, 18)));
			int drop = Math.round((1.0F - rankUpPulse) * (8 + Math.floorMod(value >>> 11, 26)));
			int x = startX + ((i % 2 == 0) ? drift : -drift / 2);
			int y = 3 + drop + Math.floorMod(value >>> 17, 7);
			int color = alphaColor(colors[i % colors.length], alpha);

			if (i % 3 == 0) {
				drawTinyPaw(context, x, y, color);
			} else {
				context.fill(x, y, x + 3, y + 3, color);
			}
		}
	}

	/**
	 * Centred over the panel but at least 2 units from its left edge, 21 units tall, starting 24
	 * units above the panel and rising up to 8 more as the effect fades. Its background alpha is
	 * 86% of the text alpha.
	 */
	private static void drawRankUpBanner(GuiGraphicsExtractor context, Minecraft minecraft, int x, int y, HudBounds bounds, CatStyle cat, float rankUpPulse) {
		if (rankUpPulse <= 0.0F || rankUpText.isEmpty()) {
			return;
		}

		int alpha = Math.round(255.0F * Math.min(1.0F, rankUpPulse * 1.7F));
		Component headline = Component.literal("PAW-SOME!");
		Component subline = Component.literal(rankUpText);
		int headlineWidth = minecraft.font.width(headline);
		int sublineWidth = minecraft.font.width(subline);
		int bannerWidth = Math.max(headlineWidth, sublineWidth) + 12;
		int bannerX = x + Math.max(2, (bounds.width() - bannerWidth) / 2);
		int bannerY = y - 24 - Math.round((1.0F - rankUpPulse) * 8.0F);

		context.fill(bannerX, bannerY, bannerX + bannerWidth, bannerY + 21, alphaColor(0xFF171A1F, Math.round(alpha * 0.86F)));
		context.fill(bannerX, bannerY, bannerX + bannerWidth, bannerY + 2, alphaColor(cat.accentColor(), alpha));
		context.fill(bannerX, bannerY + 19, bannerX + bannerWidth, bannerY + 21, alphaColor(cat.eyeColor(), alpha));
		context.text(minecraft.font, headline, bannerX + (bannerWidth - headlineWidth) / 2, bannerY + 4, alphaColor(cat.accentColor(), alpha), true);
		context.text(minecraft.font, subline, bannerX + (bannerWidth - sublineWidth) / 2, bannerY + 12, alphaColor(0xFFFFFFFF, alpha), true);
	}

	/**
	 * Walks RANKS in order and stops at the first threshold not yet reached, keeping the last
	 * index passed; index 0 is used even below the first threshold. With thresholds 0, 100 and
	 * 500, a total of 250 gives index 1, the second style.
	 */
	private static CatStyle getCatStyle(long totalClicks) {
		int rankIndex = 0;
		for (int i = 0; i < VallerenRanks.RANKS.size() && totalClicks >= VallerenRanks.RANKS.get(i).threshold(); i++) {
			rankIndex = i;
		}

		return CAT_STYLES[rankIndex % CAT_STYLES.length];
	}

	/**
	 * Adds the amount to each colour channel, caps each at 255 and forces full alpha. For example,
	 * 0xFFB8875B brightened by 28 gives 0xFFD4A377.
	 */
	private static int brighten(int color, int amount) {
		int red = Math.min(255, ((color >> 16) & 0xFF) + amount);
		int green = Math.min(255, ((color >> 8) & 0xFF) + amount);
		int blue = Math.min(255, (color & 0xFF) + amount);
		return 0xFF000000 | (red << 16) | (green << 8) | blue;
	}

	/**
	 * Keeps the RGB bits and replaces the alpha with the value clamped to 0..255, so
	 * alphaColor(0xFF6A4327, 170) gives 0xAA6A4327.
	 */
	private static int alphaColor(int rgb, int alpha) {
		int clampedAlpha = Math.max(0, Math.min(255, alpha));
		return (clampedAlpha << 24) | (rgb & 0xFFFFFF);
	}

	/**
	 * Width and height in pixels, unscaled from getUnscaledBounds and scaled from getBounds.
	 */
	record HudBounds(int width, int height) {
	}

	private record CatStyle(String name, int furColor, int markColor, int eyeColor, int accentColor) {
		/**
		 * The shadow reuses the mark colour; renderScaled draws it at alpha 170 behind the panel.
		 */
		int shadowColor() {
			return markColor;
		}
	}
}
