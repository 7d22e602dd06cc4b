/*
 * Local-store subtype of NotificationDataSource; it adds no members of its own.
 */
package io.weltenia.provider.repository.notification

interface NotificationLocalDataSource : NotificationDataSource
