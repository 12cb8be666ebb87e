/*
 * Covers the couple binding handshake, messages and notifications, and vibrate pushes through
 * MKMP.api() against a local ApiServer. Two accounts share one app by logging in one after the
 * other. Each login replaces the stored login, so calls after it act as that user. The couple
 * helper wraps getCouple and the unread helper wraps page 1 of up to 100 unread messages; a null
 * couple means no binding. Push events meant for a partner are read back from
 * server.api.takePushEvents as JSON strings.
 */
package galbedex.lib.net

import com.google.gson.JsonParser
import galbedex.lib.MKMP
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Msg
import galbedex.lib.entity.MyNotification
import galbedex.lib.entity.MyPage
import galbedex.lib.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xyz.talvenor.shakeshare.TestServer

@RunWith(RobolectricTestRunner::class)
class CoupleMessageApiTest {
    @get:Rule
    val server = TestServer()

    private fun couple(): Couple? = call { done -> MKMP.api().getCouple { _, _, _, data -> done(data) } }

    private fun unread(): List<Msg> = call { done -> MKMP.api().getUnreadMessages(1, 100) { _, _, _, data -> done(data.orEmpty()) } }

    @Test
    fun bindRequestReplyCoupleAndUnbind() {
        server.api.addUser("13900000002", "secret2")
        val requesterId = login("13900000001").userInfo!!.id
        // Binding to a phone with no account is answered with code 307. The second phone already
        // exists, so its request succeeds.
        assertEquals(307, call<Int> { done -> MKMP.api().bindCouple("13900000009") { _, code, _ -> done(code) } })
        assertTrue(call { done -> MKMP.api().bindCouple("13900000002") { ok, _, _ -> done(ok) } })

        login("13900000002", "secret2")
        // The bind request reaches the other user as exactly one unread message of type 1. Its
        // extras JSON names the requester by id and by username.
        val request = unread().single()
        assertEquals(1, request.type)
        val extras = JsonParser.parseString(request.extras).asJsonObject
        assertEquals(requesterId, extras["requesterId"].asString)
        assertEquals("13900000001", extras["requesterUsername"].asString)
        // The reply is keyed by the requester's id, and marking the message read is a separate
        // call. Only after both is the unread list empty.
        assertTrue(call { done -> MKMP.api().replyBindCoupleRequest(requesterId!!, true) { ok, _, _ -> done(ok) } })
        assertTrue(call { done -> MKMP.api().markMessageRead(listOf(request.id)) { ok, _, _ -> done(ok) } })
        assertTrue(unread().isEmpty())

        val c = couple()!!
        // The couple may list the two users in either order. So the ids are compared as sets, and
        // the requester's username is read from whichever slot holds its id.
        assertEquals(setOf(requesterId, AppUtils.getUserId()), setOf(c.uid1, c.uid2))
        assertEquals("13900000001", if (c.uid1 == requesterId) c.u1Username else c.u2Username)
        assertTrue(call { done -> MKMP.api().unbindCouple(c.id!!) { ok, _, _ -> done(ok) } })
        assertNull(couple())
    }

    @Test
    fun unreadNotificationsAreMarkedRead() {
        // The notification is added before the user first logs in, yet it still shows as unread
        // for that user.
        val id = server.api.addNotification("新功能", "现在可以自定义振动模式", "{\"detailUrl\":\"https://talvenor.xyz\"}")
        login("13900000003")
        val page = call<MyPage<MyNotification>?> { done -> MKMP.api().queryUnreadNotifications(1, 5) { _, _, _, data -> done(data) } }
        assertEquals("现在可以自定义振动模式", page!!.records.single().content)
        assertTrue(call { done -> MKMP.api().markNotificationAsRead(listOf(id)) { ok, _, _ -> done(ok) } })
        val after = call<MyPage<MyNotification>?> { done -> MKMP.api().queryUnreadNotifications(1, 5) { _, _, _, data -> done(data) } }
        assertTrue(after!!.records.isEmpty())
    }

    @Test
    fun vibrateCallsReachThePartnerAsPushEvents() {
        server.api.addUser("13900000005", "secret5")
        login("13900000004")
        server.api.addCouple("13900000004", "13900000005")
        val me = AppUtils.getUserId()
        val partner = server.api.userId("13900000005")!!
        // startVibrate's numbers reach the partner as strings in the push JSON: mode 3 arrives as
        // "3" and level 255 as "255". The event also carries the sender's id and the app id.
        assertTrue(call { done -> MKMP.api().startVibrate(3, 255) { ok, _, _ -> done(ok) } })
        assertTrue(call { done -> MKMP.api().stopVibrate { ok, _, _ -> done(ok) } })
        val events = server.api.takePushEvents(partner).map { JsonParser.parseString(it).asJsonObject }
        assertEquals(listOf("startVibrate", "stopVibrate"), events.map { it["msgType"].asString })
        val start = events[0]
        assertEquals(me, start["from"].asString)
        assertEquals("xyz.talvenor.shakeshare", start["appId"].asString)
        assertEquals("3", start["mode"].asString)
        assertEquals("255", start["level"].asString)
    }
}
