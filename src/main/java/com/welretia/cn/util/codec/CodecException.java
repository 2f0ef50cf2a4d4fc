/*
 * Checked IOException subtype whose only addition is a message-taking constructor.
 */
package com.welretia.cn.util.codec;

import java.io.IOException;

public final class CodecException extends IOException {
	public CodecException(String string) {
		super(string);
	}
}
