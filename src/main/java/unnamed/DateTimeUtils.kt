package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date formatting helpers.
 */
object DateTimeUtils {

    /** The date in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd". */
    @JvmStatic
    fun date2String(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** The year of the date, e.g. "2024". */
    @JvmStatic
    fun getYear(date: Date): String = date2String(date, "yyyy")

    /** Seconds as "mm:ss", or "hh:mm:ss" from one hour on: 65 gives "01:05". */
    @JvmStatic
    fun formatTime(seconds: Int): String {
        // 3725 seconds give 1 hour, 2 minutes and 5 seconds: "01:02:05".
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return if (hours > 0) {
            // Locale.ROOT keeps ASCII digits whatever the device locale.
            String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.ROOT, "%02d:%02d", minutes, secs)
        }
    }

    /** The seconds of a "mm:ss" or "hh:mm:ss" text (formatTime's inverse); 0 for an empty text. */
    @JvmStatic
    fun parseSeconds(text: String): Int {
        if (text.isEmpty()) {
            return 0
        }
        // Each part is added to the total times 60: "01:02:05" gives (1*60+2)*60+5 = 3725. A part
        // that is not a number throws NumberFormatException.
        return text.split(":").fold(0) { total, part -> total * 60 + part.toInt() }
    }
}
