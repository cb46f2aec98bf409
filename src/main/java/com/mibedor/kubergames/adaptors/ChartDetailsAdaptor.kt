/*
 * Shows a fixed list of WeekResult entries as rows, each pairing a week label with its result text
 * exactly as given. Rows are inflated without attaching to the parent, because RecyclerView adds
 * them itself.
 */
package com.mibedor.kubergames.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.R
import com.mibedor.kubergames.data.WeekResult

class ChartDetailsAdaptor(private val data: List<WeekResult>) : RecyclerView.Adapter<ChartDetailsAdaptor.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val week: TextView = view.findViewById(R.id.week)
        val result: TextView = view.findViewById(R.id.result)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_week_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.week.text = data[position].week
        holder.result.text = data[position].result
    }

    override fun getItemCount() = data.size
}
