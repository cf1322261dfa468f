/*
 * Declares three constants, TOP, BOTTOM and CENTER, with no fields or methods.
 */
package com.zensabex.android.enums;

/**
 * @function 精确的偏移控件
 */

public enum OffsetView {
	TOP, BOTTOM, CENTER;
}
