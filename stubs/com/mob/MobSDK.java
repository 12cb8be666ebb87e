// Stands in for com.mob.MobSDK of MobTech's SDK, which no registry serves.
// A plain stand-in: keeps the app key given to init; nothing is sent anywhere.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile String appKey;

    public static void init(Context context, String key, String secret) {
        appKey = key;
    }

    /**
     * The app key given to init, or null before.
     */
    public static String getAppkey() {
        return appKey;
    }

    /**
     * Records the user's answer to the privacy policy; the result is answered at once.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
