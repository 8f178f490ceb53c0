/*
 * Starts YunGameActivity under Robolectric from an intent carrying the url and heng extras. Each
 * test then checks what the activity leaves on its window, on the shadow of the system WebView, in
 * toasts and in the intents it starts.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.webkit.SslErrorHandler
import com.elvonex.core.base.Base
import com.tellerel.core.R
import com.tencent.smtt.sdk.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Opens the screen as the app does; the page is -Dgame.url=... when given. */
@RunWith(RobolectricTestRunner::class)
class YunGameActivityTest {

    /**
     * Robolectric's WebView shadow only records loads, so this address is never fetched.
     */
    private val url = System.getProperty("game.url", "https://127.0.0.1/game.html")

    /**
     * A null heng still puts the extra, with a null value. setup() drives the activity through
     * create, start, postCreate, resume and visible, so every test begins with it resumed.
     */
    private fun open(heng: String? = null) = Robolectric.buildActivity(
        YunGameActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), YunGameActivity::class.java).putExtra("url", url).putExtra("heng", heng)
    ).setup()

    /** The system WebView that X5 falls back to. */
    private val YunGameActivity.page get() = findViewById<WebView>(R.id.webview).view as android.webkit.WebView

    /**
     * Window LayoutParams flags, tested bitwise against FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON.
     */
    private val YunGameActivity.flags get() = window.attributes.flags

    @Test
    fun opensTheGameFullScreenInItsOrientation() {
        val game = open("1").get()
        // The url extra is loaded as given.
        assertEquals(url, shadowOf(game.page).lastLoadedUrl)
        assertTrue(game.flags and FLAG_FULLSCREEN != 0)
        // heng "1" gives landscape, "0" gives portrait, and a null heng leaves the orientation
        // unspecified.
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, game.requestedOrientation)
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, open("0").get().requestedOrientation)
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, open().get().requestedOrientation)
    }

    @Test
    fun doubleBackRunsOutAndExits() {
        val game = open().get()
        // The first press only warns by toast and leaves the activity open.
        game.onBackPressed()
        assertEquals(game.getString(R.string.doubleTouchExitGame), ShadowToast.getTextOfLatestToast())
        assertFalse(game.isFinishing)
        // The second press evaluates out() in the page and finishes the activity.
        game.onBackPressed()
        assertEquals("out()", shadowOf(game.page).lastEvaluatedJavascript)
        assertTrue(game.isFinishing)
    }

    @Test
    fun sslErrorsCancelWithOneToastIn3s() {
        val game = open().get()
        // The client the activity installed, called directly to raise certificate failures.
        val client = shadowOf(game.page).webViewClient
        val seen = mutableListOf<String>()
        val handler = object : SslErrorHandler() {
            override fun proceed() { seen += "proceed" }
            override fun cancel() { seen += "cancel" }
        }
        // The first code becomes the SslError's primary error and every given code is added, so
        // one error can carry several kinds.
        fun error(vararg codes: Int) = SslError(codes[0], SslCertificate("a", "b", "c", "d"), url).apply { codes.forEach { addError(it) } }
        client.onReceivedSslError(game.page, handler, error(SslError.SSL_EXPIRED))
        client.onReceivedSslError(game.page, handler, error(SslError.SSL_INVALID, SslError.SSL_DATE_INVALID))
        client.onReceivedSslError(game.page, handler, error(SslError.SSL_UNTRUSTED))
        client.onReceivedSslError(game.page, handler, error(SslError.SSL_IDMISMATCH))
        // Every kind, including the combined one, is cancelled and never proceeded.
        assertEquals(List(4) { "cancel" }, seen)
        // Four errors in a row show a single toast, in line with the one-toast-in-3-s rule in the
        // test name.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(game.getString(R.string.sslCertError), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun httpLinksLoadInPlaceWithRefererOthersBrowse() {
        val game = open().get()
        val page = shadowOf(game.page)
        // An https link is consumed (true) and reloaded in the same WebView with a Referer header
        // equal to Base.REFERER.
        assertTrue(page.webViewClient.shouldOverrideUrlLoading(game.page, "https://127.0.0.1/next"))
        assertEquals("https://127.0.0.1/next", page.lastLoadedUrl)
        assertEquals(Base.REFERER, page.lastAdditionalHttpHeaders["Referer"])
        // Any other scheme, here tel:, leaves the WebView as an ACTION_VIEW intent.
        page.webViewClient.shouldOverrideUrlLoading(game.page, "tel:10086")
        val started = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("tel:10086", started.dataString)
    }

    @Test
    fun screenKeptOnWhileResumedAndPageDestroyedWithIt() {
        val screen = open()
        val game = screen.get()
        // Taken before destroy so that its shadow can still be checked afterwards.
        val page = game.page
        assertTrue(game.flags and FLAG_KEEP_SCREEN_ON != 0)
        // Pausing clears keep-screen-on, so the flag is set only while the activity is resumed.
        screen.pause()
        assertFalse(game.flags and FLAG_KEEP_SCREEN_ON != 0)
        // Destroying the activity must also destroy its WebView.
        screen.stop().destroy()
        assertTrue(shadowOf(page).wasDestroyCalled())
    }
}
