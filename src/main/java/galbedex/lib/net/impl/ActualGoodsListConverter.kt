/*
 * Turns a JSON array reply into a list of ActualGoods for the wrapped callback, using the Gson
 * instance that GeneralApiImpl supplies.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken

import galbedex.lib.entity.ActualGoods
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 实物商品列表响应数据转换
 */
internal class ActualGoodsListConverter(
    callback: RespDataCallback<List<ActualGoods>>,
    private val impl: GeneralApiImpl,
) : RespDataConverter<List<ActualGoods>>(callback) {
    override fun convert(json: String): List<ActualGoods>? {
        // The anonymous TypeToken subclass keeps the List element type at runtime, so Gson builds
        // ActualGoods objects rather than generic maps.
        return impl.gson().fromJson(json, object : TypeToken<List<ActualGoods>>() {}.type)
    }
}
