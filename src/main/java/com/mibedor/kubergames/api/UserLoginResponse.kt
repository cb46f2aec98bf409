/*
 * A status and a message, both held as plain strings.
 */
package com.mibedor.kubergames.api

data class UserLoginResponse(

    val status: String,
    val message: String
)
