/*
 * A week label, such as "01/12 to 07/12", and its result text.
 */
package com.mibedor.kubergames.data

data class WeekResult(

    val week: String,
    val result: String
)
