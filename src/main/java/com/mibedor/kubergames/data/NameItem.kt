/*
 * Id and name of one game, both kept as strings.
 */
package com.mibedor.kubergames.data

data class NameItem(

    val id: String,
    val name: String
)
