/*
 * Lists a ticket's TicketDetails rows, showing each played number, its amount and its win amount
 * as the strings the server sent, with no conversion to numbers. In TicketDetailsFragmentTest the
 * reply's second entry has number 67, amount 20 and win amount 0, and the second row's number view
 * reads 67.
 */
package com.mibedor.kubergames.adaptors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mibedor.kubergames.R
import com.mibedor.kubergames.data.TicketDetails

class TicketDetailsAdaptor(private val data: List<TicketDetails>) : RecyclerView.Adapter<TicketDetailsAdaptor.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.number)
        val amount: TextView = view.findViewById(R.id.amount)
        val winAmount: TextView = view.findViewById(R.id.win_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ticket_details, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.number.text = data[position].number
        holder.amount.text = data[position].amount
        holder.winAmount.text = data[position].win_amount
    }

    override fun getItemCount() = data.size
}
