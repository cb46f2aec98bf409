/*
 * Shows the deposit screen. The pay button hands payment to an external UPI app, and
 * getUserDetails shows the stored login id at once, then fetches the user's balance from the
 * server asynchronously. Both steps run from onViewCreated, after the layout exists, because each
 * of them looks up views in it.
 */
package com.mibedor.kubergames.fragments.deposite

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.mibedor.kubergames.R
import com.mibedor.kubergames.api.ApiInterface
import com.mibedor.kubergames.api.RetrofitInstance
import com.mibedor.kubergames.api.UserBody
import com.mibedor.kubergames.data.NameItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DepositeFragment : Fragment() {

    private lateinit var depositeViewModel: DepositeViewModel
    private var points: EditText?=null

    val data = ArrayList<NameItem>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        depositeViewModel =
                ViewModelProviders.of(this).get(DepositeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_deposite, container, false)
        return root
    }
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Opening a upi: URI with ACTION_VIEW lets any installed app that handles that scheme take
    // over the payment; this screen gets no result back from it.
    requireView().findViewById<Button>(R.id.pay).setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View) {
            try {
                val uri: Uri =

                    Uri.parse("upi://pay?pa=payee@example&pn=Sample Payee&cu=INR")

                val upiPayIntent = Intent(Intent.ACTION_VIEW)
                upiPayIntent.data = uri
                startActivity(upiPayIntent)

            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, "No UPI app found!", Toast.LENGTH_SHORT).show()
            }
        }
    })

        getUserDetails()

}

    private fun getUserDetails() {
        val retrofitInstance = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        // Account values come from the private "user_details" preferences file; a missing key
        // yields the default passed to getString.
        val sharedPrefs =
                requireActivity().getSharedPreferences("user_details", Context.MODE_PRIVATE)

        val user_id=sharedPrefs.getString("user_id", "")!!
        val login_id=sharedPrefs.getString("login_id", "")!!

        // The login id is set before the network call, so it is shown even when the balance
        // request fails.
        requireView().findViewById<TextView>(R.id.login_id).setText(login_id)
        val call: Call<UserBody> = retrofitInstance.getUserDetails(user_id)
            call.enqueue(object :
                    Callback<UserBody> {
                override fun onFailure(call: Call<UserBody>, t: Throwable) {
                    activity?.let { Toast.makeText(it, "Please try again", Toast.LENGTH_SHORT).show() }

                }

                override fun onResponse(call: Call<UserBody>, response: Response<UserBody>) {

                    // Any status other than exactly 200 is treated as an expired session and asks
                    // the user to log in again; view?. drops the balance update if the view is
                    // already gone.
                    if (response.code() == 200) {
                        Log.e("Response ", response.body().toString())
                        view?.findViewById<TextView>(R.id.user_balance)?.setText(response.body()?.user_balance)


                    }
                    else {
                        activity?.let { Toast.makeText(it, "Please Login Again!", Toast.LENGTH_SHORT).show() }

                    }
                }

            })

    }

}
