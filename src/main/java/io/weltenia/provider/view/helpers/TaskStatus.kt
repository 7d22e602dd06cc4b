package io.weltenia.provider.view.helpers

import androidx.annotation.DrawableRes
import io.weltenia.provider.R

/**
 * Links a task's completion state to the drawable used for its timeline marker.
 */
enum class TaskStatus(@DrawableRes val marker: Int) {
    COMPLETED(R.drawable.task_timeline_marker_completed),
    PENDING(R.drawable.task_timeline_marker_pending)
}
