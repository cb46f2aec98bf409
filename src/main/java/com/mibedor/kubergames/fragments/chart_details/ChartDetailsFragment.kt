/*
 * Shows one chart's details. onViewCreated attaches the RecyclerView to the shared data list,
 * reads the "name_id" argument and calls getResultChart. That call's asynchronous callback fills
 * in the game name and refills data with the chart's week results. The adapter must be attached
 * before the request starts, because the callback only changes data and notifies whatever adapter
 * is already set.
 */
package com.mibedor.kubergames.fragments.chart_details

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
import com.mibedor.kubergames.adaptors.ChartDetailsAdaptor
import com.mibedor.kubergames.api.ApiInterface
import com.mibedor.kubergames.api.RetrofitInstance
import com.mibedor.kubergames.data.Chart
import com.mibedor.kubergames.data.WeekResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChartDetailsFragment : Fragment() {

    private lateinit var chartDetailsViewModel: ChartDetailsViewModel
    /**
     * Backing list for the adapter; the callback refills this same object in place because it is
     * the instance handed to the adapter in onViewCreated.
     */
    val data = ArrayList<WeekResult>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        chartDetailsViewModel = ViewModelProviders.of(this).get(ChartDetailsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_chart_details, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerviewchartdetails).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerviewchartdetails).adapter = ChartDetailsAdaptor(data)

        // Precondition: arguments must hold "name_id" as a decimal string such as "12"; a missing
        // bundle or key throws at the !!, and a non-numeric value throws in toInt.
        val name_id = arguments?.getString("name_id")!!.toInt()
        getResultChart(name_id)

    }



    private fun getResultChart(name_id:Int) {
        val retrofitInstance = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        retrofitInstance.getResultChart(name_id).enqueue(object :
            Callback<Chart> {
            override fun onFailure(call: Call<Chart>, t: Throwable) {
                activity?.let { Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show() }

            }

            override fun onResponse(call: Call<Chart>, response: Response<Chart>) {

                // Only an exact 200 counts as success, so a 204 shows the retry toast; a 200 with
                // a null body changes nothing on screen.
                if (response.code() == 200) {
                    val chartResult = response.body()
                    if (chartResult != null){
                        // view?. skips the update when the response arrives after the fragment's
                        // view has been destroyed.
                        view?.findViewById<TextView>(R.id.game_name)?.text=chartResult.name
                        data.clear()
                        data.addAll(chartResult.week_result)
                        view?.findViewById<RecyclerView>(R.id.recyclerviewchartdetails)?.adapter?.notifyDataSetChanged()
                    }

                } else {
                    activity?.let { Toast.makeText(it, "Please Try Again!", Toast.LENGTH_SHORT).show() }

                }
            }

        })
    }

    /**
     * Delegates back navigation to the host activity, then logs it; when detached it only logs.
     */
    fun onBackPressed() {
        activity?.onBackPressed()
        Log.i("Response ", "Back button pressed")
    }
}
