package com.welvemex.hualala.net;

/**
 * Base64 encoder and decoder. When decoding, the whitespace characters
 * ' ', '\r', '\n' and '\t' are ignored and a malformed character makes the
 * result null. The size of the data to decode must be a multiple of 4; the
 * last group may be padded with '='.
 */
public final class Base64Codec {
	
    /**
     * The Base64 Decode table.
     */
	private static final byte[] decodeTable = new byte[128];
	
	/**
     * The Base64 Encode table.
     */
	private static final char[] encodeTable = new char[64];

	/**
	 * Initialize the decode and encode tables.
	 */
	static {
        
	    // Decoding table
		for (int i = 0; i < 128; i++) {
			// Every entry starts at -1 so that isBase64Char rejects any ASCII character outside
			// the alphabet. Only the 64 alphabet characters are overwritten below.
			decodeTable[i] = (byte) (-1);
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			// 'A'..'Z' map to 0..25.
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			// 'a'..'z' map to 26..51, for example 'c' maps to 28.
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			// '0'..'9' map to 52..61.
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
        
        // Encoding table
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		// This runs while i + j <= 51, so i goes from 0 to 25 and fills indices 26..51 with
		// 'a'..'z'.
		for (int i = 0, j = 26; i + j <= 51; i++) {
			encodeTable[i + j] = (char) ('a' + i);
		}
		// i goes from 0 to 9 and fills indices 52..61 with '0'..'9'.
		for (int i = 0, j = 52; i + j <= 61; i++) {
			encodeTable[i + j] = (char) ('0' + i);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

    /**
     * Encode an array of bytes in Base64 to a string.
     * 
     * @param data the data to encode.
     * 
     * @return the Base 64 encoded string.
     */
	public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int len = data.length;
        int bitLen = len * 8;

        // An empty array gives an empty string, not null.
        if (bitLen == 0) {
            return "";
        }
        // rem is 0, 8 or 16 bits left after whole 3-byte groups. For example, 4 bytes are 32 bits:
        // one triplet, rem 8, groupLen 2, so 8 output characters.
        int rem = bitLen % 24;
        int numberTriplets = bitLen / 24;
        int groupLen = numberTriplets;
        if (rem != 0) {
            groupLen++;
        }
        char[] out = new char[groupLen * 4];
        int i = 0;
        int offset = 0;
        // Full groups of three bytes
        for (int group = 0; group < numberTriplets; group++) {
            byte b1 = data[i++];
            byte b2 = data[i++];
            byte b3 = data[i++];

            byte low2 = (byte) (b2 & 0xf);
            byte low1 = (byte) (b1 & 3);
            // Java's >> copies the sign bit, so a negative byte brings in ones at the top. The XOR
            // clears them so the index stays in 0..63. For example, (byte) 0x80 >> 2 is -32, and ^
            // 0xc0 leaves 32.
            byte val1 = ((b1 & ~0x7f) == 0 ? (byte) (b1 >> 2) : (byte) (b1 >> 2 ^ 0xc0));
            // For a negative b2, the XOR with 0xf0 clears the four sign bits, leaving the high
            // nibble 0..15.
            byte val2 = ((b2 & ~0x7f) == 0 ? (byte) (b2 >> 4) : (byte) (b2 >> 4 ^ 0xf0));
            // For a negative b3, the XOR with 0xfc clears the six sign bits, leaving the top two
            // bits 0..3.
            byte val3 = ((b3 & ~0x7f) == 0 ? (byte) (b3 >> 6) : (byte) (b3 >> 6 ^ 0xfc));

            out[offset++] = encodeTable[val1];
            // This joins the low 2 bits of b1 (moved to bits 4-5) with the high 4 bits of b2. The
            // largest index is 48 | 15 = 63.
            out[offset++] = encodeTable[val2 | (low1 << 4)];
            // This joins the low 4 bits of b2 (moved to bits 2-5) with the top 2 bits of b3.
            out[offset++] = encodeTable[val3 | (low2 << 2)];
            out[offset++] = encodeTable[b3 & 0x3f];
        }

        // One byte left gives two characters and "==". For example, 0xFF encodes as "/w==": 63 is
        // '/', and (3 << 4) = 48 is 'w'.
        if (rem == 8) {
            byte pad1;
            byte pad2;
            int d3 = data[i];
            pad2 = (byte) (d3 & 3);
            pad1 = ((d3 & ~0x7f) == 0 ? (byte) (d3 >> 2) : (byte) (d3 >> 2 ^ 0xc0));
            out[offset++] = encodeTable[pad1];
            out[offset++] = encodeTable[pad2 << 4];
            out[offset++] = '=';
            out[offset++] = '=';
        } else if (rem == 16) {

            byte pad0;
            byte pad1;
            byte pad2;
            byte pad3;

            // Two bytes left give three characters and one '='.
            int d2 = data[i++];
            int d3 = data[i];

            pad3 = (byte) (d3 & 0xf);
            pad2 = (byte) (d2 & 3);
            pad1 = ((d2 & ~0x7f) == 0 ? (byte) (d2 >> 2) : (byte) (d2 >> 2 ^ 0xc0));
            pad0 = ((d3 & ~0x7f) == 0 ? (byte) (d3 >> 4) : (byte) (d3 >> 4 ^ 0xf0));
            out[offset++] = encodeTable[pad1];
            out[offset++] = encodeTable[pad0 | (pad2 << 4)];
            out[offset++] = encodeTable[pad3 << 2];
            out[offset++] = '=';
        }
        String encoded = new String(out);
	    return encoded;
	}

    /**
     * Check to see if the character is padding ('=').
     * 
     * @param c the character to test for padding.
     * 
     * @return true is the character is padding; false otherwise.
     */
	private static boolean isPadding(char c) {
        return c == '=';
	}

    /**
     * Decode a Base64 string to a byte array.
     * 
     * @param encoded the string to decode from Base64
     * 
     * @return the decoded byte array, or null if the string is malformed.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        // toCharArray returns a new array, so whitespace is squeezed out in place without touching
        // the caller's string. Characters past codeCount are left over and never read.
        char[] decode = encoded.toCharArray();
        int codeCount = 0;
        // Strip whitespace
        if (decode != null) {
            int len = decode.length;
            for (int i = 0; i < len; i++) {
                if (decode[i] != ' ' && decode[i] != '\r' && decode[i] != '\n'
                        && decode[i] != '\t') {
                    decode[codeCount++] = decode[i];
                }
            }
        }

        // The length without whitespace must be a multiple of 4, or the result is null. For
        // example, "QUJD\nRA" has 6 such characters.
        if (codeCount % 4 != 0) {
            return null;
        }
        int groupLen = codeCount / 4;
        // Empty or whitespace-only input gives an empty array, not null.
        if (groupLen == 0) {
            return new byte[0];
        }
        // This is sized for full groups. A shorter copy is returned when the last group has
        // padding.
        byte[] out = new byte[groupLen * 3];
        int inOffset = 0;
        int outOffset = 0;
        // Every group but the last must hold four alphabet characters, so an '=' before the last
        // group gives null.
        for (int i = 0; i < groupLen - 1; i++) {
            char c3;
            char c2;
            char c1;
            char c0;

            c3 = decode[inOffset++];
            if (!isBase64Char(c3)) {
                return null;
            }

            c2 = decode[inOffset++];
            if (!isBase64Char(c2)) {
                return null;
            }

            c1 = decode[inOffset++];
            if (!isBase64Char(c1)) {
                return null;
            }

            c0 = decode[inOffset++];
            if (!isBase64Char(c0)) {
                return null;
            }

            byte d3 = decodeTable[c3];
            byte d2 = decodeTable[c2];
            byte d1 = decodeTable[c1];
            byte d0 = decodeTable[c0];

            // The d values are 0..63. d2 >> 4 takes its top 2 bits, and the byte cast drops bits
            // of d3 shifted above bit 7.
            out[outOffset++] = ((byte) ((d3 << 2) | (d2 >> 4)));
            out[outOffset++] = ((byte) (((d2 & 0xf) << 4) | ((d1 >> 2) & 0xf)));
            out[outOffset++] = ((byte) ((d1 << 6) | d0));
        }
        // In the last group the first two characters must be alphabet characters. The last two may
        // be data, "==", or one character followed by '='.
        int c3 = decode[inOffset++];
        if (!isBase64Char((char) c3)) {
            return null;
        }
        int c2 = decode[inOffset++];
        if (!isBase64Char((char) c2)) {
            return null;
        }

        byte d3 = decodeTable[c3];
        byte d2 = decodeTable[c2];
        char c1 = decode[inOffset++];
        char c0 = decode[inOffset++];

        if (isBase64Char(c1) && isBase64Char(c0)) {
            byte d1 = decodeTable[c1];
            byte d0 = decodeTable[c0];

            out[outOffset++] = (byte) ((d3 << 2) | (d2 >> 4));
            out[outOffset++] = (byte) (((d2 & 0xf) << 4) | ((d1 >> 2) & 0xf));
            out[outOffset++] = (byte) ((d1 << 6) | d0);
        } else if (isPadding((char) c1) && isPadding((char) c0)) {
            // With "==", only the top 2 bits of d2 are output, so nonzero low bits give null. For
            // example, "QQ==" decodes to 0x41 ((16 << 2) | 1), while "QR==" gives null.
            if ((d2 & 0xf) != 0) {
                return null; // error
            }
            // outOffset equals (groupLen - 1) * 3 here, so the single extra byte lands just after
            // the full groups.
            byte[] tmp = new byte[(groupLen - 1) * 3 + 1];
            System.arraycopy(out, 0, tmp, 0, (groupLen - 1) * 3);
            tmp[outOffset] = (byte) ((d3 << 2) | (d2 >> 4));
            return tmp;
        } else if (isBase64Char(c1) && isPadding(c0)) {
            byte d1 = decodeTable[c1];
            // With one '=', only 4 bits of d1 are output, so nonzero low 2 bits give null.
            if ((d1 & 3) != 0) {
                return null; // error
            }
            byte[] tmp = new byte[(groupLen - 1) * 3 + 2];
            System.arraycopy(out, 0, tmp, 0, (groupLen - 1) * 3);
            tmp[outOffset++] = (byte) ((d3 << 2) | (d2 >> 4));
            tmp[outOffset++] = (byte) (((d2 & 0xf) << 4) | ((d1 >> 2) & 0xf));
            return tmp;
        } else {
            // Any other last group, such as '=' in the third place followed by a non-padding
            // character, gives null.
            return null; // error
        }
        return out;
	}

    /**
     * Check to see this is a valid Base64 character in our table.
     * 
     * @param c the character to test.
     * 
     * @return true if the character is a valid Base64 character; false otherwise.
     */
	private static boolean isBase64Char(char c) {
        // The c < 128 test keeps the table lookup in bounds for non-ASCII characters.
        return (c < 128 && decodeTable[c] != -1);
	}

}
