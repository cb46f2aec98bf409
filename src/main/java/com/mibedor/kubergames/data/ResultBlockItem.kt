/*
 * One game's name and its result text, such as "123-68-459".
 */
package com.mibedor.kubergames.data

data class ResultBlockItem(

    val name: String,
    val result: String
)
