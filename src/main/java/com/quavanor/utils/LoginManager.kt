package com.quavanor.utils

import com.quavanor.api.response.LoginResponse
import com.quavanor.model.livedata.CoinLiveData

class LoginManager (private val sp: SharedPref) {

    // Function to get the user's coin balance
    fun getUserCoins(): Long {
        return sp.getLoginData()?.coins ?: 0L
    }


    // Function to update the user's coin balance
    fun updateUserCoins(updatedCoins: Long) {
        val loginData = sp.getLoginData()
        // If nothing is stored, null is written back, yet CoinLiveData still shows updatedCoins.
        loginData?.coins = updatedCoins
        sp.setLoginData(loginData)
        CoinLiveData.setCoins(updatedCoins.toString())
    }


    fun canSwipeBasedOnCoins(): Boolean {
        return getUserCoins() >= 3
    }

    fun updateUser(user:LoginResponse?) {
        sp.setLoginData(user)
        // A null user shows "0" coins.
        CoinLiveData.setCoins(user?.coins?.toString() ?: "0")
    }

    fun getLoginData(): LoginResponse? {
        return sp.getLoginData()
    }

    // Times are in milliseconds, so a full day is 24 hours of milliseconds
    fun canClaimDailyCoins(): Boolean {
        val lastClaimTime = sp.getLongData(SharedPref.CLAIM_DAILY_COIN)
        val currentTime = System.currentTimeMillis()
        // 24L*60*60*1000 = 86,400,000 ms. The comparison is strict, so a claim exactly one day
        // later is refused.
        return (currentTime - lastClaimTime) > 24L * 60 * 60 * 1000
    }

}
