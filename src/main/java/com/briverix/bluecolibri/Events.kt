package com.briverix.bluecolibri

import androidx.lifecycle.MutableLiveData

/**
 * App-wide events that the web view observes.
 */
object Events {

    /** A path under the endpoint, or a full URL, for the web view to load. */
    val serviceEvent = MutableLiveData<String>()
}
