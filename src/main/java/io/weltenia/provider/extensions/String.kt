/*
 * Helpers that turn plain strings into styled text by splitting them on a separator, rebuilding
 * them in a SpannableStringBuilder and spanning one part with bold or a relative size. A separate
 * check matches text against the platform email pattern, and a rewrite turns an image URL into a
 * sized variant for the "map" type.
 */
package io.weltenia.provider.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Patterns

fun String.isEmail(): Boolean {
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Example: "a b c".boldWord(1) builds "a b c " with "b" bold, then the trims drop the trailing
 * space; an index past the last word leaves nothing bold.
 */
fun String.boldWord(
    wordIndex: Int,
    separatorCharacter: Char = ' ',
    joinCharacter: Char = ' '
): CharSequence {
    val words = this.split(separatorCharacter)
    if (wordIndex > words.size) {
        return this
    }

    val builder = SpannableStringBuilder()
    words.forEachIndexed { i, word ->
        if (i == wordIndex) {
            val bold = StyleSpan(Typeface.BOLD)
            val boldStart = builder.length
            builder.append(word)
            builder.setSpan(bold, boldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            builder.append(word)
        }

        builder.append(joinCharacter)
    }

    // Strips the join character appended after the last word, plus any at the start left by an
    // empty first word.
    return builder.trimEnd(joinCharacter).trimStart(joinCharacter)
}

/**
 * Words after the first are always rejoined with a space whatever the separator, and the bold span
 * starts at the leading space; a single word "Order" yields "Order " with only that space bold.
 */
fun String.boldAfterFirstWord(character: String = " ") : CharSequence {
    val words = this.split(character)

    val firstWord = words[0]
    val afterFirst = words
        .subList(1, words.size)
        .joinToString(separator = " ", prefix = " ")

    val builder = SpannableStringBuilder()
    builder.append(firstWord)

    val bold = StyleSpan(Typeface.BOLD)
    val boldStart = builder.length
    builder.append(afterFirst)
    builder.setSpan(bold, boldStart, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

    return builder
}

fun String.boldFirstWord(character: String = " ") : CharSequence {
    val words = this.split(character)

    val firstWord = words[0]
    val afterFirst = words
        .subList(1, words.size)
        .joinToString(separator = " ", prefix = " ")

    val builder = SpannableStringBuilder()

    val bold = StyleSpan(Typeface.BOLD)
    val boldStart = builder.length
    builder.append(firstWord)
    builder.setSpan(
        bold,
        boldStart,
        builder.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    builder.append(afterFirst)
    return builder
}

/**
 * Example: "Total 12" with 0.5 gives "Total" plus " 12" at half size; a single word gets a leading
 * space.
 */
fun String.scaleLastWordTo(proportion: Float, character: String = " ") : CharSequence {

    val words = this.split(character)
    val firstPart = words.subList(0, words.size - 1).joinToString(" ")

    val builder = SpannableStringBuilder()
    builder.append(firstPart)

    val scaleFactor = RelativeSizeSpan(proportion)
    val scaleStart = builder.length
    builder.append(" " + words.last())
    builder.setSpan(
        scaleFactor,
        scaleStart,
        builder.length,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )

    return builder
}

/**
 * For "map", "a/img.png" becomes "a/img-52x52.round.png"; without a dot the whole string is kept
 * before the suffix.
 */
fun String.urlFor(type: String): String {
    return when (type) {
        "map" -> substringBeforeLast('.') + "-52x52.round.png"
        else -> this
    }
}
