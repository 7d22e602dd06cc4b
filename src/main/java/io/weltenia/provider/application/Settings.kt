/*
 * Persists night mode, language and unit system in SharedPreferences and republishes each as a
 * stream. Construction registers this object as the preference listener and seeds three
 * BehaviorRelays with the stored values. The change methods only write to prefs;
 * onSharedPreferenceChanged then reads the key back and pushes the resolved value into the
 * matching relay. Subscribers to the public observables get the latest value first, then later
 * changes, on the Android main thread. UnitSystem also turns a distance in meters into a display
 * value and unit label.
 */
package io.weltenia.provider.application

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

import com.jakewharton.rxrelay2.BehaviorRelay

import io.weltenia.provider.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers


class Settings constructor(private val prefs: SharedPreferences) : SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * BehaviorRelay replays its latest value to each new subscriber and never terminates, so late
     * subscribers still see the current setting.
     */
    private val _nightMode: BehaviorRelay<NightMode> = BehaviorRelay.create()
    private val _language: BehaviorRelay<String> = BehaviorRelay.create()
    private val _unitSystem: BehaviorRelay<UnitSystem> = BehaviorRelay.create()
    /**
     * Values are delivered on the main thread, whatever thread accepted them into the relay.
     */
    val nightModeObs: Observable<NightMode> = _nightMode.observeOn(AndroidSchedulers.mainThread())
    val languageObs: Observable<String> = _language.observeOn(AndroidSchedulers.mainThread())
    val unitSystemObs: Observable<UnitSystem> = _unitSystem.observeOn(AndroidSchedulers.mainThread())


    companion object {
        private const val KEY_MODE_NIGHT = "key_settings_night_mode"
        private const val KEY_LANGUAGE = "key_settings_language"
        private const val KEY_UNIT_SYSTEM = "key_settings_unit_system"
    }

    private var currentNightMode: NightMode = AppMetrics.SettingsDefaults.DEFAULT_NIGHT_MODE
    private var currentLanguage: String = AppMetrics.SettingsDefaults.DEFAULT_LANGUAGE
    private var currentUnitSystem: UnitSystem = AppMetrics.SettingsDefaults.DEFAULT_UNIT_SYSTEM

    /**
     * intValue is the AppCompatDelegate constant, and it is the value stored under KEY_MODE_NIGHT.
     */
    enum class NightMode constructor(val intValue: Int, val labelRes: Int) {
        MODE_NIGHT_NO(AppCompatDelegate.MODE_NIGHT_NO, R.string.preferences_label_theme_not_night),
        MODE_NIGHT_YES(AppCompatDelegate.MODE_NIGHT_YES, R.string.preferences_label_theme_night);

        companion object {
            /**
             * Any stored int that matches no entry falls back to MODE_NIGHT_NO.
             */
            fun resolveFrom(mode: Int): NightMode {
                return values().find { it.intValue == mode } ?: MODE_NIGHT_NO
            }
        }
    }

    /**
     * toUnitSystem relies on the order of units: index 0 is the small unit and index 1 is the
     * large one.
     */
    enum class UnitSystem constructor(val intValue: Int, val labelRes: Int, val units: List<Unit>) {
        METRIC(0, R.string.preferences_label_metric_unit_system, listOf(Unit.METER, Unit.KILOMETER)),
        IMPERIAL(1, R.string.preferences_label_imperial_unit_system, listOf(Unit.YARD, Unit.MILE));

        companion object {
            fun resolveFrom(intValue: Int): UnitSystem {
                return values().find { it.intValue == intValue } ?: METRIC
            }

            /**
             * Example for METRIC: 800 gives (800, meters label) and 1500 gives (1.5, kilometers
             * label). For IMPERIAL, 1000 m becomes 1093.6 yd, below 1760, so yards. 2000 m becomes
             * 2187.2 yd, which divided by 1760 is about 1.24 miles.
             */
            fun toUnitSystem(context: Context, valueInMeters: Float, localUnit: UnitSystem): Pair<Float, String> {
                return when (localUnit) {
                    METRIC -> {
                        val valueAndLabel = if (valueInMeters < 1000) valueInMeters to localUnit.units[0].labelRes
                        else (valueInMeters / 1000) to localUnit.units[1].labelRes

                        valueAndLabel.first to context.getString(valueAndLabel.second)
                    }
                    IMPERIAL -> {
                        val metersToYards = metersToYards(valueInMeters)
                        val valueAndLabel = if (metersToYards < 1760) metersToYards to localUnit.units[0].labelRes
                        else (metersToYards / 1760) to localUnit.units[1].labelRes

                        valueAndLabel.first to context.getString(valueAndLabel.second)
                    }
                }
            }

            /**
             * A meter is about 1.0936 yards.
             */
            private fun metersToYards(value: Float): Float = value * 1.0936f
        }
    }

    enum class Unit constructor(val intValue: Int, val labelRes: Int) {
        METER(0, R.string.preferences_label_metric_unit_system_meters),
        KILOMETER(1, R.string.preferences_label_metric_unit_system_kilometers),
        YARD(2, R.string.preferences_label_imperial_unit_system_yard),
        MILE(3, R.string.preferences_label_imperial_unit_system_mile)
    }

    /**
     * SharedPreferences holds its listeners weakly, so this instance must stay strongly referenced
     * for change callbacks to keep arriving.
     */
    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
        initialize()
    }

    fun getNightMode(): NightMode {
        return NightMode.resolveFrom(prefs.getInt(KEY_MODE_NIGHT, AppMetrics.SettingsDefaults.DEFAULT_NIGHT_MODE.intValue))
    }

    fun getLanguage(): String {
        return prefs.getString(KEY_LANGUAGE, AppMetrics.SettingsDefaults.DEFAULT_LANGUAGE)!!
    }

    /**
     * Reads prefs on every access; an unknown stored int resolves to METRIC.
     */
    val unitSystem: UnitSystem get() {
        return UnitSystem.resolveFrom(prefs.getInt(KEY_UNIT_SYSTEM, AppMetrics.SettingsDefaults.DEFAULT_UNIT_SYSTEM.intValue))
    }

    /**
     * apply() updates the in-memory prefs at once and writes to disk asynchronously; the new value
     * reaches nightModeObs through onSharedPreferenceChanged, not from here.
     */
    fun changeNightMode(newMode: NightMode) {
        prefs.edit().putInt(KEY_MODE_NIGHT, newMode.intValue).apply()
    }

    fun changeLanguage(languageIsoCode: String) {
        prefs.edit().putString(KEY_LANGUAGE, languageIsoCode).apply()
    }

    fun changeUnitSystem(newUnitSystem: UnitSystem) {
        prefs.edit().putInt(KEY_UNIT_SYSTEM, newUnitSystem.intValue).apply()
    }

    private fun initialize() {
        _nightMode.accept(getNightMode())
        _language.accept(getLanguage())
        _unitSystem.accept(unitSystem)
    }

    /**
     * Each branch re-reads the changed key with the same defaults and fallbacks as the getters.
     * Keys other than the three settings are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        println("preference changed $key")
        when (key) {
            KEY_MODE_NIGHT -> {
                val newMode = prefs.getInt(key, AppMetrics.SettingsDefaults.DEFAULT_NIGHT_MODE.intValue)

                _nightMode.accept(NightMode.resolveFrom(newMode))
            }
            KEY_LANGUAGE -> {
                val newLocale = prefs.getString(key, AppMetrics.SettingsDefaults.DEFAULT_LANGUAGE)!!

                _language.accept(newLocale)
            }
            KEY_UNIT_SYSTEM -> {
                val newUnitSystem = prefs.getInt(key, AppMetrics.SettingsDefaults.DEFAULT_UNIT_SYSTEM.intValue)

                _unitSystem.accept(UnitSystem.resolveFrom(newUnitSystem))
            }
            else -> {
                println("nothing to do here")
            }
        }
    }
}
