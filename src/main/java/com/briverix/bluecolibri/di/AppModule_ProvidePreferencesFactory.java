/*
 * Supplies Preferences to Dagger. get() first resolves the application through its provider, then
 * passes it to AppModule.providePreferences through the static method. The module and the
 * application provider must therefore both be set before get() is called.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ColibriApplication;
import com.briverix.bluecolibri.preferences.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds Preferences over the application's "colibri_pref" file.
 */
public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  /**
   * This is a Provider rather than the instance, so the application is looked up at each get() and
   * not when the factory is built.
   */
  private final Provider<ColibriApplication> applicationProvider;

  public AppModule_ProvidePreferencesFactory(
      AppModule module,
      Provider<ColibriApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Preferences get() {
    return providePreferences(module, applicationProvider.get());
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module,
      Provider<ColibriApplication> applicationProvider) {
    return new AppModule_ProvidePreferencesFactory(module, applicationProvider);
  }

  public static Preferences providePreferences(AppModule instance,
      ColibriApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(application));
  }
}
