/*
 * Encodes a 200x100 image from separate alpha, red, green and blue byte arrays, decodes it with
 * ImageIO and compares every pixel. It then walks the chunks after the signature and recomputes
 * each CRC-32.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import org.junit.Test;

public class PngEncoderTest {

    @Test
    public void aStandardDecoderReadsBackTheSamePixelsAndChecksums() throws Exception {
        int width = 200, height = 100; // 80,100 bytes of rows: two stored deflate blocks
        byte[] a = new byte[width * height], r = new byte[a.length], g = new byte[a.length], b = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            // Each channel follows a different pattern, so swapped channels or a wrong order would
            // change a pixel.
            a[i] = (byte) (i * 7);
            r[i] = (byte) i;
            g[i] = (byte) (i >> 8);
            b[i] = (byte) (i * 13);
        }
        byte[] png = PngEncoder.encode(width, height, a, r, g, b);

        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
        for (int i = 0; i < a.length; i++) {
            // Builds the non-premultiplied ARGB that BufferedImage.getRGB returns.
            int argb = (a[i] & 0xff) << 24 | (r[i] & 0xff) << 16 | (g[i] & 0xff) << 8 | (b[i] & 0xff);
            assertEquals("pixel " + i, argb, image.getRGB(i % width, i / width));
        }

        // Skips the 8-byte PNG signature.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(png, 8, png.length - 8));
        for (int chunk = 0; chunk < 3; chunk++) { // IHDR, IDAT, IEND: each CRC-32 over type and data
            // The 4 extra bytes are the chunk type, which the CRC covers.
            byte[] typeAndData = new byte[4 + in.readInt()];
            in.readFully(typeAndData);
            CRC32 crc = new CRC32();
            crc.update(typeAndData);
            // readInt is signed, while CRC32.getValue is an unsigned 32-bit value in a long.
            assertEquals(crc.getValue(), in.readInt() & 0xffffffffL);
        }
    }
}
