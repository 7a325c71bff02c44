/*
 * Shows a full-screen about or help page over a background, with an overlay and a way back to the
 * main menu. Images and the back button are loaded in showNotify and released in hideNotify, so
 * paint and pointerPressed expect the canvas to be shown. On devices flagged by
 * AppMidlet.isAsha501, a BACK command replaces the drawn button. On other devices, a tap on the
 * button opens the main menu. The overlay is built once in the constructor and repaints through
 * this class's OverlayListener methods.
 */
package com.sm.mainapp;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.Overlay;
import smapps.OverlayListener;
import unnamed.ButtonListener;
import unnamed.ImageButton;
import unnamed.Utils;

public final class AboutCanvas extends Canvas implements CommandListener, ButtonListener, OverlayListener  {

	private Image background, aboutImage, helpImage;
	private ImageButton backButton;
	/**
	 * A value of 1 selects the about image; any other value selects the help image.
	 */
	private short page;
	private Overlay overlay;
	private Command backCommand = new Command("BACK", Command.BACK, 1);
	public AboutCanvas(short p) {
		this.setFullScreenMode(true);
		page = p;
		this.overlay = Overlay.create(AppMidlet.mMidlet, getWidth(),
				getHeight(), this,this, AppMidlet.isRFWP);
	
		if (AppMidlet.isAsha501) {
			this.addCommand(backCommand);
			this.setCommandListener(this);
		}
		
	}

	protected final void showNotify() {
		super.showNotify();
		background = Utils.loadImage("menu/bg.png");
		aboutImage = Utils.loadImage("menu/about/about.png");
		helpImage = Utils.loadImage("menu/about/help.png");
                // The button is first placed at a temporary position, then moved so its
                // bottom-right corner sits 5 pixels inside the screen corner.
                this.backButton = new ImageButton(Utils.loadImage("button/back.png"), 10, 10, 0, this);
                this.backButton.setPosition(getWidth() - (this.backButton.getWidth() + 5), getHeight() - (this.backButton.getHeight() + 5));
	}

	protected final void hideNotify() {
		super.hideNotify();
		background = null;
		aboutImage = null;
		helpImage = null;
		backButton = null;
	}

	protected final void paint(Graphics g) {
		g.drawImage(background, 0, 0, 0);
		if (page == 1) {
			g.drawImage(aboutImage, 0, 0, 0);
		} else {
			g.drawImage(helpImage, 0, 0, 0);
		}
		// The overlay is collapsed on every paint, so it is always drawn in its compact form here.
		this.overlay.setExpanded(false);
		this.overlay.paint(g, 0, 0);
                if(!AppMidlet.isAsha501){
                    backButton.paint(g);
                }
	}

	protected final void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// handlePress runs on every device, but navigation happens only where the drawn button is
		// used.
		if(backButton.handlePress(x, y) && !AppMidlet.isAsha501){
                    AppMidlet.mMidlet.callMainMenu();
                }
		overlay.handlePress(x, y);
		repaint();
	}

	public void repaintRegion(int x, int y, int w, int h) {
		repaint(x, y, w, h);
		
	}

	public void handleButton(int id) {
		
		
	}

	public void onReset() {
		
		
	}

	public void redraw() {
		
		repaint();
		
	}

	public void commandAction(Command c, Displayable d) {
		if(c == backCommand){
			AppMidlet.mMidlet.callMainMenu();
		}
		
	}
}
