package com.welretia.cn.util.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds no cipher: the hidden strings stay hidden, so every transform fails.
 */
public final class CipherImpl extends CodecBase implements StreamCipher {
	@Override
	public void transform(InputStream in, OutputStream out) throws IOException {
		// Throws before reading or writing, so neither stream is touched.
		throw new CodecException("no cipher");
	}
}
