/*
 * Photo editor screen that draws the camera snapshot, decoration icons, a top bar, save and home
 * buttons, and a scrolling category strip. Tapping a strip item goes through ItemStrip and
 * FlashTask to selectCategory, which loads that category's tiles into the ImageEditor. The static
 * flags showStrip, scaleItem and ImageEditor.iconsVisible are shared with SelectTask and control
 * what is drawn and what receives touches. After more than six category selections, the next press
 * switches to the expanded overlay. Saving renders the screen offscreen, crops off the bars and
 * names the result from a counter kept in RecordStorage.
 */
package com.sm.mainapp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import smapps.Overlay;
import smapps.OverlayListener;
import unnamed.ButtonListener;
import unnamed.ImageButton;
import unnamed.RecordStorage;
import unnamed.Screen;
import unnamed.Utils;

public final class EditorCanvas extends Canvas implements Refreshable, CanvasController, CommandListener, ButtonListener, OverlayListener {

	/**
	 * Static, so it is loaded once and shared by every editor instance.
	 */
	private static Image bottomBar = Utils.loadImage("icon/strip.png");
	private Image topBar = Utils.loadImage("button/ustrip.png");
	/**
	 * Top edge of the item strip, 45 pixels above the bottom of the screen.
	 */
	private final int bottomY;
	/**
	 * Shared with SelectTask, which sets it false once an icon is chosen; paint and the pointer
	 * handlers skip the strip while it is false.
	 */
	static boolean showStrip = true;
	private ItemStrip itemStrip;
	private String[] categories = {"mustaches", "goggles", "hair", "hat", "face", "bangles"};
	private ImageSprite[] items;
	private Tile[] tiles;
	private ImageEditor gallery;
	private ImageButton saveButton = new ImageButton(Utils.loadImage("button/save.png"), 5, 5, 1, this);
	private ImageButton homeButton = new ImageButton(Utils.loadImage("button/home.png"), 0, 5, 2, this);
	private int savedCount = 0;
	/**
	 * Set for categories 2 and 3; SelectTask then scales the chosen tile to 150 by 150.
	 */
	static boolean scaleItem = false;
	private Command backCommand = new Command("BACK", Command.BACK, 1);
	private Overlay overlay;
	/**
	 * State 6 shows the expanded overlay, and HOME_CANVAS (0) is the normal editor view.
	 */
	private int state;

	EditorCanvas() {
		this.setFullScreenMode(true);
		this.homeButton.setPosition(getWidth() - 35, 5);
		// Screen size is published statically for ItemStrip, which compares its content width with
		// Screen.width.
		Screen.height = getHeight();
		Screen.width = getWidth();

		this.bottomY = getHeight() - 45;
		this.itemStrip = new ItemStrip(5, this.bottomY, this);
		this.overlay = Overlay.create(AppMidlet.mMidlet, getWidth(),
				getHeight(), this, this, AppMidlet.isRFWP);

		this.items = new ImageSprite[this.categories.length];
		this.tiles = new Tile[this.categories.length];
		for (int i = 0; i < items.length; i++) {
			// Each strip icon keeps its category index, which FlashTask later passes to
			// selectCategory.
			this.items[i] = new ImageSprite(Utils.loadImage("icon/" + categories[i] + ".png"), i, this);
			this.itemStrip.addItem(items[i]);
			this.gallery = new ImageEditor(this);
		}
		if (AppMidlet.isAsha501) {
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}
	}

	protected final void showNotify() {
		super.showNotify();
	}

	protected final void paint(Graphics g) {

		if (state != 6) {

			g.drawImage(MainMenuCanvas.bgImage, 0, 0, 0);
			// The snapshot is drawn 40 pixels down, below the top bar.
			g.drawImage(CameraCanvas.snapshot, 0, 40, 0);
			this.gallery.paintIcons(g);
			g.drawImage(this.topBar, 0, 0, 0);
			this.overlay.setExpanded(false);
			this.overlay.paint(g, 0, 0);

			if (!ImageEditor.iconsVisible) {
				this.saveButton.paint(g);
				this.homeButton.paint(g);

			}
			if (showStrip) {
				g.drawImage(bottomBar, 0, getHeight() - 50, 0);
				this.itemStrip.paint(g);
			}

		} else {
			overlay.setExpanded(true);
			// A false result from paintExpanded resets the state to HOME_CANVAS and repaints.
			boolean isPaint = overlay.paintExpanded(g);
			if (!isPaint) {
				onReset();
			}
		}

	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (showStrip) {
			this.itemStrip.pressAt(x, y);
		}
		if (!ImageEditor.iconsVisible) {
			saveButton.handlePress(x, y);
			homeButton.handlePress(x, y);
		}
		this.gallery.handlePointer(x, y);
		// selectCount grows by one per selectCategory call. For example, the first press after the
		// seventh selection sets state 6 and resets the count.
		if (selectCount > 6) {
			this.state = 6;
			selectCount = 0;
		}
		repaint();

	}

	protected final void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		if (showStrip) {
			this.itemStrip.dragTo(x, y);
		}
		this.gallery.dragImage(x, y);
	}

	protected final void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (showStrip) {
			this.itemStrip.release(x, y);
		}
	}

	public final void refresh() {
		this.repaint();
	}

	public final void repaintRegion(int x, int y, int w, int h) {
		this.repaint(x, y, w, h);
	}

	public final void selectCategory(int index) {
		
		ImageEditor.iconsVisible = true;
		// Indices 2 and 3 are "hair" and "hat" in categories.
		if (index == 2 || index == 3) {
			scaleItem = true;
		} else {
			scaleItem = false;
		}
		this.gallery.resetIcons();
		for (int i = 0; i < this.tiles.length; i++) {
			// Tiles are placed three per column: i / 3 is the column and i % 3 the row. For
			// example, tile 4 goes to column 1, row 1.
			this.tiles[i] = new Tile(Utils.loadImage("icon/" + this.categories[index] + "/" + i + ".png"), i / 3, i % 3, i);
			this.gallery.addIcon(this.tiles[i]);

		}
                selectCount++;
	}

	private Image captureScreen() {
		// Paints the current view offscreen, then crops away both bar heights. For example, with
		// 20 and 50 pixel bars on a 400-pixel screen, rows 20 to 349 are kept.
		Image scrn = Image.createImage(getWidth(), getHeight());
		paint(scrn.getGraphics());
		int uHeight = this.topBar.getHeight();
		int dHeight = bottomBar.getHeight();
		return Image.createImage(scrn, 0, uHeight, getWidth(), getHeight() - (uHeight + dHeight), Sprite.TRANS_NONE);
	}

	public void handleButton(int buttonAction) {
		String s = "";
		switch (buttonAction) {
			case 2:
				AppMidlet.mMidlet.callMainMenu();
				break;


			case 1:
				// The count under "save113" defaults to "0". The image is saved as "fc" plus that
				// count, then the stored count is incremented, so saves are named fc0, fc1 and so
				// on.
				s = RecordStorage.load("save113", "0");
				System.out.println("s " + s);
				ImageEditor.saveImage(captureScreen(), "fc" + s);
				savedCount = Integer.parseInt(s);
				System.out.println("msa " + savedCount);
				RecordStorage.save("save113", String.valueOf(++savedCount));
				break;
		}


	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			AppMidlet.mMidlet.callMainMenu();
		}
	}

	private int selectCount;
	private static final int HOME_CANVAS = 0;

	public final void onReset() {
		this.state = HOME_CANVAS;
		this.repaint();
	}

	public final void redraw() {
		this.repaint();

	}
}
