/*
 * Shows a fixed list of ResultBlockItem entries as rows of name and result text. The list is taken
 * at construction and never changed here, so the item count follows its size. With the reply in
 * HomeFragmentTest, the second row reads Night and 290-11-777.
 */
package com.mibedor.kubergames.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.R
import com.mibedor.kubergames.data.ResultBlockItem

class ResultAdaptor(private val data: List<ResultBlockItem>) : RecyclerView.Adapter<ResultAdaptor.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val result: TextView = view.findViewById(R.id.result)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_result, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = data[position].name
        holder.result.text = data[position].result
    }

    override fun getItemCount() = data.size
}
