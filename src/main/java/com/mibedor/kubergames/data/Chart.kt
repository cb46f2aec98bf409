/*
 * A game's name with its list of WeekResult rows.
 */
package com.mibedor.kubergames.data

data class Chart(

    val name: String,
    val week_result: List<WeekResult>
)
