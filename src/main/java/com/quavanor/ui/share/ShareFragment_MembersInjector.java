/*
 * Gives a ShareFragment its sharedPref field for Dagger. injectMembers takes one SharedPref from
 * the stored provider, and injectSharedPref writes it straight into the fragment's field, which
 * therefore cannot be private.
 */
package com.quavanor.ui.share;

import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareFragment_MembersInjector implements MembersInjector<ShareFragment> {
  private final Provider<SharedPref> sharedPrefProvider;

  public ShareFragment_MembersInjector(Provider<SharedPref> sharedPrefProvider) {
    this.sharedPrefProvider = sharedPrefProvider;
  }

  public static MembersInjector<ShareFragment> create(Provider<SharedPref> sharedPrefProvider) {
    return new ShareFragment_MembersInjector(sharedPrefProvider);
  }

  @Override
  public void injectMembers(ShareFragment instance) {
    injectSharedPref(instance, sharedPrefProvider.get());
  }

  public static void injectSharedPref(ShareFragment instance, SharedPref sharedPref) {
    instance.sharedPref = sharedPref;
  }
}
