package com.briverix.bluecolibri

import com.briverix.bluecolibri.di.ViewModelFactory
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/**
 * Fragments injected by Dagger, with the factory for their view models.
 */
abstract class BaseFragment : DaggerFragment() {

    /**
     * Set by Dagger in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
}
