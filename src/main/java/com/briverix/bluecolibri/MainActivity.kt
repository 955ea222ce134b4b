package com.briverix.bluecolibri

import android.os.Bundle
import com.briverix.bluecolibri.databinding.ActivityMainBinding
import com.briverix.bluecolibri.preferences.Preferences
import com.google.firebase.messaging.FirebaseMessaging
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * Hosts the navigation graph: the company selector first, then the web view.
 */
class MainActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityMainBinding.inflate(layoutInflater).root)

        // The web app's "auth" event sends the push token with this project id once both are stored
        preferences.projectId = getString(R.string.project_id)
        // Asynchronous: pushToken is stored only when the token arrives, possibly after onCreate
        // returns, and never on failure.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { preferences.pushToken = it }

        // A tapped notification brings the path that the web view opens
        intent.getStringExtra(EXTRA_PATH)?.let { Events.serviceEvent.value = it }
    }

    companion object {
        /**
         * Intent extra key; whatever starts this activity with a path must use the same name.
         */
        const val EXTRA_PATH = "path"
    }
}
