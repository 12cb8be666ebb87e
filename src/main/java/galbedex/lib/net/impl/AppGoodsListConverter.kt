/*
 * Turns a JSON array reply into a list of AppGoods for the wrapped callback, through the Gson
 * instance held by GeneralApiImpl.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken

import galbedex.lib.entity.AppGoods
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 应用商品列表响应数据转换
 */
internal class AppGoodsListConverter(callback: RespDataCallback<List<AppGoods>>,
                                     private val impl: GeneralApiImpl) : RespDataConverter<List<AppGoods>>(callback) {
    override fun convert(json: String): List<AppGoods>? {
        // A TypeToken is needed because List<AppGoods> is erased at runtime; without it Gson would
        // not know the element type.
        return impl.gson().fromJson(json, object : TypeToken<List<AppGoods>>() {}.type)
    }
}
