/*
 * Turns the JSON payload of a response into a BaiduCloudApp object with the Gson instance from
 * GeneralApiImpl, for the callback given to the base converter.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.RespDataConverter

/**
 * 百度网盘app信息
 */
internal class BaiduCloudAppConverter(callback: RespDataCallback<BaiduCloudApp>, private val api: GeneralApiImpl) :
    RespDataConverter<BaiduCloudApp>(callback) {

    override fun convert(json: String): BaiduCloudApp? {
        return api.gson().fromJson(json, BaiduCloudApp::class.java)
    }
}
