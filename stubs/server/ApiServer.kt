// Stands in for the app's server (not in the tree): a small HTTP server on a free localhost port,
// in memory, built on the JDK's com.sun.net.httpserver. It serves every path the app's network
// layer calls (galbedex.lib.net.impl) and keeps the push events it would send to a phone.
//
// Requests: POST (GET works too). The newer impls post the form field `data` holding JSON (an
// object, or a bare string / number / list); the older ones post plain form fields. The logged-in
// user is found by the header `token`.
// Replies: always HTTP 200 with the envelope {code, msg, data}.
//
// Codes:
//   200  success
//   400  failure reported to the caller (e.g. token check / token login with a bad token)
//   401  token expired  (the app asks the user to log in again)
//   402  token invalid: missing or unknown (the app checks it once, then asks for a new login)
//   307  bind request to a phone number that has no account
//   1001 wrong password, 1002 phone number already taken, 1003 no such user,
//   1004 cannot bind yourself, 1005 already bound, 1006 no such binding / order / goods,
//   1007 no partner bound
//
// Paths (* = needs a valid token):
//   /api/user/register            {username, password}
//   /api/user/login/password      {username, password, registerIfAbsent} -> LoginResp
//   /api/user/login/code          {username, code} -> LoginResp (the code is checked by the SMS
//                                 service on the phone; a new number gets an account)
//   /api/user/login/qq|weixin|douyin {openId, nickname, figureUrl} -> LoginResp (a new open id gets
//                                 an account named "<platform>_<openId>", which then binds a phone)
//   /api/user/login/token         (header token) -> LoginResp with the same token; else 400
//   /api/user/token/check         200 when the token is valid, else 400
//   /api/user/prelogin/check      "phone" -> {verifyCodeRequired}: true when the number has no account
//   /api/user/exists              "phone" -> 200, or 1003
//   /api/user/password/reset      {username, password, code}
//   /api/user/auditor/notify      "username" (kept, see auditorNotices)
//   /api/user/logout *, /api/user/delete *, /api/user/info * -> UserInfo
//   /api/user/password/change *   {username, oldPassword, newPassword}
//   /api/user/phone/bind *        {phone, code} -> UserInfo
//   /api/app/config -> AppConfig, /api/app/info -> AppInfo, /api/goods/list -> [AppGoods]
//   /api/couple/query *           -> Couple, or null data when not bound
//   /api/couple/bind *            "partner phone": the partner gets a type-1 Msg whose extras are
//                                 {requesterId, requesterUsername}; 307 when the number has no account
//   /api/couple/bind/callback *   {reqUserId, agree}: agree binds the two users
//   /api/couple/unbind *          bindingId (Couple.id)
//   /api/msg/unread/page *        {page, size} -> MyPage<Msg> of the user's unread messages
//   /api/msg/mark/read *          [ids]
//   /api/notifi/unread *          {page, size, channel, buildVersion} -> MyPage<MyNotification> unread by the user
//   /api/notifi/mark/read *       [ids]
//   /api/phonevibrate/updateuserstatus * {jgRegId?, gtCid?} (kept, see userStatus)
//   /phonevibrate/start *         form mode, level -> push startVibrate (mode, level) to the partner
//   /phonevibrate/stop *, /phonevibrate/notify/running *, /phonevibrate/notify/stopped *
//                                 -> push stopVibrate / notifyRunning / notifyStopped to the partner
//   /api/order/place *            goodsId -> {orderId, paymentBody, payMethod}; the order stays "unpaid".
//                                 payMethod follows the setting payMethod: 0 Alipay (paymentBody an Alipay
//                                 order string), 1 WeChat pay (paymentBody a signed WeChat app order, JSON)
//   /api/order/status *           orderId -> "unpaid" | "success" | "closed"
//   /api/order/cancel *           orderId: an unpaid order becomes "closed"
//   /api/feedback/submit *        {content, contact} (kept, see feedbacks)
//   /page/policy|agreement|sdk-list|personal-info  the HTML pages the app info points at
//   /stub/push/take?userId=       stand-in only: hands out (and forgets) the push events kept for
//                                 the user, data = [the JSON the app's push receivers parse]
// Push events: {msgType, msgNo, from, to, time, pushTime (ms), appId, mode, level (strings)}.
//
// Test hooks: start(), url, stop(), appConfig / payMethod / appInfo (change them freely), goods,
// addUser(username, password), userId(username), addCouple(username1, username2),
// grantVip(username), expireTokens(username), addNotification(title, content, extras),
// takePushEvents(userId), markOrderPaid(orderId), orderIds(username), feedbacks, auditorNotices,
// userStatus(username). Orders are never paid unless a test calls markOrderPaid, which also makes
// the order's user VIP; VIP comes only from that and grantVip.
package server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppInfo
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.UUID

