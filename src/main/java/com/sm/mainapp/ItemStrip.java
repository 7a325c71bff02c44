/*
 * Horizontal strip of category icons that scrolls when dragged and treats a short
 * press-and-release as a tap. Items are placed left to right as they are added. offsetX tracks the
 * left edge and contentEnd the right edge, and shiftItems moves both along with every item. A
 * press inside the strip's band starts dragging and picks the item under it. A release within 5
 * pixels starts FlashTask and BounceTask, and BounceTask clears dragging when it finishes.
 */
package com.sm.mainapp;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.Screen;

public final class ItemStrip {

    private int baseY;
    private int offsetX = 5;
    private int lastPointerX = -10;
    private boolean dragging;
    private Vector items;
    private Refreshable listener;
    private ImageSprite selected;
    /**
     * These are static, so every strip shares them; maxOffset holds the starting offsetX, the
     * furthest right the strip can scroll.
     */
    private static int pressX = -10, pressY = -10, maxOffset, contentEnd;

    public ItemStrip(int x, int y, Refreshable refresh) {
        baseY = y;
        items = new Vector();
        listener = refresh;
        maxOffset = offsetX;
    }

    public final void addItem(ImageSprite item) {
        // The item's x is offset + index * width + count * 5. For example, with 40-pixel icons and
        // offset 5, the third item goes to 5 + 80 + 10 = 95.
        item.setX(offsetX + item.getIndex() * item.getImage().getWidth() + items.size() * 5);
        item.setY(baseY);
        items.addElement(item);
        // The right edge is computed from the width of the item just added.
        contentEnd = offsetX + items.size() * item.getImage().getWidth() + items.size() * 5;

    }

    private void shiftItems(int deltaX) {
        offsetX += deltaX;
        contentEnd += deltaX;
        for (int i = 0; i < this.items.size(); i++) {
            ImageSprite img = (ImageSprite) this.items.elementAt(i);
            img.setX(img.getX() + deltaX);
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < this.items.size(); i++) {
            ImageSprite img = (ImageSprite) this.items.elementAt(i);
            img.draw(g);
        }
    }

    public final void pressAt(int x, int y) {
        if (this.dragging) {
            return;
        }
        // Only presses strictly inside the 79-pixel band below baseY start a drag.
        if (y > this.baseY && y < this.baseY + 79) {
            pressX = x;
            pressY = y;
            this.lastPointerX = pressX;
            this.dragging = true;
            for (int i = 0; i < this.items.size(); i++) {
                ImageSprite item = (ImageSprite) this.items.elementAt(i);
                if (item.contains(x, y)) {
                    this.selected = item;
                    return;
                }
                // selected is cleared after each item that does not match, so it ends null unless
                // the early return found a hit.
                this.selected = null;
            }
        }
    }

    public final void dragTo(int x, int y) {
        if (this.dragging && y > this.baseY && y < this.baseY + 79) {
            int deltaX = x - this.lastPointerX;
            this.lastPointerX = x;
            // Leftward drags scroll only while the content reaches past the screen width.
            if (contentEnd > Screen.width && deltaX < 0 && this.offsetX <= maxOffset) {
                shiftItems(deltaX);
            }
            // Rightward drags are clamped to maxOffset. For example, with offsetX -20, deltaX 30
            // and maxOffset 5, the shift is 25, which lands on 5.
            if (this.offsetX <= maxOffset) {
                if (deltaX > 0) {
                    if (this.offsetX + deltaX <= 0) {
                        shiftItems(deltaX);
                    } else {
                        shiftItems(maxOffset - this.offsetX);
                    }
                }

            }
            this.listener.refresh();
        }
    }

    public final synchronized void release(int x, int y) {
        // On a tap, dragging stays true until BounceTask clears it, which blocks new presses; any
        // other release ends the drag here.
        if (Math.abs(x - pressX) < 5
                && Math.abs(y - pressY) < 5
                && selected != null) {

            new Thread(new FlashTask(selected)).start();
            new Thread(new BounceTask(this)).start();
        } else {
            this.dragging = false;
        }
        // Both press coordinates go back to the same -10 value they start with.
        pressX = -10;
        pressY = -10;
    }

    static ImageSprite getSelected(ItemStrip strip) {
        return strip.selected;
    }

    static Refreshable getListener(ItemStrip strip) {
        return strip.listener;
    }

    // Always clears the dragging flag, whatever value is passed.
    static boolean resetDragging(ItemStrip strip, boolean value) {
        strip.dragging = false;
        return false;
    }

}
