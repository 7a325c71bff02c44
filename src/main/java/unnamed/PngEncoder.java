/*
 * Builds a complete PNG file in memory from four parallel channel arrays, each indexed row * width
 * + col. encode interleaves them into filtered scanlines, wraps those with zlibStored, and frames
 * the header, data and end marker with writeChunk. writeChunk checksums each chunk through
 * updateCrc, which builds the CRC table on first use and keeps it for all later calls.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a PNG of 8-bit RGBA pixels. CLDC has no deflater, so the image data is a
 * zlib stream of stored (uncompressed) deflate blocks.
 */
public final class PngEncoder {

    /**
     * The largest value a stored block's 16-bit LEN field holds, so data is split into blocks no
     * longer than this.
     */
    private static final int MAX_BLOCK = 65535;
    private static int[] crcTable;

    public static byte[] encode(int width, int height, byte[] alpha, byte[] red, byte[] green, byte[] blue)
            throws IOException {
        // each row: filter type 0 then its pixels as R, G, B, A
        byte[] raw = new byte[height * (1 + width * 4)];
        int pos = 0;
        for (int row = 0; row < height; row++) {
            raw[pos++] = 0;
            for (int col = 0; col < width; col++) {
                // Each channel array needs at least width * height entries; in a 3-wide image,
                // pixel (row 1, col 2) is index 5.
                int i = row * width + col;
                raw[pos++] = red[i];
                raw[pos++] = green[i];
                raw[pos++] = blue[i];
                raw[pos++] = alpha[i];
            }
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});

        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.writeByte(8); // bit depth
        h.writeByte(6); // colour type: RGBA
        h.writeByte(0); // deflate
        h.writeByte(0); // adaptive filtering
        h.writeByte(0); // no interlace
        writeChunk(out, "IHDR", header.toByteArray());
        writeChunk(out, "IDAT", zlibStored(raw));
        writeChunk(out, "IEND", new byte[0]);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] zlibStored(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0x78); // deflate, 32K window
        out.writeByte(0x01); // no preset dictionary, check bits
        int offset = 0;
        do {
            // The do-while runs once even for empty data, writing a single empty final block.
            int len = Math.min(MAX_BLOCK, data.length - offset);
            out.writeByte(offset + len == data.length ? 1 : 0); // BFINAL, BTYPE 00
            out.writeByte(len & 0xff);
            out.writeByte(len >> 8);
            // NLEN is the ones' complement of LEN; for len 10 its bytes are 0xf5 then 0xff.
            out.writeByte(~len & 0xff);
            out.writeByte((~len >> 8) & 0xff);
            out.write(data, offset, len);
            offset += len;
        } while (offset < data.length);
        out.writeInt(adler32(data));
        out.flush();
        return bytes.toByteArray();
    }

    private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes();
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        // The CRC covers type and data but not length; it starts at all ones and is inverted when
        // written.
        int crc = updateCrc(0xffffffff, typeBytes);
        crc = updateCrc(crc, data);
        out.writeInt(~crc);
    }

    private static int updateCrc(int crc, byte[] data) {
        if (crcTable == null) {
            crcTable = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
                }
                crcTable[n] = c;
            }
        }
        for (int i = 0; i < data.length; i++) {
            // The mask keeps only the low byte, since a negative data[i] is sign-extended by the
            // xor.
            crc = crcTable[(crc ^ data[i]) & 0xff] ^ (crc >>> 8);
        }
        return crc;
    }

    private static int adler32(byte[] data) {
        int a = 1, b = 0;
        for (int i = 0; i < data.length; i++) {
            // Reducing by 65521 at each step keeps a and b from overflowing.
            a = (a + (data[i] & 0xff)) % 65521;
            b = (b + a) % 65521;
        }
        // b fills the high 16 bits and a the low; for data {1}, a = 2 and b = 2, giving
        // 0x00020002.
        return (b << 16) | a;
    }
}
