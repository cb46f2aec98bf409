/*
 * Drives the deposite, withdraw and password screens through MainActivity's menu against the mock
 * server, and checks what each request carries and what the screen shows afterwards. Each test
 * sets its replies with reply before the request goes out, because the dispatcher looks a reply up
 * only when a request arrives. waitFor idles the main looper until a reply's effect appears.
 * request skips the requests for other actions, such as home's, to find the one under test.
 */
package com.mibedor.kubergames.fragments

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.mibedor.kubergames.MainActivity
import com.mibedor.kubergames.R
import com.mibedor.kubergames.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Deposite, withdraw and password screens, for the user that "user_details" holds (id 7, login player7). */
class AccountFragmentsTest : ServerTest() {

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Shared check for all three screens: the login id is there at once, while the balance appears
     * only after the get_user_details reply is delivered. That request must name user 7 as
     * user_id.
     */
    private fun MainActivity.showsUser(balance: String) {
        assertEquals("player7", text(R.id.login_id))
        waitFor { text(R.id.user_balance) == balance }
        assertEquals("7", request("get_user_details").requestUrl.queryParameter("user_id"))
    }

    @Test
    fun depositeShowsBalanceAndPayStartsUpi() {
        // Set before opening, because the screen asks for the balance as it opens.
        reply("get_user_details", """{"user_balance":"500"}""")
        val activity = open(R.id.navigation_deposite)
        activity.showsUser("500")

        activity.findViewById<Button>(R.id.pay).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Robolectric records the started intent instead of starting anything, so the view intent
        // with a upi: URI can be read back here.
        assertEquals("upi", intent.data!!.scheme)
    }

    @Test
    fun withdrawSendsPointsShowsMessageAndNewBalance() {
        reply("get_user_details", """{"user_balance":"500"}""")
        val activity = open(R.id.navigation_withdraw)
        activity.showsUser("500")

        // Both replies are replaced before the click, because the screen must ask for the balance
        // again after the withdraw and then show 400, not 500.
        reply("withdraw_request", """{"status":"1","message":"Withdraw request sent"}""")
        reply("get_user_details", """{"user_balance":"400"}""")
        // The spaces around 100 mean the points must be trimmed: the request has to carry "100".
        activity.type(R.id.editPoints, " 100 ")
        activity.findViewById<Button>(R.id.buttonChange).performClick()
        val sent = request("withdraw_request").requestUrl
        // The user's id, 7, goes out under login_id, not the login name player7.
        assertEquals("7", sent.queryParameter("login_id"))
        assertEquals("100", sent.queryParameter("editPoints"))
        waitFor { ShadowToast.getTextOfLatestToast() == "Withdraw request sent" }
        waitFor { activity.text(R.id.user_balance) == "400" }
        // The button must be enabled again once the reply has been handled.
        assertTrue(activity.findViewById<Button>(R.id.buttonChange).isEnabled)
    }

    @Test
    fun passwordChangeSendsBothPasswordsAndShowsMessage() {
        reply("get_user_details", """{"user_balance":"500"}""")
        val activity = open(R.id.navigation_password)
        activity.showsUser("500")

        // The confirmation field is filled but never asserted in the request; only the current and
        // new passwords are checked.
        reply("change_password", """{"status":"1","message":"Password changed"}""")
        activity.type(R.id.editCurrentPassword, "old")
        activity.type(R.id.editNewPassword, "new")
        activity.type(R.id.editConfirmNewPassword, "new")
        activity.findViewById<Button>(R.id.buttonChange).performClick()
        val sent = request("change_password").requestUrl
        assertEquals("7", sent.queryParameter("login_id"))
        assertEquals("old", sent.queryParameter("editCurrentPassword"))
        assertEquals("new", sent.queryParameter("editNewPassword"))
        waitFor { ShadowToast.getTextOfLatestToast() == "Password changed" }
    }

    @Test
    fun fieldChecksStopTheRequest() {
        val withdraw = open(R.id.navigation_withdraw)
        withdraw.findViewById<Button>(R.id.buttonChange).performClick()
        // With the points field left empty, this toast appears and nothing is sent.
        assertEquals("Please Enter No. of Points!", ShadowToast.getTextOfLatestToast())

        val password = open(R.id.navigation_password)
        // Each case fills current, new and confirm in that order, overwriting the previous case. A
        // lone space in the current password gives the empty-field message, so that field is
        // trimmed before the check. The first bad field decides the message.
        listOf(
            listOf(" ", "new", "new") to "Please Enter Current Password!",
            listOf("old", "", "new") to "Please Enter New Password!",
            listOf("old", "new", "") to "Please Enter New Password Again!",
            listOf("old", "new", "other") to "Both New passwords not matching!",
        ).forEach { (fields, message) ->
            password.type(R.id.editCurrentPassword, fields[0])
            password.type(R.id.editNewPassword, fields[1])
            password.type(R.id.editConfirmNewPassword, fields[2])
            password.findViewById<Button>(R.id.buttonChange).performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        idle()
        // Every request still queued must be a get_ action from a screen opening; a
        // withdraw_request or change_password here would fail the test. takeRequest gives null
        // after 200 ms with nothing left, which ends the sequence.
        generateSequence { server.takeRequest(200, TimeUnit.MILLISECONDS) }
            .forEach { assertTrue(it.path, it.path.contains("action=get_")) }
    }

    @Test
    fun errorReplyReenablesButtonAndHidesLoader() {
        // Both actions answer 500 with an empty body, so each screen takes its error path.
        reply("withdraw_request", "", 500)
        reply("change_password", "", 500)
        mapOf(
            R.id.navigation_withdraw to listOf(R.id.editPoints),
            R.id.navigation_password to listOf(R.id.editCurrentPassword, R.id.editNewPassword, R.id.editConfirmNewPassword),
        ).forEach { (screen, fields) ->
            ShadowToast.reset()
            val activity = open(screen)
            // Typing "1" in every field passes all the field checks, including the equal new and
            // confirm passwords.
            fields.forEach { activity.type(it, "1") }
            activity.findViewById<Button>(R.id.buttonChange).performClick()
            // The callback has not run yet because the main looper has not idled, so the loader
            // must still be showing.
            assertEquals(View.VISIBLE, activity.findViewById<ProgressBar>(R.id.progress_loader).visibility)
            waitFor { ShadowToast.getTextOfLatestToast() == "Please Try Again!" }
            assertTrue(activity.findViewById<Button>(R.id.buttonChange).isEnabled)
            // The loader is expected to be INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, activity.findViewById<ProgressBar>(R.id.progress_loader).visibility)
        }
    }

    @Test
    fun repliesAfterLeavingAreDropped() {
        reply("get_user_details", """{"user_balance":"500"}""")
        reply("withdraw_request", """{"status":"1","message":"Withdraw request sent"}""")
        reply("change_password", """{"status":"1","message":"Password changed"}""")
        // No assertion follows: the test fails only if running a late reply's callback throws.
        mapOf(
            R.id.navigation_deposite to listOf(),
            R.id.navigation_withdraw to listOf(R.id.editPoints),
            R.id.navigation_password to listOf(R.id.editCurrentPassword, R.id.editNewPassword, R.id.editConfirmNewPassword),
        ).forEach { (screen, fields) ->
            replyAfterLeaving({
                open(screen).apply {
                    fields.forEach { type(it, "1") }
                    // Deposite gets no fields and no click, so only the balance request it makes
                    // on opening is held back.
                    if (fields.isNotEmpty()) findViewById<Button>(R.id.buttonChange).performClick()
                }
            })
        }
    }
}
