/*
 * Animates a tap on its own thread: drops the selected item 15 pixels for 300 ms, restores it,
 * then clears dragging so presses work again.
 */
package com.sm.mainapp;

import unnamed.Utils;

final class BounceTask implements Runnable {

	private final ItemStrip strip;

	BounceTask(final ItemStrip strip) {
		this.strip = strip;
	}

	public final void run() {
		ItemStrip.getSelected(strip).setY(ItemStrip.getSelected(strip).getY() + 15);
		ItemStrip.getListener(strip).refresh();
		Utils.sleep(300);
		ItemStrip.getSelected(strip).setY(ItemStrip.getSelected(strip).getY() - 15);
		ItemStrip.getListener(strip).refresh();
		ItemStrip.resetDragging(strip, false);
	}
}
