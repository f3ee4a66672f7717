package unnamed

import android.app.Activity
import com.just.agentweb.AgentWeb

/**
 * The Java object a web page sees as window.android, holding the page's AgentWeb and activity.
 * The agreement pages call none of its methods.
 */
class AndroidJsInterface(private val agentWeb: AgentWeb?, private val activity: Activity)
