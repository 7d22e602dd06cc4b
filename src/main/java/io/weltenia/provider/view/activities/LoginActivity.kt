/*
 * Runs the login screen. The email and password fields, the buttons and the forgot-password link
 * become Rx streams that feed the view model. The view model's loading, loader-visibility and
 * form-validity streams in turn enable or disable the controls. A login result is routed by the
 * user's flags to the home screen, the phone verification screen or an error dialog. A separate
 * dialog collects and validates a recovery email before asking the view model to send it.
 */
package io.weltenia.provider.view.activities

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.disposables.CompositeDisposable
import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.application.GlideApp
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.extensions.hideKeyboard
import io.weltenia.provider.http.ErrorHandler
import io.weltenia.provider.http.ErrorType
import io.weltenia.provider.view.DialogFactory
import io.weltenia.provider.view.DialogType
import io.weltenia.provider.viewmodel.LoginViewModel
import io.weltenia.provider.viewmodel.LoginViewModelFactory
import javax.inject.Inject

/**
 * The injected factory must be set before initializeViewModel runs, because reading an unset
 * lateinit property throws.
 */
class LoginActivity : BaseActivity<LoginViewModel>() {

    @Inject
    lateinit var factory: LoginViewModelFactory

    override val layoutId: Int get() {
        return R.layout.activity_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val companyLogo: AppCompatImageView = findViewById(R.id.imageCompany)

        // The fixed signature becomes part of Glide's cache key, so changing it makes Glide load
        // the drawable again instead of reusing a cached result.
        GlideApp.with(this)
            .load(R.drawable.company_logo)
            .signature(ObjectKey("33"))
            .transform(CenterCrop())
            .priority(Priority.IMMEDIATE)
            .into(companyLogo)
    }

    /**
     * Fills the injected fields, including factory, from the application component.
     */
    override fun inject() {
        appComponent.inject(this)
    }

    override fun initializeViewModel(): LoginViewModel {
        return ViewModelProviders.of(this, factory).get(LoginViewModel::class.java)
    }

    override fun configureObservables() {
        val inputEmail = findViewById<TextInputEditText>(R.id.inputEmail)
        // textChanges emits the current text on subscribe, so skipping it means the view model
        // only hears edits the user makes.
        inputEmail.textChanges()
            .skipInitialValue()
            .subscribe {
                viewModel.notifyEmailChange(it.toString())
            }
            .addTo(disposeBag)

        val inputPassword = findViewById<TextInputEditText>(R.id.inputPassword)
        inputPassword.textChanges()
            .skipInitialValue()
            .subscribe {
                viewModel.notifyPasswordChange(it.toString())
            }
            .addTo(disposeBag)

        val loginButton = findViewById<MaterialButton>(R.id.loginButton)
        loginButton.clicks()
            .subscribe {
                performLogin()
            }
            .addTo(disposeBag)

        val forgotPasswordButton = findViewById<MaterialTextView>(R.id.forgotPasswordButton)
        forgotPasswordButton.clicks()
            .subscribe {
                displayEmailDialog()
            }
            .addTo(disposeBag)

        // The login button is left out here; only isValidLoginForm controls it.
        viewModel.isLoadingStream
            .subscribe { isLoading ->
                findViewById<TextInputEditText>(R.id.inputEmail).isEnabled = !isLoading
                findViewById<TextInputEditText>(R.id.inputPassword).isEnabled = !isLoading
                findViewById<MaterialTextView>(R.id.forgotPasswordButton).isEnabled = !isLoading

                // Hides the keyboard from either field that might hold focus once a request
                // starts.
                if (isLoading) {
                    findViewById<TextInputEditText>(R.id.inputEmail).hideKeyboard()
                    findViewById<TextInputEditText>(R.id.inputPassword).hideKeyboard()
                }
            }
            .addTo(disposeBag)

        appCompany.asObservable
            .subscribe { company ->
                val companyName = findViewById<MaterialTextView>(R.id.companyName)
                companyName.text = company.name
            }
            .addTo(disposeBag)

        viewModel.loaderVisibility
            .subscribe {
                val progressLoader = findViewById<ProgressBar>(R.id.progress)
                // The emitted value goes straight into View.visibility, so it must be one of
                // View.VISIBLE, INVISIBLE or GONE.
                progressLoader.visibility = it
            }
            .addTo(disposeBag)

        viewModel.isValidLoginForm
            .subscribe { isValid ->
                val loginButton = findViewById<MaterialButton>(R.id.loginButton)
                loginButton.isEnabled = isValid
            }
            .addTo(disposeBag)
    }

