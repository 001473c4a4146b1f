package com.pingan.project.lib_comm.utils;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese names, for the A-Z index of the class and teacher lists.
 * No pinyin dictionary is at hand: the initial comes from where the character sorts in GB2312,
 * whose first-level characters (0xB0A1-0xD7F9) are ordered by pinyin, so each letter starts at a
 * known code. Characters outside that block (second-level and non-GB2312 characters) and
 * non-Chinese characters are kept as they are, so they sort under "#" (letters and digits stay).
 */
public class PinyinUtil {

    private static final Charset GB2312 = Charset.forName("GB2312");

    /** First GB2312 code of each initial; no syllable starts with i, u or v. */
    private static final int[] LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final int LEVEL1_END = 0xD7FA;

    /**
     * The lowercase initial of each Chinese character ("张三" gives "zs"), other characters
     * unchanged.
     */
    public static String getFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append(initialOf(text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * The spelling callers sort and filter by. They read only its first letter, which is the
     * initial of the first character, so this gives the same initials as getFirstSpell.
     */
    public static String getPingYin(String text) {
        return getFirstSpell(text);
    }

    private static char initialOf(char c) {
        if (c < 0x4E00 || c > 0x9FA5) {
            return c;
        }
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return c;
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < LETTER_START[0] || code >= LEVEL1_END) {
            return c;
        }
        for (int i = LETTER_START.length - 1; i >= 0; i--) {
            if (code >= LETTER_START[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
