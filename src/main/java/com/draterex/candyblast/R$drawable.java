/*
 * Generated Android resource id for the launcher icon drawable.
 */
package com.draterex.candyblast;

public final class R$drawable
{
    public static final int ic_launcher = 0x7f020000;
}
