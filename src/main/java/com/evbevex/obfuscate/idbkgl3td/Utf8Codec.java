/*
 * Converts between chars and a 1–3 byte encoding in which each char is encoded on its own,
 * including surrogates, and char 0 becomes a single zero byte. encodeUtf8 writes from index 0 of
 * the output and returns the byte count; decodeUtf8 reads le bytes starting at p, writes chars
 * from index 0 of dst and returns the char count. Callers must size the output, up to three bytes
 * per char.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.UTFDataFormatException;

class Utf8Codec {

    static int encodeUtf8(byte[] encoding, char[] chars, int p, int le) {

        int lm = p + le;
        int pe = 0;

        byte[] enc = encoding;
        char[] chr = chars;

        for (int cp = p; cp < lm; ) {
            char c = chr[cp++];
            // oneByteUtf8
            if (c <= (char) 0x007f) {
                enc[pe++] = (byte) c;
            }
            // twoByteUtf8
            else if (c <= (char) 0x07ff) {
                // Example: U+00E9 gives 0xC0|3 = 0xC3, then 0x80|0x29 = 0xA9.
                enc[pe++] = (byte) ((char) 0xC0 | ((c >> 6) & (char) 0x001F));
                enc[pe++] = (byte) ((char) 0x80 | ((c) & (char) 0x003F));
            }
            // threeByteUtf8
            else {
                // Example: U+20AC gives 0xE2, 0x82, 0xAC.
                enc[pe++] = (byte) ((char) 0xE0 | ((c >> 12) & (char) 0x000F));
                enc[pe++] = (byte) ((char) 0x80 | ((c >> 6) & (char) 0x003F));
                enc[pe++] = (byte) ((char) 0x80 | ((c) & (char) 0x003F));
            }
        }

        return pe;
    }

    static int decodeUtf8(byte[] enc, int p, int le, char[] dst) throws UTFDataFormatException {
        int cp = 0;
        int lm = p + le;

        byte[] ens = enc;
        char[] des = dst;
        int lcp = p;
        int cc, c2, c3;
        while (lcp < lm) {
            // Masking turns the signed byte into 0–255.
            cc = ens[lcp++] & 0xff;
            if (cc < 128) {
                dst[cp++] = (char) cc;
            } else if (cc < 0xe0) {
                if (lcp >= lm) {
                    throw new UTFDataFormatException("2 byte code overlaps end");
                }
                c2 = ens[lcp++] & 0xff;
                // Example: 0xC3 0xA9 gives (0x30C0 & 0x7C0) = 0xC0, OR 0x29 = 0xE9.
                des[cp++] = (char) (((cc << 6) & 0x07c0) | (c2 & 0x003f));
            } else if (cc < 0xf0) {
                // Needs two more bytes, so lcp+1 must be below the end.
                if (lcp + 1 >= lm) {
                    throw new UTFDataFormatException("3 byte code overlaps end");
                }
                c2 = ens[lcp++] & 0xff;
                c3 = ens[lcp++] & 0xff;
                // The char cast drops bits above 16, so 0xE2 << 12 keeps only 0x2000; with 0x82
                // 0xAC this gives 0x20AC.
                des[cp++] = (char) ((cc << 12) | ((c2 << 6) & 0x0fc0) | (c3 & 0x003f));
            } else {
                throw new UTFDataFormatException("UTF byte >= 0xf0");
            }
        }

        if (lcp != lm) {
            throw new UTFDataFormatException("code overlaps end!");
        }
        return cp;
    }
}
