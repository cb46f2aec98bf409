/*
 * Lets the signed-in user change their password, and shows their login id and balance.
 * onViewCreated wires the change button to check the three inputs in order. If they all pass, it
 * reads the user id from the "user_details" preferences and queues a Retrofit request through
 * changePassword. While that request is pending, the progress loader is shown and the button is
 * disabled; every callback path then restores both. getUserDetails fills in the login id at once
 * and the balance once the server replies. Callbacks read the nullable view and activity because
 * they may arrive after the view is gone.
 */
package com.mibedor.kubergames.fragments.password

import android.content.Context
import android.content.SharedPreferences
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

class PasswordFragment : Fragment() {

    private lateinit var passwordViewModel: PasswordViewModel
    private var allPasswordInputs: Array<EditText>? = null
    val data: ArrayList<NameItem> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so it lives as long
        // as the fragment and not the hosting activity.
        passwordViewModel =
            ViewModelProviders.of(this).get(PasswordViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_password, container, false)
          return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The three inputs are collected once, in form order, so that resetForm can clear them all
        // after a submit.
        var passwordInputs = arrayOf(
            requireView().findViewById<EditText>(R.id.editCurrentPassword),
            requireView().findViewById<EditText>(R.id.editNewPassword),
            requireView().findViewById<EditText>(R.id.editConfirmNewPassword)
        )

        requireView().findViewById<Button>(R.id.buttonChange).setOnClickListener {
            // Each value is trimmed first, so an input of only spaces fails the empty check below.
            val editCurrentPassword = requireView().findViewById<EditText>(R.id.editCurrentPassword).text.toString().trim();
            val editNewPassword = requireView().findViewById<EditText>(R.id.editNewPassword).text.toString().trim()
            val editConfirmNewPassword = requireView().findViewById<EditText>(R.id.editConfirmNewPassword).text.toString().trim()

            // The checks run in order and return at the first failure, so only one toast appears
            // per click.
            if(editCurrentPassword.isEmpty()){
                Toast.makeText(activity, "Please Enter Current Password!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(editNewPassword.isEmpty()){
                Toast.makeText(activity, "Please Enter New Password!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if(editConfirmNewPassword.isEmpty()){
                Toast.makeText(activity, "Please Enter New Password Again!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The values are compared after trimming, so "abc" and "abc " count as matching and
            // the request goes ahead.
            if(editNewPassword!=editConfirmNewPassword){
                Toast.makeText(activity, "Both New passwords not matching!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            val sharedPreferences: SharedPreferences = requireActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE)
            // If "user_id" was never stored, the empty-string default is what gets sent as the
            // user id.
            val loginUserId = sharedPreferences.getString("user_id","")!!

            changePassword(loginUserId,editCurrentPassword, editNewPassword)

            // This runs right after the request is queued, not when the reply arrives, so the
            // fields are cleared even if the server rejects the change.
            resetForm(passwordInputs)

        }

        getUserDetails()
    }

    /**
     * The progress bar is shown and the button disabled to block repeat submits until one of the
     * callbacks below re-enables it.
     */
    private fun changePassword(loginUserId: String, editCurrentPassword: String, editNewPassword: String) {
        val progress = requireView().findViewById<ProgressBar>(R.id.progress_loader)
        // Set the ProgressBar to visible
        progress.visibility = View.VISIBLE
        requireView().findViewById<Button>(R.id.buttonChange).setEnabled(false)

        // enqueue runs the call in the background, and Retrofit on Android delivers callbacks on
        // the main thread, so they can touch views directly.
        RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
            .change_password(loginUserId, editCurrentPassword, editNewPassword)
            .enqueue(object : Callback<UserLoginResponse> {
                override fun onFailure(call: Call<UserLoginResponse>, t: Throwable) {
                    // view is null once the fragment's view is destroyed; the safe calls skip the
                    // update then, where requireView would throw.
                    view?.findViewById<ProgressBar>(R.id.progress_loader)?.visibility = View.INVISIBLE
                    view?.findViewById<Button>(R.id.buttonChange)?.setEnabled(true)
                    activity?.let { Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show() }
                }

                override fun onResponse(
                    call: Call<UserLoginResponse>,
                    response: Response<UserLoginResponse>
                ) {

                    // Only status 200 takes this path; any other code, including other 2xx codes,
                    // gets the generic retry toast.
                    if (response.code() == 200) {
                        Log.e("Response ", response.body().toString())
                        // If the body is null, both status and message become null, and the toast
                        // is shown with null text.
                        val statusResponse = response.body()?.status
                        val messageResponse = response.body()?.message
                        Log.e("Response Json", statusResponse.toString())

                        val progress = view?.findViewById<ProgressBar>(R.id.progress_loader)
                        // Hide the ProgressBar again
                        progress?.visibility = View.INVISIBLE
                        view?.findViewById<Button>(R.id.buttonChange)?.setEnabled(true)

                        activity?.let { Toast.makeText(it, messageResponse, Toast.LENGTH_SHORT).show() }


                    } else {
                        view?.findViewById<ProgressBar>(R.id.progress_loader)?.visibility = View.INVISIBLE
                        view?.findViewById<Button>(R.id.buttonChange)?.setEnabled(true)
                        activity?.let { Toast.makeText(
                            it,
                            "Please Try Again!",
                            Toast.LENGTH_SHORT
                        ).show() }

                    }
                }
            })
    }


    /**
     * Puts empty text in each field that was passed in, in array order.
     */
    private fun resetForm(allInputs: Array<EditText>) {
        for(editText in allInputs){
            editText.setText("");
        }
    }


    /**
     * The login id is shown straight from preferences, while the balance appears only after the
     * request succeeds.
     */
    private fun getUserDetails() {
        val apiService = RetrofitInstance
            .retrofitInstance
            .create(ApiInterface::class.java)

        val sharedPreferences: SharedPreferences = requireActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE)
        val loginUserId = sharedPreferences.getString("user_id","")!!;
        val loginUserLoginId = sharedPreferences.getString("login_id","")!!;

        // The "login_id" value is shown as stored; if it is missing, the empty-string default
        // leaves the label blank.
        requireView().findViewById<TextView>(R.id.login_id).text  = loginUserLoginId

        apiService.getUserDetails(loginUserId)
            .enqueue(object : Callback<UserBody> {
                override fun onFailure(call: Call<UserBody>, t: Throwable) {
                    activity?.let { Toast.makeText(it,"Please try again",Toast.LENGTH_SHORT).show() }
                }

                override fun onResponse(call: Call<UserBody>, response: Response<UserBody>) {

                    // A 200 reply fills in the balance. Any other code asks the user to log in
                    // again, while a network failure only asks them to retry.
                    if(response.code()==200) {
                        Log.e("Response ", response.body().toString());

                        view?.findViewById<TextView>(R.id.user_balance)
                            ?.text = response.body()?.user_balance

                    }else{
                        activity?.let { Toast.makeText(it, "Please Login Again!", Toast.LENGTH_SHORT).show() }


                    }
                }
            })


    }
}
