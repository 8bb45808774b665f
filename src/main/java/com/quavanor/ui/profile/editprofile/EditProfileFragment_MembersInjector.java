/*
 * Fills the mProfileProvider and mLoginManager fields of an EditProfileFragment for Dagger. One
 * Provider is kept for each field, and injectMembers pulls a value from each and writes it in
 * through the static setters, profile provider first. Every injectMembers call asks the providers
 * again, so whether repeated injection yields the same objects depends on how the providers are
 * bound, not on this class.
 */
package com.quavanor.ui.profile.editprofile;

import com.quavanor.data.ProfileProvider;
import com.quavanor.utils.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<ProfileProvider> mProfileProviderProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  public EditProfileFragment_MembersInjector(Provider<ProfileProvider> mProfileProviderProvider, Provider<LoginManager> mLoginManagerProvider) {
    this.mProfileProviderProvider = mProfileProviderProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
  }

  public static MembersInjector<EditProfileFragment> create(Provider<ProfileProvider> mProfileProviderProvider, Provider<LoginManager> mLoginManagerProvider) {
    return new EditProfileFragment_MembersInjector(mProfileProviderProvider, mLoginManagerProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    injectMProfileProvider(instance, mProfileProviderProvider.get());
    injectMLoginManager(instance, mLoginManagerProvider.get());
  }

  public static void injectMProfileProvider(EditProfileFragment instance, ProfileProvider mProfileProvider) {
    instance.mProfileProvider = mProfileProvider;
  }

  public static void injectMLoginManager(EditProfileFragment instance, LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }
}
