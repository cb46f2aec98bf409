/*
 * Shows one ticket's header fields and its list of detail rows. onViewCreated first attaches a
 * RecyclerView whose adapter wraps the fragment's data list. It then reads ticket_id from the
 * arguments and fetches the ticket. On a 200 reply with a body, the header TextViews are set, the
 * list contents are replaced in place, and the adapter is notified. This order matters: the
 * adapter must already hold the same list instance when notifyDataSetChanged runs, or the new rows
 * would not show.
 */
package com.mibedor.kubergames.fragments.ticket_details

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.R
import com.mibedor.kubergames.adaptors.TicketDetailsAdaptor
import com.mibedor.kubergames.api.ApiInterface
import com.mibedor.kubergames.api.RetrofitInstance
import com.mibedor.kubergames.data.Ticket
import com.mibedor.kubergames.data.TicketDetails
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TicketDetailsFragment : Fragment() {

    private lateinit var ticketDetailsViewModel: TicketDetailsViewModel
    /**
     * The adapter keeps this exact list, so it is always changed in place and never reassigned.
     */
    val data: ArrayList<TicketDetails> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        ticketDetailsViewModel =
            ViewModelProviders.of(this).get(TicketDetailsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_ticket_details, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerviewticketdetails).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerviewticketdetails).adapter =
            TicketDetailsAdaptor(
                data
            )

        // ticket_id must be a string argument that holds an integer, such as "42", which becomes
        // 42. If it is missing, !! throws; a value like "4a" makes toInt throw
        // NumberFormatException.
        val args = this.arguments
        val ticketId = args?.getString("ticket_id")
        getTicketDetails(ticketId!!.toInt())
    }


    private fun getTicketDetails(ticketId: Int) {
        RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
            .getTicketDetails(ticketId)
            .enqueue(object : Callback<Ticket> {
                override fun onFailure(call: Call<Ticket>, t: Throwable) {
                    activity?.let { Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show() }
                }

                override fun onResponse(call: Call<Ticket>, response: Response<Ticket>) {
                    if (response.code() == 200) {
                        val ticket = response.body()
                        // A 200 reply with an empty body leaves the screen unchanged and shows no
                        // toast.
                        if (ticket != null) {
                            view?.findViewById<TextView>(R.id.ticket_no)
                                ?.setText(ticket.ticket_no)
                            view?.findViewById<TextView>(R.id.total_amount)
                                ?.setText(ticket.total_amount)
                            view?.findViewById<TextView>(R.id.total_win_amount)
                                ?.setText(ticket.total_win_amount)
                            // The name and datetime are joined with one space, so "A" and "B" show
                            // as "A B".
                            view?.findViewById<TextView>(R.id.ticket_name_datetime)
                                ?.setText(ticket.name + " " + ticket.datetime)
                            // Clearing before addAll replaces the rows instead of appending them;
                            // without it, a second fetch would duplicate every item.
                            data.clear()
                            data.addAll(ticket.ticket_details);
                            view?.findViewById<RecyclerView>(R.id.recyclerviewticketdetails)?.adapter?.notifyDataSetChanged()
                        }


                    } else {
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
     * This is not a Fragment override, so the framework never calls it by itself. It hands back
     * handling to the host activity and then logs.
     */
    fun onBackPressed() {
        activity?.onBackPressed()
        Log.i("Response ", "Back button pressed")
    }
}
