package com.belletro;

import com.google.android.gms.ads.a_2;

/**
 * Only a(), the banner having loaded, acts: it tells the native code through
 * nBannerLoadedCallback; the other callbacks do nothing.
 */
final class BannerAdListener extends a_2
{
    private BannerTask task;
    
    BannerAdListener(BannerTask bannerTask)
    {
        this.task = bannerTask;
    }
    
    public final void a()
    {
        task.owner.nBannerLoadedCallback();
    }
    
    public final void b()
    {}
    
    public final void c()
    {}
    
    public final void d()
    {}
    
    public final void a(int errorCode)
    {}
}
