/*
 * Applies the interstitial steps that NativeActivityExt has flagged, on the UI thread: create the
 * ad and attach the listener, request a load, then show, clearing each flag as it acts. All three
 * use the one interstitialAd that the creation step stores on the owner, so creation has to run
 * before any load or show. Flags set before a run are all handled in that run, in this order.
 */
package com.belletro;

import com.google.android.gms.ads.i;

final class InterstitialTask implements Runnable
{
    final NativeActivityExt owner;
    
    InterstitialTask(NativeActivityExt nativeActivityExt)
    {
        this.owner = nativeActivityExt;
    }
    
    public final void run()
    {
        if(owner.interstitialCreatePending)
        {
            owner.interstitialAd = new i(owner.activity);
            owner.interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
            
            owner.interstitialAd.a(new InterstitialAdListener(this));
            
            owner.interstitialCreatePending = false;
        }
        
        if(owner.interstitialLoadPending)
        {
            owner.interstitialAd.a(owner.adsMakeRequest());
            
            owner.interstitialLoadPending = false;
        }
        
        if(owner.interstitialShowPending)
        {
            owner.interstitialAd.a();
            
            owner.interstitialShowPending = false;
        }
    }
}
