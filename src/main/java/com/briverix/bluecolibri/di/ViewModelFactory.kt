/*
 * Creates ViewModels for Android's ViewModelProvider from a Dagger multibound map keyed by
 * ViewModel class. Each entry comes from an @IntoMap binding in ViewModelModule tagged with
 * ViewModelKey. The same module exposes this class as the ViewModelProvider.Factory.
 */
package com.briverix.bluecolibri.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorViewModel
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Singleton
class ViewModelFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    // Throws if no provider is bound for the requested class
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        viewModels[modelClass]?.get() as T

    /**
     * Lets a KClass serve as the map key, so each view model is stored under its own class.
     */
    @Target(
        AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER
    )
    @Retention(AnnotationRetention.RUNTIME)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)

    @Module
    internal abstract class ViewModelModule {
        /**
         * Lets screens inject the plain ViewModelProvider.Factory type and receive this singleton.
         */
        @Binds
        internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

        /**
         * A new view model needs another method like this one; without it, create has no provider
         * for that class.
         */
        @Binds
        @IntoMap
        @ViewModelKey(CompanySelectorViewModel::class)
        internal abstract fun companySelectorViewModel(viewModel: CompanySelectorViewModel): ViewModel

    }

}
