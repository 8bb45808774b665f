/*
 * Supplies the Context binding straight from the module, with no upstream providers. The
 * SharedPref factory depends on a Provider<Context>, so this is where the chain of context, shared
 * preferences and login manager can start.
 */
package com.quavanor.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideAppContext$app_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppContext$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Every call asks the module again, and a null context becomes a NullPointerException instead
    // of being returned.
    return Preconditions.checkNotNull(module.provideAppContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ApplicationModule_ProvideAppContext$app_releaseFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvideAppContext$app_releaseFactory(module);
  }

  public static Context proxyProvideAppContext$app_release(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideAppContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
