/*
 * Formats numbers with Locale.US so the decimal separator is always a point.
 */
package unnamed;

import java.util.Locale;

public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /** Two decimals, e.g. 6.0871 -> "6.09". */
    public static String format(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
