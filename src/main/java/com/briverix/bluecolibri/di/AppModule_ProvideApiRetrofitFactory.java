/*
 * Supplies the Retrofit instance to the dependency graph. Each get() takes an OkHttpClient and a
 * Gson from their providers and passes them to AppModule.provideApiRetrofit. The component creates
 * this factory through create(). It wraps the factory so that one Retrofit is shared, and that
 * Retrofit backs the ColibriApi binding.
 */
package com.briverix.bluecolibri.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideApiRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideApiRetrofitFactory(
      AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideApiRetrofit(module, clientProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideApiRetrofitFactory create(
      AppModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new AppModule_ProvideApiRetrofitFactory(module, clientProvider, gsonProvider);
  }

  public static Retrofit provideApiRetrofit(AppModule instance, OkHttpClient client, Gson gson) {
    // The module result is checked for null, so a missing Retrofit fails here with a
    // NullPointerException rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideApiRetrofit(client, gson));
  }
}
