/*
 * One played number with its amount and win amount, all strings.
 */
package com.mibedor.kubergames.data

data class TicketDetails(

    val number: String,
    val amount: String,
    val win_amount: String
)
