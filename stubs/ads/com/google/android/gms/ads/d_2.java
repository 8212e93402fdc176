package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request, made by e_2.
 */
public final class d_2
{
    d_2()
    {}
}
