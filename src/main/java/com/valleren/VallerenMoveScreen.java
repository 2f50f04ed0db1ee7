package com.valleren;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * Lets the player drag the HUD to a new position; the position is saved when the screen closes.
 * The HUD element draws the HUD beneath it.
 */
final class VallerenMoveScreen extends Screen {
	private final VallerenState state;
	private boolean dragging;
	private int grabOffsetX;
	private int grabOffsetY;

	VallerenMoveScreen(VallerenState state) {
		super(Component.translatable("text.valleren.move_hint"));
		this.state = state;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor drawContext, int mouseX, int mouseY, float partialTick) {
		drawContext.text(font, title, (width - font.width(title)) / 2, 6, 0xFFFFFFFF, true);
	}

	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		int hudX = VallerenClient.getRenderHudX();
		int hudY = VallerenClient.getRenderHudY();
		VallerenHud.HudBounds bounds = VallerenHud.getBounds(minecraft, state);
		if (event.button() != 0 || event.x() < hudX || event.y() < hudY || event.x() >= hudX + bounds.width() || event.y() >= hudY + bounds.height()) {
			return super.mouseClicked(event, doubleClick);
		}

		dragging = true;
		grabOffsetX = (int) event.x() - hudX;
		grabOffsetY = (int) event.y() - hudY;
		return true;
	}

	@Override
	public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
		if (!dragging) {
			return super.mouseDragged(event, dragX, dragY);
		}

		// A negative position means "centred", so a HUD dragged past the edge stops at 0.
		state.setHudPosition(Math.max(0, (int) event.x() - grabOffsetX), Math.max(0, (int) event.y() - grabOffsetY));
		return true;
	}

	@Override
	public boolean mouseReleased(MouseButtonEvent event) {
		if (!dragging) {
			return super.mouseReleased(event);
		}

		dragging = false;
		return true;
	}

	@Override
	public void onClose() {
		VallerenClient.markDirty();
		VallerenClient.saveIfNeeded(true);
		super.onClose();
	}
}
