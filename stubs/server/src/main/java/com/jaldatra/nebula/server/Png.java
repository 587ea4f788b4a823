package com.jaldatra.nebula.server;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Stand-in for the app's backend: a tiny PNG encoder for the solid-colour placeholder images served under /Content/. */
final class Png {
    private Png() {}

    /** A size x size placeholder whose colour is derived from a hash of the path. */
    static byte[] placeholder(String path, int size) {
        int h = path.toLowerCase().hashCode();
        return solid(size, size, 0x40 + (h >>> 16 & 0x7f), 0x40 + (h >>> 8 & 0x7f), 0x40 + (h & 0x7f));
    }

    static byte[] solid(int width, int height, int r, int g, int b) {
        byte[] pixels = new byte[height * (1 + 3 * width)];
        for (int y = 0, i = 0; y < height; y++) {
            pixels[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) {
                pixels[i++] = (byte) r;
                pixels[i++] = (byte) g;
                pixels[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(pixels);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) idat.write(buf, 0, deflater.deflate(buf));
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
