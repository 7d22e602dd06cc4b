/*
 * Verification screen where the user types a code received by message and confirms it, or asks for
 * a new one. Button clicks and code edits become Rx streams that call the view model, while
 * company, session and view-model streams fill the labels, enable the verify button and show the
 * progress bar. inject must run before initializeViewModel, because the lateinit factory is read
 * there. configureObservables then wires every subscription into disposeBag. A successful
 * verification opens HomeActivity and closes this screen.
 */
package io.weltenia.provider.view.activities

import android.content.Intent
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProviders

import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges

import io.weltenia.provider.BaseActivity
import io.weltenia.provider.R
import io.weltenia.provider.extensions.addTo
import io.weltenia.provider.view.widgets.OnDemandPinEditText
import io.weltenia.provider.viewmodel.PhoneVerificationViewModel
import io.weltenia.provider.viewmodel.PhoneVerificationViewModelFactory

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class PhoneVerificationActivity : BaseActivity<PhoneVerificationViewModel>() {


    @Inject
    lateinit var factory: PhoneVerificationViewModelFactory


    override fun inject() {
        appComponent.inject(this)
    }


    override fun initializeViewModel(): PhoneVerificationViewModel {
        return ViewModelProviders.of(this, factory).get(PhoneVerificationViewModel::class.java)
    }


    override fun configureObservables() {
        // throttleFirst passes the first click and drops any further clicks for 500 ms, so a
        // double tap starts only one verification request.
        findViewById<MaterialButton>(R.id.verifyCodeButton).clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                performUserVerification()
            } addTo disposeBag

        findViewById<MaterialButton>(R.id.resendCodeButton).clicks()
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                performNewVerificationCodeRequest()
            } addTo disposeBag

        // skipInitialValue drops the text already present at subscription, so the view model only
        // receives edits the user makes.
        findViewById<OnDemandPinEditText>(R.id.inputCode).textChanges()
            .skipInitialValue()
            .subscribe {
                viewModel.notifyCodeChange(it.toString())
            } addTo disposeBag

        findViewById<FloatingActionButton>(R.id.backButton).clicks()
            .subscribe {
                onBackPressed()
            } addTo disposeBag

        appCompany
            .asObservable
            .subscribe {
                findViewById<MaterialTextView>(R.id.labelCompanySendsMessage).text =
                    getString(R.string.msg_sms_verification_code, it.name)
            } addTo disposeBag

        session
            .asObservable
            .map {
                // Keeps the last four characters of the phone number, e.g. "0123456789" gives
                // substring(6, 10) = "6789".
                getString(R.string.msg_enter_code, it.user.phone.substring(it.user.phone.length - 4, it.user.phone.length))
            }
            .subscribe {
                findViewById<MaterialTextView>(R.id.labelCodeSentTo).text = it
            } addTo disposeBag

        // The verify button stays enabled only while the view model reports the current code as
        // valid.
        viewModel.isValidVerificationCode
            .subscribe {
                findViewById<MaterialButton>(R.id.verifyCodeButton).isEnabled = it
            } addTo disposeBag

        viewModel
            .loaderVisibility
            .subscribe {
                findViewById<ProgressBar>(R.id.progress).visibility = it
            } addTo disposeBag
    }


    private fun performNewVerificationCodeRequest() {
        // The subscription has no handlers, so the request's result is not used on this screen.
        viewModel.requestVerificationCode()
            .subscribe() addTo disposeBag
    }


    private fun performUserVerification() {
        // On success, finish removes this screen so back does not return to it. The empty error
        // handler leaves the user here to retry.
        viewModel.verifyUser()
            .subscribe(
                {
                    val intent = Intent(this, HomeActivity::class.java)
                    startActivity(intent)
                    finish()
                },
                {  }
            ) addTo disposeBag
    }


    override val layoutId: Int = R.layout.activity_phone_verification

}
