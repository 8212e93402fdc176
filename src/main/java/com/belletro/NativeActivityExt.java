/*
 * Hosts native code as a fullscreen NativeActivity and gives it Java services through
 * package-private n* methods: ad control, audio output settings and a screen-size check. The ad
 * methods never touch views themselves; they set pending flags or a position, then pass BannerTask
 * or InterstitialTask to runOnUiThread, and the task reads the same fields. nAdsInit must run
 * first so that activity is set, and the matching Init must run before any other banner or
 * interstitial call, because those calls post the task that Init creates. A Choreographer frame
 * callback, active from onResume to onPause, calls into native code on every frame.
 */
package com.belletro;

import android.app.NativeActivity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.i;

public class NativeActivityExt extends NativeActivity implements Choreographer.FrameCallback
{
    /**
     * Cached results of the audio queries; 0 means no value has been found yet.
     */
    private int sampleRate = 0;
    private int bufferSize = 0;
    
    /**
     * Pending banner steps, set here and consumed and cleared by BannerTask.run; bannerX and
     * bannerY hold the latest requested position in pixels.
     */
    boolean bannerCreatePending;
    boolean bannerRequestPending;
    boolean bannerShowPending;
    boolean bannerHidePending;
    boolean bannerPositionPending;
    boolean bannerPausePending;
    boolean bannerResumePending;
    int bannerX, bannerY;
    
    boolean interstitialCreatePending;
    boolean interstitialLoadPending;
    boolean interstitialShowPending;
    
    NativeActivity activity;
    
    g bannerAd;
    PopupWindow bannerPopup;
    
    i interstitialAd;
    /**
     * volatile, so a write made from a listener callback is seen by a read on another thread.
     */
    volatile boolean interstitialLoaded;
    
    private Runnable bannerTask;
    private Runnable interstitialTask;
    
    static void log(String text)
    {
        Log.e("java", text);
    }
    
    /**
     * Called by both tasks; each load gets a new object built from a new e_2.
     */
    d_2 adsMakeRequest()
    {
        return new e_2().a();
    }
    
    /**
     * Posts itself again before calling native code, so the callback repeats once per frame until
     * onPause removes it.
     */
    public void doFrame(long frameTimeNanos)
    {
        Choreographer.getInstance().postFrameCallback(this);
        
        nChoreographerCallback();
    }
    
    /**
     * Nothing is posted here; the ad is created on the first banner call that posts the task, and
     * that same run then handles the call's own flag.
     */
    void nAdsBannerInit()
    {
        bannerCreatePending = true;
        bannerRequestPending = false;
        bannerShowPending = false;
        bannerHidePending = false;
        bannerPositionPending = false;
        
        bannerTask = new BannerTask(this);
    }
    
    void nAdsBannerPause()
    {
        bannerPausePending = true;
        
        activity.runOnUiThread(bannerTask);
    }
    
    /**
     * The coordinates are written before the flag is raised, so the run that sees the flag reads
     * them; several calls before one run move the banner once, to the last position.
     */
    void nAdsBannerPos(int x, int y)
    {
        bannerX = x;
        bannerY = y;
        
        bannerPositionPending = true;
        
        activity.runOnUiThread(bannerTask);
    }
    
    void nAdsBannerRequest()
    {
        bannerRequestPending = true;
        
        activity.runOnUiThread(bannerTask);
    }

    void nAdsBannerResume()
    {
        bannerResumePending = true;
        
        activity.runOnUiThread(bannerTask);
    }
    
    /**
     * false raises the hide flag and true raises the show flag; neither call clears the other
     * flag.
     */
    void nAdsBannerSetVisibility(boolean visible)
    {
        if(visible == false)
            bannerHidePending = true;
        else
            bannerShowPending = true;
        
        activity.runOnUiThread(bannerTask);
    }
    
    /**
     * All ad methods post their tasks through activity, so this must run before any of them.
     */
    void nAdsInit()
    {
        activity = this;
    }
    
    /**
     * As with the banner, this only flags creation and builds the task; interstitialLoaded stays
     * false until the listener's a() callback.
     */
    void nAdsInterstitialInit()
    {
        interstitialCreatePending = true;
        interstitialLoadPending = false;
        interstitialShowPending = false;
        interstitialLoaded = false;
        
        interstitialTask = new InterstitialTask(this);
    }
    
    boolean nAdsInterstitialIsLoaded()
    {
        return interstitialLoaded;
    }
    
    void nAdsInterstitialLoad()
    {
        interstitialLoadPending = true;
        
        activity.runOnUiThread(interstitialTask);
    }
    
    void nAdsInterstitialShow()
    {
        interstitialShowPending = true;
        
        activity.runOnUiThread(interstitialTask);
    }
    
    native void nBannerLoadedCallback();
    
    native void nChoreographerCallback();

    /**
     * Prefers the device's reported frames per buffer on API 17 and later. Otherwise it falls back
     * to AudioTrack's minimum buffer size in bytes for mono 16-bit output at sampleRate, which is
     * still 0 unless nGetNativeSampleRate has run. A non-numeric property string makes parseInt
     * throw NumberFormatException.
     */
    int nGetNativeBufferSize() {

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            String bufferSize = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);

            if (bufferSize != null)
                this.bufferSize = Integer.parseInt(bufferSize);
        }

        if(this.bufferSize == 0)
            this.bufferSize = AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);

        return this.bufferSize;
    }

    /**
     * Tries the reported output rate on API 17 and later, then AudioTrack's native rate for the
     * music stream, then 44100 Hz; each 0 falls through to the next source. For example, with no
     * property and a native rate of 48000, it returns 48000. The result is cached for
     * nGetNativeBufferSize.
     */
    int nGetNativeSampleRate() {

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            String sampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

            if (sampleRate != null)
                this.sampleRate = Integer.parseInt(sampleRate);
        }

        if(this.sampleRate == 0)
            this.sampleRate = AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);

        if(this.sampleRate == 0)
            this.sampleRate = 44100;

        return this.sampleRate;
    }
    
    /**
     * Converts each axis from pixels to inches using its own dpi and compares the diagonal with 6
     * inches. For example, 1080x1920 px at 480 dpi on both axes gives 2.25 by 4 inches, a diagonal
     * of about 4.59, so the result is true.
     */
    boolean nIsPhone()
    {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        
        float xInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float yInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        
        double diagonalInches = Math.sqrt(Math.pow(xInches, 2) + Math.pow(yInches, 2));
        
        return diagonalInches < 6.0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before content is added to the window, so these steps come
        // before super.onCreate.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            setImmersiveSticky();

            View decorView = getWindow().getDecorView();

            decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Stops the per-frame native calls while paused; onResume posts the callback again.
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    protected void onResume() {

        super.onResume();

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            setImmersiveSticky();
        }

        Choreographer.getInstance().postFrameCallback(this);
    }
    
    /**
     * The LAYOUT flags lay out content as if the bars were already hidden, so the view does not
     * resize when they appear. IMMERSIVE_STICKY makes bars revealed by a swipe hide again by
     * themselves.
     */
    void setImmersiveSticky()
    {
        View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    
    /**
     * Loads the library when the class is initialized, before any native method on it can be
     * called.
     */
    static
    {
        System.loadLibrary("NativeActivityExt");
    }
}
