/*
 * Exposes a read-only LiveData fixed at "Ticket Details", backed by a private mutable copy.
 */
package com.mibedor.kubergames.fragments.ticket_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TicketDetailsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Ticket Details"
    }
    val text: LiveData<String> = _text
}
