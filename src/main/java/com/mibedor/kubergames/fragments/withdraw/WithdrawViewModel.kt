/*
 * Holds a fixed "Withdraw Request" title string, exposed read-only as LiveData over a private
 * mutable holder.
 */
package com.mibedor.kubergames.fragments.withdraw

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class WithdrawViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "Withdraw Request"
    }
    val text: LiveData<String> = _text
}
