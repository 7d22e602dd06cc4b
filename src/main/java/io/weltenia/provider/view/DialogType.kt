/*
 * Dialog kinds, each holding the drawable DialogFactory shows in its header.
 */
package io.weltenia.provider.view

import io.weltenia.provider.R

enum class DialogType (val icon: Int) {
    ERROR(R.drawable.ic_dialog_error),
    WARNING(R.drawable.ic_dialog_warning),
    SUCCESS(R.drawable.ic_dialog_success),
    PROGRESS(0)
}
