/*
 * IOException subtype with only the default constructor and no members.
 */
package com.welretia.cn.util.codec;

import java.io.IOException;

public final class CodecIOException extends IOException {
}
