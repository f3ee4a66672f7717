/*
 * Builds the view pair AgentWeb asks for through IWebLayout: one WebView, created in the
 * constructor and placed inside a FrameLayout.
 */
package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.just.agentweb.IWebLayout

/**
 * The layout AgentWeb shows a page in: a WebView filling a FrameLayout.
 */
class WebLayout(activity: Activity) : IWebLayout<WebView, FrameLayout> {
    private val webView = WebView(activity)
    /**
     * MATCH_PARENT both ways lets the page fill the frame, and both getters return these same
     * instances.
     */
    private val layout = FrameLayout(activity).apply {
        addView(
            webView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    override fun getLayout(): FrameLayout = layout

    override fun getWebView(): WebView = webView
}
