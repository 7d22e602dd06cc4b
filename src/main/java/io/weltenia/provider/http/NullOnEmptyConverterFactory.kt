/*
 * Retrofit converter factory that wraps whichever response converter comes after it in the chain.
 */
package io.weltenia.provider.http

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Placed before the Gson converter: a response body of length 0 converts to null instead of
 * failing in the JSON parser; any other body goes to the next converter.
 */
class NullOnEmptyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // Passing this factory skips it during the lookup, so the delegate is always a later
        // converter.
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        // contentLength is -1 when the length is unknown, so such bodies still go to the delegate.
        return Converter<ResponseBody, Any?> { body ->
            if (body.contentLength() == 0L) null else delegate.convert(body)
        }
    }
}
