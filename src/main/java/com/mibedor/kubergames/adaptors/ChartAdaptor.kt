/*
 * Binds a fixed list of NameItem games to item_name rows that show each name. A tapped row's view
 * and item go to the listener given at construction.
 */
package com.mibedor.kubergames.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.R
import com.mibedor.kubergames.data.NameItem

class ChartAdaptor(
    private val data: List<NameItem>,
    private val listener: NameRecyclerViewClickListener
) : RecyclerView.Adapter<ChartAdaptor.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_name, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.name.text = item.name
        // ChartFragment reads the game's id back from this tag when the row is tapped.
        holder.name.tag = item.id
        // The click listener is set again on each bind, so a recycled row reports the item it
        // shows now, not the one it held before.
        holder.itemView.setOnClickListener { listener.onRecyclerViewItemClick(holder.itemView, item) }
    }

    override fun getItemCount() = data.size
}
