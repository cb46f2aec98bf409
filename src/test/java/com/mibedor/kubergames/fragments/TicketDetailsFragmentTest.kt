package com.mibedor.kubergames.fragments

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.MainActivity
import com.mibedor.kubergames.R
import com.mibedor.kubergames.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class TicketDetailsFragmentTest : ServerTest() {

    private fun ticketLink(id: String) = Intent(Intent.ACTION_VIEW, Uri.parse("kubergames://ticket/$id"))

    /**
     * Launches MainActivity with the link as its intent, so the ticket screen is the first screen
     * shown.
     */
    private fun openTicket(id: String) = launch(ticketLink(id))

    @Test
    fun deepLinkShowsTheTicket() {
        reply("get_ticket_details", """{"ticket_no":"T-42","name":"Night","datetime":"2026-12-01 21:00","total_amount":"30","total_win_amount":"90",
            "ticket_details":[{"number":"45","amount":"10","win_amount":"90"},{"number":"67","amount":"20","win_amount":"0"}]}""")
        val activity = openTicket("42")
        // Ticket 42 from the link arrives at the server as ticket_id=42.
        assertEquals("42", request("get_ticket_details").requestUrl.queryParameter("ticket_id"))
        val rows = activity.findViewById<RecyclerView>(R.id.recyclerviewticketdetails)
        waitFor { rows.adapter!!.itemCount == 2 }
        assertEquals("T-42", activity.findViewById<TextView>(R.id.ticket_no).text.toString())
        assertEquals("30", activity.findViewById<TextView>(R.id.total_amount).text.toString())
        assertEquals("90", activity.findViewById<TextView>(R.id.total_win_amount).text.toString())
        // Name and datetime share one view, joined by a single space.
        assertEquals("Night 2026-12-01 21:00", activity.findViewById<TextView>(R.id.ticket_name_datetime).text.toString())
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        // Rows follow the reply's order: the second entry's number, 67, is in the second row.
        assertEquals("67", rows.getChildAt(1).findViewById<TextView>(R.id.number).text.toString())
    }

    @Test
    fun errorReplyAsksToTryAgain() {
        // A 404 with an empty body must give the same toast as the 500s on the other screens.
        reply("get_ticket_details", "", 404)
        openTicket("5")
        waitFor { ShadowToast.getTextOfLatestToast() == "Please Try Again!" }
    }

    @Test
    fun repliesAfterLeavingAreDropped() {
        // Back from a ticket opened by its link closes the app.
        mapOf("42" to """{"ticket_no":"T-42","ticket_details":[]}""", "5" to "").forEach { (id, body) ->
            reply("get_ticket_details", body, if (body.isEmpty()) 404 else 200)
            // The controller is kept so that after back the activity can go through pause, stop
            // and destroy, as when closing the app, while the replies are still held. Ticket 42's
            // reply has no name, datetime or totals, and ticket 5 gets a 404.
            val app = Robolectric.buildActivity(MainActivity::class.java, ticketLink(id))
            replyAfterLeaving({ app.setup().get() }) { it.onBackPressed(); app.pause().stop().destroy() }
        }
    }
}
