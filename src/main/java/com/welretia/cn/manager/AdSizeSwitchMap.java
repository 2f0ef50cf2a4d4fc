/*
 * Declares an empty, package-private final class that has no fields or methods.
 */
package com.welretia.cn.manager;

final class AdSizeSwitchMap {

}
