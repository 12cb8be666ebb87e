package xyz.talvenor.shakeshare

import org.junit.rules.ExternalResource
import server.ApiServer

/** Starts the server stand-in for one test and points the app's server setting at it. */
class TestServer : ExternalResource() {
    lateinit var api: ApiServer

    override fun before() {
        api = ApiServer.start()
        System.setProperty("server.url", api.url)
    }

    override fun after() {
        api.stop()
    }
}
