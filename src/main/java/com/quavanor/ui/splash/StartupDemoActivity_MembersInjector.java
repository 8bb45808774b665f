/*
 * Injects a StartupDemoActivity. injectMembers first sets the BaseActivity fields mSharedPref and
 * mLoginManager through BaseActivity_MembersInjector, then the activity's own loginSignupProvider
 * through injectLoginSignupProvider. Each value comes from one get() on the provider stored for it
 * at construction. create is a static shortcut for the constructor, taking the same three
 * providers in the same order.
 */
package com.quavanor.ui.splash;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupDemoActivity_MembersInjector implements MembersInjector<StartupDemoActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  /**
   * The only dependency declared by StartupDemoActivity itself; the other two belong to its base
   * class.
   */
  private final Provider<LoginSignupProvider> loginSignupProviderProvider;

  public StartupDemoActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider, Provider<LoginManager> mLoginManagerProvider, Provider<LoginSignupProvider> loginSignupProviderProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.loginSignupProviderProvider = loginSignupProviderProvider;
  }

  public static MembersInjector<StartupDemoActivity> create(Provider<SharedPref> mSharedPrefProvider, Provider<LoginManager> mLoginManagerProvider, Provider<LoginSignupProvider> loginSignupProviderProvider) {
    return new StartupDemoActivity_MembersInjector(mSharedPrefProvider, mLoginManagerProvider, loginSignupProviderProvider);
  }

  @Override
  public void injectMembers(StartupDemoActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectLoginSignupProvider(instance, loginSignupProviderProvider.get());
  }

  public static void injectLoginSignupProvider(StartupDemoActivity instance, LoginSignupProvider loginSignupProvider) {
    // Assigns the field directly, so loginSignupProvider cannot be private in StartupDemoActivity.
    instance.loginSignupProvider = loginSignupProvider;
  }
}
