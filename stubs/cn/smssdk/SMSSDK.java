// Stands in for cn.smssdk.SMSSDK of MobTech's SMSSDK, which no registry serves.
// A plain stand-in: no SMS is sent. A requested code is written to the log
// ("SMSSDK", "code for <phone>: <code>") and kept; a submitted code is checked against it.
// Results reach the registered EventHandlers on the main looper, as a reply from the service would.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.wandersnail.commons.util.LogUtils;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    /**
     * The status MobTech reports for a wrong code.
     */
    private static final int STATUS_WRONG_CODE = 468;

    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        getVerificationCode(null, country, phone);
    }

    /**
     * @param tempCode the SMS template; the log line stands for the message, so it is not used
     */
    public static void getVerificationCode(String tempCode, String country, String phone) {
        int length = 4 + random.nextInt(3);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(phone, code.toString());
        LogUtils.i("SMSSDK", "code for " + phone + ": " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, false);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = codes.get(phone);
        if (sent != null && sent.equals(code)) {
            codes.remove(phone);
            HashMap<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":" + STATUS_WRONG_CODE + "}"));
        }
    }

    /**
     * Stand-in only: the last code "sent" to [phone] and not yet used, or null.
     */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    private static void deliver(int event, int result, Object data) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (EventHandler h : handlers) {
            handler.post(() -> h.afterEvent(event, result, data));
        }
    }
}
