/*
 * Holds the user_balance text that the user details reply carries.
 */
package com.mibedor.kubergames.api

data class UserBody(

    val user_balance: String
)
