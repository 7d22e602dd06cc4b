/*
 * Shows the splash images, then decides where the user goes next. The company check runs first,
 * and the session check starts only after it succeeds. With no stored authorization token the user
 * goes to login. Otherwise the token is refreshed and stored, and then a session check picks home
 * or login. Each path that navigates also finishes this activity, and each subscription is added
 * to disposeBag.
 */
package io.weltenia.provider.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Priority
import com.bumptech.glide.signature.ObjectKey
import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.installTls12
import io.weltenia.provider.http.ErrorHandler
import io.weltenia.provider.http.ErrorType
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.viewmodel.SplashViewModel
import io.weltenia.provider.viewmodel.SplashViewModelFactory
import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

class SplashActivity : BaseActivity<SplashViewModel>() {

    @Inject
    lateinit var factory: SplashViewModelFactory

    /**
     * Layout that holds the imageCompany and imageWeltenia views used in onCreate.
     */
    override val layoutId: Int = R.layout.activity_splash

    override fun inject() {
        appComponent.inject(this)
    }

    /**
     * The factory supplies the SplashViewModel, so inject must have filled factory before this
     * runs.
     */
    override fun initializeViewModel(): SplashViewModel = ViewModelProviders
        .of(this, factory)
        .get(SplashViewModel::class.java)

    /**
     * Results are handled in the subscribe callbacks below, so nothing is observed here.
     */
    override fun configureObservables() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads the splash drawable as an animated GIF with a fixed signature key, so Glide reuses
        // the cached entry only while that key stays the same.
        GlideApp
            .with(this)
            .asGif()
            .load(R.drawable.splash)
            .signature(ObjectKey("33"))
            .priority(Priority.IMMEDIATE)
            .into(findViewById<AppCompatImageView>(R.id.imageCompany))
        GlideApp
            .with(this)
            .load(R.drawable.logo_weltenia)
            .signature(ObjectKey("33"))
            .priority(Priority.IMMEDIATE)
            .into(findViewById<AppCompatImageView>(R.id.imageWeltenia))
        // Starts the request only after super.onCreate, so the view model and session are ready
        // first.
        performCompanyRequest()
    }

    /**
     * Runs the company check; success moves on to the session check, and failure either goes to
     * installTls12 or shows an error dialog.
     */
    private fun performCompanyRequest() {
        viewModel.checkCompany()
            .subscribe(
                { checkForActiveSession() },
                { throwable ->
                    if (throwable is SSLHandshakeException) {
                        // A handshake failure calls installTls12 and shows no dialog.
                        installTls12()
                    } else {
                        val error = ErrorHandler.generateError(throwable)
                        // Known error types use their localized string resource, while
                        // UNKNOWN_ERROR falls back to the raw error message.
                        val msg = if (error.type != ErrorType.UNKNOWN_ERROR) {
                            this.getString(error.type.messageRes)
                        } else {
                            error.message
                        }
                        // The dialog cannot be cancelled, so the user must pick retry, which runs
                        // the whole check again, or exit.
                        DialogFactory.create(
                                this,
                                DialogType.ERROR,
                                R.string.title_dialog_an_error_has_occurred,
                                msg
                            )
                            .setNeutralButton(R.string.action_retry) { _, _ -> performCompanyRequest() }
                            .setNegativeButton(R.string.action_exit) { _, _ -> finish() }
                            .setCancelable(false)
                            .show()
                    }
                }
            ).addTo(disposeBag)
    }

    /**
     * Any failure in the token refresh or the session check sends the user to login.
     */
    private fun checkForActiveSession() {
        if (this.session.info.authorizationToken.isEmpty()) {
            goToLogin()
            finish()
        } else {
            // The stored token joins type and value with a space, so tokenType "Bearer" and token
            // "abc" become "Bearer abc".
            viewModel.updateAuthorizationToken()
                .subscribe({ tokenResponse ->
                    this.session.updateToken(
                        "${tokenResponse.tokenType} ${tokenResponse.token}",
                        tokenResponse.expiresIn
                    )
                    // Runs only after the refreshed token has been stored.
                    viewModel.sessionExists()
                        .subscribe(
                            { sessionExists ->
                                if (sessionExists) {
                                    goToHome()
                                } else {
                                    goToLogin()
                                }
                                // Finishing removes the splash, so pressing back does not return
                                // to it.
                                finish()
                            },
                            { goToLogin(); finish() }
                        )
                        .addTo(disposeBag)
                },
                    { goToLogin(); finish() }
                )
                .addTo(disposeBag)
        }
    }

    private fun goToLogin() {
        this.startActivity(Intent(this, LoginActivity::class.java))
    }

    private fun goToHome() {
        this.startActivity(Intent(this, HomeActivity::class.java))
    }
}
