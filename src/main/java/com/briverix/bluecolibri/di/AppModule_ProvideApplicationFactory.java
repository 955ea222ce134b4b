/*
 * Supplies to Dagger the ColibriApplication held by an AppModule. Both get() and the static
 * provideApplication call the module's provideApplication. A null result raises an exception from
 * checkNotNullFromProvides instead of being injected.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ColibriApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands out the application instance that the module was built with.
 */
public final class AppModule_ProvideApplicationFactory implements Factory<ColibriApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ColibriApplication get() {
    return provideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  /**
   * This static form needs no factory object, and each call asks the module again.
   */
  public static ColibriApplication provideApplication(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
