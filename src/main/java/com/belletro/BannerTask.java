/*
 * Applies banner steps that NativeActivityExt has flagged, on the UI thread: each nAdsBanner* call
 * sets a pending flag and hands this one shared task to runOnUiThread, and run() checks the flags
 * in a fixed order, acting on each set flag and clearing it. Creation has to come first, because
 * every later step uses the bannerAd and bannerPopup that it stores on the owner. All flags set
 * before a run are handled in that run, so a show and a hide queued together end hidden.
 */
package com.belletro;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;

final class BannerTask implements Runnable
{
    final NativeActivityExt owner;
    
    BannerTask(NativeActivityExt nativeActivityExt)
    {
        this.owner = nativeActivityExt;
    }
    
    public final void run()
    {
        // Looked up on every run, even when no popup step needs it; it anchors showAtLocation,
        // which places the popup at bannerX, bannerY.
        View rootView = owner.activity.findViewById(android.R.id.content).getRootView();
        
        if(owner.bannerCreatePending)
        {
            owner.bannerAd = new g(owner.activity);
            owner.bannerAd.a("YOUR_BANNER_AD_UNIT_ID");
            owner.bannerAd.a(f.a);
            // Starts hidden; only a show step makes it visible.
            owner.bannerAd.setVisibility(View.GONE);
            
            // Wrapping the ad view in a popup lets it sit at absolute coordinates over the
            // activity's content instead of inside a layout.
            owner.bannerPopup = new PopupWindow(owner.bannerAd, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            
            owner.bannerAd.a(new BannerAdListener(this));
            
            owner.bannerCreatePending = false;
        }
        
        if(owner.bannerRequestPending)
        {
            // Needs the creation step to have run, in this run or an earlier one.
            owner.bannerAd.a(owner.adsMakeRequest());
            
            owner.bannerRequestPending = false;
        }
        
        if(owner.bannerShowPending)
        {
            owner.bannerAd.setVisibility(View.VISIBLE);
            
            owner.bannerPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, owner.bannerX, owner.bannerY);
            
            owner.bannerShowPending = false;
        }
        
        if(owner.bannerPositionPending)
        {
            // Cleared first, so a position posted while this one runs is kept for the next run.
            owner.bannerPositionPending = false;
            
            // Dismissing and showing again is how the popup moves to the new bannerX, bannerY.
            owner.bannerPopup.dismiss();
            owner.bannerPopup.showAtLocation(rootView, Gravity.NO_GRAVITY, owner.bannerX, owner.bannerY);
        }
        
        if(owner.bannerHidePending)
        {
            owner.bannerAd.setVisibility(View.GONE);
            
            owner.bannerPopup.dismiss();
            
            owner.bannerHidePending = false;
        }
        
        if(owner.bannerPausePending)
        {
            owner.bannerAd.b();
            
            owner.bannerPausePending = false;
        }
        
        if(owner.bannerResumePending)
        {
            owner.bannerAd.a();
            
            owner.bannerResumePending = false;
        }
    }
}
