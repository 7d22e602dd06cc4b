/*
 * Turns Firebase Cloud Messaging callbacks into WorkManager jobs that run only once a network
 * connection is available, so the service itself makes no network calls. A refreshed token becomes
 * a single unique token-update job. A push with a data payload becomes a PushNotificationWorker
 * job whose input is that payload. The two unique-work policies differ: token updates replace each
 * other, while pushes with an identical payload are kept once.
 */
package io.weltenia.provider.services

import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.weltenia.provider.workers.FirebaseTokenUpdateWorker
import io.weltenia.provider.workers.PushNotificationWorker

class FirebaseService : FirebaseMessagingService() {

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onNewToken(newToken : String) {
        scheduleNewTokenUpdate(newToken)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Messages with an empty data map are ignored, so nothing is scheduled or logged for them.
        if(message.data.isNotEmpty()) {
            schedulePushHandling(message.data)
            Log.d(TAG, "push received ${message.data}")
        }

    }

    private fun schedulePushHandling(pushPayload: Map<String, String>) {

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Every key/value pair of the push is copied into the worker's input. WorkManager's Data
        // builder throws if the serialized size goes over its limit.
        val inputData = Data.Builder().putAll(pushPayload).build()
        //if there is a duplicate job (there's no info in notification that could help us figure out that it is duplicate) it won't be scheduled
        val request = OneTimeWorkRequest.Builder(PushNotificationWorker::class.java)
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // The unique name is the map's hash. An identical payload that arrives while an earlier
        // job is still enqueued or running is dropped by KEEP, and so is any payload whose hash
        // matches.
        WorkManager.getInstance().enqueueUniqueWork(pushPayload.hashCode().toString(), ExistingWorkPolicy.KEEP, request)
    }

    private fun scheduleNewTokenUpdate(newToken : String) {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val data = workDataOf(FirebaseTokenUpdateWorker.KEY_TOKEN to newToken)

        val request = OneTimeWorkRequest.Builder(FirebaseTokenUpdateWorker::class.java)
            .setInputData(data)
            .setConstraints(constraints)
            .build()

        // REPLACE cancels a token update that is still pending, so only the newest token is sent
        // once the network returns.
        WorkManager.getInstance().enqueueUniqueWork("tokenUpdate", ExistingWorkPolicy.REPLACE, request)
    }

    companion object {
        private val TAG = FirebaseService::class.java.simpleName
    }
}
