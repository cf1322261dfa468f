/*
 * Generated holder for Android attribute resource ids; it declares no constants.
 */
package com.draterex.candyblast;

public final class R$attr
{
}
