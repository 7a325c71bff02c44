package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image that tells its listener its id when it is pressed. */
public final class ImageButton {

    private Image image;
    private int x, y;
    private int id;
    private ButtonListener listener;

    public ImageButton(Image image, int x, int y, int id, ButtonListener listener) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.id = id;
        this.listener = listener;
    }

    public final void paint(Graphics g) {
        g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Tells the listener this button's id when (px, py) is on it; true then. */
    public final boolean handlePress(int px, int py) {
        if (px >= x && px < x + getWidth() && py >= y && py < y + getHeight()) {
            listener.repaintRegion(x, y, getWidth(), getHeight());
            listener.handleButton(id);
            return true;
        }
        return false;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return image.getWidth();
    }

    public final int getHeight() {
        return image.getHeight();
    }
}
