/*
 * Gson fills app_message from the get_site_config reply.
 */
package com.mibedor.kubergames.api

data class SiteConfig(

    val app_message: String
)
