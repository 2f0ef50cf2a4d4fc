/*
 * Turns an encoded string back into text. Each char is cut to a byte and passed through the shared
 * stream cipher. Every output byte but the last is then remapped nibble by nibble through
 * keyTable, XORed with that last byte, and read as UTF-8. The static block sets the table, runs
 * the initializer and creates the cipher before any decode call.
 */
package com.welretia.cn.util.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class StringDecoder {
	private static int[] keyTable;
	private static CipherImpl cipher;

	static {
		StringDecoder.keyTable = new int[] {};
		new Initializer();
		StringDecoder.cipher = new CipherImpl();
	}

	private static byte[] charsToBytes(final char[] array) {
		final byte[] array2 = new byte[array.length];
		int i = 0;
		while (i < array.length) {
			array2[i] = (byte) array[i];
			++i;
		}
		return array2;
	}

	private static char[] bytesToChars(final byte[] array) {
		final char[] array2 = new char[array.length];
		for (int i = 0; i < array.length; ++i) {
			int n = array[i];
			// Bytes are signed, so -1 becomes 255 and each char stays in 0..255.
			if (n < 0) {
				n += 256;
			}
			array2[i] = (char) n;
		}
		return array2;
	}

	public static String decode(String decryptString) throws IOException {
		final StreamCipher cipher = StringDecoder.cipher;
		final byte[] array = new byte[decryptString.length()];
		decryptString.getBytes(0, decryptString.length(), array, 0);
		final ByteArrayInputStream in = new ByteArrayInputStream(array);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		cipher.transform(in, out);
		final char[] bytesToChars = bytesToChars(out.toByteArray());
		if (bytesToChars.length <= 0) {
			decryptString = "";
		} else {
			char[] array2 = new char[bytesToChars.length - 1];
			// the last char holds the xor mask
			int n = bytesToChars[array2.length];
			if (n < 0) {
				n += 256;
			}
			int i = 0;
			while (i < array2.length) {
				final char b = bytesToChars[i];
				final int n2 = b % 16;
				final int n3 = b / 16;
				// Each char is at most 255, so both indexes lie in 0..15 and keyTable needs 16
				// entries. For 0x3A the indexes are 3 and 10; the built byte is XORed with the
				// mask and cut to 8 bits.
				array2[i] = (char) (((keyTable[n3] << 4) + keyTable[n2] ^ n) & 0xFF);
				++i;
			}
			decryptString = new String(charsToBytes(array2), "utf-8");
		}
		return decryptString;
	}
}
