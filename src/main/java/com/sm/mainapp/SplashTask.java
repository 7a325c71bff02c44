/*
 * Waits 3 seconds, then lays out and enables the main menu, drops the splash image and repaints.
 */
package com.sm.mainapp;

import unnamed.Utils;

final class SplashTask implements Runnable {

    private final MainMenuCanvas menu;

    SplashTask(final MainMenuCanvas menu) {
        this.menu = menu;
    }

    public final void run() {
        Utils.sleep(3000);
        MainMenuCanvas.layoutMenu(this.menu);
        MainMenuCanvas.enableMenu(this.menu, true);
        this.menu.splashImage = null;
        this.menu.repaint();
    }
}
