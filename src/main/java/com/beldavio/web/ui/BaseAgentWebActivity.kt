package com.beldavio.web.ui

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.beldavio.common.activity.KMyActivity
import com.just.agentweb.AgentWeb
import com.just.agentweb.IWebLayout

/**
 * Base of the in-app web pages. In initView it puts an AgentWeb into the parent the subclass
 * gives, with a progress indicator of the subclass's colour and height (dp) and the subclass's web
 * layout, and loads getUrl(). The page's title goes to setTitle.
 */
abstract class BaseAgentWebActivity(layoutId: Int) : KMyActivity(layoutId) {

    /**
     * Null until initView runs.
     */
    protected var agentWeb: AgentWeb? = null

    protected abstract fun getAgentWebParent(): ViewGroup

    protected abstract fun getUrl(): String?

    protected abstract fun getWebLayout(): IWebLayout<*, *>?

    protected abstract fun getIndicatorColor(): Int

    protected abstract fun getIndicatorHeight(): Int

    /** The loaded page's title, shown in the title bar when the screen has one. */
    protected open fun setTitle(view: WebView?, title: String) {
        // Does nothing when the screen has no title view.
        mTitleView?.getTitleTextView()?.text = title
    }

    /**
     * Nothing is loaded here; the page loads in initView.
     */
    override fun initData() {
    }

    override fun initView() {
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                getAgentWebParent(),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())
            .setWebChromeClient(object : WebChromeClient() {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    // A null title is shown as an empty string.
                    setTitle(view, title ?: "")
                }
            })
            .setWebLayout(getWebLayout())
            .createAgentWeb()
            .ready()
            .go(getUrl())
    }
}
