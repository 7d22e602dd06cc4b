/*
 * Yields a short-style date formatter from DateFormat whenever it is invoked.
 */
package io.weltenia.provider.view.activities

import java.text.DateFormat

internal object DateInstanceProvider : () -> DateFormat {
    override fun invoke(): DateFormat = DateFormat.getDateInstance(DateFormat.SHORT)
}
