/*
 * Dagger member injector that fills VerifyMobileActivity's injectable fields from three providers.
 * injectMembers sets the two fields inherited from the base activity through
 * BaseActivity_MembersInjector, then the activity's own mLoginSignupProvider field.
 */
package com.quavanor.ui.authentication;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerifyMobileActivity_MembersInjector implements MembersInjector<VerifyMobileActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<LoginSignupProvider> mLoginSignupProvider;

  public VerifyMobileActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> mLoginSignupProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mLoginSignupProvider = mLoginSignupProvider;
  }

  /**
   * Static factory that only forwards its three providers to the constructor.
   */
  public static MembersInjector<VerifyMobileActivity> create(
      Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> mLoginSignupProvider) {
    return new VerifyMobileActivity_MembersInjector(
        mSharedPrefProvider, mLoginManagerProvider, mLoginSignupProvider);
  }

  /**
   * Base-class fields are set before the activity's own field; each provider's get runs once per
   * call, so instance sharing depends on how the providers are scoped.
   */
  @Override
  public void injectMembers(VerifyMobileActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMLoginSignupProvider(instance, mLoginSignupProvider.get());
  }

  /**
   * Writes the field directly, so mLoginSignupProvider on the activity must stay accessible from
   * this package.
   */
  public static void injectMLoginSignupProvider(
      VerifyMobileActivity instance, LoginSignupProvider mLoginSignupProvider) {
    instance.mLoginSignupProvider = mLoginSignupProvider;
  }
}
