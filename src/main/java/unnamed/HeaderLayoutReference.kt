package unnamed

import android.widget.LinearLayout
import kotlin.reflect.KClass

/**
 * Mutable reference to the `mHeaderLayout` property of a [HeaderAdapter];
 * reads and writes go through the adapter.
 */
internal class HeaderLayoutReference(private val receiver: HeaderAdapter) {
    /**
     * Holds no copy: each read and write goes to the adapter's current field.
     */
    var value: android.widget.LinearLayout?
        get() {
            return receiver.mHeaderLayout
        }
        set(value) {
            receiver.mHeaderLayout = value
        }

    val name: String
        get() = "mHeaderLayout"

    val owner: KClass<*>
        get() = HeaderAdapter::class

    /**
     * JVM getter name and descriptor for the property.
     */
    val signature: String
        get() = "getMHeaderLayout()Landroid/widget/LinearLayout;"
}
