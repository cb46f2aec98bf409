/*
 * Exposes a read-only LiveData fixed at "Home", backed by a private mutable copy.
 */
package com.mibedor.kubergames.fragments.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Home"
    }
    val text: LiveData<String> = _text
}
