/*
 * Lets a signed-in user request a withdrawal of points and shows their current balance.
 * onViewCreated wires the change button. The button checks the points field, reads the stored user
 * id from the "user_details" preferences and hands both to sendWithdrawRequest, then clears the
 * field. sendWithdrawRequest shows the loader and disables the button while the call is in flight,
 * and every callback path restores them. getUserDetails shows the login id from preferences and
 * fetches the balance; it runs once when the view is created and again after each HTTP 200
 * withdraw reply.
 */
package com.mibedor.kubergames.fragments.withdraw

import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.mibedor.kubergames.R
import com.mibedor.kubergames.api.ApiInterface
import com.mibedor.kubergames.api.RetrofitInstance
import com.mibedor.kubergames.api.UserBody
import com.mibedor.kubergames.api.UserLoginResponse
import com.mibedor.kubergames.data.NameItem

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WithdrawFragment : Fragment() {

    private lateinit var points: EditText
    private lateinit var withdrawViewModel: WithdrawViewModel

    val data = ArrayList<NameItem>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes together with the fragment.
        withdrawViewModel =
                ViewModelProviders.of(this).get(WithdrawViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_withdraw, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        val pointInput = requireView().findViewById<EditText>(R.id.editPoints)
        val buttonChange = requireView().findViewById<Button>(R.id.buttonChange)

        buttonChange.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val editPoints = requireView().findViewById<EditText>(R.id.editPoints)
                val editPointsText = editPoints.text.toString().trim()

                // Only emptiness is checked after trimming, so any non-blank text is passed to the
                // server as the points value.
                if (editPointsText.isEmpty()) {
                    Toast.makeText(activity, "Please Enter No. of Points!", Toast.LENGTH_SHORT).show()
                    return
                }

                val pref = requireActivity().getSharedPreferences("user_details", MODE_PRIVATE)
                // A missing user_id falls back to the empty string, which is then sent as the id.
                val login_user_id = pref.getString("user_id", "")!!

                sendWithdrawRequest(login_user_id, editPointsText)
                // The field is cleared right after the call is queued and before any reply, so it
                // is empty even when the request fails.
                resetForm(pointInput)
            }
        })

        getUserDetails()
    }

    private fun sendWithdrawRequest(login_user_id: String, editPoints: String) {
        val progressLoader = requireView().findViewById<ProgressBar>(R.id.progress_loader)
        progressLoader.visibility = View.VISIBLE
        val buttonChangeActive = requireView().findViewById<Button>(R.id.buttonChange)
        // Disabling the button blocks repeat submissions until one of the callbacks turns it back
        // on.
        buttonChangeActive.isEnabled = false
        val retrofitData = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        val call = retrofitData.send_withdraw_request(login_user_id, editPoints)

        // Callbacks may arrive after the fragment's view or activity is gone, so they use the
        // nullable view and activity rather than the require calls.
        call.enqueue(object : Callback<UserLoginResponse?> {
            override fun onFailure(call: Call<UserLoginResponse?>, t: Throwable) {
                view?.findViewById<ProgressBar>(R.id.progress_loader)?.visibility = View.INVISIBLE
                view?.findViewById<Button>(R.id.buttonChange)?.isEnabled = true
                activity?.let { Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call<UserLoginResponse?>, response: Response<UserLoginResponse?>) {
                // Only code 200 counts as success; any other code, including other 2xx codes,
                // takes the retry branch.
                if (response.code() == 200) {
                    Log.e("Response ", response.body().toString())
                    val response_status = response.body()?.status
                    val response_message = response.body()?.message
                    Log.e("Response Json", response_status.toString())
                    val progressLoader = view?.findViewById<ProgressBar>(R.id.progress_loader)
                    progressLoader?.visibility = View.INVISIBLE
                    val buttonChangeActive = view?.findViewById<Button>(R.id.buttonChange)
                    buttonChangeActive?.isEnabled = true
                    // The server's message is shown whatever the returned status value is.
                    activity?.let { Toast.makeText(it, response_message, Toast.LENGTH_SHORT).show() }
                    // getUserDetails calls requireView and requireActivity, so it is only invoked
                    // while the view still exists; it refreshes the balance after the withdrawal.
                    if (view != null) getUserDetails()
                } else {
                    view?.findViewById<ProgressBar>(R.id.progress_loader)?.visibility = View.INVISIBLE
                    view?.findViewById<Button>(R.id.buttonChange)?.isEnabled = true
                    activity?.let { Toast.makeText(it, "Please Try Again!", Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }

    private fun resetForm(points: EditText) {
        points.setText("")
    }

    private fun getUserDetails() {
        val retrofitData = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        val pref = requireActivity().getSharedPreferences("user_details", MODE_PRIVATE)
        val login_user_id = pref.getString("user_id", "")!!
        val login_id = pref.getString("login_id", "")!!

        val login_id_set = requireView().findViewById<TextView>(R.id.login_id)
        // The login id is shown from preferences at once, before the balance request completes.
        login_id_set.setText(login_id)


        val call = retrofitData.getUserDetails(login_user_id)

        call.enqueue(object: Callback<UserBody?> {
            override fun onFailure(call: Call<UserBody?>, t: Throwable) {
                activity?.let { Toast.makeText(it, "Please try again", Toast.LENGTH_SHORT).show() }
            }

            override fun onResponse(call: Call<UserBody?>, response: Response<UserBody?>) {
                if (response.code() == 200) {
                    Log.e("Response ", response.body().toString())
                    val user_balance = view?.findViewById<TextView>(R.id.user_balance)
                    // The balance text is replaced only on a 200 reply; on a failure the previous
                    // value stays on screen.
                    user_balance?.setText(response.body()?.user_balance)
                } else {
                    activity?.let { Toast.makeText(it, "Please Login Again!", Toast.LENGTH_SHORT).show() }
                }
            }
        })
    }
}
