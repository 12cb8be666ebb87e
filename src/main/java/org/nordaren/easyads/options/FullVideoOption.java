/*
 * Holds the settings of a full video ad request: whether it only preloads, whether a loading
 * dialog shows and which one, and the AdListener2 that gets its events. Each setter just stores
 * its value.
 */
package org.nordaren.easyads.options;

import org.nordaren.easyads.AdDialog;
import org.nordaren.easyads.AdListener2;

/**
 * Options of a full video ad request.
 */
public class FullVideoOption {
    private boolean preload;
    private boolean showLoadingDialog;
    /**
     * Null until setListener is called; getListener returns the last value set.
     */
    private AdListener2 listener;
    private AdDialog loadingDialog;

    /**
     * 是否只预加载，加载完成后由调用方展示
     */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setShowLoadingDialog(boolean showLoadingDialog) {
        this.showLoadingDialog = showLoadingDialog;
    }

    public AdListener2 getListener() {
        return listener;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void setLoadingDialog(AdDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
}
