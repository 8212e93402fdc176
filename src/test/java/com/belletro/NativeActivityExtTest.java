/*
 * Robolectric tests for NativeActivityExt, which check its fullscreen and immersive setup, its
 * per-frame native callback across pause and resume, the banner and interstitial flow through the
 * stub ads classes, its audio parameters and its phone detection. Each test gets a fresh
 * controller and activity from start(). The Choreographer stays paused, so frames and main-looper
 * tasks run only when idleFrame() advances the clock. Native callbacks are counted through log
 * lines.
 */
package com.belletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeActivityExtTest
{
    /**
     * Visibility is masked with these two flags before comparing, so other system UI bits the
     * activity sets do not affect the assertions.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    
    private ActivityController<? extends Activity> controller;
    private NativeActivityExt activity;
    
    @Before
    public void start() throws Exception
    {
        // doFrame posts itself every frame; paused, the Choreographer runs one frame per 16 ms idled.
        ShadowChoreographer.setPaused(true);
        
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.belletro");
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        
        // setup() drives the activity to resumed. Through ShadowNativeActivity, onCreate skips
        // native loading.
        controller = Robolectric.buildActivity(type, launch).setup();
        activity = (NativeActivityExt) controller.get();
    }
    
    /**
     * Counts error-level lines under tag "java" whose message equals the callback name exactly;
     * the tests treat each line as one call.
     */
    private long nativeLines(String callback)
    {
        return ShadowLog.getLogsForTag("java").stream()
                .filter(line -> line.type == Log.ERROR && line.msg.equals(callback)).count();
    }
    
    private void idleFrame()
    {
        // Besides one frame, this runs tasks the stub ads classes post to the main looper, such as
        // a finished load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }
    
    @Test
    public void startsFullscreenImmersiveWithMusicVolume()
    {
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
    }
    
    @Test
    public void keepsImmersiveModeWhenBarsComeBackAndOnResume()
    {
        View decorView = activity.getWindow().getDecorView();
        
        decorView.setSystemUiVisibility(0);
        // setSystemUiVisibility alone does not reach the listener, so the change is dispatched by
        // hand. The value 0 lacks SYSTEM_UI_FLAG_FULLSCREEN, which triggers setImmersiveSticky.
        decorView.dispatchSystemUiVisibilityChanged(0);
        assertEquals(IMMERSIVE, decorView.getSystemUiVisibility() & IMMERSIVE);
        
        decorView.setSystemUiVisibility(0);
        // The bars are cleared again without a dispatch, so only the resume path can restore them
        // here.
        controller.pause().resume();
        assertEquals(IMMERSIVE, decorView.getSystemUiVisibility() & IMMERSIVE);
    }
    
    @Test
    public void callsNativeEveryFrameWhileResumed()
    {
        idleFrame();
        long lines = nativeLines("nChoreographerCallback");
        assertTrue(lines > 0);
        
        controller.pause();
        idleFrame();
        // The count is cumulative, so an equal count means no frame reached native code while
        // paused.
        assertEquals(lines, nativeLines("nChoreographerCallback"));
        
        controller.resume();
        idleFrame();
        assertTrue(nativeLines("nChoreographerCallback") > lines);
    }
    
    @Test
    public void bannerLoadsShowsMovesAndHides()
    {
        activity.nAdsInit();
        activity.nAdsBannerInit();
        activity.nAdsBannerRequest();
        // The stub load is only posted, so no callback fires until the looper runs.
        assertEquals(0, nativeLines("nBannerLoadedCallback"));
        idleFrame();
        assertEquals(1, nativeLines("nBannerLoadedCallback"));
        
        activity.nAdsBannerPos(10, 20);
        activity.nAdsBannerSetVisibility(true);
        assertTrue(activity.bannerPopup.isShowing());
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        // The banner's root view belongs to the popup window, so its WindowManager params carry
        // the position given to nAdsBannerPos.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) activity.bannerAd.getRootView().getLayoutParams();
        assertEquals(10, at.x);
        assertEquals(20, at.y);
        
        activity.nAdsBannerPos(30, 40);
        at = (WindowManager.LayoutParams) activity.bannerAd.getRootView().getLayoutParams();
        assertEquals(30, at.x);
        assertEquals(40, at.y);
        
        activity.nAdsBannerSetVisibility(false);
        assertFalse(activity.bannerPopup.isShowing());
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        
        activity.nAdsBannerPause();
        assertTrue(activity.bannerAd.paused);
        activity.nAdsBannerResume();
        assertFalse(activity.bannerAd.paused);
    }
    
    @Test
    public void bannerHideWinsOverShowPostedTogether() throws Exception
    {
        activity.nAdsInit();
        activity.nAdsBannerInit();
        activity.nAdsBannerRequest();
        
        // Native code calls from its own thread, so both calls are posted before the task runs.
        Thread nativeThread = new Thread(() ->
        {
            activity.nAdsBannerSetVisibility(true);
            activity.nAdsBannerSetVisibility(false);
        });
        nativeThread.start();
        nativeThread.join();
        // Both tasks run here in posting order, so the later hide decides the final state.
        idleFrame();
        
        assertFalse(activity.bannerPopup.isShowing());
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
    }
    
    @Test
    public void interstitialLoadsThenShowUsesItUp()
    {
        activity.nAdsInit();
        activity.nAdsInterstitialInit();
        activity.nAdsInterstitialLoad();
        // The stub sets loaded only inside its posted task.
        assertFalse(activity.nAdsInterstitialIsLoaded());
        
        idleFrame();
        assertTrue(activity.nAdsInterstitialIsLoaded());
        
        activity.nAdsInterstitialShow();
        // Showing a loaded stub interstitial clears its loaded flag.
        assertFalse(activity.nAdsInterstitialIsLoaded());
    }
    
    @Test
    public void audioSetupFallsBackToNativeRateAndMinimumBuffer()
    {
        // The shadow's minimum buffer size is returned unchanged by nGetNativeBufferSize.
        ShadowAudioTrack.setMinBufferSize(3528);
        
        assertTrue(activity.nGetNativeSampleRate() > 0);
        assertEquals(3528, activity.nGetNativeBufferSize());
    }
    
    @Test
    public void phoneDisplayIsPhone()
    {
        // Runs under Robolectric's default display qualifiers.
        assertTrue(activity.nIsPhone());
    }
    
    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void tabletDisplayIsNotPhone()
    {
        assertFalse(activity.nIsPhone());
    }
}
