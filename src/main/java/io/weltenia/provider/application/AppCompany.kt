/*
 * Persists the current Company as JSON in SharedPreferences and republishes it through a
 * BehaviorRelay, so new observers get the latest value on the main thread.
 */
package io.weltenia.provider.application

import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import io.weltenia.provider.model.entities.Company
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class AppCompany(private val prefs: SharedPreferences, private val gson: Gson) {
    lateinit var company: Company
        private set

    private val _company: BehaviorRelay<Company> = BehaviorRelay.create<Company>()
    val asObservable: Observable<Company> = _company
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs after _company exists, since property initializers above execute in order.
     */
    init {
        initialize()
    }

    fun update(company: Company, onCompleted: (() -> Unit)? = null) {
        if (company == this.company) {
            Log.d(TAG, "company not changed")
            onCompleted?.invoke()
            return
        }

        prefs.edit()
            .putString(KEY_COMPANY, gson.toJson(company))
            .apply()

        Log.d(TAG, "company updated")
        // The callback runs before notifyChange, so it still sees the previous company, and relay
        // subscribers are told afterwards.
        onCompleted?.invoke()
        notifyChange()
    }

    private fun initialize() {
        notifyChange()
    }

    private fun notifyChange() {
        // apply updates the in-memory prefs at once, so this read returns what update just stored;
        // when Gson yields null, a default Company() is used.
        company = gson.fromJson(prefs.getString(KEY_COMPANY, ""), Company::class.java)
            ?: Company()
        _company.accept(company)
    }

    companion object {
        private val TAG = AppCompany::class.java.simpleName
        private const val KEY_COMPANY = "company"
    }
}
