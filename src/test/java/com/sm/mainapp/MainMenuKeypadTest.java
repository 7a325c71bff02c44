package com.sm.mainapp;

import static com.sm.mainapp.Phone.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** On a phone without a touch screen, Up, Down and Fire work the menu. */
public class MainMenuKeypadTest {

    private static final int UP = -1, DOWN = -2, FIRE = -5;

    private MainMenuCanvas menu;

    private void press(int keyCode) {
        menu.keyPressed(keyCode);
        menu.paint(Phone.screen().getGraphics()); // draws the red highlight
    }

    @Test
    public void fireOpensTheHighlightedButton() throws Exception {
        Phone.wipe();
        // The keypad device has no pointer events, so keys alone must work the menu.
        Phone.start("No", "org/microemu/device/keypad-device.xml");
        menu = Phone.menu();
        assertFalse(menu.hasPointerEvents());

        press(FIRE); // camera is highlighted first
        CameraCanvas camera = await(CameraCanvas.class);
        camera.commandAction(new Command("back", Command.CANCEL, 1), camera);
        menu = await(MainMenuCanvas.class);

        press(DOWN);
        press(FIRE);
        AboutCanvas about = await(AboutCanvas.class);
        about.commandAction(new Command("BACK", Command.BACK, 1), about);
        assertSame(about, Phone.current()); // its back command is the Asha 501's only
        // Goes back to the menu directly, since BACK did nothing on the about page.
        AppMidlet.mMidlet.callMainMenu();
        menu = await(MainMenuCanvas.class);

        press(DOWN); // help
        press(DOWN); // exit
        press(DOWN); // past the last button: the bottom bar
        // Fire on the bottom bar opens nothing, and the menu stays current.
        press(FIRE);
        assertSame(menu, Phone.current());
        press(UP); // back on exit
        press(FIRE);
        await(() -> MIDletBridge.getCurrentMIDlet() != AppMidlet.mMidlet);
    }
}