    /**
     * Builds a new dialog each time the link is tapped. Its subscriptions live in their own
     * composite, nested in disposeBag, so closing the dialog ends them without touching the
     * screen's other streams.
     */
    private fun displayEmailDialog() {
        val emailDialogView =
            layoutInflater.inflate(R.layout.partial_input_dialog, null, false)

        val inputLayout = emailDialogView.findViewById<TextInputLayout>(R.id.inputLayout)
        val inputField = inputLayout.editText

        inputLayout.hint = getString(R.string.hint_enter_your_email)
        // If the layout has no edit text, the method returns before any dialog is created, so the
        // tap does nothing visible.
        if (inputField == null) return
        inputField.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT

        // The dialog's subscriptions end when it is dismissed, so each opening has only its own.
        val dialogDisposeBag = CompositeDisposable().also { disposeBag.add(it) }
        // There is no skipInitialValue here, so the view model receives the empty starting text at
        // once. It is passed as a CharSequence, not a String.
        inputField.textChanges()
            .subscribe {
                viewModel.notifyRecoveryEmailChange(it)
            }
            .addTo(dialogDisposeBag)

        // The positive button gets a null listener here so that a real one can be attached after
        // showing, in place of the default one that always dismisses.
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.title_dialog_forgot_password)
            .setMessage(R.string.msg_dialog_forgot_password)
            .setView(emailDialogView)
            .setCancelable(true)
            .setPositiveButton(R.string.action_accept, null)
            .create()

        // Replaces the default click handling so the dialog stays open while the email is invalid
        dialog.setOnShowListener {
            // getButton only returns the dialog's button once the dialog is shown, which is why
            // this runs in the show listener.
            val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            button.setOnClickListener {
                // Both checks are needed. The error flag stays off before the first validation
                // result arrives, so an empty field would otherwise pass.
                if (!inputLayout.isErrorEnabled && inputField.length() > 0) {
                    dialog.dismiss()
                    sendEmailForForgottenPassword()
                } else {
                    Toast.makeText(this, R.string.msg_dialog_must_type_your_email, Toast.LENGTH_LONG).show()
                }
            }
        }
        // skip(1) drops the first validity value so no error appears as the dialog opens, and
        // distinctUntilChanged avoids resetting the error on every keystroke.
        viewModel.isValidRecoveryEmail
            .skip(1)
            .distinctUntilChanged()
            .subscribe { isValid ->
                inputLayout.isErrorEnabled = !isValid
                if (!isValid) {
                    inputLayout.error = getString(R.string.hint_email_error)
                }
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = isValid
            }
            .addTo(dialogDisposeBag)
        // CompositeDisposable.remove also disposes what it removes, so this ends the dialog's
        // subscriptions.
        dialog.setOnDismissListener { disposeBag.remove(dialogDisposeBag) }

        dialog.show()
    }

    private fun displaySentEmailDialog() {
        DialogFactory
            .create(this, DialogType.SUCCESS, R.string.title_dialog_forgot_password, R.string.msg_dialog_forgot_password_email_sent)
            .setPositiveButton(R.string.action_accept) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The first matching branch wins. For example, a user who is not a provider gets
     * NOT_A_PROVIDER even when canGoHome is true. A user matching no branch leaves errorType null,
     * and nothing happens.
     */
    private fun performLogin() {
        viewModel.login()
            .subscribe({ user ->
                var errorType: ErrorType? = null
                when {
                    !user.isProvider -> {
                        errorType = ErrorType.NOT_A_PROVIDER
                    }
                    user.canGoHome -> {
                        goToHome()
                        // Finishing removes the login screen from the back stack, so Back does not
                        // return to it.
                        finish()
                    }
                    user.isUnconfirmed -> {
                        errorType = ErrorType.ACCOUNT_UNCONFIRMED
                    }
                    user.isUnverified -> {
                        goToVerify()
                        finish()
                    }
                    user.isDisabled -> {
                        errorType = ErrorType.ACCOUNT_DISABLED
                    }
                }
                if (errorType != null) {
                    showErrorMessageDialog(ErrorHandler.generateError(errorType))
                }
            }, {
                // Failures of the login request itself are shown directly, without going through
                // ErrorHandler.
                showErrorMessageDialog(it)
            })
            .addTo(disposeBag)
    }

    internal fun sendEmailForForgottenPassword() {
        // On success, a confirmation dialog is shown. On failure, nothing is shown and the user
        // gets no feedback.
        viewModel.requestPasswordRecovery()
            .subscribe({
                displaySentEmailDialog()
            }, {
                // Errors are ignored here
            })
            .addTo(disposeBag)
    }

    private fun goToHome() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
    }

    private fun goToVerify() {
        val intent = Intent(this, PhoneVerificationActivity::class.java)
        startActivity(intent)
    }
}
