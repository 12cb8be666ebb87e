/*
 * Holds a reward video request's settings: the loading dialog and whether it shows, mute,
 * landscape, preload only, load timeout, and the AdListener3 that gets the ad's events. Each
 * setter just stores its value, with no checks or defaults applied.
 */
package org.nordaren.easyads.options;

import org.nordaren.easyads.AdDialog;
import org.nordaren.easyads.AdListener3;

/**
 * Parameters of a reward video ad request.
 */
public class RewardAdParams {
    private boolean showLoading;
    private AdDialog loadingDialog;
    private boolean muted;
    private boolean landscape;
    private boolean preload;
    /**
     * Stays 0 if setTimeout is never called.
     */
    private long timeout;
    /**
     * Null until setListener is called; getListener returns the last value set, including null.
     */
    private AdListener3 listener;

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setLoadingDialog(AdDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * 是否只预加载，加载完成后由调用方展示
     */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * 加载超时，毫秒
     */
    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public AdListener3 getListener() {
        return listener;
    }

    public void setListener(AdListener3 listener) {
        this.listener = listener;
    }
}
