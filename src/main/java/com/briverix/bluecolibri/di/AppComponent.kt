/*
 * Root Dagger graph for the app: it installs Android injection and the app, view-model and binding
 * modules, and injects ColibriApplication.
 */
package com.briverix.bluecolibri.di

import com.briverix.bluecolibri.ColibriApplication
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        ViewModelFactory.ViewModelModule::class,
        BindingModule::class
    ]
)
interface AppComponent : AndroidInjector<ColibriApplication> {

    @Component.Builder
    interface Builder {
        /**
         * An AppModule instance must be passed in, because it holds the application object that
         * Dagger cannot construct itself.
         */
        fun applicationModule(appModule: AppModule): Builder
        fun build(): AppComponent
    }

}
