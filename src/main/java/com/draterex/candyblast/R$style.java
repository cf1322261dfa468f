/*
 * Generated Android resource ids for the app's two themes.
 */
package com.draterex.candyblast;

public final class R$style
{
    public static final int AppBaseTheme = 0x7f050000;
    public static final int AppTheme = 0x7f050001;
}
