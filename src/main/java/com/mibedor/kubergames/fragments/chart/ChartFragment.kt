/*
 * Shows the names from get_all_names and opens a chart detail screen for the tapped one. The
 * fragment owns the backing list, hands it to ChartAdaptor once the view exists, then refills it
 * in place when the server replies and tells the adapter to redraw. A tap builds a
 * ChartDetailsFragment with name_id in its arguments and swaps it into nav_host_fragment with a
 * back-stack entry, so Back returns here.
 */
package com.mibedor.kubergames.fragments.chart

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
import com.mibedor.kubergames.adaptors.ChartAdaptor
import com.mibedor.kubergames.adaptors.NameRecyclerViewClickListener
import com.mibedor.kubergames.api.ApiInterface
import com.mibedor.kubergames.api.RetrofitInstance
import com.mibedor.kubergames.data.NameItem
import com.mibedor.kubergames.fragments.chart_details.ChartDetailsFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChartFragment : Fragment(),  NameRecyclerViewClickListener {

    private lateinit var chartViewModel: ChartViewModel
    /**
     * ChartAdaptor holds this same list by reference, so it is changed in place and never
     * reassigned.
     */
    val data = ArrayList<NameItem>()



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment.
        chartViewModel =
                ViewModelProviders.of(this).get(ChartViewModel::class.java)
        return inflater.inflate(R.layout.fragment_chart, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up here because the layout only exists after onCreateView returns.
        requireView().findViewById<RecyclerView>(R.id.recyclerviewchart).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerviewchart).adapter = ChartAdaptor(data,this)
        // The request starts after the adapter is attached, so a reply always finds an adapter to
        // notify.
        getAllChart()
    }
    private fun getAllChart() {


        //CALL SERVER
        val retrofitInstance = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        val call = retrofitInstance.getAllNames()

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch views.
        call.enqueue(object : Callback<List<NameItem>> {
            override fun onFailure(call: Call<List<NameItem>>, t: Throwable) {
                // activity is null if the fragment was detached before the failure arrived, and
                // then no toast is shown.
                activity?.let { Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show() }

            }

            override fun onResponse(call: Call<List<NameItem>>, response: Response<List<NameItem>>) {

                // Only exactly 200 counts as success, so a 204 or a 201 also gets the retry toast.
                if (response.code() == 200) {
                    // A 200 whose body is null leaves the list unchanged and shows no message.
                    response.body()?.let {
                        // Clearing first makes a repeat fetch replace the rows instead of
                        // appending duplicates.
                        data.clear()
                        data.addAll(it)
                        // After the view is destroyed, view is null and the refresh is skipped,
                        // but data is still updated for the next view.
                        view?.findViewById<RecyclerView>(R.id.recyclerviewchart)?.adapter?.notifyDataSetChanged()
                    }

                }else{
                    activity?.let { Toast.makeText(it, "Please Try Again!", Toast.LENGTH_SHORT).show() }
                }
            }
        })


    }

    override fun onRecyclerViewItemClick(view: View, name: NameItem) {
        // The id comes from the tag on the row's name TextView, which ChartAdaptor must have set,
        // not from the NameItem argument.
        Log.i("Clicked ",view.findViewById<TextView>(R.id.name).tag.toString())

        val chartDetailsFragment = ChartDetailsFragment()

        // Create a bundle to pass data
        val bundle = Bundle().apply {
            // The tag is passed as a string under the key name_id.
            putString("name_id", view.findViewById<TextView>(R.id.name).tag.toString())

        }
        chartDetailsFragment.arguments = bundle

        requireActivity().supportFragmentManager.beginTransaction().apply {
            // replace destroys this fragment's view; popping the back stack recreates it, so
            // onViewCreated runs again and refetches, and the clear before addAll keeps rows from
            // doubling.
            replace(R.id.nav_host_fragment, chartDetailsFragment)
            addToBackStack(null)
            commit()
        }
    }

}
