/*
 * Wires up the app's shared objects and injects them into activities and fragments on request: the
 * application context, shared preferences, one Retrofit client, the four API interfaces, a data
 * provider per API and a login manager. A caller gets a Builder, supplies an ApplicationModule and
 * calls build(); the private constructor then runs initialize() once to create every provider
 * field. Each public inject overload forwards to a private helper that writes fields through the
 * matching MembersInjector, reading values from those provider fields. Because each provider is
 * wrapped by DoubleCheck, every screen injected by one component receives the same object of each
 * type.
 */
package com.quavanor.app;

import android.content.Context;

import com.quavanor.api.CoinsApi;
import com.quavanor.api.DashboardApi;
import com.quavanor.api.LoginSignupApi;
import com.quavanor.api.ProfileApi;
import com.quavanor.data.CoinsProvider;
import com.quavanor.data.DashboardProvider;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.data.ProfileProvider;
import com.quavanor.ui.authentication.LoginActivity;
import com.quavanor.ui.authentication.LoginActivity_MembersInjector;
import com.quavanor.ui.authentication.OTPActivity;
import com.quavanor.ui.authentication.OTPActivity_MembersInjector;
import com.quavanor.ui.authentication.SetPasswordActivity;
import com.quavanor.ui.authentication.SetPasswordActivity_MembersInjector;
import com.quavanor.ui.authentication.SignupActivity;
import com.quavanor.ui.authentication.SignupActivity_MembersInjector;
import com.quavanor.ui.authentication.VerifyMobileActivity;
import com.quavanor.ui.authentication.VerifyMobileActivity_MembersInjector;
import com.quavanor.ui.chat.ChatFragment;
import com.quavanor.ui.chat.ChatFragment_MembersInjector;
import com.quavanor.ui.coinbank.CoinBankFragment;
import com.quavanor.ui.coinbank.CoinBankFragment_MembersInjector;
import com.quavanor.ui.coinbank.CoinPricingFragment;
import com.quavanor.ui.coinbank.CoinPricingFragment_MembersInjector;
import com.quavanor.ui.coinbank.CoinStatementFragment;
import com.quavanor.ui.coinbank.CoinStatementFragment_MembersInjector;
import com.quavanor.ui.dashboard.MainActivity;
import com.quavanor.ui.dashboard.MainActivity_MembersInjector;
import com.quavanor.ui.dashboard.NavigationDrawerFragment;
import com.quavanor.ui.dashboard.NavigationDrawerFragment_MembersInjector;
import com.quavanor.ui.dashboard.ShakeFragment;
import com.quavanor.ui.dashboard.ShakeFragment_MembersInjector;
import com.quavanor.ui.dashboard.SwipeFragment;
import com.quavanor.ui.dashboard.SwipeFragment_MembersInjector;
import com.quavanor.ui.mymatches.MyMatchFragment;
import com.quavanor.ui.mymatches.MyMatchFragment_MembersInjector;
import com.quavanor.ui.profile.ProfileFragment;
import com.quavanor.ui.profile.editprofile.EditProfileFragment;
import com.quavanor.ui.profile.editprofile.EditProfileFragmentDialog;
import com.quavanor.ui.profile.editprofile.EditProfileFragmentDialog_MembersInjector;
import com.quavanor.ui.profile.editprofile.EditProfileFragment_MembersInjector;
import com.quavanor.ui.profile.friendprofile.FriendProfileFragment;
import com.quavanor.ui.share.ShareFragment;
import com.quavanor.ui.share.ShareFragment_MembersInjector;
import com.quavanor.ui.splash.SplashActivity;
import com.quavanor.ui.splash.SplashActivity_MembersInjector;
import com.quavanor.ui.splash.StartupDemoActivity;
import com.quavanor.ui.splash.StartupDemoActivity_MembersInjector;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Implements AppComponent; instances can only be created through Builder.build(), since the
 * constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root of the graph: the shared-preferences provider reads this one, so it must be assigned
   * first in initialize().
   */
  private Provider<Context> provideAppContextProvider;

  private Provider<SharedPref> provideSharedPreferencesProvider;

  /**
   * One Retrofit source handed to all four API factories, so every API reads from the same cached
   * client.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<DashboardApi> dashboardApiProvider;

  /**
   * Built from two inputs, the dashboard API and shared preferences; the profile and coins
   * providers follow the same pattern.
   */
  private Provider<DashboardProvider> dashboardProviderProvider;

  private Provider<LoginManager> provideLoginManagerProvider;

  private Provider<LoginSignupApi> loginSignupApiProvider;

  /**
   * Built from the login/signup API alone, unlike the other three data providers, which also take
   * shared preferences.
   */
  private Provider<LoginSignupProvider> loginRegistrationProviderProvider;

  private Provider<ProfileApi> profileApiProvider;

  private Provider<ProfileProvider> profileProviderProvider;

  private Provider<CoinsApi> coinsApiProvider;

  private Provider<CoinsProvider> coinsProviderProvider;

  /**
   * Private, so the Builder's null check on the module always runs before any provider is created.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers; nothing is wired until applicationModule(...) and build() have both
   * been called on the returned Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns fields in dependency order, because each factory receives provider fields set earlier
   * in this method; moving a line above one it reads would pass null. For example, the dashboard
   * provider reads dashboardApiProvider, which reads retrofitProvider, so those two must come
   * first. DoubleCheck.provider makes each field cache the first object its factory returns and
   * hand back that object on every later get().
   */
  private void initialize(final Builder builder) {

    // DoubleCheck wrapping means every get() from any inject helper returns one Context instance
    // rather than a fresh one per call.
    this.provideAppContextProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppContext$app_releaseFactory.create(
                builder.applicationModule));

    // Needs provideAppContextProvider already assigned above, since the factory takes it as an
    // argument.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSharedPreferences$app_releaseFactory.create(
                builder.applicationModule, provideAppContextProvider));

    // Takes only the module and no other provider, but it must precede the four API providers that
    // read it.
    this.retrofitProvider =
        DoubleCheck.provider(
            ApplicationModule_Retrofit$app_releaseFactory.create(builder.applicationModule));

    // First of four API providers built the same way from the module and the shared Retrofit
    // provider.
    this.dashboardApiProvider =
        DoubleCheck.provider(
            ApplicationModule_DashboardApi$app_releaseFactory.create(
                builder.applicationModule, retrofitProvider));

    // Combines the dashboard API with shared preferences; both fields are assigned above, which
    // this line depends on.
    this.dashboardProviderProvider =
        DoubleCheck.provider(
            ApplicationModule_DashboardProvider$app_releaseFactory.create(
                builder.applicationModule,
                dashboardApiProvider,
                provideSharedPreferencesProvider));

    // The login manager depends only on shared preferences, so just that field must already be
    // set.
    this.provideLoginManagerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideLoginManager$app_releaseFactory.create(
                builder.applicationModule, provideSharedPreferencesProvider));

    this.loginSignupApiProvider =
        DoubleCheck.provider(
            ApplicationModule_LoginSignupApi$app_releaseFactory.create(
                builder.applicationModule, retrofitProvider));

    // Reads loginSignupApiProvider from the line above; this provider serves the login, signup,
    // OTP, verification, password and startup-demo screens.
    this.loginRegistrationProviderProvider =
        DoubleCheck.provider(
            ApplicationModule_LoginRegistrationProvider$app_releaseFactory.create(
                builder.applicationModule, loginSignupApiProvider));

    this.profileApiProvider =
        DoubleCheck.provider(
            ApplicationModule_ProfileApi$app_releaseFactory.create(
                builder.applicationModule, retrofitProvider));

    // Reads profileApiProvider and shared preferences, both assigned earlier.
    this.profileProviderProvider =
        DoubleCheck.provider(
            ApplicationModule_ProfileProvider$app_releaseFactory.create(
                builder.applicationModule,
                profileApiProvider,
                provideSharedPreferencesProvider));

    this.coinsApiProvider =
        DoubleCheck.provider(
            ApplicationModule_CoinsApi$app_releaseFactory.create(
                builder.applicationModule, retrofitProvider));

    // Last assignment; coinsApiProvider and provideSharedPreferencesProvider must already be set.
    this.coinsProviderProvider =
        DoubleCheck.provider(
            ApplicationModule_CoinsProvider$app_releaseFactory.create(
                builder.applicationModule,
                coinsApiProvider,
                provideSharedPreferencesProvider));
  }

  // No members to inject.
  @Override
  public void inject(App app) {}

  /**
   * Each overload writes into the passed instance in place, so the helper's returned reference is
   * not needed and is discarded.
   */
  @Override
  public void inject(NavigationDrawerFragment navigationDrawerFragment) {
    injectNavigationDrawerFragment(navigationDrawerFragment);
  }

  @Override
  public void inject(SwipeFragment swipeFragment) {
    injectSwipeFragment(swipeFragment);
  }

  @Override
  public void inject(MyMatchFragment myMatchFragment) {
    injectMyMatchFragment(myMatchFragment);
  }

  /**
   * Java picks overloads by static type, so a subclass instance passed as BaseActivity lands here
   * and gets only the two base fields, not its own extra fields.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(VerifyMobileActivity verifyMobileActivity) {
    injectVerifyMobileActivity(verifyMobileActivity);
  }

  @Override
  public void inject(SetPasswordActivity setPasswordActivity) {
    injectSetPasswordActivity(setPasswordActivity);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(SignupActivity signupActivity) {
    injectSignupActivity(signupActivity);
  }

  @Override
  public void inject(OTPActivity otpActivity) {
    injectOTPActivity(otpActivity);
  }

  @Override
  public void inject(StartupDemoActivity startupDemoActivity) {
    injectStartupDemoActivity(startupDemoActivity);
  }

  @Override
  public void inject(EditProfileFragment editProfileFragment) {
    injectEditProfileFragment(editProfileFragment);
  }

  @Override
  public void inject(EditProfileFragmentDialog editProfileFragmentDialog) {
    injectEditProfileFragmentDialog(editProfileFragmentDialog);
  }

  @Override
  public void inject(ShakeFragment shakeFragment) {
    injectShakeFragment(shakeFragment);
  }

  @Override
  public void inject(ShareFragment shareFragment) {
    injectShareFragment(shareFragment);
  }

  @Override
  public void inject(CoinStatementFragment coinStatementFragment) {
    injectCoinStatementFragment(coinStatementFragment);
  }

  @Override
  public void inject(CoinPricingFragment coinPricingFragment) {
    injectCoinPricingFragment(coinPricingFragment);
  }

  @Override
  public void inject(ChatFragment chatFragment) {
    injectChatFragment(chatFragment);
  }

  @Override
  public void inject(CoinBankFragment coinBankFragment) {
    injectCoinBankFragment(coinBankFragment);
  }

  // No members to inject.
  @Override
  public void inject(ProfileFragment profileFragment) {}

  // No members to inject.
  @Override
  public void inject(FriendProfileFragment friendProfileFragment) {}

  /**
   * Pulls the single cached SharedPref and writes it into the fragment; returns the same fragment
   * it was given.
   */
  private NavigationDrawerFragment injectNavigationDrawerFragment(
      NavigationDrawerFragment navigationDrawerFragment) {
    NavigationDrawerFragment_MembersInjector.injectMSharedPref(
        navigationDrawerFragment, provideSharedPreferencesProvider.get());
    return navigationDrawerFragment;
  }

  /**
   * Gets the dashboard data provider plus the login manager, each the one cached instance from its
   * provider.
   */
  private SwipeFragment injectSwipeFragment(SwipeFragment swipeFragment) {
    SwipeFragment_MembersInjector.injectProvider(swipeFragment, dashboardProviderProvider.get());
    SwipeFragment_MembersInjector.injectLoginManager(
        swipeFragment, provideLoginManagerProvider.get());
    return swipeFragment;
  }

  /**
   * Shares the same DashboardProvider object that the swipe and shake fragments receive.
   */
  private MyMatchFragment injectMyMatchFragment(MyMatchFragment myMatchFragment) {
    MyMatchFragment_MembersInjector.injectProvider(myMatchFragment, dashboardProviderProvider.get());
    return myMatchFragment;
  }

  /**
   * Sets only the two fields every activity helper below also sets first, keeping base-class state
   * consistent across screens.
   */
  private BaseActivity injectBaseActivity(BaseActivity baseActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        baseActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        baseActivity, provideLoginManagerProvider.get());
    return baseActivity;
  }

  /**
   * Base-class fields come first, then the screen's own login/signup provider; every activity
   * helper below opens with the same two BaseActivity injector calls.
   */
  private VerifyMobileActivity injectVerifyMobileActivity(
      VerifyMobileActivity verifyMobileActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        verifyMobileActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        verifyMobileActivity, provideLoginManagerProvider.get());
    VerifyMobileActivity_MembersInjector.injectMLoginSignupProvider(
        verifyMobileActivity, loginRegistrationProviderProvider.get());
    return verifyMobileActivity;
  }

  private SetPasswordActivity injectSetPasswordActivity(SetPasswordActivity setPasswordActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        setPasswordActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        setPasswordActivity, provideLoginManagerProvider.get());
    SetPasswordActivity_MembersInjector.injectMLoginSignupProvider(
        setPasswordActivity, loginRegistrationProviderProvider.get());
    // This second SharedPref field receives the very same cached object as the base field set
    // above, because the provider is DoubleCheck-wrapped.
    SetPasswordActivity_MembersInjector.injectSharedPref(
        setPasswordActivity, provideSharedPreferencesProvider.get());
    return setPasswordActivity;
  }

  private SplashActivity injectSplashActivity(SplashActivity splashActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        splashActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        splashActivity, provideLoginManagerProvider.get());
    // Same cached SharedPref as the base field, written into the splash screen's own field.
    SplashActivity_MembersInjector.injectSharedPref(
        splashActivity, provideSharedPreferencesProvider.get());
    return splashActivity;
  }

  private MainActivity injectMainActivity(MainActivity mainActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        mainActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        mainActivity, provideLoginManagerProvider.get());
    // Again the one cached SharedPref, so the base field and this field refer to one object.
    MainActivity_MembersInjector.injectMSharedPref(
        mainActivity, provideSharedPreferencesProvider.get());
    // Only the main activity among the activities gets the profile provider.
    MainActivity_MembersInjector.injectMProfileProvider(mainActivity, profileProviderProvider.get());
    return mainActivity;
  }

  private LoginActivity injectLoginActivity(LoginActivity loginActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        loginActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        loginActivity, provideLoginManagerProvider.get());
    // Login, signup and startup-demo activities all receive one shared LoginSignupProvider
    // instance.
    LoginActivity_MembersInjector.injectLoginSignupProvider(
        loginActivity, loginRegistrationProviderProvider.get());
    return loginActivity;
  }

  private SignupActivity injectSignupActivity(SignupActivity signupActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        signupActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        signupActivity, provideLoginManagerProvider.get());
    SignupActivity_MembersInjector.injectLoginSignupProvider(
        signupActivity, loginRegistrationProviderProvider.get());
    return signupActivity;
  }

  private OTPActivity injectOTPActivity(OTPActivity otpActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        otpActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        otpActivity, provideLoginManagerProvider.get());
    OTPActivity_MembersInjector.injectMLoginSignupProvider(
        otpActivity, loginRegistrationProviderProvider.get());
    // Both SharedPref fields on the OTP screen end up pointing at the same cached object.
    OTPActivity_MembersInjector.injectSharedPref(
        otpActivity, provideSharedPreferencesProvider.get());
    return otpActivity;
  }

  private StartupDemoActivity injectStartupDemoActivity(StartupDemoActivity startupDemoActivity) {
    BaseActivity_MembersInjector.injectMSharedPref(
        startupDemoActivity, provideSharedPreferencesProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(
        startupDemoActivity, provideLoginManagerProvider.get());
    // Receives the same login/signup provider as the other authentication screens.
    StartupDemoActivity_MembersInjector.injectLoginSignupProvider(
        startupDemoActivity, loginRegistrationProviderProvider.get());
    return startupDemoActivity;
  }

  /**
   * Profile provider and login manager, in that order; the dialog variant below receives the same
   * two cached objects.
   */
  private EditProfileFragment injectEditProfileFragment(EditProfileFragment editProfileFragment) {
    EditProfileFragment_MembersInjector.injectMProfileProvider(
        editProfileFragment, profileProviderProvider.get());
    EditProfileFragment_MembersInjector.injectMLoginManager(
        editProfileFragment, provideLoginManagerProvider.get());
    return editProfileFragment;
  }

  private EditProfileFragmentDialog injectEditProfileFragmentDialog(
      EditProfileFragmentDialog editProfileFragmentDialog) {
    // Shares the ProfileProvider instance with the edit-profile fragment and the main activity.
    EditProfileFragmentDialog_MembersInjector.injectMProfileProvider(
        editProfileFragmentDialog, profileProviderProvider.get());
    EditProfileFragmentDialog_MembersInjector.injectMLoginManager(
        editProfileFragmentDialog, provideLoginManagerProvider.get());
    return editProfileFragmentDialog;
  }

  /**
   * Receives three dependencies, profile provider, dashboard provider and shared preferences, more
   * than any other fragment here.
   */
  private ShakeFragment injectShakeFragment(ShakeFragment shakeFragment) {
    ShakeFragment_MembersInjector.injectMProfileProvider(
        shakeFragment, profileProviderProvider.get());
    ShakeFragment_MembersInjector.injectMDashboardProvider(
        shakeFragment, dashboardProviderProvider.get());
    ShakeFragment_MembersInjector.injectMSharedPref(
        shakeFragment, provideSharedPreferencesProvider.get());
    return shakeFragment;
  }

  private ShareFragment injectShareFragment(ShareFragment shareFragment) {
    // Only shared preferences are injected into the share screen.
    ShareFragment_MembersInjector.injectSharedPref(
        shareFragment, provideSharedPreferencesProvider.get());
    return shareFragment;
  }

  private CoinStatementFragment injectCoinStatementFragment(
      CoinStatementFragment coinStatementFragment) {
    // The statement and pricing fragments both read the one cached CoinsProvider.
    CoinStatementFragment_MembersInjector.injectProvider(
        coinStatementFragment, coinsProviderProvider.get());
    return coinStatementFragment;
  }

  private CoinPricingFragment injectCoinPricingFragment(CoinPricingFragment coinPricingFragment) {
    CoinPricingFragment_MembersInjector.injectProvider(
        coinPricingFragment, coinsProviderProvider.get());
    return coinPricingFragment;
  }

  private ChatFragment injectChatFragment(ChatFragment chatFragment) {
    // The chat screen receives shared preferences alone.
    ChatFragment_MembersInjector.injectMSharedPref(
        chatFragment, provideSharedPreferencesProvider.get());
    return chatFragment;
  }

  private CoinBankFragment injectCoinBankFragment(CoinBankFragment coinBankFragment) {
    // Gets the login manager only, not the coins provider used by the other coin screens.
    CoinBankFragment_MembersInjector.injectLoginManager(
        coinBankFragment, provideLoginManagerProvider.get());
    return coinBankFragment;
  }

  /**
   * Collects the single required module; each build() call creates a separate component whose
   * DoubleCheck providers hold their own cached instances.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public AppComponent build() {
      // Fails fast with IllegalStateException naming ApplicationModule's canonical class name when
      // build() is called before applicationModule(...).
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException on a null module, so a null is rejected here,
      // before build() is reached.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
