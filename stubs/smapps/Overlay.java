/*
 * Stand-in for the smapps ad and statistics SDK, which can't be had: an ad overlay that draws
 * no ad and takes no press. Its full-screen and expanded ads are never shown (false), so the
 * canvas goes on with what it was doing.
 */
package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class Overlay {

    public static Overlay create(MIDlet midlet, int width, int height, Canvas canvas,
            OverlayListener listener, String state) {
        return new Overlay();
    }

    public void attach(Canvas canvas) {
    }

    public void setActive(boolean active) {
    }

    public void setExpanded(boolean expanded) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void paint(Graphics g, int x, int y) {
    }

    public boolean paintExpanded(Graphics g) {
        return false;
    }

    public boolean paintFullScreen(Graphics g) {
        return false;
    }

    public void handlePress(int x, int y) {
    }

    public void pointerPressed(int x, int y) {
    }
}
