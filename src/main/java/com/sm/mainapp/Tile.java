/*
 * Grid cell that holds an icon image and its screen position.
 */
package com.sm.mainapp;

import javax.microedition.lcdui.Image;

public final class Tile {

    private static int gapX = 20,  originY = 60;
    private Image image;
    private int x, y;
    private int slotHeight = 10;
    private int col, row;
    public static int width, height;

    

    public Tile(Image img, int c, int r, int i) {
        this.image = img;
        this.col = c;
        this.row = r;
        // Position uses the static width and height set by the previously built tile, since they
        // are updated below; for the first tile ever, both are 0. For example, with 50-pixel
        // tiles, column 1 sits at x = 20 * 2 + 50 = 90.
        this.x = gapX * (this.col + 1) + (this.col * width);
        this.y = originY + (row) * (height - this.slotHeight);
        System.out.println("col " + row);
        width = img.getWidth();
        height = img.getHeight();


    }

    public final Image getImage() {
        return this.image;
    }

    public final void setX(int x) {
        this.x = x;
    }

    

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }
}
