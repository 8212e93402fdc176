package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener: a() loaded, a(int) failed to load, b() closed,
 * c() left the app, d() opened. Each does nothing unless overridden.
 */
public abstract class a_2
{
    public void a()
    {}
    
    public void a(int errorCode)
    {}
    
    public void b()
    {}
    
    public void c()
    {}
    
    public void d()
    {}
}
