package com.belletro;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.i;

/**
 * Runs on the UI thread and handles pending steps in a fixed order, create, load, then show, so
 * one run can serve several calls posted together.
 */
final class InterstitialTask implements Runnable
{
    final NativeActivityExt owner;
    
    InterstitialTask(NativeActivityExt nativeActivityExt)
    {
        this.owner = nativeActivityExt;
    }
    
    public final void run()
    {
        // Creation runs first so the later steps find interstitialAd set.
        if(owner.interstitialCreatePending)
        {
            owner.interstitialAd = new i(owner.activity);
            owner.interstitialAd.a("YOUR_INTERSTITIAL_AD_UNIT_ID");
            
            a_2 listener = new InterstitialAdListener(this);
            owner.interstitialAd.a(listener);
            
            owner.interstitialCreatePending = false;
        }
        
        if(owner.interstitialLoadPending)
        {
            d_2 adRequest = owner.adsMakeRequest();
            owner.interstitialAd.a(adRequest);
            
            owner.interstitialLoadPending = false;
        }
        
        if(owner.interstitialShowPending)
        {
            owner.interstitialAd.a();
            
            owner.interstitialShowPending = false;
        }
    }
}
