/*
 * Generated Android resource ids for the two activity margin dimensions.
 */
package com.draterex.candyblast;

public final class R$dimen
{
    public static final int activity_horizontal_margin = 0x7f030000;
    public static final int activity_vertical_margin = 0x7f030001;
}
