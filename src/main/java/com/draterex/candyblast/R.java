package com.draterex.candyblast;

public final class R
{
}
