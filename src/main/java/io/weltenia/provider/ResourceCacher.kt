/*
 * Caches objects of type T as JSON files in one directory, each named from an id plus the
 * converted coordinates of some locations. store writes with Gson under the generated name, getFor
 * rebuilds that name to find a file and reads it through load, and clear empties the directory.
 */
package io.weltenia.provider

import android.location.Location
import android.util.Log
import com.google.gson.Gson
import io.weltenia.provider.extensions.NumberFormat
import io.weltenia.provider.extensions.convert
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.FilenameFilter
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

class ResourceCacher<T>(
    private val gson: Gson,
    private val cacheDirectoryPath: File
) {
    companion object {
        private val TAG = ResourceCacher::class.java.simpleName
    }

    init {
        initializeCacheDirectory()
    }

    /**
     * mkdir creates only the last path element; if it fails, listFiles later returns null and
     * getFor throws FileNotFoundException.
     */
    private fun initializeCacheDirectory() {
        if (!cacheDirectoryPath.exists()) {
            if (cacheDirectoryPath.mkdir())
                Log.d(TAG, "initializeCacheDirectory: directory initialized")
        } else
            Log.d(TAG, "initializeCacheDirectory: directory already exists")
    }

    @Throws(IOException::class)
    fun getFor(
        id: Long,
        locationReferences: Array<Location>,
        clazz: Class<T>
    ): T {
        val fileName = generateFileName(id, locationReferences)

        // accept a cached file matching the generated name or carrying the same id
        val files = cacheDirectoryPath.listFiles(FilenameFilter { _, name ->
            val splitName = name.split(Regex("_")).dropLastWhile { it.isEmpty() }
            val locationPoints = splitName.subList(1, splitName.size)

            // A file also matches when any "_"-separated segment equals the id, e.g. "42_1,2.json"
            // for id 42, whatever the locations.
            return@FilenameFilter locationPoints.all { name.contains(fileName) } ||
                    splitName.any { it == id.toString() }
        })

        // No match, or no readable directory, is reported as FileNotFoundException, which is an
        // IOException, as declared.
        if (files.isNullOrEmpty()) throw FileNotFoundException("Route file not found")

        Log.d(TAG, "loading from cache")
        // listFiles has no defined order, so among several matches any one may be returned.
        val file = files[0]
        return load(file, clazz)
    }

    @Throws(IOException::class)
    fun store(
        id: Long,
        locationReferences: Array<Location>,
        content: T
    ) {
        val fileName = generateFileName(id, locationReferences)

        val file = File(cacheDirectoryPath, fileName)
        // Overwrites rather than appends, so storing again for the same id and locations replaces
        // the earlier content.
        FileWriter(file, false).use { it.write(gson.toJson(content)) }
    }

    @Throws(IOException::class)
    private fun generateFileName(
        id: Long,
        locationReferences: Array<Location>
    ): String {
        // For id 42 and converted values 45123456 and 9123456 the name is
        // "42_45123456,9123456.json"; an empty array gives "42_.json".
        val referencesTags = locationReferences.joinToString("_") {
            String.format(
                Locale.getDefault(),
                "%d,%d",
                it.latitude.convert(NumberFormat.DECIMATE, NumberFormat.E6),
                it.longitude.convert(NumberFormat.DECIMATE, NumberFormat.E6)
            )
        }

        return String.format(
            Locale.getDefault(),
            "%d_%s.json",
            id,
            referencesTags
        )
    }

    @Throws(FileNotFoundException::class)
    private fun load(file: File, clazz: Class<T>): T {
        val stream = FileInputStream(file)
        val reader = InputStreamReader(stream)
        return reader.use { gson.fromJson(it, clazz) }
    }

    fun clear() {
        // Deletes only direct entries and ignores failed deletions; a missing directory makes
        // listFiles return null, so nothing happens.
        cacheDirectoryPath.listFiles()?.forEach {
            it.delete()
        }
    }
}
