/*
 * Encodes a bitmap as JPEG at quality 50, then as URL-safe Base64 text without line breaks.
 */
package io.weltenia.provider.extensions

import android.graphics.Bitmap
import android.util.Base64

import java.io.ByteArrayOutputStream

fun Bitmap.toBase64(): String {
    var base64Image: String
    ByteArrayOutputStream().use { byteArrayOutputStream ->
        compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        // URL_SAFE swaps + and / for - and _; NO_WRAP omits line breaks.
        base64Image = Base64.encodeToString(byteArray, Base64.URL_SAFE or Base64.NO_WRAP)
    }
    return base64Image
}
