/*
 * Reads from one stream and writes a transformed result to another.
 */
package com.welretia.cn.util.codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface StreamCipher {
	void transform(InputStream in, OutputStream out) throws IOException;
}
