/*
 * Supplies an HttpLoggingInterceptor to Dagger from AppModule.provideLoggingInterceptor. create
 * builds the factory over a module, and get() delegates to the static method. A null from the
 * module fails there rather than being injected.
 */
package com.briverix.bluecolibri.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds the logging interceptor that the OkHttpClient factory wraps.
 */
public final class AppModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final AppModule module;

  public AppModule_ProvideLoggingInterceptorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static AppModule_ProvideLoggingInterceptorFactory create(AppModule module) {
    return new AppModule_ProvideLoggingInterceptorFactory(module);
  }

  /**
   * The factory keeps no state beyond the module, so every call yields whatever the module returns
   * at that moment.
   */
  public static HttpLoggingInterceptor provideLoggingInterceptor(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}
