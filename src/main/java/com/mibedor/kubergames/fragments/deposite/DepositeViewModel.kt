/*
 * Holds a label string in LiveData, mutable only through the private _text and exposed read-only
 * as text.
 */
package com.mibedor.kubergames.fragments.deposite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DepositeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Deposite Request"
    }
    val text: LiveData<String> = _text
}
