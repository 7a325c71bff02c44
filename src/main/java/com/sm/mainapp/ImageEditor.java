/*
 * Lets the user place icon images on the screen. A tap on a tile of the icon grid starts a
 * SelectTask thread for it. The image under edit (currentImage) can then be dragged, resized in
 * 10-pixel steps, and kept or dropped using a strip of four buttons. paintIcons draws the kept
 * images first, then the grid while iconsVisible is set, then the image under edit with its strip.
 * handlePointer, dragImage and handleButton change that state, and each ends with
 * listener.refresh(). Drag offsets are measured from the centred position that paintIcons
 * computes, so a paint must have run before dragging.
 */
package com.sm.mainapp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ButtonListener;
import unnamed.ImageButton;
import unnamed.PngEncoder;
import unnamed.Screen;
import unnamed.Utils;

public class ImageEditor implements ButtonListener {

    /**
     * Shared by all instances; while true, the background and tiles are painted and taps are
     * tested against the tiles.
     */
    static boolean iconsVisible = false;
    private Image backgroundImage;
    private Image stripImage;
    Vector icons;
    /**
     * Kept images in the order they were accepted. The position of entry i is at savedX[i + 1] and
     * savedY[i + 1], because handleButton stores the position after the insert has already grown
     * the size.
     */
    private Vector savedImages;
    private int[] savedX;
    private int[] savedY;
    private String[] buttonNames;
    private ImageButton[] buttons;
    private int lastX;
    private int lastY;
    /**
     * Offsets added to the centred drawX/drawY; accepting or cancelling resets both to 0.
     */
    private int offsetX;
    private int offsetY;
    private int drawX;
    private int drawY;
    Image currentImage;
    Image originalImage;
    private int copyCount;
    /**
     * Index into icons of the tile hit by the last tap, set before the SelectTask thread starts.
     */
    int selectedIcon;
    Refreshable listener;

