/*
 * Shows the home screen: a scrolling site message above a pull-to-refresh list of result blocks.
 * onViewCreated attaches the RecyclerView to data, requests the site message, and loads results
 * immediately and again on every swipe. getAllResult turns the refresh spinner on before each
 * request, and both of its callbacks turn it off. Every callback reaches views through view?., so
 * a response that arrives after the view is destroyed is dropped.
 */
package com.mibedor.kubergames.fragments.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.ui.AppBarConfiguration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.mibedor.kubergames.R
import com.mibedor.kubergames.adaptors.ResultAdaptor
import com.mibedor.kubergames.api.ApiInterface
import com.mibedor.kubergames.api.RetrofitInstance
import com.mibedor.kubergames.api.SiteConfig
import com.mibedor.kubergames.data.ResultBlockItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {

    private lateinit var homeViewModel: HomeViewModel
    private var appBarConfiguration: AppBarConfiguration? = null
    /**
     * Adapter backing list, refilled in place by getAllResult's callback because this exact object
     * was given to the adapter in onViewCreated.
     */
    val data = ArrayList<ResultBlockItem>()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter = ResultAdaptor(data)
        showSiteMessage()

        // A swipe reuses the same loader as the first load, so each swipe sends a fresh request.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                getAllResult()
            }

        })
        getAllResult()
    }

    private fun showSiteMessage() {
        val retrofitInstance = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        retrofitInstance.getSiteConfig().enqueue(object :
                Callback<SiteConfig> {
            override fun onFailure(call: Call<SiteConfig>, t: Throwable) {
                activity?.let { Toast.makeText(it, "Please try again", Toast.LENGTH_SHORT).show() }

            }

            override fun onResponse(call: Call<SiteConfig>, response: Response<SiteConfig>) {

                // Only an exact 200 shows the message; any other code asks for a fresh login, and
                // a 200 with a null body passes null to setText.
                if (response.code() == 200) {
                    Log.e("Response ", response.body().toString())
                    view?.findViewById<TextView>(R.id.site_message)
                            ?.setText(   response.body()?.app_message)
                    // Marks the TextView as selected; a TextView ellipsized as a marquee scrolls
                    // only while selected.
                    view?.findViewById<TextView>(R.id.site_message)?.isSelected = true

                }
                else {
                    activity?.let { Toast.makeText(it, "Please Login Again!", Toast.LENGTH_SHORT).show() }

                }
            }

        })
    }

    private fun getAllResult() {
        // The spinner is turned on here, not left to the SwipeRefreshLayout, so the first,
        // non-swipe load also shows it; requireView() means this must run while the view exists.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        val retrofitInstance = RetrofitInstance.retrofitInstance.create(ApiInterface::class.java)
        retrofitInstance.getAllResult().enqueue(object :
                Callback<List<ResultBlockItem>> {
            override fun onFailure(call: Call<List<ResultBlockItem>>, t: Throwable) {
                view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
                activity?.let { Toast.makeText(it, t.message, Toast.LENGTH_SHORT).show() }

            }

            override fun onResponse(call: Call<List<ResultBlockItem>>, response: Response<List<ResultBlockItem>>) {
                // The spinner is stopped before the status check so it clears on every outcome,
                // including a 200 with a null body, which leaves the previous list on screen.
                view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
                if (response.code() == 200) {
                    val resultList = response.body()
                    if (resultList != null){
                        // Clearing first makes the update a replacement rather than an append, so
                        // a refresh that returns 3 items after 5 leaves exactly 3.
                        data.clear()
                        data.addAll(resultList)
                        view?.findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.notifyDataSetChanged()
                    }

                } else {
                    activity?.let { Toast.makeText(it, "Please Try Again!", Toast.LENGTH_SHORT).show() }

                }
            }

        })
    }
}
