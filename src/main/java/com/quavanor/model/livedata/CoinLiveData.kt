/*
 * Process-wide coin value; a null update is ignored rather than posted.
 */
package com.quavanor.model.livedata

import androidx.lifecycle.MutableLiveData

object CoinLiveData : MutableLiveData<String>() {

    fun setCoins(coins: String?) {
        coins?.let { postValue(it) }
    }
}
