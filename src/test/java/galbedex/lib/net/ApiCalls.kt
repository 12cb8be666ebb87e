package galbedex.lib.net

import android.os.Looper
import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Idles the main looper (where network callbacks arrive) until the condition holds, up to 5 s. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue("timed out", condition())
}

/** Runs an asynchronous request and waits for what its callback hands to done. */
fun <T> call(request: (done: (T) -> Unit) -> Unit): T {
    val box = ArrayList<T>()
    request { box.add(it) }
    waitFor { box.isNotEmpty() }
    return box[0]
}

/** Logs in (making the account if needed) through the app's own login call. */
fun login(phone: String, password: String = "secret1"): LoginResp = call { done ->
    MKMP.api().loginByPassword(phone, password, true) { _, _, _, data -> done(data!!) }
}

/** Collects the String actions posted on the EventBus while it is registered. */
class Actions {
    val posted = ArrayList<String>()

    @Subscribe
    fun onAction(action: String) {
        posted.add(action)
    }

    fun <T> during(block: () -> T): T {
        EventBus.getDefault().register(this)
        try {
            return block()
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
