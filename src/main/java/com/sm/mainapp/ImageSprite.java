/*
 * Holds one image at a position, together with an index and an owning CanvasController, and
 * hit-tests points against it. The static accessors read or write the same fields as the instance
 * methods. scaleImage is a static resampler used here for icons and the splash image. It averages
 * every source pixel a destination pixel covers, weighting each by the covered area (in sixteenths
 * of a pixel) and by its alpha.
 */
package com.sm.mainapp;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageSprite
{

    private Image image;
    private int x, y;
    private int index;
    private CanvasController owner;
    private boolean pressed;

    public ImageSprite(Image img, int index, CanvasController parent)
    {
        this.image = img;
        this.owner = parent;
        this.index = index;
    }

    public final int getIndex()
    {
        return index;
    }

    public final Image getImage()
    {
        return image;
    }

    public final void setX(int x)
    {
        this.x = x;
    }

    public final void setY(int y)
    {
        this.y = y;
    }

    public final int getX()
    {
        return this.x;
    }

    public final int getY()
    {
        return this.y;
    }

    public final void draw(Graphics g)
    {
        g.drawImage(image, x, y, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Strict bounds: a point on the left or top edge, or at x + width or y + height, is outside.
     */
    public final boolean contains(int x1, int y1)
    {
        if ((x1 > this.x) && (x1 < this.x + image.getWidth()) && (y1 > this.y) &&
                (y1 < this.y + image.getHeight()))
        {
            return true;
        }
        return false;
    }

    static int getIndex(ImageSprite sprite)
    {
        return sprite.index;
    }

    static CanvasController getOwner(ImageSprite sprite)
    {
        return sprite.owner;
    }

    /**
     * Stores the flag and returns it unchanged.
     */
    static boolean setPressed(ImageSprite sprite, boolean pressed)
    {
        sprite.pressed = pressed;
        return pressed;
    }

    static int getX(ImageSprite sprite)
    {
        return sprite.x;
    }

    static int getY(ImageSprite sprite)
    {
        return sprite.y;
    }

    static Image getImage(ImageSprite sprite)
    {
        return sprite.image;
    }

    public ImageSprite()
    {
    }

    /**
     * Throws IllegalArgumentException for a non-positive size or a null image. It returns a new
     * RGB image with alpha processing on and leaves the source image as it was.
     */
    public static Image scaleImage(int dstWidth, int dstHeight, Image image)
    {

        // if size is invalid throw exception
        if (dstWidth <= 0 || dstHeight <= 0 || image == null)
        {
            throw new IllegalArgumentException("Invalid width or height or the given image is null!");
        }
        // get the src image ARGB pixel data
        int srcWidth = image.getWidth();
        int srcHeight = image.getHeight();
        int srcSize = srcWidth * srcHeight;
        int[] pixels = new int[srcSize];
        image.getRGB(pixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        // create the destination pixel data array
        int[] scaledPixels = new int[dstWidth * dstHeight];

        // Positions are kept in sixteenths of a source pixel (4 fractional bits).
        final int fp_bits = 4;
        final int fp_scale = 1 << fp_bits;

        // fp_sx[i] is the source x, in sixteenths, of destination column boundary i. Halving 100
        // columns to 50 gives fp_sx[i] = 32i, so each column spans two whole source pixels.
        int[] fp_sx = new int[dstWidth + 1];
        for (int i = 0; i <= dstWidth; i++)
        {
            fp_sx[i] = ((i * srcWidth) << fp_bits) / dstWidth;
        }

        int[] fp_1_x_frac = new int[dstWidth];
        int[] fp_x_frac = new int[dstWidth];
        for (int i = 0; i < dstWidth; i++)
        {
            // Weight of the first source column (the part after the start) and of the last (the
            // part before the end). In the 100-to-50 case these are 16 and 0, so the third column
            // touched, at x = sxl, is skipped.
            fp_1_x_frac[i] = fp_scale - fp_sx[i] % fp_scale;
            fp_x_frac[i] = fp_sx[i + 1] % fp_scale;
        }

        int[] fp_sy = new int[dstHeight + 1];
        for (int i = 0; i <= dstHeight; i++)
        {
            fp_sy[i] = ((i * srcHeight) << fp_bits) / dstHeight;
        }

        // area-weighted resampling
        for (int dy = 0; dy < dstHeight; dy++)
        {
            int fp_y_part;
            int fp_1_y_frac = fp_scale - fp_sy[dy] % fp_scale;
            int fp_y_frac = fp_sy[dy + 1] % fp_scale;

            // Whole source rows touched by this destination row; sy1 is inclusive, and a zero
            // weight there is skipped below.
            int sy0 = fp_sy[dy] >>> fp_bits;
            int sy1 = fp_sy[dy + 1] >>> fp_bits;
            for (int dx = 0; dx < dstWidth; dx++)
            {

                int sx0 = fp_sx[dx];
                int sx1 = fp_sx[dx + 1];
                int sxf = sx0 >>> fp_bits;
                int sxl = sx1 >>> fp_bits;

                int a = 0, r = 0, g = 0, b = 0;
                int alpha = 0;
                int pixel, count = 0;

                // incorporate X and Y partial values into each contribution
                for (int y = sy0; y <= sy1; y++)
                {
                    fp_y_part = fp_scale;
                    // determine the fractional value of the Y contribution
                    if (sy0 == sy1)
                    {
                        fp_y_part = fp_sy[dy + 1] - fp_sy[dy];
                    }
                    else if (y == sy0)
                    {
                        fp_y_part = fp_1_y_frac;
                    }
                    else if (y == sy1)
                    {
                        fp_y_part = fp_y_frac;
                    }

                    if (fp_y_part == 0)
                    {
                        continue; // skip empty partial contributions
                    }

                    for (int x = sxf; x <= sxl; x++)
                    {
                        int fp_x_part = fp_scale;
                        // determine the fractional value of the X contribution
                        if (sxf == sxl)
                        {
                            fp_x_part = sx1 - sx0;
                        }
                        else if (x == sxf)
                        {
                            fp_x_part = fp_1_x_frac[dx];
                        }
                        else if (x == sxl)
                        {
                            fp_x_part = fp_x_frac[dx];
                        }

                        if (fp_x_part == 0)
                        {
                            continue; // skip empty partial contributions
                        }
                        // Weights multiply to at most 256 per source pixel; count adds them
                        // whether or not the pixel is transparent.
                        int fp_frac = fp_y_part * fp_x_part;
                        count += fp_frac;

                        pixel = pixels[x + srcWidth * y];
                        int fp_pixelAlpha = pixel >>> 24;
                        // only use the pixel if it isn't completely transparent
                        if (fp_pixelAlpha != 0)
                        {
                            // get the alpha value of this contribution
                            fp_pixelAlpha *= fp_frac;
                            a += fp_pixelAlpha;
                            // get and add the ARGB contributions
                            r += fp_pixelAlpha * ((pixel >>> 16) & 0xFF);
                            g += fp_pixelAlpha * ((pixel >>> 8) & 0xFF);
                            b += fp_pixelAlpha * (pixel & 0xFF);
                        }//if
                    }//for x 
                }//for y
                // get the appropriately scaled ARGB pixel values
                if (a > 0)
                {
                    alpha = a / count;
                    r /= a;
                    g /= a;
                    b /= a;
                }

                // mix to one pixel
                scaledPixels[dx + dy * dstWidth] = (alpha << 24) | (r << 16) | (g << 8) | b;
            }//for dx
        }//for dy

        return Image.createRGBImage(scaledPixels, dstWidth, dstHeight, true);
    }
}
