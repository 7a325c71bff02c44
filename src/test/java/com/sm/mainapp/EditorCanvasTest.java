/*
 * Drives the camera and editor canvases through their pointer and command methods, as in
 * MicroEmulator, and checks results by painting the editor onto a blank 240x400 image. Item widths
 * are measured along row 200, which the placed items cross. Saved photos are then read back with
 * ImageIO. The flags showStrip and iconsVisible are static, so they outlive a test in the same JVM
 * and each photo starts by resetting them.
 */
package com.sm.mainapp;

import static com.sm.mainapp.Phone.await;
import static com.sm.mainapp.Phone.colour;
import static com.sm.mainapp.Phone.pixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** Camera, pick an item, place it, save, home, through the canvases in MicroEmulator. */
public class EditorCanvasTest {

    /**
     * The strip's buttons sit at y 375, 56 px apart: ok at x 36, cancel at 92, plus at 148, minus
     * at 204.
     */
    private static final int STRIP_Y = 375, OK = 36, CANCEL = 92, PLUS = 148, MINUS = 204;
    private static final String[] CATEGORIES = {"mustaches", "goggles", "hair", "hat", "face", "bangles"};

    private EditorCanvas editor;

    @Before
    public void freshPhone() throws Exception {
        Phone.wipe();
    }

    /** From the menu: camera, capture. */
    private void takePhoto() throws Exception {
        EditorCanvas.showStrip = true; // as a new start of the app has them
        ImageEditor.iconsVisible = false;
        Phone.menu().pointerPressed(120, 70);
        CameraCanvas camera = await(CameraCanvas.class);
        // Passes a new Command straight to the canvas instead of pressing a soft key.
        camera.commandAction(new Command("capture", Command.SCREEN, 0), camera);
        editor = await(EditorCanvas.class);
    }

    private Image shot() {
        Image shot = Phone.screen();
        editor.paint(shot.getGraphics());
        return shot;
    }

    private void tap(int x, int y) {
        // Sends the press and the release together so the editor sees a whole tap.
        editor.pointerPressed(x, y);
        editor.pointerReleased(x, y);
    }

    /** Taps the category in the strip (the first four show), then one of its six tiles. */
    private void pick(int category, int tile) throws Exception {
        // Category centres fall at x 40, 95, 150 and 205, so the strip's first four fit across 240
        // px.
        tap(40 + 55 * category, STRIP_Y);
        await(() -> ImageEditor.iconsVisible);
        Thread.sleep(400); // the strip's bounce
        // Tiles form two columns at x 65 and 175 and three rows at y 100, 180 and 260; for
        // example, tile 4 is column 1, row 1, at (175, 180).
        editor.pointerPressed(65 + 110 * (tile / 3), 100 + 80 * (tile % 3));
        await(() -> !EditorCanvas.showStrip);
        shot(); // painted, as the user sees it before tapping on
    }

