package galbedex.lib.net

import galbedex.lib.MKMP
import galbedex.lib.entity.LoginResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import xyz.talvenor.shakeshare.TestUi.waitFor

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
