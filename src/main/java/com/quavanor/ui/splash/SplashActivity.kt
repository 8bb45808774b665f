package com.quavanor.ui.splash

import android.content.Intent
import android.os.Bundle
import com.quavanor.app.App
import com.quavanor.app.BaseActivity
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.utils.SharedPref
import javax.inject.Inject

/**
 * The launcher: a stored user goes straight to the main screen, anyone else to the onboarding.
 */
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var sharedPref: SharedPref

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as App).daggerComponent.inject(this)
        val next = if (sharedPref.loginData != null) MainActivity::class.java else StartupDemoActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }
}
