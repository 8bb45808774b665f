/*
 * Dagger members injector for CoinBankFragment that sets its loginManager field. injectMembers
 * asks the provider for a LoginManager on each call, and the static injectLoginManager does the
 * assignment so the component can also call it directly.
 */
package com.quavanor.ui.coinbank;

import com.quavanor.utils.LoginManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoinBankFragment_MembersInjector implements MembersInjector<CoinBankFragment> {
  private final Provider<LoginManager> loginManagerProvider;

  public CoinBankFragment_MembersInjector(Provider<LoginManager> loginManagerProvider) {
    this.loginManagerProvider = loginManagerProvider;
  }

  public static MembersInjector<CoinBankFragment> create(Provider<LoginManager> loginManagerProvider) {
    return new CoinBankFragment_MembersInjector(loginManagerProvider);
  }

  @Override
  public void injectMembers(CoinBankFragment instance) {
    injectLoginManager(instance, loginManagerProvider.get());
  }

  public static void injectLoginManager(CoinBankFragment instance, LoginManager loginManager) {
    instance.loginManager = loginManager;
  }
}
