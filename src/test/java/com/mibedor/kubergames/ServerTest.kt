package com.mibedor.kubergames

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.mibedor.kubergames.api.RetrofitInstance
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Test helper: a MockWebServer on the app's base address answering each `action` with the reply set
 * for it (404 when none is), and MainActivity started for a logged-in user.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    val server = MockWebServer()
    private val replies = ConcurrentHashMap<String, MockResponse>()
    @Volatile private var gate = CountDownLatch(0)

    @Before
    fun startServer() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_details", Context.MODE_PRIVATE)
            .edit().putString("user_id", "7").putString("login_id", "player7").commit()
        // The home screen opens first: answer it quietly so that only the screen under test speaks.
        reply("get_site_config", """{"app_message":""}""")
        reply("get_all_result", "[]")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                gate.await(5, TimeUnit.SECONDS)
                return replies[request.requestUrl.queryParameter("action")] ?: MockResponse().setResponseCode(404)
            }
        }
        val url = HttpUrl.get(System.getProperty("kubergames.api.base_url"))
        server.start(InetAddress.getByName(url.host()), url.port())
    }

    @After
    fun stopServer() = server.shutdown()

    fun reply(action: String, body: String, code: Int = 200) {
        replies[action] = MockResponse().setResponseCode(code).setBody(body)
    }

    fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /** Opens a screen as the user does, through MainActivity's options menu. */
    fun open(menuItemId: Int): MainActivity = launch().also {
        shadowOf(it).clickMenuItem(menuItemId)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper, where Retrofit delivers its replies, until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    /**
     * Holds the replies to what [asks] sends until [leave] has left the screen, then lets them come
     * and runs their callbacks, as when the user goes back before the server answers.
     */
    fun replyAfterLeaving(asks: () -> MainActivity, leave: (MainActivity) -> Unit = { it.onBackPressed() }) {
        gate = CountDownLatch(1)
        leave(asks())
        idle()
        gate.countDown()
        waitFor { RetrofitInstance.client.dispatcher().runningCallsCount() == 0 }
        idle()
    }

    /** The next request the app sent for [action], skipping others. */
    fun request(action: String): RecordedRequest {
        while (true) {
            val request = checkNotNull(server.takeRequest(5, TimeUnit.SECONDS)) { "no $action request" }
            if (request.requestUrl.queryParameter("action") == action) return request
        }
    }
}
