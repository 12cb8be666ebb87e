/*
 * Holds an interstitial request's settings: whether the ad shows itself once loaded, and the
 * AdListener2 for its events, which stays null until set.
 */
package org.nordaren.easyads.options;

import org.nordaren.easyads.AdListener2;

/**
 * Options of an interstitial ad request.
 */
public class InterstitialOption {
    private boolean autoShow;
    private AdListener2 listener;

    /**
     * 加载完成后是否自动展示
     */
    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public AdListener2 getListener() {
        return listener;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }
}
