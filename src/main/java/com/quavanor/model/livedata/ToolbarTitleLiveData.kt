/*
 * Process-wide toolbar title that screens can observe; null titles are skipped and values are
 * posted, so any thread may set them.
 */
package com.quavanor.model.livedata

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData

import com.quavanor.app.App

object ToolbarTitleLiveData : MutableLiveData<String>() {

    fun setTitle(title: String?) {
        title?.let {
            postValue(it)
        }
    }

    /**
     * Resolves the string resource through the application instance, then takes the String path.
     */
    fun setTitle(@StringRes title: Int) {
        setTitle(App.getInstance().getString(title))
    }
}
