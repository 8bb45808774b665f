/*
 * Dagger member injector that fills LoginActivity's injectable fields from three providers.
 * injectMembers sets the two fields inherited from the base activity through
 * BaseActivity_MembersInjector, then sets the activity's own login/signup provider field.
 */
package com.quavanor.ui.authentication;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<LoginSignupProvider> loginSignupProvider;

  public LoginActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> loginSignupProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.loginSignupProvider = loginSignupProvider;
  }

  /**
   * Same as calling the constructor; exposed so a component can build the injector through a
   * static call.
   */
  public static MembersInjector<LoginActivity> create(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> loginSignupProvider) {
    return new LoginActivity_MembersInjector(
        mSharedPrefProvider, mLoginManagerProvider, loginSignupProvider);
  }

  /**
   * Base-class fields are set before the activity's own field, and each provider's get is called
   * once per injection, so whether instances are shared with other screens depends on how those
   * providers are scoped.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectLoginSignupProvider(instance, loginSignupProvider.get());
  }

  /**
   * Assigns the field directly, so loginSignupProvider on the activity must stay visible to this
   * package.
   */
  public static void injectLoginSignupProvider(
      LoginActivity instance, LoginSignupProvider loginSignupProvider) {
    instance.loginSignupProvider = loginSignupProvider;
  }
}
