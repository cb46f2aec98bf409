/*
 * Exposes a read-only LiveData fixed at "Chart", backed by a private mutable copy.
 */
package com.mibedor.kubergames.fragments.chart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ChartViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Chart"
    }
    val text: LiveData<String> = _text
}
