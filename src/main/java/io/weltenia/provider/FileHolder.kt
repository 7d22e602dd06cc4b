/*
 * Pairs a file with its MIME type string so both travel together.
 */
package io.weltenia.provider

import java.io.File

data class FileHolder(val file: File, val mimeType: String)
