package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's banner view: a load succeeds on the main looper, tells the listener,
 * and from then on the banner shows as a plain solid block of its size.
 */
public class g extends FrameLayout
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private f size;
    private a_2 listener;
    
    /** Whether b() paused the banner and no a() resumed it since. */
    public boolean paused;
    
    public g(Context context)
    {
        super(context);
    }
    
    public void a(String adUnitId)
    {}
    
    public void a(f adSize)
    {
        size = adSize;
    }
    
    public void a(a_2 adListener)
    {
        listener = adListener;
    }
    
    public void a(d_2 request)
    {
        handler.post(() ->
        {
            float density = getResources().getDisplayMetrics().density;
            
            setMinimumWidth(Math.round(size.width * density));
            setMinimumHeight(Math.round(size.height * density));
            setBackgroundColor(Color.rgb(40, 90, 160));
            
            listener.a();
        });
    }
    
    public void a()
    {
        paused = false;
    }
    
    public void b()
    {
        paused = true;
    }
}
