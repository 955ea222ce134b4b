/*
 * Turns the Retrofit from the graph into a ColibriApi by delegating to
 * AppModule.provideColibriApiClient on every get(). The only input is the Retrofit provider, so
 * the API interface is built on whatever Retrofit the component supplies.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.network.ColibriApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideColibriApiClientFactory implements Factory<ColibriApi> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideColibriApiClientFactory(
      AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ColibriApi get() {
    return provideColibriApiClient(module, retrofitProvider.get());
  }

  public static AppModule_ProvideColibriApiClientFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideColibriApiClientFactory(module, retrofitProvider);
  }

  public static ColibriApi provideColibriApiClient(AppModule instance, Retrofit retrofit) {
    // A null return from the module is rejected with a NullPointerException, so consumers such as
    // the view model always receive an API object.
    return Preconditions.checkNotNullFromProvides(instance.provideColibriApiClient(retrofit));
  }
}
