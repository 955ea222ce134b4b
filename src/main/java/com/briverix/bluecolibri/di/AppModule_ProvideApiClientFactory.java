/*
 * Supplies an ApiClient to the dependency graph. Each get() pulls a Preferences, an OkHttpClient
 * and a Gson from their providers and hands them to AppModule.provideApiClient. The static create
 * method is how the component builds this factory. The static provideApiClient method does the
 * delegation and checks that the module's result is not null.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.preferences.Preferences;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideApiClientFactory implements Factory<ApiClient> {
  private final AppModule module;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideApiClientFactory(
      AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ApiClient get() {
    // Each call asks all three providers again. Whether the same instances come back depends on
    // how the component wrapped those providers, not on this factory.
    return provideApiClient(module, preferencesProvider.get(), clientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideApiClientFactory create(
      AppModule module,
      Provider<Preferences> preferencesProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideApiClientFactory(module, preferencesProvider, clientProvider, gsonProvider);
  }

  public static ApiClient provideApiClient(AppModule instance, Preferences preferences,
      OkHttpClient client, Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null ApiClient never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(preferences, client, gson));
  }
}