    /** How many pixels of the row y have the colour. */
    private static int widthOf(Image shot, int y, int colour) {
        // With one-colour item art, the count along a row is the item's width there.
        int n = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            n += pixel(shot, x, y) == colour ? 1 : 0;
        }
        return n;
    }

    private static String alertText() {
        // Any screen that isn't an Alert gives "", so an await on the text keeps polling.
        return Phone.current() instanceof Alert ? ((Alert) Phone.current()).getString() : "";
    }

    @Test
    public void cameraBackReturnsAndCaptureShowsThePhotoUnderTheTopBar() throws Exception {
        Phone.start("No");
        Phone.menu().pointerPressed(120, 70);
        CameraCanvas camera = await(CameraCanvas.class);
        camera.commandAction(new Command("back", Command.CANCEL, 1), camera);
        // CameraPlayer's prefetch throws "camera in use" while another player holds the camera, so
        // this passes only if back let go of it.
        Player other = Manager.createPlayer("capture://image");
        other.prefetch(); // refused while a player of the camera screen still holds the camera
        other.close();
        takePhoto();
        Image shot = shot();
        assertEquals(colour("button/ustrip.png"), pixel(shot, 120, 20));
        // The snapshot's row 5 shows on screen row 45, so the photo is drawn 40 px down, under the
        // top bar.
        assertEquals(pixel(CameraCanvas.snapshot, 120, 5), pixel(shot, 120, 45));
    }

    @Test
    public void stripScrollsAndATileShowsItsItemInTheMiddle() throws Exception {
        Phone.start("No");
        takePhoto();
        // Dragging 30 px to the left scrolls the strip until goggles fill the first slot at x 40.
        editor.pointerPressed(30, STRIP_Y);
        editor.pointerDragged(0, STRIP_Y);
        editor.pointerReleased(0, STRIP_Y);
        assertEquals(colour("icon/goggles.png"), pixel(shot(), 40, STRIP_Y));

        tap(10, STRIP_Y); // the mustaches' tiles, then the goggles' in their place
        await(() -> ImageEditor.iconsVisible);
        Thread.sleep(400);
        pick(0, 4); // goggles, now where the mustaches were
        Image shot = shot();
        assertEquals(90, widthOf(shot, 200, colour("icon/goggles/4.png")));
        assertEquals(colour("button/ok.png"), pixel(shot, OK, STRIP_Y));
        tap(CANCEL, STRIP_Y);
        assertEquals(0, widthOf(shot(), 200, colour("icon/goggles/4.png")));

        pick(1, 2); // hair, scaled
        assertEquals(150, widthOf(shot(), 200, colour("icon/hair/2.png")));
    }

    @Test
    public void dragPlusMinusAndOkUpToNineItems() throws Exception {
        Phone.start("No");
        takePhoto();
        pick(0, 0);
        int item = colour("icon/mustaches/0.png");
        tap(PLUS, STRIP_Y);
        assertEquals(100, widthOf(shot(), 200, item));
        // That is 14 taps: 13 take the width from 100 to 230, and the last one goes past the
        // maximum.
        for (int width = 100; width <= 230; width += 10) {
            tap(PLUS, STRIP_Y);
        }
        await(() -> alertText().equals("Maximum width and height!"));
        assertEquals(230, widthOf(shot(), 200, item));
        // That is 20 taps: 19 take the width from 230 down to 40, and the last one goes under the
        // minimum.
        for (int width = 230; width >= 40; width -= 10) {
            tap(MINUS, STRIP_Y);
        }
        await(() -> alertText().equals("Minimum width and height!"));
        assertEquals(40, widthOf(shot(), 200, item));

        editor.pointerPressed(120, 200);
        editor.pointerDragged(150, 230); // the 40x40 item at (100, 180) moves by 30, 30
        editor.pointerDragged(600, 230); // out of bounds: it stays
        // After the move the square covers x 130 to 169 and y 210 to 249, so these pixels lie just
        // inside two opposite corners.
        assertEquals(item, pixel(shot(), 131, 211));
        assertEquals(item, pixel(shot(), 169, 249));

        tap(OK, STRIP_Y);
        assertTrue(EditorCanvas.showStrip);
        assertEquals(item, pixel(shot(), 150, 230)); // pinned where it was moved
        // Eight more items, with tiles cycling by n % 6, make nine placed in all.
        for (int n = 2; n <= 9; n++) {
            pick(0, n % 6);
            tap(OK, STRIP_Y);
        }
        // A tenth item is refused with an alert, and the goggles are never drawn.
        pick(1, 0);
        tap(OK, STRIP_Y);
        await(() -> alertText().equals("Maximum icon Selected!"));
        assertEquals(0, widthOf(shot(), 200, colour("icon/goggles/0.png")));
    }

    @Test
    public void saveWritesNumberedPngsThatGoOnAfterARestart() throws Exception {
        Phone.start("No");
        takePhoto();
        pick(0, 1);
        tap(OK, STRIP_Y);
        tap(20, 20);
        // The folder comes from the fileconn.dir.photos property set by Phone.wipe.
        await(() -> alertText().equals("Image saved!   file:///photos/fc0.png"));
        BufferedImage png = ImageIO.read(new File(Phone.PHOTOS, "fc0.png"));
        assertEquals(240, png.getWidth());
        assertEquals(310, png.getHeight()); // without the top and bottom bars
        // Masking off alpha compares only RGB, as pixel does.
        assertEquals(colour("icon/mustaches/1.png"), png.getRGB(120, 160) & 0xffffff);
        // In the file the photo starts at row 0, not 40 px down as on screen.
        assertEquals(pixel(CameraCanvas.snapshot, 5, 5), png.getRGB(5, 5) & 0xffffff);
        tap(20, 20);
        assertTrue(new File(Phone.PHOTOS, "fc1.png").exists());

        // Phone.start doesn't wipe the phone, so the numbering has to survive the restart and go
        // on at fc2.
        Phone.start("No");
        takePhoto();
        tap(20, 20);
        assertTrue(new File(Phone.PHOTOS, "fc2.png").exists());
    }

    @Test
    public void homeReturnsToTheMenu() throws Exception {
        Phone.start("No");
        takePhoto();
        tap(220, 20);
        await(MainMenuCanvas.class);
    }
}
