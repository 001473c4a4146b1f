/*
 * Part of the stand-in for the school backend: the school and class QR codes (MyClass/scl_qrcode,
 * MyClass/scl_cls_qrcode) as PNG images. A small QR encoder: byte mode, error correction level L,
 * versions 1 to 5 (up to 106 bytes, one block each), mask 0; drawn 8 pixels a module with a
 * 4-module quiet zone.
 */
package com.pingan.project.standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Turns text into a QR code PNG: encode picks the smallest version that fits, packs the mode,
 * length, bytes, terminator and alternating pad codewords, then appends Reed-Solomon error
 * correction. The function patterns are marked first so that drawCodewords skips those modules as
 * it lays the bits in a zigzag, and png scales the module grid to pixels. Unlike full QR encoders,
 * it always uses mask 0 rather than picking the mask with the lowest penalty.
 */
final class QrPng {

    private static final int[] DATA_CODEWORDS = {19, 34, 55, 80, 108};
    private static final int[] EC_CODEWORDS = {7, 10, 15, 20, 26};

    private final int size;
    private final boolean[][] dark;
    private final boolean[][] function;

    private QrPng(int version) {
        size = 17 + 4 * version;
        dark = new boolean[size][size];
        function = new boolean[size][size];
    }

    /** The text's QR code as PNG bytes. */
    static byte[] png(String text) throws Exception {
        boolean[][] modules = encode(text.getBytes(StandardCharsets.UTF_8));
        int scale = 8;
        int border = 4;
        int width = (modules.length + 2 * border) * scale;
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < width; y++) {
            for (int x = 0; x < width; x++) {
                int row = y / scale - border;
                int col = x / scale - border;
                boolean on = row >= 0 && col >= 0 && row < modules.length && col < modules.length && modules[row][col];
                image.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The modules (row, column) of the smallest version that holds the bytes. */
    static boolean[][] encode(byte[] text) {
        int version = 1;
        // The data needs 4 mode bits, 8 count bits and 8 bits per byte. Seventeen bytes take 148
        // of version 1's 152 bits, while eighteen take 156 and move up to version 2. Anything past
        // 106 bytes throws, although the QR standard goes up to version 40.
        while (4 + 8 + 8 * text.length > 8 * DATA_CODEWORDS[version - 1]) {
            if (++version > DATA_CODEWORDS.length) {
                throw new IllegalArgumentException("too long for this encoder: " + text.length + " bytes");
            }
        }
        byte[] data = new byte[DATA_CODEWORDS[version - 1]];
        int bit = 0;
        bit = put(data, bit, 0b0100, 4);
        bit = put(data, bit, text.length, 8);
        for (byte b : text) {
            bit = put(data, bit, b & 0xFF, 8);
        }
        bit = put(data, bit, 0, Math.min(4, data.length * 8 - bit));
        for (int i = (bit + 7) / 8, pad = 0xEC; i < data.length; i++, pad ^= 0xEC ^ 0x11) {
            data[i] = (byte) pad;
        }
        byte[] ec = remainder(data, divisor(EC_CODEWORDS[version - 1]));
        byte[] all = new byte[data.length + ec.length];
        System.arraycopy(data, 0, all, 0, data.length);
        System.arraycopy(ec, 0, all, data.length, ec.length);

        QrPng qr = new QrPng(version);
        qr.drawFunctionPatterns(version);
        qr.drawCodewords(all);
        return qr.dark;
    }

    private static int put(byte[] data, int bit, int value, int length) {
        for (int i = length - 1; i >= 0; i--, bit++) {
            if (((value >>> i) & 1) != 0) {
                data[bit >>> 3] |= (byte) (0x80 >>> (bit & 7));
            }
        }
        return bit;
    }

    private void set(int x, int y, boolean on) {
        dark[y][x] = on;
        function[y][x] = true;
    }

    private void drawFunctionPatterns(int version) {
        for (int i = 0; i < size; i++) {
            set(6, i, i % 2 == 0);
            set(i, 6, i % 2 == 0);
        }
        int[][] finders = {{3, 3}, {size - 4, 3}, {3, size - 4}};
        for (int[] center : finders) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dx = -4; dx <= 4; dx++) {
                    int x = center[0] + dx;
                    int y = center[1] + dy;
                    int distance = Math.max(Math.abs(dx), Math.abs(dy));
                    if (x >= 0 && y >= 0 && x < size && y < size) {
                        set(x, y, distance != 2 && distance != 4);
                    }
                }
            }
        }
        if (version > 1) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dx = -2; dx <= 2; dx++) {
                    set(size - 7 + dx, size - 7 + dy, Math.max(Math.abs(dx), Math.abs(dy)) != 1);
                }
            }
        }
        // format information: level L (01), mask 0, BCH(15,5) and its fixed mask
        int format = 0b01 << 3;
        int remainder = format;
        for (int i = 0; i < 10; i++) {
            remainder = (remainder << 1) ^ ((remainder >>> 9) * 0x537);
        }
        int bits = (format << 10 | remainder) ^ 0x5412;
        for (int i = 0; i <= 5; i++) {
            set(8, i, bit(bits, i));
        }
        set(8, 7, bit(bits, 6));
        set(8, 8, bit(bits, 7));
        set(7, 8, bit(bits, 8));
        for (int i = 9; i < 15; i++) {
            set(14 - i, 8, bit(bits, i));
        }
        for (int i = 0; i < 8; i++) {
            set(size - 1 - i, 8, bit(bits, i));
        }
        for (int i = 8; i < 15; i++) {
            set(8, size - 15 + i, bit(bits, i));
        }
        set(8, size - 8, true);
    }

    /** Data in the zigzag of column pairs from the bottom right; mask 0 flips where x + y is even. */
    private void drawCodewords(byte[] codewords) {
        int i = 0;
        for (int right = size - 1; right >= 1; right -= 2) {
            if (right == 6) {
                right = 5;
            }
            for (int vertical = 0; vertical < size; vertical++) {
                for (int j = 0; j < 2; j++) {
                    int x = right - j;
                    boolean upward = ((right + 1) & 2) == 0;
                    int y = upward ? size - 1 - vertical : vertical;
                    if (!function[y][x]) {
                        boolean on = i < codewords.length * 8 && bit(codewords[i >>> 3], 7 - (i & 7));
                        dark[y][x] = on ^ ((x + y) % 2 == 0);
                        i++;
                    }
                }
            }
        }
    }

    private static boolean bit(int value, int index) {
        return ((value >>> index) & 1) != 0;
    }

    /** Reed-Solomon over GF(256) (polynomial 0x11D). */
    private static byte[] divisor(int degree) {
        byte[] result = new byte[degree];
        result[degree - 1] = 1;
        int root = 1;
        for (int i = 0; i < degree; i++) {
            for (int j = 0; j < degree; j++) {
                result[j] = (byte) multiply(result[j] & 0xFF, root);
                if (j + 1 < degree) {
                    result[j] ^= result[j + 1];
                }
            }
            root = multiply(root, 0x02);
        }
        return result;
    }

    private static byte[] remainder(byte[] data, byte[] divisor) {
        byte[] result = new byte[divisor.length];
        for (byte b : data) {
            int factor = (b ^ result[0]) & 0xFF;
            System.arraycopy(result, 1, result, 0, result.length - 1);
            result[result.length - 1] = 0;
            for (int i = 0; i < result.length; i++) {
                result[i] ^= (byte) multiply(divisor[i] & 0xFF, factor);
            }
        }
        return result;
    }

    private static int multiply(int x, int y) {
        int z = 0;
        for (int i = 7; i >= 0; i--) {
            z = (z << 1) ^ ((z >>> 7) * 0x11D);
            z ^= ((y >>> i) & 1) * x;
        }
        return z;
    }
}
