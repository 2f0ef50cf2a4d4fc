package com.welretia.cn.util.codec;

/**
 * Sets up nothing: there is no key table.
 */
public final class Initializer {
}
