/*
 * A reply's status and message, both kept as strings.
 */
package com.mibedor.kubergames.data

data class LoginResponseMessage(

    val status: String,
    val message: String
)
