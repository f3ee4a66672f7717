package unnamed

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection

/**
 * The result is bindService's own: false means the system could not bind the service.
 */
object ServiceBindUtils {
    /** Binds the service, creating it if it is not running. */
    @JvmStatic
    fun bind(context: Context, service: Class<out Service>, connection: ServiceConnection): Boolean =
        context.bindService(Intent(context, service), connection, Context.BIND_AUTO_CREATE)
}
