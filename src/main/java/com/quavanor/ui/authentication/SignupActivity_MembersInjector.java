/*
 * Dagger member injector that fills SignupActivity's injectable fields from three providers.
 * injectMembers sets the two fields inherited from the base activity through
 * BaseActivity_MembersInjector, then the activity's own loginSignupProvider field.
 */
package com.quavanor.ui.authentication;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<LoginSignupProvider> loginSignupProvider;

  public SignupActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider,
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
  public static MembersInjector<SignupActivity> create(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> loginSignupProvider) {
    return new SignupActivity_MembersInjector(
        mSharedPrefProvider, mLoginManagerProvider, loginSignupProvider);
  }

  /**
   * Base-class fields are set first, and each provider's get runs once per injection, so instance
   * sharing with other screens follows from how the providers are scoped.
   */
  @Override
  public void injectMembers(SignupActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectLoginSignupProvider(instance, loginSignupProvider.get());
  }

  /**
   * Assigns the field directly, so loginSignupProvider on the activity must stay visible to this
   * package.
   */
  public static void injectLoginSignupProvider(
      SignupActivity instance, LoginSignupProvider loginSignupProvider) {
    instance.loginSignupProvider = loginSignupProvider;
  }
}
