/*
 * Sets the two injected fields of an EditProfileFragmentDialog, mProfileProvider and
 * mLoginManager, through Dagger's MembersInjector contract. The constructor, or create, keeps one
 * Provider per field. injectMembers calls get() on each, profile provider first, and passes the
 * result to the matching static setter. Those setters assign the fields directly, so the fields
 * cannot be private in the dialog. Either setter can also be called alone to set just that one
 * field.
 */
package com.quavanor.ui.profile.editprofile;

import com.quavanor.data.ProfileProvider;
import com.quavanor.utils.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditProfileFragmentDialog_MembersInjector implements MembersInjector<EditProfileFragmentDialog> {
  private final Provider<ProfileProvider> mProfileProviderProvider;

  private final Provider<LoginManager> mLoginManagerProvider;

  public EditProfileFragmentDialog_MembersInjector(Provider<ProfileProvider> mProfileProviderProvider, Provider<LoginManager> mLoginManagerProvider) {
    this.mProfileProviderProvider = mProfileProviderProvider;
    this.mLoginManagerProvider = mLoginManagerProvider;
  }

  public static MembersInjector<EditProfileFragmentDialog> create(Provider<ProfileProvider> mProfileProviderProvider, Provider<LoginManager> mLoginManagerProvider) {
    return new EditProfileFragmentDialog_MembersInjector(mProfileProviderProvider, mLoginManagerProvider);
  }

  @Override
  public void injectMembers(EditProfileFragmentDialog instance) {
    injectMProfileProvider(instance, mProfileProviderProvider.get());
    injectMLoginManager(instance, mLoginManagerProvider.get());
  }

  public static void injectMProfileProvider(EditProfileFragmentDialog instance, ProfileProvider mProfileProvider) {
    instance.mProfileProvider = mProfileProvider;
  }

  public static void injectMLoginManager(EditProfileFragmentDialog instance, LoginManager mLoginManager) {
    instance.mLoginManager = mLoginManager;
  }
}
