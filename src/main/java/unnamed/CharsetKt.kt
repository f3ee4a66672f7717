/*
 * Wraps Charset.forName to look up a charset by its name.
 */
package unnamed

import java.nio.charset.Charset

private inline fun charset(charsetName: String): Charset {
    return Charset.forName(charsetName)
}
