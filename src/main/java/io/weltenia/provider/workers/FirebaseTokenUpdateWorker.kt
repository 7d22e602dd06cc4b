/*
 * Worker that reads a push token from its input data and, when the session reports a logged-in
 * user, passes it to the user repository. Dependencies are injected during construction, before
 * createWork reads them. The update's subscription is kept in disposeBag, which onStopped clears.
 */
package io.weltenia.provider.workers

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.weltenia.provider.application.App
import io.weltenia.provider.application.Session
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.repository.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class FirebaseTokenUpdateWorker(context: Context, workerParameters: WorkerParameters): RxWorker(context, workerParameters) {

    companion object {
        const val KEY_TOKEN = "token"
    }

    @Inject lateinit var authRepository: UserRepository
    @Inject lateinit var disposeBag: CompositeDisposable
    @Inject lateinit var session: Session

    init {
        // Injection must run here, because the lateinit fields are read in createWork and
        // onStopped.
        App.getComponent(context).inject(this)
    }

    override fun createWork(): Single<Result> {
        return Completable.fromAction {
            val token = inputData.getString(KEY_TOKEN )
            // A missing token skips the update, and the worker still returns success.
            token?.let { performActionForNewToken(it) }
        }.toSingle { Result.success() }
            .onErrorReturnItem(Result.success())
    }

    override fun onStopped() {
        // The isInitialized check avoids an UninitializedPropertyAccessException if injection
        // never set disposeBag.
        if(this::disposeBag.isInitialized && disposeBag.size() > 0)
            disposeBag.clear()
        super.onStopped()
    }

    private fun performActionForNewToken(newToken: String) {
        // When no user is logged in, the token is dropped and not stored for later.
        if(session.info.isLogged) {
            authRepository.updatePushToken(newToken).subscribe().addTo(disposeBag)
        }
    }
}
