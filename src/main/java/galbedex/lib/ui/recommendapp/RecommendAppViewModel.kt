/*
 * Turns a recommend-app config, fetched over the network or passed in, into LiveData that the
 * fragment renders. Both paths go through parseData, which filters the apps, applies defaults and
 * then either publishes the content or emits onNoData.
 */
package galbedex.lib.ui.recommendapp

import androidx.lifecycle.MutableLiveData
import com.github.commons.util.LogUtil
import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.RecommendApp
import galbedex.lib.entity.RecommendAppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

/**
 * 逻辑：
 * 1.配置项如下：
 *   display：是否显示推荐应用模块：true-显示，否则不显示
 *   clickable：整体控件是否可点击，默认true
 *   closeable：控件是否可关闭，默认false
 *   single：使用单图模式：true-使用，否则使用轮播
 *   loopDuration：轮播多少毫秒，默认5000
 *   dimensionRatio：控件宽高比，格式为数字:数字，如2:1，10:1，不符合时使用2:1
 * 2.如果display未关闭，并且存在有效的应用，那么进行展示，否则通知无数据
 */
class RecommendAppViewModel : BaseViewModel() {
    /**
     * These are plain fields, not LiveData; the fragment reads closeable and clickable when show
     * or apps fire, so parseData assigns them first.
     */
    var closeable = false
    val show = MutableLiveData<Boolean>().apply { value = false }
    val single = MutableLiveData<Boolean>().apply { value = false }
    val apps = MutableLiveData<Event<List<RecommendApp>>>()
    val app = MutableLiveData<RecommendApp>()
    val dimensionRatio = MutableLiveData<Event<String>>()
    val loopDuration = MutableLiveData<Event<Int>>()
    var clickable = true
    val onNoData = MutableLiveData<Event<Unit>>()

    fun loadData() {
        MKMP.api().getRecommendApps(object : RespDataCallback<RecommendAppConfig> {

            // A failed call or an empty body both end in onNoData, the same result as a hidden or
            // empty config.
            override fun onResponse(success: Boolean, code: Int, msg: String, data: RecommendAppConfig?) {
                if (success && data != null) {
                    parseData(data)
                } else {
                    onNoData.value = Event(Unit)
                }
                LogUtil.d("RecommendApp", "结果 = " + success + "，msg = " + msg + "，data = " + if (data == null) null else MKMP.api().gson().toJson(data))
            }
        })
    }

    fun parseData(data: RecommendAppConfig) {
        if (data.display == true) {
            val list = ArrayList<RecommendApp>()
            // An app is kept only if it has an image and either a package name plus markets or a
            // detail URL. For example, an app with imageUrl and detailUrl alone is kept. One with
            // imageUrl and packageName but no markets or detailUrl is dropped.
            data.apps?.forEach { app ->
                if (!app.imageUrl.isNullOrEmpty() &&
                        ((!app.packageName.isNullOrEmpty() && !app.markets.isNullOrEmpty()) || !app.detailUrl.isNullOrEmpty())) {
                    list.add(app)
                }
            }
            if (list.isNotEmpty()) {
                clickable = data.clickable ?: true
                closeable = data.closeable ?: false
                show.value = true
                single.value = data.single
                loopDuration.value = Event(data.loopDuration ?: 5000)
                // The regex must match the whole string: "16:9" is kept, while "16/9", "1.5:1" or
                // a null ratio fall back to "2:1".
                dimensionRatio.value = data.dimensionRatio?.let { ratio ->
                    val pattern = Regex("\\d+:\\d+")
                    if (pattern.matches(ratio)) {
                        Event(ratio)
                    } else {
                        Event("2:1")
                    }
                } ?: Event("2:1")
                // A null single counts as banner mode; single mode shows only the first valid app.
                if (data.single != true) {
                    apps.value = Event(list)
                } else {
                    app.value = list[0]
                }
            } else {
                onNoData.value = Event(Unit)
            }
        } else {
            onNoData.value = Event(Unit)
        }
    }
}
