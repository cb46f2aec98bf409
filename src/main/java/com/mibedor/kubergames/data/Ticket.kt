/*
 * A ticket reply: header fields as strings plus its TicketDetails rows.
 */
package com.mibedor.kubergames.data

data class Ticket(

    val ticket_no: String,
    val name: String,
    val datetime: String,
    val total_amount: String,
    val total_win_amount: String,
    val ticket_details: List<TicketDetails>
)
