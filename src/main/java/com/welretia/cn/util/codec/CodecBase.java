/*
 * Empty abstract base type in the codec package; it declares no members.
 */
package com.welretia.cn.util.codec;

public abstract class CodecBase {
}
