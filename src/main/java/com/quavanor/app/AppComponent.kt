/*
 * Dagger singleton component, built from ApplicationModule, that injects the app, its activities
 * and its fragments. For each inject method, Dagger generates code that fills the @Inject fields
 * of the instance passed in. Bindings scoped @Singleton are created once per component and shared
 * by every object it injects. An object must pass through its inject call before it reads any
 * injected field.
 */
package com.quavanor.app

import com.quavanor.ui.authentication.LoginActivity
import com.quavanor.ui.authentication.OTPActivity
import com.quavanor.ui.authentication.SetPasswordActivity
import com.quavanor.ui.authentication.SignupActivity
import com.quavanor.ui.authentication.VerifyMobileActivity
import com.quavanor.ui.chat.ChatFragment
import com.quavanor.ui.coinbank.CoinBankFragment
import com.quavanor.ui.coinbank.CoinPricingFragment
import com.quavanor.ui.coinbank.CoinStatementFragment
import com.quavanor.ui.dashboard.MainActivity
import com.quavanor.ui.dashboard.NavigationDrawerFragment
import com.quavanor.ui.dashboard.ShakeFragment
import com.quavanor.ui.dashboard.SwipeFragment
import com.quavanor.ui.mymatches.MyMatchFragment
import com.quavanor.ui.profile.ProfileFragment
import com.quavanor.ui.profile.editprofile.EditProfileFragment
import com.quavanor.ui.profile.editprofile.EditProfileFragmentDialog
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment
import com.quavanor.ui.share.ShareFragment
import com.quavanor.ui.splash.SplashActivity
import com.quavanor.ui.splash.StartupDemoActivity

import dagger.Component

import javax.inject.Singleton

@Suppress("unused")
@Singleton
@Component(modules = [ApplicationModule::class])
interface AppComponent {

    fun inject(app: App)

    /**
     * Members injection follows the declared parameter type. A subclass passed through this
     * overload gets only the fields that BaseActivity and its supertypes declare.
     */
    fun inject(baseActivity: BaseActivity)

    /**
     * Overloads are resolved at compile time by the most specific static type, so a class with its
     * own method here also has its own fields injected.
     */
    fun inject(loginActivity: LoginActivity)

    fun inject(otpActivity: OTPActivity)

    fun inject(setPasswordActivity: SetPasswordActivity)

    fun inject(signupActivity: SignupActivity)

    fun inject(verifyMobileActivity: VerifyMobileActivity)

    fun inject(chatFragment: ChatFragment)

    fun inject(coinBankFragment: CoinBankFragment)

    fun inject(coinPricingFragment: CoinPricingFragment)

    fun inject(coinStatementFragment: CoinStatementFragment)

    fun inject(mainActivity: MainActivity)

    fun inject(navigationDrawerFragment: NavigationDrawerFragment)

    fun inject(shakeFragment: ShakeFragment)

    fun inject(swipeFragment: SwipeFragment)

    fun inject(matchFragment: MyMatchFragment)

    fun inject(profileFragment: ProfileFragment)

    fun inject(editProfileFragment: EditProfileFragment)

    fun inject(editProfileFragmentDialog: EditProfileFragmentDialog)

    fun inject(friendProfileFragment: FriendProfileFragment)

    fun inject(shareFragment: ShareFragment)

    fun inject(splashActivity: SplashActivity)

    fun inject(startupDemoActivity: StartupDemoActivity)
}
