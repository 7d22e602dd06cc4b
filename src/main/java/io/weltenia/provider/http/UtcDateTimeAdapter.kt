package io.weltenia.provider.http

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.text.DateFormat
import java.text.ParseException
import java.util.Date

class UtcDateTimeAdapter(private val dateFormat: DateFormat) : TypeAdapter<Date?>() {

    override fun write(out: JsonWriter, date: Date?) {
        if (date == null) {
            out.nullValue()
        } else {
            out.value(synchronized(dateFormat) { dateFormat.format(date) })
        }
    }

    /**
     * The injected DateFormat decides both the pattern and the time zone; this adapter adds none
     * of its own. It is one shared instance and not thread-safe, so each use holds its lock.
     */
    override fun read(input: JsonReader): Date? = try {
        when (input.peek()) {
            // A JSON null has to be consumed with nextNull so the reader moves past it; it reads
            // as a null Date.
            JsonToken.NULL -> {
                input.nextNull()
                null
            }
            else -> synchronized(dateFormat) { dateFormat.parse(input.nextString()) }
        }
    } catch (e: ParseException) {
        // Gson callers then see a bad date as a JSON parse error rather than a checked
        // ParseException.
        throw JsonParseException(e)
    }
}
