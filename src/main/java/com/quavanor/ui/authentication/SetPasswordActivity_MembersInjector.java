/*
 * Dagger member injector for SetPasswordActivity. injectMembers fills the two fields inherited
 * from the base activity through BaseActivity_MembersInjector, then the activity's
 * LoginSignupProvider field, and finally its own sharedPref field.
 */
package com.quavanor.ui.authentication;

import com.quavanor.app.BaseActivity_MembersInjector;
import com.quavanor.data.LoginSignupProvider;
import com.quavanor.utils.LoginManager;
import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetPasswordActivity_MembersInjector implements MembersInjector<SetPasswordActivity> {
  private final Provider<SharedPref> mSharedPrefProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  private final Provider<LoginSignupProvider> mLoginSignupProvider;

  public SetPasswordActivity_MembersInjector(Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> mLoginSignupProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
    this.mLoginSignupProvider = mLoginSignupProvider;
  }

  /**
   * Static factory that only forwards its three providers to the constructor, so a component can
   * obtain the injector without calling the constructor.
   */
  public static MembersInjector<SetPasswordActivity> create(
      Provider<SharedPref> mSharedPrefProvider,
      Provider<LoginManager> mLoginManagerProvider,
      Provider<LoginSignupProvider> mLoginSignupProvider) {
    return new SetPasswordActivity_MembersInjector(
        mSharedPrefProvider, mLoginManagerProvider, mLoginSignupProvider);
  }

  /**
   * mSharedPrefProvider.get is called twice, for the base field and for sharedPref; the two fields
   * reference one object only when the provider hands back the same instance each time.
   */
  @Override
  public void injectMembers(SetPasswordActivity instance) {
    BaseActivity_MembersInjector.injectMSharedPref(instance, mSharedPrefProvider.get());
    BaseActivity_MembersInjector.injectMLoginManager(instance, mLoginManagerProvider.get());
    injectMLoginSignupProvider(instance, mLoginSignupProvider.get());
    injectSharedPref(instance, mSharedPrefProvider.get());
  }

  /**
   * Both static setters write fields directly, so mLoginSignupProvider and sharedPref must stay
   * visible to this package.
   */
  public static void injectMLoginSignupProvider(
      SetPasswordActivity instance, LoginSignupProvider mLoginSignupProvider) {
    instance.mLoginSignupProvider = mLoginSignupProvider;
  }

  public static void injectSharedPref(SetPasswordActivity instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