    public ImageEditor(Refreshable listener) {
        backgroundImage = Utils.loadImage("menu/bg.png");
        stripImage = Utils.loadImage("button/lstrip.png");
        icons = new Vector();
        savedImages = new Vector();
        savedX = new int[10];
        savedY = new int[10];
        buttonNames = new String[]{"ok", "cancel", "plus",
            "minus"};
        buttons = new ImageButton[buttonNames.length];
        offsetX = 0;
        offsetY = 0;
        copyCount = 0;
        this.listener = listener;
        // buttons[0] exists from the first pass, so its size is used for all four buttons. The
        // free width is split into five equal gaps, and button i sits at gap + i * (w + gap). For
        // a 240-pixel screen and 40-pixel buttons, the gap is 16 and x is 16, 72, 128, 184.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ImageButton(Utils.loadImage("button/" + buttonNames[i] + ".png"),
                    10, 10, i, this);
            int totalButtonWidth = (buttons[0].getWidth() * (buttons.length));
            int startX = (Screen.width - totalButtonWidth)
                    / (buttons.length + 1);
            int x = ((startX + buttons[0].getWidth() * i) + startX * i);
            int y = Screen.height - stripImage.getHeight() + (stripImage.getHeight() - buttons[0].getHeight()) / 2;
            buttons[i].setPosition(x, y);
        }
    }

    public final void paintIcons(Graphics g) {
        try {
            // Kept images are drawn first, so the grid and the image under edit cover them.
            for (int i = 0; i < savedImages.size(); i++) {
                g.drawImage((Image) savedImages.elementAt(i),
                        savedX[(i + 1)],
                        savedY[(i + 1)], Graphics.LEFT | Graphics.TOP);
            }
            if (iconsVisible) {
                g.drawImage(backgroundImage, 0, 0,
                        Graphics.LEFT | Graphics.TOP);
                for (int i = 0; i < icons.size(); i++) {
                    Tile tile = (Tile) icons.elementAt(i);
                    g.drawImage(tile.getImage(), tile.getX(), tile.getY(),
                            Graphics.LEFT | Graphics.TOP);
                }
            }
            // The strip and buttons appear only while an image is being edited. drawX and drawY
            // are recomputed on each paint and read back by dragImage and handleButton.
            if (currentImage != null) {
                this.drawX = (Screen.width - currentImage.getWidth()) / 2;
                drawY = (Screen.height - currentImage.getHeight()) / 2;

                g.drawImage(currentImage, offsetX + drawX,
                        offsetY + drawY, Graphics.LEFT | Graphics.TOP);
                g.drawImage(stripImage, 0, Screen.height - stripImage.getHeight(),
                        Graphics.LEFT | Graphics.TOP);
                for (int i = 0; i < buttons.length; i++) {
                    buttons[i].paint(g);
                }
            }
        } catch (Exception ex) {
            System.out.println("ssss" + ex.getMessage());
        }
    }

    public final void handlePointer(int x, int y) {
        try {
            lastX = x;
            lastY = y;
            // Buttons react only while EditorCanvas.showStrip is false; accepting or cancelling
            // sets it back to true.
            for (int i = 0; i < buttons.length && !EditorCanvas.showStrip; i++) {
                buttons[i].handlePress(x, y);
            }
            Tile icon;
            for (int i = 0;
                    (i < icons.size()) && iconsVisible;
                    i++) {
                icon = (Tile) icons.elementAt(i);
                // Strict bounds, so a tap exactly on a tile edge misses; only the first tile hit
                // is used.
                if ((x > icon.getX()) && (x < icon.getX() + Tile.width) && (y > icon.getY())
                        && (y < icon.getY() + Tile.height)) {
                    selectedIcon = i;
                    new Thread(new SelectTask(this)).start();
                    break;
                }
            }
            listener.refresh();
        } catch (Exception ex) {
            System.out.println("s-----------");
        }
    }

    public final void dragImage(int x, int y) {
        if (currentImage != null) {
            // lastX changes only after more than 3 pixels of movement, so smaller steps add up
            // until they pass the threshold.
            if (Math.abs(x - lastX) > 3) {
                System.out.println("xcordi");
                int dx = x - lastX;
                lastX = x;
                int newOffsetX = offsetX + dx;
                // The image may hang over the left or right edge by up to 30% of its width; a move
                // outside that range is dropped, not clamped. For a 100-pixel image at drawX 70 on
                // a 240-pixel screen, offsetX stays between -100 and 100, and vertically the
                // margin is 20% of the height.
                if ((newOffsetX + drawX >= -((currentImage.getWidth() * 30) / 100))
                        && (drawX + currentImage.getWidth()
                        + newOffsetX <= (Screen.width + (currentImage.getWidth() * 30) / 100))) {
                    offsetX = newOffsetX;
                }
            }
        }
        if (currentImage != null) {
            if (Math.abs(y - lastY) > 3) {
                int dy = y - lastY;
                lastY = y;
                int newOffsetY = offsetY + dy;
                if ((newOffsetY + drawY >= -((currentImage.getHeight() * 20) / 100))
                        && (drawY + currentImage.getHeight()
                        + newOffsetY <= (Screen.height + (currentImage.getHeight() * 20) / 100))) {
                    offsetY = newOffsetY;
                }
            }
        }
        listener.refresh();
    }

    private Image refreshIcon(int resizes) {
        System.out.println("get " + resizes);
        // after repeated resizing, rescale from the original to limit quality loss
        if (resizes > 10) {
            // Called with copyCount++, so this runs on the twelfth resize since the last reset
            // (argument 11). The current size is kept, and copyCount, already 12, restarts at 0.
            currentImage = ImageSprite.scaleImage(currentImage.getWidth(),
                    currentImage.getHeight(), originalImage);
            copyCount = 0;
            System.out.println("get new icon copy");
        }
        return currentImage;
    }

    public final void handleButton(int index) {
        switch (index) {
            case 0:
                // At most nine images are kept: a size of 9 or more raises the alert, and the
                // highest index written below is 9, the last slot of savedX and savedY. In both
                // cases the image under edit is discarded.
                if (savedImages.size() > 8) {
                    Alert alert = new Alert("Icon Limit", "Maximum icon Selected!",
                            null, AlertType.INFO);
                    AppMidlet.mDisplay.setCurrent(alert);
                } else {
                    savedImages.insertElementAt(currentImage,
                            savedImages.size());
                    savedX[savedImages.size()] = (offsetX + drawX);
                    savedY[savedImages.size()] = (offsetY + drawY);
                }
                EditorCanvas.showStrip = true;
                currentImage = null;
                originalImage = null;
                offsetY = 0;
                offsetX = 0;
                System.out.println("Hello");
                break;
            case 1:
                currentImage = null;
                originalImage = null;
                EditorCanvas.showStrip = true;
                offsetY = 0;
                offsetX = 0;
                break;
            case 2:
                // Both sides change by 10 pixels, which keeps their difference rather than their
                // ratio. Growing stops once the width exceeds Screen.width - 20, and shrinking
                // stops once it falls below 50.
                if (currentImage.getWidth() > Screen.width - 20) {
                    Alert alert = new Alert("Info", "Maximum width and height!",
                            null, AlertType.INFO);
                    AppMidlet.mDisplay.setCurrent(alert);
                    return;
                }
                currentImage = ImageSprite.scaleImage(currentImage.getWidth() + 10,
                        currentImage.getHeight() + 10, currentImage);
                currentImage = refreshIcon(copyCount++);
                break;
            case 3:
                if (currentImage.getWidth() < 50) {
                    Alert alert = new Alert("Info", "Minimum width and height!",
                            null, AlertType.INFO);
                    AppMidlet.mDisplay.setCurrent(alert);
                    return;
                }
                currentImage = ImageSprite.scaleImage(currentImage.getWidth() - 10,
                        currentImage.getHeight() - 10, currentImage);
                currentImage = refreshIcon(copyCount++);
                break;
        }
        listener.refresh();
    }

    public final void resetIcons() {
        icons.removeAllElements();
    }

    public final void addIcon(Tile tile) {
        icons.addElement(tile);
    }

    public final void repaintRegion(int x, int y, int width, int height) {
        listener.refresh();
    }

    /**
     * Clears the resize counter; value is ignored and 0 is always returned.
     */
    static int resetCopyCount(ImageEditor editor, int value) {
        editor.copyCount = 0;
        return 0;
    }

    // leaves all fields unset
    public ImageEditor() {
    }

    /**
     * Splits each ARGB pixel into alpha, red, green and blue byte arrays; each cast keeps the low
     * 8 bits of its shift.
     */
    public static byte[] saveImage(Image image, String imageName) {
        byte[] imageInBytes = null;
        int width = image.getWidth();
        int height = image.getHeight();
        int arr[] = new int[width * height];
        image.getRGB(arr, 0, width, 0, 0, width, height);
        byte r[] = new byte[arr.length];
        byte g[] = new byte[arr.length];
        byte b[] = new byte[arr.length];
        byte a[] = new byte[arr.length];
        for (int i = 0; i < arr.length; i++) {
            int argb = arr[i];
            a[i] = (byte) (argb >> 24);
            r[i] = (byte) (argb >> 16);
            g[i] = (byte) (argb >> 8);
            b[i] = (byte) argb;
        }
        try {
            imageInBytes = PngEncoder.encode(width, height, a, r, g, b);
            try {
                // Writes to the directory from the fileconn.dir.photos property, deleting any file
                // of the same name first. A write failure is only printed and the encoded bytes
                // are still returned; if encoding throws, null is returned.
                String m = System.getProperty("fileconn.dir.photos");
                FileConnection fc = (FileConnection) Connector.open(m + imageName + ".png", Connector.READ_WRITE);
                if (fc.exists()) {
                    fc.delete();
                }
                fc.create();
                DataOutputStream dos = fc.openDataOutputStream();
                dos.write(imageInBytes);
                dos.flush();
                dos.close();
                fc.close();
                AppMidlet.mDisplay.setCurrent(new Alert("", "Image saved! " + "  "
                        + m + imageName + ".png", null, AlertType.INFO));

            } catch (Exception e) {
                System.err.println("error " + e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("Exception in saveImage " + e.getMessage());
        }
        return imageInBytes;
    }
}
