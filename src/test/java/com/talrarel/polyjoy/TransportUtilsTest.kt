/*
 * Exercises TransportUtils under Robolectric: the tag prefix, interleave's length rule and
 * followRedirects. For followRedirects, a fake RequestFunction records each request and answers
 * with a redirect to the next of its URLs. Each follow call starts at the first URL with the key
 * "key" and a transformer that overrides nothing, so the tests can count the requests and compare
 * the last redirect returned.
 */
package com.talrarel.polyjoy

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transport.cct.CctBackend.BackendRequest
import transport.cct.CctBackend.BackendResponse
import transport.cct.RequestFunction
import transport.retries.ResponseTransformer
import transport.runtime.TransportUtils
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TransportUtilsTest {
    @Test
    fun tagsArePrefixed() {
        assertEquals("TransportRuntime.Uploader", TransportUtils.tag("Uploader"))
    }

    @Test
    fun interleaveTakesEqualLengthsOrAFirstStringOneLonger() {
        assertEquals("abcde", TransportUtils.interleave("ace", "bd"))
        assertEquals("abcd", TransportUtils.interleave("ac", "bd"))
        assertThrows(IllegalArgumentException::class.java) { TransportUtils.interleave("a", "bc") }
        assertThrows(IllegalArgumentException::class.java) { TransportUtils.interleave("abc", "d") }
    }

    /** Each server answers with a redirect to the next one, the last with none. */
    private class Servers(count: Int) : RequestFunction<BackendRequest, BackendResponse, RuntimeException> {
        /**
         * Holds count + 1 URLs, since 0..count is inclusive; Servers(2) has log0 to log2.
         */
        val urls = (0..count).map { URL("https://log$it.example/batch") }
        val requests = mutableListOf<BackendRequest>()

        override fun apply(input: BackendRequest): BackendResponse {
            requests.add(input)
            // An unknown URL gives indexOf -1 and so a redirect to urls[0]. The last URL gives an
            // index past the end and so a null redirect.
            return BackendResponse(urls.getOrNull(urls.indexOf(input.url) + 1))
        }
    }

    private fun follow(redirects: Int, servers: Servers, body: ByteArray = byteArrayOf(1)) =
        TransportUtils.followRedirects(redirects, BackendRequest(servers.urls[0], body, "key"), servers,
            object : ResponseTransformer<BackendRequest, BackendResponse> {})

    @Test
    fun followRedirectsRepeatsTheRequestAtEachRedirectUpToTheCount() {
        val servers = Servers(2)
        val body = byteArrayOf(7, 8)
        assertNull(follow(5, servers, body).redirectUrl)
        assertEquals(servers.urls, servers.requests.map { it.url })
        servers.requests.forEach { assertArrayEquals(body, it.requestBody); assertEquals("key", it.apiKey) }

        val farServers = Servers(5)
        // There are six URLs but a count of three, so urls 0 to 2 are requested and the third
        // answer's redirect, urls[3], comes back without being followed.
        assertEquals(farServers.urls[3], follow(3, farServers).redirectUrl)
        assertEquals(3, farServers.requests.size)
    }

    @Test
    fun followRedirectsRunsOnceBelowOne() {
        val servers = Servers(3)
        assertEquals(servers.urls[1], follow(0, servers).redirectUrl)
        assertEquals(1, servers.requests.size)
    }
}
