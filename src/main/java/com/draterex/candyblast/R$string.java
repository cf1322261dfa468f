/*
 * Generated Android resource ids for the app's string resources.
 */
package com.draterex.candyblast;

public final class R$string
{
    public static final int app_id = 0x7f040001;
    public static final int app_name = 0x7f040000;
    public static final int facebook_app_id = 0x7f040002;
}
