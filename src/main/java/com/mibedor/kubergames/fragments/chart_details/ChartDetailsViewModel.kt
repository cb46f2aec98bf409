/*
 * Exposes a read-only LiveData fixed at "Chart Details", backed by a private mutable copy.
 */
package com.mibedor.kubergames.fragments.chart_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChartDetailsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Chart Details"
    }
    val text: LiveData<String> = _text
}
