package app.ads.bridge

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Time stamp format of the remote log lines.
 */
object LogFormatter {
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
}
