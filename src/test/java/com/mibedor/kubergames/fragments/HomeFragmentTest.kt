/*
 * Tests the home screen, which MainActivity shows first. It loads the site message and the results
 * list from the mock server, and a refresh replaces the rows. On an error the spinner stops and
 * the old rows stay. It also covers replies that arrive after the user has gone to the chart.
 */
package com.mibedor.kubergames.fragments

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mibedor.kubergames.R
import com.mibedor.kubergames.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

class HomeFragmentTest : ServerTest() {

    @Test
    fun showsSiteMessageAndResults() {
        // Both replies are set before launch and replace ServerTest's quiet defaults, an empty
        // message and an empty list.
        reply("get_site_config", """{"app_message":"Results at 9 PM"}""")
        reply("get_all_result", """[{"name":"Morning","result":"123-68-459"},{"name":"Night","result":"290-11-777"}]""")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // Both replies are waited for, because they come from separate requests.
        waitFor { list.adapter!!.itemCount == 2 && activity.findViewById<TextView>(R.id.site_message).text.isNotEmpty() }

        assertEquals("Results at 9 PM", activity.findViewById<TextView>(R.id.site_message).text.toString())
        // The message view must be selected, which a TextView needs for its marquee to scroll.
        assertTrue(activity.findViewById<TextView>(R.id.site_message).isSelected)
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("Night", list.getChildAt(1).findViewById<TextView>(R.id.name).text.toString())
        assertEquals("290-11-777", list.getChildAt(1).findViewById<TextView>(R.id.result).text.toString())
    }

    @Test
    fun refreshReplacesRowsAndErrorStopsSpinner() {
        // Only the results change here; the site message keeps ServerTest's empty default.
        reply("get_all_result", """[{"name":"Morning","result":"1"},{"name":"Night","result":"2"}]""")
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerview)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        waitFor { list.adapter!!.itemCount == 2 && !refresh.isRefreshing }

        reply("get_all_result", """[{"name":"Evening","result":"3"}]""")
        // The private mListener field is read and called directly in place of a swipe gesture.
        // Because isRefreshing is true straight after, the app's listener must start the spinner
        // itself.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        assertTrue(refresh.isRefreshing)
        waitFor { !refresh.isRefreshing }
        // The one-row reply replaces the two rows instead of adding to them, so the count is 1,
        // not 3.
        assertEquals(1, list.adapter!!.itemCount)

        reply("get_all_result", "", 500)
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        waitFor { !refresh.isRefreshing }
        assertEquals("Please Try Again!", ShadowToast.getTextOfLatestToast())
        // After the 500 the spinner stops and the toast shows, while the single row from the last
        // good reply stays.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun repliesAfterLeavingAreDropped() {
        // Home is left for the chart before its site config and results replies are let through.
        replyAfterLeaving({ launch() }) { shadowOf(it).clickMenuItem(R.id.navigation_chart) }
    }
}
