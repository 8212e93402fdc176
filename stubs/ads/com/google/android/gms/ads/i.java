package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's interstitial: a load succeeds on the main looper; a() shows a loaded
 * ad, which tells the listener it opened and is then used up.
 */
public class i
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean loaded;
    
    public i(Context context)
    {}
    
    public void a(String adUnitId)
    {}
    
    public void a(a_2 adListener)
    {
        listener = adListener;
    }
    
    public void a(d_2 request)
    {
        handler.post(() ->
        {
            loaded = true;
            listener.a();
        });
    }
    
    public void a()
    {
        if(loaded)
        {
            loaded = false;
            listener.d();
        }
    }
}
