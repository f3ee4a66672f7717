package unnamed

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON reading and writing for the app, on one Gson.
 */
object JsonUtils {
    private val gson = Gson()

    /**
     * Gson returns null for null or empty json, so the result can be null.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T = gson.fromJson(json, cls)

    @JvmStatic
    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
