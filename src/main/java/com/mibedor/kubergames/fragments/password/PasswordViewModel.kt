/*
 * Exposes a fixed starting string as read-only LiveData, backed by a private mutable copy.
 */
package com.mibedor.kubergames.fragments.password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PasswordViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Single Panna"
    }
    val text: LiveData<String> = _text
}
