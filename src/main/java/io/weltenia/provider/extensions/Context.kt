/*
 * Context extensions for theme and resource colours, alpha scaling, permission checks, pixel
 * sizes, intent and feature checks, raw resource URIs and updating the security provider. Each
 * call reads the context's theme, resources or package manager and keeps no state. getColorCompat
 * and applyAlphaToColor scale alpha the same way, and hasPermissions is built on hasPermission.
 */
package io.weltenia.provider.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

import io.weltenia.provider.R

import kotlin.math.roundToInt

/**
 * Gets the accent color from the current theme.
 *
 * @return the accent color.
 */
val Context.accentColor: Int
    get() {
        // The attribute is resolved through the theme into a TypedValue, whose data holds the color int.
        val typedValue = TypedValue()
        // The third argument follows references, so an attribute that points to a colour resource
        // yields the final colour. If the attribute can't be resolved, data keeps its default of
        // 0.
        theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
        return typedValue.data
    }

/**
 * Has permission boolean.
 *
 * @param permission the permission
 * @return the boolean
 */
fun Context.hasPermission(permission: String): Boolean {
    // checkSelfPermission reports the current grant, so a runtime permission the user has not
    // granted yet gives false.
    return ContextCompat.checkSelfPermission(
            this,
            permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Gets drawable compat.
 *
 * @param drawableRes the drawable res
 * @return the drawable compat
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

/**
 * Gets attr color.
 *
 * @param colorAttr the color attribute
 * @return the attr color
 */
fun Context.getAttrColor(@AttrRes colorAttr: Int): Int {
    val typedValue = TypedValue()
    // Unlike accentColor, the resolved data is not taken as the colour here but passed on as a
    // style below.
    theme.resolveAttribute(colorAttr, typedValue, true)
    // typedValue.data is used as a style resource id. A missing color yields the default -1, which
    // is 0xFFFFFFFF.
    val typedArray = obtainStyledAttributes(typedValue.data, intArrayOf(colorAttr))
    val color = typedArray.getColor(0, -1)
    // TypedArrays are pooled, so the array is returned only after the color is read.
    typedArray.recycle()
    return color
}

/**
 * Gets color compat.
 *
 * @param colorRes  the color res
 * @param withAlpha the with alpha
 * @return the color compat
 */
fun Context.getColorCompat(@ColorRes colorRes: Int, withAlpha: Float = 1f): Int {
    val color = ContextCompat.getColor(this, colorRes)
    // The factor scales the existing alpha. For example, alpha 255 × 0.5 = 127.5 rounds to 128.
    // Only exactly 1f returns the color untouched.
    return if (withAlpha == 1f) {
        color
    } else {
        Color.argb(
                (Color.alpha(color) * withAlpha).roundToInt(),
                Color.red(color), Color.green(color), Color.blue(color)
        )
    }
}

/**
 * Apply alpha to color int.
 *
 * @param colorInt  the color int
 * @param withAlpha the with alpha
 * @return the int
 */
fun Context.applyAlphaToColor(colorInt: Int, withAlpha: Float = 1f): Int {
    // Same alpha scaling as getColorCompat, but on a colour int already at hand. A factor of 0f
    // keeps the RGB channels and makes the colour fully transparent.
    return if (withAlpha == 1f) {
        colorInt
    } else {
        Color.argb(
                (Color.alpha(colorInt) * withAlpha).roundToInt(),
                Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt)
        )
    }
}

/**
 * Returns true when no permissions are passed.
 */
fun Context.hasPermissions(vararg permissions: String): Boolean = permissions.all { hasPermission(it) }

/**
 * Scales by the display density without rounding: 10 dp at density 2.0 gives 20 px.
 */
fun Context.dpsToPixels(dps: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, resources.displayMetrics)

/**
 * getDimension converts the resource's own unit to pixels and keeps fractions.
 */
fun Context.dimenResToPixels(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

/**
 * An intent that no activity matches resolves to null and gives false.
 */
fun Context.canHandleIntent(intent: Intent): Boolean = intent.resolveActivity(packageManager) != null

fun Context.hasFeature(featureName: String): Boolean = packageManager.hasSystemFeature(featureName)

fun Context.getRawUri(fileName: String): Uri {
    val uriFormattedString = "android.resource://%s/%s/%s".format(packageName, "raw", fileName)
    return Uri.parse(uriFormattedString)
}

/**
 * installIfNeeded runs synchronously. A repairable failure posts a system notification, and
 * missing Play services is ignored, so the existing provider stays in use.
 */
fun Context.installTls12() {
    try {
        ProviderInstaller.installIfNeeded(this)
    } catch (e: GooglePlayServicesRepairableException) {
        GoogleApiAvailability.getInstance().showErrorNotification(this, e.connectionStatusCode)
    } catch (e: GooglePlayServicesNotAvailableException) {
    }
}