class ApiServer private constructor() {
    private val gson = Gson()
    private lateinit var http: HttpServer

    val url: String get() = "http://127.0.0.1:${http.address.port}"

    var appConfig = AppConfig().apply {
        showTrial = false
        useVerifyCode = false
        charge = true
    }
    /** What /api/order/place answers as payMethod: 0 Alipay, 1 WeChat pay. */
    var payMethod = 0
    lateinit var appInfo: AppInfo

    val goods = mutableListOf(
        Goods(1, "月度会员", "18", "30", false),
        Goods(2, "年度会员", "98", "360", true),
        Goods(3, "永久会员", "198", "998", false)
    )
    val feedbacks = mutableListOf<Map<String, String?>>()
    val auditorNotices = mutableListOf<String>()

    class Goods(val id: Int, val name: String, val nowPrice: String, val originPrice: String, val recommend: Boolean)

    private class User(val id: String, var username: String, var password: String?) {
        var nickname: String? = null
        var figureUrl: String? = null
        var vipExpires: Long? = null
        var openId: String? = null
        val status = HashMap<String, String>()
    }

    private class Token(val userId: String, var expired: Boolean = false)
    private class Couple(val id: Int, val uid1: String, val uid2: String)
    private class Msg(val id: Int, val to: String, val type: Int, val title: String, val content: String, val extras: String?) {
        var read = false
    }
    private class Notification(val id: Int, val title: String, val content: String, val extras: String?) {
        val readBy = HashSet<String>()
    }
    private class Order(val id: String, val userId: String, val goodsId: Int) {
        var status = "unpaid"
    }

    private val users = ArrayList<User>()
    private val tokens = HashMap<String, Token>()
    private val couples = ArrayList<Couple>()
    private val messages = ArrayList<Msg>()
    private val notifications = ArrayList<Notification>()
    private val orders = LinkedHashMap<String, Order>()
    private val pushEvents = HashMap<String, MutableList<String>>()
    private var nextId = 10000

    private class Reply(val code: Int, val msg: String, val data: Any? = null)

