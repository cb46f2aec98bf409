/*
 * Declares the Retrofit endpoints of the backend's single api.php script, each picked by its fixed
 * action query value. Each method only builds a Call, which sends nothing until it is enqueued or
 * executed, as ChartFragment does with getAllNames. Request bodies and replies are converted by
 * the Gson converter that both RetrofitInstance and UserApiService add. Every method sends the
 * same JSON Content-Type header, even where no body is sent.
 */
package com.mibedor.kubergames.api

import com.mibedor.kubergames.data.Chart
import com.mibedor.kubergames.data.DpTicket
import com.mibedor.kubergames.data.JodiTicket
import com.mibedor.kubergames.data.LoginResponseMessage
import com.mibedor.kubergames.data.NameItem
import com.mibedor.kubergames.data.Report
import com.mibedor.kubergames.data.ResponseMessage
import com.mibedor.kubergames.data.ResultBlockItem
import com.mibedor.kubergames.data.SingleTicket
import com.mibedor.kubergames.data.SpTicket
import com.mibedor.kubergames.data.Ticket
import com.mibedor.kubergames.data.TpTicket
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiInterface {

    /**
     * All five booking methods post to the same action with the same reply type; only the
     * serialized body class differs, so the ticket kind travels in the JSON body.
     */
    @POST("api.php?action=book_ticket")
    @Headers("Content-Type:application/json")
    fun bookJodi(@Body newJodiTicket : JodiTicket): Call<UserLoginResponse>


    @POST("api.php?action=book_ticket")
    @Headers("Content-Type:application/json")
    fun bookSp(@Body newSpTicket : SpTicket): Call<UserLoginResponse>

    @POST("api.php?action=book_ticket")
    @Headers("Content-Type:application/json")
    fun bookTp(@Body newTpTicket : TpTicket): Call<UserLoginResponse>

    @POST("api.php?action=book_ticket")
    @Headers("Content-Type:application/json")
    fun bookSingle(@Body newSingleTicket : SingleTicket): Call<UserLoginResponse>

    @POST("api.php?action=book_ticket")
    @Headers("Content-Type:application/json")
    fun bookDp(@Body newDpTicket : DpTicket): Call<UserLoginResponse>


    /**
     * Although this is a POST, its arguments go in the URL query and no body is sent, so both the
     * current and the new password appear in the request URL.
     */
    @POST("api.php?action=change_password")
    @Headers("Content-Type:application/json")
    fun change_password(@Query("login_id") login_id : String, @Query("editCurrentPassword") editCurrentPassword : String, @Query("editNewPassword") editNewPassword : String): Call<UserLoginResponse>

    /**
     * Points are passed as a String, so nothing here checks that they are numeric.
     */
    @POST("api.php?action=withdraw_request")
    @Headers("Content-Type:application/json")
    fun send_withdraw_request(@Query("login_id") login_id : String, @Query("editPoints") editPoints : String): Call<UserLoginResponse>

    /**
     * This endpoint keys the user by user_id, while signin, change_password and withdraw use
     * login_id.
     */
    @GET("api.php?action=get_user_details")
    @Headers("Content-Type:application/json")
    fun getUserDetails( @Query("user_id") user_id : String): Call<UserBody>


    /**
     * Credentials are sent as GET query parameters and the reply is parsed as LoginResponseMessage
     * rather than UserLoginResponse.
     */
    @GET("api.php?action=signin")
    @Headers("Content-Type:application/json")
    fun signin( @Query("login_id") login_id : String, @Query("password") password : String): Call<LoginResponseMessage>


    @GET("api.php?action=get_all_names")
    @Headers("Content-Type:application/json")
    fun getAllNames(): Call<List<NameItem>>


    @GET("api.php?action=get_next_names")
    @Headers("Content-Type:application/json")
    fun getNextNames(@Query("date") date : String): Call<List<NameItem>>

    /**
     * Retrofit keeps the fixed page=jodi and appends date after it, giving
     * api.php?action=get_next_names&page=jodi&date=<date>.
     */
    @GET("api.php?action=get_next_names&page=jodi")
    @Headers("Content-Type:application/json")
    fun getNextJodiNames(@Query("date") date : String): Call<List<NameItem>>

    @GET("api.php?action=get_all_result")
    @Headers("Content-Type:application/json")
    fun getAllResult(): Call<List<ResultBlockItem>>


    @GET("api.php?action=get_all_tickets")
    @Headers("Content-Type:application/json")
    fun getAllTickets(@Query("user_id") user_id : String): Call<List<Ticket>>

    /**
     * The Int id is sent as its decimal text, so 42 becomes ticket_id=42.
     */
    @GET("api.php?action=get_ticket_details")
    @Headers("Content-Type:application/json")
    fun getTicketDetails(@Query("ticket_id") ticket_id: Int): Call<Ticket>

    /**
     * The Kotlin parameter chart_id is sent under the query key id.
     */
    @GET("api.php?action=get_result_chart")
    @Headers("Content-Type:application/json")
    fun getResultChart(@Query("id") chart_id: Int): Call<Chart>

    @GET("api.php?action=get_site_config")
    @Headers("Content-Type:application/json")
    fun getSiteConfig(): Call<SiteConfig>

    /**
     * Both dates are passed through as plain strings, and no format is enforced here.
     */
    @GET("api.php?action=get_user_total_sales_report")
    @Headers("Content-Type:application/json")
    fun getUserTotalSalesReport(@Query("user_id") user_id: String,@Query("from_date") from_date: String,@Query("to_date") to_date: String): Call<List<Report>>


    /**
     * No ticket id is sent, so which ticket counts as the last one is decided on the server from
     * user_id alone.
     */
    @GET("api.php?action=cancel_last_ticket")
    @Headers("Content-Type:application/json")
    fun cancelLastTicket(@Query("user_id") user_id: String): Call<ResponseMessage>


    @GET("api.php?action=register")
    @Headers("Content-Type:application/json")
    fun registerUser( @Query("login_id") login_id : String, @Query("password") password : String, @Query("name") name : String, @Query("mobile") mobile : String): Call<ResponseMessage>

}
