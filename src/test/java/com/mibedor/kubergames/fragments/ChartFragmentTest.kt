/*
 * Tests the chart list and the chart of one game against the mock server. Tapping a game row opens
 * ChartDetailsFragment, which asks get_result_chart for that game's id and shows its weeks. Back
 * then returns to the list, which loads its names again. It also covers the try-again toast on a
 * server error and replies that arrive after both screens are left.
 */
package com.mibedor.kubergames.fragments

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.R
import com.mibedor.kubergames.ServerTest
import com.mibedor.kubergames.fragments.chart_details.ChartDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ChartFragmentTest : ServerTest() {

    @Test
    fun tapOnAGameOpensItsChartAndBackReturns() {
        reply("get_all_names", """[{"id":"3","name":"Morning"},{"id":"8","name":"Night"}]""")
        reply("get_result_chart", """{"name":"Night","week_result":[{"week":"01/12 to 07/12","result":"45 67"},{"week":"08/12 to 14/12","result":"12 90"}]}""")
        val activity = open(R.id.navigation_chart)
        var list = activity.findViewById<RecyclerView>(R.id.recyclerviewchart)
        waitFor { list.adapter!!.itemCount == 2 }
        // RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // needs this step first.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("Night", list.getChildAt(1).findViewById<TextView>(R.id.name).text.toString())

        // Tapping the second row, Night, must send id 8, the id ChartAdaptor stored for that row.
        list.getChildAt(1).performClick()
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) is ChartDetailsFragment)
        assertEquals("8", request("get_result_chart").requestUrl.queryParameter("id"))
        val weeks = activity.findViewById<RecyclerView>(R.id.recyclerviewchartdetails)
        waitFor { weeks.adapter!!.itemCount == 2 }
        // The game name comes from the chart reply's name field.
        assertEquals("Night", activity.findViewById<TextView>(R.id.game_name).text.toString())

        activity.onBackPressed()
        idle()
        // After back, the list screen's view is built anew, so the old RecyclerView reference is
        // replaced and its rows must load again.
        list = activity.findViewById(R.id.recyclerviewchart)
        waitFor { list.adapter!!.itemCount == 2 }
    }

    @Test
    fun errorReplyAsksToTryAgain() {
        // A 500 with an empty body must end in the Please Try Again! toast.
        reply("get_all_names", "", 500)
        open(R.id.navigation_chart)
        waitFor { ShadowToast.getTextOfLatestToast() == "Please Try Again!" }
    }

    @Test
    fun repliesAfterLeavingAreDropped() {
        reply("get_all_names", """[{"id":"3","name":"Morning"}]""")
        reply("get_result_chart", """{"name":"Morning","week_result":[]}""")
        val activity = open(R.id.navigation_chart)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerviewchart)
        waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // Switched to a 500, so the list reopened by the first back gets its error reply only
        // after the second back has left it.
        reply("get_all_names", "", 500)
        // Back from the chart, then back from the list: neither screen is there when its reply comes.
        replyAfterLeaving({ list.getChildAt(0).performClick(); idle(); activity }) {
            it.onBackPressed(); idle(); it.onBackPressed()
        }
    }
}
