/*
 * Starts AppMidlet through Phone in MicroEmulator's headless runner and checks the menu by
 * painting a canvas onto a blank 240x400 image. It compares single pixels with the first pixel of
 * each art file, so each button's art is taken to be one colour. Each test first empties the
 * record stores, so the start rule sees no CheckADD saved by an earlier test.
 */
package com.sm.mainapp;

import static com.sm.mainapp.Phone.await;
import static com.sm.mainapp.Phone.colour;
import static com.sm.mainapp.Phone.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.RecordStorage;

/** Start, about, help and exit, through AppMidlet in MicroEmulator. */
public class AppMidletTest {

    @Before
    public void wipe() throws Exception {
        Phone.wipe();
    }

    @Test
    public void startShowsTheSplashForThreeSecondsThenTheFourButtons() throws Exception {
        MainMenuCanvas menu = Phone.start("No");
        // Phone.start waits only for a MainMenuCanvas, and 2.5 s is under the splash's three
        // seconds, so the splash image should still be set here.
        Thread.sleep(2500);
        assertNotNull(menu.splashImage);
        // Phone.menu also waits until splashImage is null, so the buttons are painted without the
        // splash.
        menu = Phone.menu();
        Image shot = Phone.screen();
        menu.paint(shot.getGraphics());
        assertEquals(colour("menu/camera.png"), pixel(shot, 120, 70));
        assertEquals(colour("menu/about.png"), pixel(shot, 85, 165));
        assertEquals(colour("menu/help.png"), pixel(shot, 165, 260));
        assertEquals(colour("menu/exit.png"), pixel(shot, 120, 355));
    }

    @Test
    public void startRuleIofNoSavedStateOrStatusClient() throws Exception {
        Phone.start("Yes"); // nothing saved, the status client has no status: no session
        assertEquals("", AppMidlet.isRFWP);
        // load gives "" when no record exists, so this shows the Yes start saved nothing.
        assertEquals("", RecordStorage.load("CheckADD"));
        Phone.start("No"); // saves Yes under CheckADD and starts the session
        assertEquals("Yes", RecordStorage.load("CheckADD"));
        assertEquals("Yes", AppMidlet.isRFWP);
        Phone.start("Yes"); // the saved state decides
        assertEquals("Yes", AppMidlet.isRFWP);
    }

    /** Taps a menu button, checks the page it opens, and taps that page's back button. */
    private static void openPageAndGoBack(int x, int y, String page) throws Exception {
        Phone.start("No");
        Phone.menu().pointerPressed(x, y);
        // Both pages open in an AboutCanvas; only the page art tells them apart.
        AboutCanvas about = await(AboutCanvas.class);
        Image shot = Phone.screen();
        // Paint is retried every 50 ms until a call returns without throwing, for up to 10 s.
        await(() -> {
            about.paint(shot.getGraphics());
            return true;
        });
        assertEquals(colour(page), pixel(shot, 120, 200));
        assertEquals(colour("button/back.png"), pixel(shot, 215, 375));
        about.pointerPressed(215, 375);
        await(MainMenuCanvas.class);
    }

    @Test
    public void aboutOpensPageOneAndBackReturns() throws Exception {
        openPageAndGoBack(85, 165, "menu/about/about.png");
    }

    @Test
    public void helpOpensPageTwoAndBackReturns() throws Exception {
        openPageAndGoBack(165, 260, "menu/about/help.png");
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.start("No");
        Phone.menu().pointerPressed(120, 355);
        // Phone.start clears mMidlet before each start, so a different current MIDlet means this
        // one has ended.
        await(() -> MIDletBridge.getCurrentMIDlet() != AppMidlet.mMidlet);
        assertNotSame(AppMidlet.mMidlet, MIDletBridge.getCurrentMIDlet());
    }
}
