/*
 * Robolectric tests of remote logging. Logger and LogglyTree post JSON entries to a local
 * LogServer, whose URL replaces the log endpoint through the loggly.endpoint property. Before
 * Game.start, each test stores the masked token under polyjoy.ulisses. stop uproots all Timber
 * trees and closes the server, so no tree or server outlives its test.
 */
package com.talrarel.polyjoy

import loggly.tree.LogglyTree
import logserver.LogServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    private val server = LogServer()
    private val token = Game.randomKey()

    @Before
    fun startGame() {
        // Must be set before any LogglyClient is built, since the client reads this property in
        // its constructor.
        System.setProperty("loggly.endpoint", server.url())
        System.setProperty("polyjoy.ulisses", Game.mask(token))
        Game.start()
    }

    @After
    fun stop() {
        Timber.uprootAll()
        server.close()
    }

    /**
     * Polls until the first request arrives, then single() fails if more than one was posted.
     */
    private fun awaitRequest(): LogServer.Request {
        Game.poll { server.requests.firstOrNull() }
        return server.requests.single()
    }

    @Test
    fun logReleasePostsTheFormattedLineToTheLogServer() {
        // Holds a quote, a tab, a backslash, a newline and char 1, and each must be escaped for
        // the JSON to parse back to the same text.
        val message = "level \"1\"\tdone\\ok\n\u0001"
        Logger().logRelease("GLThread", "Score", message)

        val request = awaitRequest()
        // The path carries the token in its unmasked form.
        assertEquals("/inputs/$token", request.path)
        val entry = JSONObject(request.body)
        assertEquals("info", entry.getString("level"))
        val line = entry.getString("message")
        // DOT_MATCHES_ALL lets the trailing .* run across the newline inside the message.
        assertTrue(line, line.matches(Regex("""\[PolyJoy]\[0]\[Score]\[\d+]\[GLThread]\[\d{4}-\d\d-\d\d [\d:.]+].*""", RegexOption.DOT_MATCHES_ALL)))
        assertTrue(line, line.endsWith("[1.4.4.810][810] $message"))
        assertFalse(entry.has("exception"))
    }

    @Test
    fun aThrowableIsSentWithItsStackTraceAndAnUnknownPriorityAsDebug() {
        // Priority 42 has no level of its own, so the level for priority 3 is used, and the empty
        // message leaves the message field out.
        LogglyTree(token).log(42, null, "", IllegalStateException("boom"))

        val entry = JSONObject(awaitRequest().body)
        assertEquals("debug", entry.getString("level"))
        assertFalse(entry.has("message"))
        assertTrue(entry.getString("exception").startsWith("java.lang.IllegalStateException: boom\n\tat "))
    }

    @Test
    fun aFailedPostIsPrintedToStderrAndNotThrown() {
        val stderr = ByteArrayOutputStream()
        val original = System.err
        // Autoflush makes each println land in the buffer at once. The finally block restores
        // stderr even when polling times out.
        System.setErr(PrintStream(stderr, true))
        try {
            val logger = Logger()
            // The first post gets status 500. After close, the second post has no server at all,
            // so both failures reach LogglyCallback.failure.
            server.status = 500
            logger.logRelease("main", "Tag", "to a failing server")
            awaitRequest()
            server.close()
            logger.logRelease("main", "Tag", "to no server")
            // Polls until both failure lines have appeared, because the callbacks run
            // asynchronously.
            Game.poll { stderr.toString().lines().count { it.startsWith("LogglyTree failed: ") }.takeIf { it >= 2 } }
        } finally {
            System.setErr(original)
        }
        val failures = stderr.toString().lines().filter { it.startsWith("LogglyTree failed: ") }
        assertEquals(stderr.toString(), 2, failures.size)
        assertTrue(failures.toString(), failures.any { it.contains("500") })
    }

    @Test
    fun anEmptyTokenFailsTheLogger() {
        // The test expects building Logger with an empty property to throw
        // IllegalArgumentException, as LogglyClient does for an empty token.
        System.setProperty("polyjoy.ulisses", "")
        assertThrows(IllegalArgumentException::class.java) { Logger() }
    }
}
