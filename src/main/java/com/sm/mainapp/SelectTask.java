/*
 * Runs on its own thread for the tile that was selected at construction. It nudges the tile 5
 * pixels and back over 400 ms, then makes its image (scaled when scaleItem is set) the editor's
 * current and original image. Finally it clears the icons, hides the strip and repaints.
 */
package com.sm.mainapp;

import unnamed.Utils;

final class SelectTask implements Runnable {

	private final ImageEditor owner;
	private Tile cell;

	SelectTask(final ImageEditor owner) {
		this.owner = owner;
		this.cell = (Tile) this.owner.icons.elementAt(this.owner.selectedIcon);
	}

	public final void run() {
		cell.setX(cell.getX() + 5);
		Utils.sleep(200);
		cell.setX(cell.getX() - 5);
		Utils.sleep(200);

		if (EditorCanvas.scaleItem) {
			owner.currentImage = ImageSprite.scaleImage(150, 150, cell.getImage());

		} else {
			owner.currentImage = cell.getImage();
		}

		owner.originalImage = owner.currentImage;

		ImageEditor.iconsVisible = false;
		ImageEditor.resetCopyCount(owner, 0);
		owner.icons.removeAllElements();

		EditorCanvas.showStrip = false;

		owner.listener.refresh();

	}
}
