package com.mibedor.kubergames

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app's start on this machine, not a test (its name matches no test pattern): MainActivity under
 * Robolectric, pointed at the server that -Dapi.base_url names, optionally started on the deep link
 * -Dstart.uri; once the replies have come it prints the texts the screen shows. See the README.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val intent = System.getProperty("start.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        repeat(60) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val screen = activity.window.decorView
        screen.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(2400, EXACTLY))
        screen.layout(0, 0, 1080, 2400)
        printTexts(screen)
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
