package unnamed

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache: its size for the settings screen and clearing it.
 */
object AndroidUtil {

    /** Size of the internal and external cache directories, e.g. "0.00M", "12.50K", "3.20M". */
    @JvmStatic
    fun getTotalCacheSize(context: Context): String {
        var size = sizeOf(context.cacheDir)
        // externalCacheDir is null when external storage is unavailable. It then adds nothing.
        context.externalCacheDir?.let { size += sizeOf(it) }
        return formatSize(size)
    }

    /** Deletes everything in the internal and external cache directories (the directories stay). */
    @JvmStatic
    fun clearAllCache(context: Context) {
        deleteContents(context.cacheDir)
        context.externalCacheDir?.let { deleteContents(it) }
    }

    private fun sizeOf(file: File?): Long {
        if (file == null || !file.exists()) return 0
        if (file.isFile) return file.length()
        // A directory whose listing fails counts as 0 bytes.
        return file.listFiles()?.sumOf { sizeOf(it) } ?: 0
    }

    private fun deleteContents(dir: File?) {
        // Failed deletions are ignored, and those files stay.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Nothing gives "0.00M"; below a megabyte in K, below a gigabyte in M, else in G. */
    private fun formatSize(bytes: Long): String {
        // For example, 1536 bytes gives kb 1.5 and "1.50K", and 3355443 bytes gives "3.20M".
        val kb = bytes / 1024.0
        val mb = kb / 1024.0
        return when {
            // Zero is shown as "0.00M" rather than "0.00K".
            bytes == 0L -> "0.00M"
            mb < 1 -> String.format(Locale.US, "%.2fK", kb)
            mb < 1024 -> String.format(Locale.US, "%.2fM", mb)
            else -> String.format(Locale.US, "%.2fG", mb / 1024.0)
        }
    }
}
