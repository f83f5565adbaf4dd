/*
 * Resolves and creates short links through ApiSumoNoRedirect. Resolving looks up the "location"
 * value on the reply and returns an empty string if there is none. Shortening posts the url as a
 * text/plain body. A reply text that starts with "http" is returned as it is; any other reply text
 * is treated as a path and joined onto a URL object taken from the response.
 */
package no.tv2.android.lib.data.sumo.urlshortener

import `in`.t_2
import no.tv2.android.lib.data.sumo.ApiSumoNoRedirect
import http.c0_2
import http.v_2
import http.x_2
import py.c_2

class UrlShortenerService(
    private val apiSumoNoRedirect: ApiSumoNoRedirect
) {

    suspend fun resolveShortenedUrl(url: String): String {
        val response = apiSumoNoRedirect.resolveShortenedUrl(url)
        return response.a.h.a(HEADER_LOCATION).orEmpty()
    }

    suspend fun shortenUrl(url: String): String {
        // Builds a text/plain request body from the url
        val plainText = x_2.a_2.a("text/plain")
        var mediaType: x_2? = plainText
        var charset = Charsets.UTF_8
        val mediaTypeCharset = plainText.a(null)
        // With no charset on the media type, the text is encoded as UTF-8 and "; charset=utf-8" is
        // added to the type; a declared charset is used for the encoding instead.
        if (mediaTypeCharset == null) {
            mediaType = x_2.a_2.b("$plainText; charset=utf-8")
        } else {
            charset = mediaTypeCharset
        }
        val bytes = url.toByteArray(charset)
        val length = bytes.size
        c_2.c(bytes.size.toLong(), 0L, length.toLong())
        val requestBody = c0_2.a_2.a(bytes, mediaType, length, 0)
        val response = apiSumoNoRedirect.shortenUrl(requestBody)
        // The "http" prefix also matches "https". A missing body gives null here, which becomes an
        // empty string.
        val shortenedUrl = response.b?.g()?.let { body ->
            if (body.startsWith("http")) body else composeShortenedUrl(response.a.c.b, body)
        }
        return shortenedUrl.orEmpty()
    }

    companion object {
        private const val HEADER_LOCATION = "location"

        private fun composeShortenedUrl(baseUrl: v_2, shortenedPath: String): String {
            return v_2.a_2().apply {
                k(baseUrl.b)
                g(baseUrl.e)
                b(t_2.P(baseUrl.g))
                var path = shortenedPath
                if (path.startsWith('/')) {
                    path = path.substring(1)
                }
                // Appends each '/'-separated part of the path as its own segment
                var offset = 0
                // The loop always runs at least once, so an empty path still adds one segment; for
                // example, "abc/def" adds "abc" and then "def".
                do {
                    val segmentEnd = c_2.g(path, "/\\", offset, path.length)
                    j(path, offset, segmentEnd, segmentEnd < path.length, false)
                    offset = segmentEnd + 1
                } while (offset <= path.length)
            }.d().j
        }
    }
}
