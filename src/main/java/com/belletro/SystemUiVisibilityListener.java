package com.belletro;

import android.view.View;

/**
 * Sets immersive sticky mode again when the system bars come back.
 */
final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
    private NativeActivityExt activity;
    
    SystemUiVisibilityListener(NativeActivityExt nativeActivityExt)
    {
        this.activity = nativeActivityExt;
    }
    
    public final void onSystemUiVisibilityChange(int visibility)
    {
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
            activity.setImmersiveSticky();
    }
}
