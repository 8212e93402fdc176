/*
 * Keeps the owner's interstitialLoaded flag, reached through the task's owner, in step with the
 * ad's callbacks: a() sets it and d() clears it, and nAdsInterstitialIsLoaded reports that flag;
 * the other callbacks ignore their events.
 */
package com.belletro;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener extends a_2
{
    private InterstitialTask task;
    
    InterstitialAdListener(InterstitialTask interstitialTask)
    {
        this.task = interstitialTask;
    }
    
    public final void a()
    {
        task.owner.interstitialLoaded = true;
    }
    
    public final void b()
    {}
    
    public final void c()
    {}
    
    public final void d()
    {
        task.owner.interstitialLoaded = false;
    }
    
    public final void a(int errorCode)
    {}
}
