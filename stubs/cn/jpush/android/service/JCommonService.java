// Stands in for cn.jpush.android.service.JCommonService of the JPush (Jiguang) SDK, which no registry serves.
// A plain stand-in: the service an app declares for JPush; nothing binds to it here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
