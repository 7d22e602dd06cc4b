/*
 * Yields a short-style time formatter from DateFormat whenever it is invoked.
 */
package io.weltenia.provider.view.activities

import java.text.DateFormat

internal object TimeInstanceProvider : () -> DateFormat {
    override fun invoke(): DateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
}
