// Plain stand-in for Firebase Cloud Messaging (a Google service): it hands out one registration
// token a process and delivers no messages. -Dfirebase.messaging.token=none plays a device that
// gets no token.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val registrationToken = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Task(registrationToken.takeUnless { System.getProperty("firebase.messaging.token") == "none" })

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
