/*
 * Calls getUserDetails synchronously against the mock server. It checks that the user_balance
 * reply is parsed and that the id goes out as the user_id query parameter.
 */
package com.mibedor.kubergames.api

import com.mibedor.kubergames.ServerTest
import org.junit.Assert.assertEquals
import org.junit.Test

class UserApiServiceTest : ServerTest() {

    @Test
    fun callReachesTheServerAndIsParsed() {
        reply("get_user_details", """{"user_balance":"250"}""")
        val reply = UserApiService.create().getUserDetails("7").execute()
        assertEquals("250", reply.body()!!.user_balance)
        assertEquals("7", request("get_user_details").requestUrl.queryParameter("user_id"))
    }
}
