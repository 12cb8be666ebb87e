/*
 * Keeps one shared downloader: defaults are registered at class load, then an instance is made
 * from a context or a builder, and later builders register or overwrite global settings depending
 * on whether they are initialized.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public class Downloader extends BaseDownloader{

    static {
        // Runs once at class load, so defaults exist even if no builder is ever given.
        DownloadGlobals.register(new DefaultSettings());
    }

    private Downloader() {

    }

    Downloader(DownloaderBuilder builder){
        DownloadGlobals.register(builder);
    }

    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    private static volatile Downloader instance = null;

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    // Registered only on the first call; later contexts are ignored.
                    DownloadGlobals.register(context);
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    /**
     * Never overwrites initialized settings; pass true to initOrCover for that.
     */
    public static synchronized void init(DownloaderBuilder builder) {
        initOrCover(builder, false);
    }

    public static synchronized void initOrCover(DownloaderBuilder builder, boolean cover) {
        if (builder == null) return;
        if (instance == null) {
            instance = builder.build();
        } else if (!DownloadGlobals.isInitialized()) {
            //如果尚未初始化，那么注册该配置
            DownloadGlobals.register(builder);
        } else {
            // With cover false, the builder is dropped once settings are initialized.
            if (cover) {
                //已初始化时用新配置覆盖
                DownloadGlobals.coverWith(builder);
            }
        }
    }

    public static DownloadTask with(Context context) {
        return BaseDownloader.with(context);
    }

}
