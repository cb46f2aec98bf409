/*
 * A reply's status and message, both kept as strings.
 */
package com.mibedor.kubergames.data

data class ResponseMessage(

    val status: String,
    val message: String
)
