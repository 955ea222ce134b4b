// Plain stand-in for Firebase Cloud Messaging (a Google service): it hands out one registration
// token a process and delivers no messages.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {

    private val registrationToken = UUID.randomUUID().toString()

    val token: Task<String>
        get() = Task(registrationToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
