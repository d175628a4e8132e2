/*
 * Decodes Base64 text into bytes, using lookup tables that the static block fills once when the
 * class loads. decode strips whitespace, requires a multiple of four characters and turns each
 * full quad into three bytes. The last quad is handled separately, so one or two '=' pads shorten
 * the output by one or two bytes.
 */
package com.sollalix.zhuishushenqi.pay;

public final class Base642 {
    /**
     * Maps a character code below 128 to its 6-bit value, or to -1 for characters outside the
     * alphabet.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];
    private static char PAD = '=';

    static {
        int i;
        for (i = 0; i < 128; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }
        // Codes 65–90 ('A'–'Z') take values 0–25, 97–122 ('a'–'z') take 26–51, and 48–57 ('0'–'9')
        // take 52–61.
        for (i = 90; i >= 65; i--) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97; i--) {
            DECODE_TABLE[i] = (byte) ((i - 97) + 26);
        }
        for (i = 57; i >= 48; i--) {
            DECODE_TABLE[i] = (byte) ((i - 48) + 52);
        }
        // '+' is 62 and '/' is 63; '=' stays -1, so padding is never treated as data.
        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) (i + 65);
        }
        int offset = 0;
        for (i = 26; i <= 51; i++) {
            ENCODE_TABLE[i] = (char) (offset + 97);
            offset++;
        }
        offset = 0;
        for (i = 52; i <= 61; i++) {
            ENCODE_TABLE[i] = (char) (offset + 48);
            offset++;
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isPadChar(char c) {
        return c == PAD;
    }

    private static boolean isBase64Char(char c) {
        // Checking c >= 128 first keeps the table lookup in bounds for non-ASCII characters.
        if (c >= 128 || DECODE_TABLE[c] == -1) {
            return false;
        }
        return true;
    }

    // Decodes base64 text, ignoring whitespace; returns null on malformed input.
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        int length = 0;
        if (chars != null) {
            int total = chars.length;
            for (int index = 0; index < total; index++) {
                char c = chars[index];
                // Kept characters slide left, so the first length slots hold the cleaned input and
                // later slots are never read.
                if (c != ' ' && c != '\r' && c != '\n' && c != '\t') {
                    chars[length] = chars[index];
                    length++;
                }
            }
        }
        // After stripping, 6 characters fail here while 8 pass; pad characters count toward the
        // length.
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        // Empty or whitespace-only input decodes to an empty array rather than null.
        if (quadCount == 0) {
            return new byte[0];
        }
        // Sized as if there were no padding; the padded cases below return a shorter copy.
        byte[] bytes = new byte[quadCount * 3];
        int quad = 0;
        int pos = 0;
        int out = 0;
        // Every quad except the last is decoded here and must be pure data, so an '=' in it yields
        // null.
        for (; quad < quadCount - 1; quad++) {
            char c1 = chars[pos++];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[pos++];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = chars[pos++];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = chars[pos++];
            if (!isBase64Char(c4)) {
                return null;
            }
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];
            byte b4 = DECODE_TABLE[c4];
            // Worked case: values 19, 22, 5 and 46 give (19<<2)|(22>>4) = 77, (6<<4)|1 = 97 and
            // (5<<6)|46 = 366, which the byte cast truncates to 110.
            bytes[out++] = (byte) ((b1 << 2) | (b2 >> 4));
            bytes[out++] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            bytes[out++] = (byte) ((b3 << 6) | b4);
        }
        // last quad may carry padding
        char c1 = chars[pos++];
        // A non-alphabet first or second character in the last quad, including '=', rejects the
        // input.
        if (isBase64Char(c1)) {
            char c2 = chars[pos++];
            if (isBase64Char(c2)) {
                byte b1 = DECODE_TABLE[c1];
                byte b2 = DECODE_TABLE[c2];
                char c3 = chars[pos];
                char c4 = chars[pos + 1];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    byte b3 = DECODE_TABLE[c3];
                    byte b4 = DECODE_TABLE[c4];
                    bytes[out] = (byte) ((b1 << 2) | (b2 >> 4));
                    bytes[out + 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
                    bytes[out + 2] = (byte) (b4 | (b3 << 6));
                    return bytes;
                }
                if (isPadChar(c3) && isPadChar(c4)) {
                    // With two pads only 8 bits are encoded, so the low 4 bits of b2 must be zero;
                    // 'Q' (16) passes and 'R' (17) is rejected.
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    // After the loop quad equals quadCount - 1, so copied equals out; 8 input
                    // characters ending in '==' give 3 + 1 = 4 bytes.
                    int copied = quad * 3;
                    byte[] result = new byte[copied + 1];
                    System.arraycopy(bytes, 0, result, 0, copied);
                    result[out] = (byte) ((b1 << 2) | (b2 >> 4));
                    return result;
                }
                if (!isPadChar(c3) && isPadChar(c4)) {
                    byte b3 = DECODE_TABLE[c3];
                    // With one pad 16 bits are encoded, so the low 2 bits of b3 must be zero.
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    int copied = quad * 3;
                    byte[] result = new byte[copied + 2];
                    System.arraycopy(bytes, 0, result, 0, copied);
                    result[out] = (byte) ((b1 << 2) | (b2 >> 4));
                    result[out + 1] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                    return result;
                }
                // Reached when '=' is followed by a data character in the last two positions.
                return null;
            }
        }
        return null;
    }
}
