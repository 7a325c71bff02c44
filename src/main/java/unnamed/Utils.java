package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Utils {

    /** Loads an image from the jar, such as "menu/bg.png"; null when it can't be read. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage("/" + path);
        } catch (IOException e) {
            System.out.println("loadImage " + path + ": " + e.getMessage());
            return null;
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
