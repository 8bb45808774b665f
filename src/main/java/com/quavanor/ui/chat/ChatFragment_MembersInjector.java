/*
 * Dagger members injector for ChatFragment that writes a SharedPref into its mSharedPref field.
 * injectMembers gets a fresh value from the provider each time; the provider's binding decides
 * whether instances are shared.
 */
package com.quavanor.ui.chat;

import com.quavanor.utils.SharedPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<SharedPref> mSharedPrefProvider;

  public ChatFragment_MembersInjector(Provider<SharedPref> mSharedPrefProvider) {
    this.mSharedPrefProvider = mSharedPrefProvider;
  }

  public static MembersInjector<ChatFragment> create(Provider<SharedPref> mSharedPrefProvider) {
    return new ChatFragment_MembersInjector(mSharedPrefProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    injectMSharedPref(instance, mSharedPrefProvider.get());
  }

  /**
   * Static so the component can set the field without building an injector.
   */
  public static void injectMSharedPref(ChatFragment instance, SharedPref mSharedPref) {
    instance.mSharedPref = mSharedPref;
  }
}