    private class Req(val path: String, val form: Map<String, String>, val token: String?) {
        /** The JSON posted in the form field data (the newer impls). */
        val data: JsonElement? = form["data"]?.let { JsonParser.parseString(it) }
        fun str(key: String): String? = (data as? JsonObject)?.get(key)?.takeIf { !it.isJsonNull }?.asString ?: form[key]
        fun bare(): String? = data?.takeIf { it.isJsonPrimitive }?.asString
        fun ids(): List<Int> = data?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt } ?: emptyList()
    }

    // ---------------------------------------------------------------- test hooks

    fun stop() {
        http.stop(0)
    }

    @Synchronized
    fun addUser(username: String, password: String?): String = newUser(username, password).id

    @Synchronized
    fun userId(username: String): String? = users.firstOrNull { it.username == username }?.id

    @Synchronized
    fun addCouple(username1: String, username2: String): Int {
        val c = Couple(++nextId, userId(username1)!!, userId(username2)!!)
        couples.add(c)
        return c.id
    }

    @Synchronized
    fun grantVip(username: String) = makeVip(users.first { it.username == username })

    private fun makeVip(u: User) {
        u.vipExpires = System.currentTimeMillis() + 365L * 24 * 3600 * 1000
    }

    @Synchronized
    fun expireTokens(username: String) {
        val id = userId(username)
        tokens.values.filter { it.userId == id }.forEach { it.expired = true }
    }

    @Synchronized
    fun addNotification(title: String, content: String, extras: String? = null): Int {
        val n = Notification(++nextId, title, content, extras)
        notifications.add(n)
        return n.id
    }

    @Synchronized
    fun takePushEvents(userId: String): List<String> = pushEvents.remove(userId) ?: emptyList()

    @Synchronized
    fun markOrderPaid(orderId: String) {
        val order = orders[orderId]!!
        order.status = "success"
        makeVip(user(order.userId)!!)
    }

    @Synchronized
    fun orderIds(username: String): List<String> = orders.values.filter { it.userId == userId(username) }.map { it.id }

    @Synchronized
    fun userStatus(username: String): Map<String, String> = HashMap(users.first { it.username == username }.status)

    // ---------------------------------------------------------------- HTTP

    private fun serve(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            if (path.startsWith("/page/")) {
                send(ex, "text/html; charset=utf-8", page(path.removePrefix("/page/")))
                return
            }
            val form = HashMap<String, String>()
            parseForm(ex.requestURI.rawQuery, form)
            parseForm(ex.requestBody.readBytes().toString(Charsets.UTF_8), form)
            val reply = synchronized(this) { handle(Req(path, form, ex.requestHeaders.getFirst("token"))) }
            val body = JsonObject()
            body.addProperty("code", reply.code)
            body.addProperty("msg", reply.msg)
            body.add("data", gson.toJsonTree(reply.data))
            send(ex, "application/json; charset=utf-8", body.toString())
        } catch (e: Throwable) {
            send(ex, "application/json; charset=utf-8", "{\"code\":500,\"msg\":\"${e.javaClass.simpleName}\"}")
        }
    }

    private fun send(ex: HttpExchange, type: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseForm(text: String?, into: MutableMap<String, String>) {
        if (text.isNullOrEmpty() || text.startsWith("{")) return
        text.split("&").filter { it.isNotEmpty() }.forEach {
            val i = it.indexOf('=')
            val k = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            into[k] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
    }

    private fun page(name: String): String {
        val title = mapOf("policy" to "隐私政策", "agreement" to "用户协议", "sdk-list" to "第三方共享清单",
            "personal-info" to "个人信息收集清单")[name] ?: "页面不存在"
        return "<html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h1>$title</h1></body></html>"
    }

    private fun handle(r: Req): Reply {
        when (r.path) {
            "/api/user/register" -> {
                val username = r.str("username") ?: return Reply(400, "请输入手机号")
                if (userId(username) != null) return Reply(1002, "该手机号已注册")
                newUser(username, r.str("password"))
                return Reply(200, "注册成功")
            }
            "/api/user/login/password" -> {
                val username = r.str("username") ?: return Reply(400, "请输入手机号")
                val user = users.firstOrNull { it.username == username }
                    ?: if (r.str("registerIfAbsent") == "true") newUser(username, r.str("password"))
                    else return Reply(1003, "用户不存在")
                if (user.password != r.str("password")) return Reply(1001, "密码错误")
                return login(user)
            }
            "/api/user/login/code" -> {
                val username = r.str("username") ?: return Reply(400, "请输入手机号")
                return login(users.firstOrNull { it.username == username } ?: newUser(username, null))
            }
            "/api/user/login/qq", "/api/user/login/weixin", "/api/user/login/douyin" -> {
                val openId = r.str("openId") ?: return Reply(400, "缺少openId")
                val key = r.path.substringAfterLast('/') + "_" + openId
                val user = users.firstOrNull { it.openId == key } ?: newUser(key, null).also {
                    it.openId = key
                    it.nickname = r.str("nickname")
                    it.figureUrl = r.str("figureUrl")
                }
                return login(user)
            }
            "/api/user/login/token" -> {
                val t = tokens[r.token ?: ""]?.takeIf { !it.expired } ?: return Reply(400, "登录已失效，请重新登录")
                return Reply(200, "登录成功", loginResp(user(t.userId)!!, r.token!!))
            }
            "/api/user/token/check" ->
                return if (tokens[r.token ?: ""]?.expired == false) Reply(200, "成功") else Reply(400, "登录已失效")
            "/api/user/prelogin/check" ->
                return Reply(200, "成功", mapOf("verifyCodeRequired" to (userId(r.bare() ?: "") == null)))
            "/api/user/exists" ->
                return if (userId(r.bare() ?: "") != null) Reply(200, "用户存在") else Reply(1003, "用户不存在")
            "/api/user/password/reset" -> {
                val user = users.firstOrNull { it.username == r.str("username") } ?: return Reply(1003, "用户不存在")
                user.password = r.str("password")
                return Reply(200, "密码已重置")
            }
            "/api/user/auditor/notify" -> {
                auditorNotices.add(r.bare() ?: "")
                return Reply(200, "成功")
            }
            "/api/app/config" -> return Reply(200, "成功", appConfig)
            "/api/app/info" -> return Reply(200, "成功", appInfo)
            "/api/goods/list" -> return Reply(200, "成功", goods)
            "/stub/push/take" -> return Reply(200, "成功", pushEvents.remove(r.form["userId"] ?: "") ?: emptyList<String>())
        }
        val t = tokens[r.token ?: ""] ?: return Reply(402, "无效的Token")
        if (t.expired) return Reply(401, "Token已过期")
        val me = user(t.userId) ?: return Reply(402, "无效的Token")
        return handleUser(r, me)
    }

    private fun handleUser(r: Req, me: User): Reply {
        when (r.path) {
            "/api/user/logout" -> {
                tokens.remove(r.token)
                return Reply(200, "已退出登录")
            }
            "/api/user/delete" -> {
                users.remove(me)
                tokens.values.removeIf { it.userId == me.id }
                couples.removeIf { it.uid1 == me.id || it.uid2 == me.id }
                return Reply(200, "账户已注销")
            }
            "/api/user/info" -> return Reply(200, "成功", userInfo(me))
            "/api/user/password/change" -> {
                if (me.password != r.str("oldPassword")) return Reply(1001, "原密码错误")
                me.password = r.str("newPassword")
                return Reply(200, "密码已修改")
            }
            "/api/user/phone/bind" -> {
                val phone = r.str("phone") ?: return Reply(400, "请输入手机号")
                if (users.any { it.username == phone && it !== me }) return Reply(1002, "该手机号已被其他账号绑定")
                me.username = phone
                return Reply(200, "绑定成功", userInfo(me))
            }
            "/api/couple/query" -> {
                val c = coupleOf(me.id) ?: return Reply(200, "未绑定")
                val u1 = user(c.uid1)!!
                val u2 = user(c.uid2)!!
                return Reply(200, "成功", mapOf(
                    "id" to c.id, "uid1" to u1.id, "uid2" to u2.id,
                    "u1Username" to u1.username, "u2Username" to u2.username,
                    "u1Nickname" to u1.nickname, "u2Nickname" to u2.nickname,
                    "u1VipExpires" to u1.vipExpires, "u2VipExpires" to u2.vipExpires
                ))
            }
            "/api/couple/bind" -> {
                val partner = users.firstOrNull { it.username == r.bare() } ?: return Reply(307, "对方还不是本应用的用户")
                if (partner === me) return Reply(1004, "不能绑定自己")
                if (coupleOf(me.id) != null) return Reply(1005, "你已绑定对象")
                if (coupleOf(partner.id) != null) return Reply(1005, "对方已绑定对象")
                val extras = gson.toJson(mapOf("requesterId" to me.id, "requesterUsername" to me.username))
                messages.add(Msg(++nextId, partner.id, 1, "绑定请求", "${me.username}请求与你绑定", extras))
                return Reply(200, "绑定请求已发送")
            }
            "/api/couple/bind/callback" -> {
                if (r.str("agree") != "true") return Reply(200, "已拒绝")
                val requester = user(r.str("reqUserId") ?: "") ?: return Reply(1003, "用户不存在")
                if (coupleOf(me.id) != null || coupleOf(requester.id) != null) return Reply(1005, "已绑定对象")
                couples.add(Couple(++nextId, requester.id, me.id))
                return Reply(200, "绑定成功")
            }
            "/api/couple/unbind" -> {
                val c = couples.firstOrNull { it.id.toString() == r.bare() && (it.uid1 == me.id || it.uid2 == me.id) }
                    ?: return Reply(1006, "未找到绑定")
                couples.remove(c)
                return Reply(200, "解绑成功")
            }
            "/api/msg/unread/page" -> {
                val list = messages.filter { it.to == me.id && !it.read }
                    .map { mapOf("id" to it.id, "type" to it.type, "title" to it.title, "content" to it.content, "extras" to it.extras) }
                return Reply(200, "成功", pageOf(r, list))
            }
            "/api/msg/mark/read" -> {
                val ids = r.ids()
                messages.filter { it.to == me.id && it.id in ids }.forEach { it.read = true }
                return Reply(200, "成功")
            }
            "/api/notifi/unread" -> {
                val list = notifications.filter { me.id !in it.readBy }
                    .map { mapOf("id" to it.id, "title" to it.title, "content" to it.content, "extras" to it.extras) }
                return Reply(200, "成功", pageOf(r, list))
            }
            "/api/notifi/mark/read" -> {
                val ids = r.ids()
                notifications.filter { it.id in ids }.forEach { it.readBy.add(me.id) }
                return Reply(200, "成功")
            }
            "/api/phonevibrate/updateuserstatus" -> {
                r.str("jgRegId")?.let { me.status["jgRegId"] = it }
                r.str("gtCid")?.let { me.status["gtCid"] = it }
                return Reply(200, "成功")
            }
            "/phonevibrate/start" -> return push(me, "startVibrate", r.str("mode"), r.str("level"))
            "/phonevibrate/stop" -> return push(me, "stopVibrate", null, null)
            "/phonevibrate/notify/running" -> return push(me, "notifyRunning", null, null)
            "/phonevibrate/notify/stopped" -> return push(me, "notifyStopped", null, null)
            "/api/order/place" -> {
                val g = goods.firstOrNull { it.id.toString() == r.bare() } ?: return Reply(1006, "商品不存在")
                val order = Order(UUID.randomUUID().toString().replace("-", ""), me.id, g.id)
                orders[order.id] = order
                val body = if (payMethod == 1) wxPayOrder(order) else "out_trade_no=${order.id}&total_amount=${g.nowPrice}&subject=${g.name}"
                return Reply(200, "下单成功", mapOf("orderId" to order.id, "paymentBody" to body, "payMethod" to payMethod))
            }
            "/api/order/status" -> {
                val order = orders[r.bare()]?.takeIf { it.userId == me.id } ?: return Reply(1006, "订单不存在")
                return Reply(200, "成功", order.status)
            }
            "/api/order/cancel" -> {
                orders[r.bare()]?.takeIf { it.userId == me.id && it.status == "unpaid" }?.status = "closed"
                return Reply(200, "成功")
            }
            "/api/feedback/submit" -> {
                feedbacks.add(mapOf("username" to me.username, "content" to r.str("content"), "contact" to r.str("contact")))
                return Reply(200, "提交成功")
            }
        }
        return Reply(404, "接口不存在：${r.path}")
    }

    private fun push(me: User, msgType: String, mode: String?, level: String?): Reply {
        val c = coupleOf(me.id) ?: return Reply(1007, "还没有绑定对象")
        val to = if (c.uid1 == me.id) c.uid2 else c.uid1
        val now = System.currentTimeMillis()
        val event = linkedMapOf<String, Any?>(
            "msgType" to msgType, "msgNo" to UUID.randomUUID().toString(), "from" to me.id, "to" to to,
            "time" to now, "pushTime" to now, "appId" to "xyz.talvenor.shakeshare"
        )
        if (mode != null) event["mode"] = mode
        if (level != null) event["level"] = level
        pushEvents.getOrPut(to) { ArrayList() }.add(gson.toJson(event))
        return Reply(200, "成功")
    }

    /**
     * A WeChat app-pay order for the app (the fields of the SDK's PayReq), signed as WeChat pay's v2 API signs:
     * MD5 of the sorted fields and the merchant key, in upper-case hex.
     */
    private fun wxPayOrder(order: Order): String {
        val fields = sortedMapOf(
            "appid" to (appConfig.wxAppId ?: "wx0000000000000000"), "partnerid" to "1900000109",
            "prepayid" to "wx" + order.id, "package" to "Sign=WXPay",
            "noncestr" to UUID.randomUUID().toString().replace("-", ""),
            "timestamp" to (System.currentTimeMillis() / 1000).toString()
        )
        val text = fields.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=" + MERCHANT_KEY
        val sign = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
        return gson.toJson(mapOf(
            "appId" to fields["appid"], "partnerId" to fields["partnerid"], "prepayId" to fields["prepayid"],
            "packageValue" to fields["package"], "nonceStr" to fields["noncestr"], "timeStamp" to fields["timestamp"],
            "sign" to sign
        ))
    }

    private fun pageOf(r: Req, all: List<Any>): Map<String, Any> {
        val page = r.str("page")?.toIntOrNull() ?: 1
        val size = r.str("size")?.toIntOrNull() ?: 10
        val records = all.drop((page - 1) * size).take(size)
        return mapOf("records" to records, "total" to all.size, "current" to page, "size" to size)
    }

    private fun newUser(username: String, password: String?): User {
        val u = User((++nextId).toString(), username, password)
        users.add(u)
        return u
    }

    private fun user(id: String): User? = users.firstOrNull { it.id == id }

    private fun coupleOf(userId: String): Couple? = couples.firstOrNull { it.uid1 == userId || it.uid2 == userId }

    private fun userInfo(u: User) = mapOf(
        "id" to u.id, "username" to u.username, "nickname" to u.nickname, "figureUrl" to u.figureUrl,
        "hasPassword" to (u.password != null), "vipExpires" to u.vipExpires
    )

    private fun loginResp(u: User, token: String) = mapOf("token" to token, "userInfo" to userInfo(u), "isFreeUser" to false)

    /** Each login issues a new token. */
    private fun login(u: User): Reply {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = Token(u.id)
        return Reply(200, "登录成功", loginResp(u, token))
    }

    companion object {
        private const val MERCHANT_KEY = "stand-in-merchant-key"

        /**
         * Starts a server with fresh state on a free localhost port.
         */
        @JvmStatic
        fun start(): ApiServer {
            val s = ApiServer()
            s.http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            s.http.createContext("/") { s.serve(it) }
            s.http.start()
            s.appInfo = AppInfo().apply {
                icpApp = ""
                contact = AppInfo.ContactInfo().apply { email = "support@talvenor.xyz" }
                policyUrl = s.url + "/page/policy"
                agreementUrl = s.url + "/page/agreement"
                sdkListUrl = s.url + "/page/sdk-list"
                personalInfoCollectionListUrl = s.url + "/page/personal-info"
                openPlatformApps = listOf("WeiXin", "QQ", "DouYin").map { p ->
                    AppInfo.OpenPlatformApp().apply {
                        platform = p
                        appKey = p.lowercase() + "-app-key"
                    }
                }
            }
            return s
        }
    }
}
