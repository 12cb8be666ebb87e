// Stands in for com.igexin.sdk.GTIntentService of the GeTui SDK, which no registry serves.
// A plain stand-in: the callbacks the app's service overrides, each empty by default.
// No push service calls them; a host hands a message over by calling onReceiveMessageData directly.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public class GTIntentService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onReceiveClientId(Context context, String clientId) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }
}
