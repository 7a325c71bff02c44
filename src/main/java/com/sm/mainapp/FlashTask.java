/*
 * Runs a strip tap on its own thread: selects the item's category, then shows the item pressed for
 * 200 ms. Only the item's rectangle is repainted before and after the flash.
 */
package com.sm.mainapp;

import unnamed.Utils;

final class FlashTask implements Runnable {

	private final ImageSprite item;

	FlashTask(final ImageSprite item) {
		this.item = item;
	}

	public final void run() {
		ImageSprite.getOwner(this.item).selectCategory(ImageSprite.getIndex(this.item));
		ImageSprite.setPressed(this.item, true);
		ImageSprite.getOwner(this.item).repaintRegion(ImageSprite.getX(this.item), ImageSprite.getY(this.item),
				ImageSprite.getImage(this.item).getWidth(), ImageSprite.getImage(this.item).getHeight());
		Utils.sleep(200);
		ImageSprite.setPressed(this.item, false);
		ImageSprite.getOwner(this.item).repaintRegion(ImageSprite.getX(this.item), ImageSprite.getY(this.item),
				ImageSprite.getImage(this.item).getWidth(), ImageSprite.getImage(this.item).getHeight());
	}
}
