/*
 * Generated Android resource id for an integer resource.
 */
package com.draterex.candyblast;

public final class R$integer
{
    public static final int google_play_services_version = 0x7f060000;
}
