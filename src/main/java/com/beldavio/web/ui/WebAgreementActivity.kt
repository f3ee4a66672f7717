/*
 * Shows a web page in an AgentWeb-based screen that can also show a confirm button for accepting
 * an agreement. ARouter fills commonUrl, commonTitle and isShowConfirm from the route. getUrl and
 * getAgentWebParent tell the base class what to load and where, and the other overrides supply the
 * title bar, indicator, web layout and status-bar colour. initView attaches the JavaScript bridge
 * and wires the confirm button. Back navigation goes through the web history before the screen
 * closes.
 */
package com.beldavio.web.ui

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.views.impl.ITitleView
import com.beldavio.mycommon.R as MycommonR
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.web.R
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.IWebLayout
import com.orhanobut.logger.Logger
import unnamed.ActivityStackManager
import unnamed.AndroidJsInterface
import com.beldavio.common.views.impl.DefaultTitleView
import unnamed.KvManager
import unnamed.ViewBackgroundUtils
import unnamed.ViewUtils
import unnamed.WebLayout
import unnamed.onClick

@Route(path = "/web/WebAgreementActivity")
class WebAgreementActivity : BaseAgentWebActivity(R.layout.web_activity_web_two) {

    /**
     * When true, the confirm button is shown and backing out past the web history calls finishAll.
     * When false, the button is hidden and only this screen finishes.
     */
    @JvmField
    @Autowired
    var isShowConfirm: Boolean = false

    @JvmField
    @Autowired
    var commonUrl: String? = ""

    @JvmField
    @Autowired
    var commonTitle: String? = ""

    /**
     * 只是设置父容器
     */
    override fun getAgentWebParent(): ViewGroup {
        return findViewById<LinearLayout>(R.id.container)
    }

    override fun getTitleView(): ITitleView? {
        return DefaultTitleView(activity)
    }

    override fun getIndicatorHeight(): Int {
        return 3
    }

    override fun getIndicatorColor(): Int {
        return ContextCompat.getColor(this, R.color.mycommon_color_FFA83E)
    }


    override fun initData() {
        super.initData()
    }

    override fun initHeaderView() {
        super.initHeaderView()
        if (hasTitle()) {
            mTitleView?.getView()?.let {
                ViewBackgroundUtils.setBackgroundColor(
                    it,
                    ContextCompat.getColor(
                        this,
                        MycommonR.color.mycommon_color_F1F1F1
                    )
                )
            }
        }
    }

    override fun getUrl(): String? = commonUrl


    override fun getWebLayout(): IWebLayout<*, *>? {
        return WebLayout(this)
    }

    override fun initView() {
        super.initView()
        Logger.i("url:${getUrl()}")
        // Exposes AndroidJsInterface to page scripts under the name android. Nothing is registered
        // when agentWeb is null.
        agentWeb?.jsInterfaceHolder
            ?.addJavaObject(
                "android",
                AndroidJsInterface(agentWeb, activity)
            )

        if (!isShowConfirm) {
            ViewUtils.hide(findViewById(R.id.tvConfirm))
        }
        findViewById<CCustomTextView>(R.id.tvConfirm)
            .onClick {
                // Stores firstOpen = false in the key-value store, then returns RESULT_OK to any
                // caller that started this screen for a result.
                KvManager.getInstance().getKv().encode("firstOpen", false)
                setResult(RESULT_OK)
                finish()
            }
    }

    override fun setTitle(view: WebView?, title: String) {
        super.setTitle(view, title)
        var titleInfo = title
        // Titles longer than 14 characters are cut to their first 10 plus "...". For example, a
        // 20-character title shows as 13 characters, while titles of 11 to 14 characters stay
        // whole.
        if (!TextUtils.isEmpty(title) && title.length > 14) {
            titleInfo = title.substring(0, 10) + "..."
        }
        mTitleView?.getTitleTextView()?.setText(titleInfo)
    }

    override fun onBack(): Unit {
        // The screen closes only when back() reports no web navigation. The !! throws if agentWeb
        // is null.
        if (!agentWeb!!.back()) {
            if (isShowConfirm){
                ActivityStackManager.getInstance().finishAll()
            } else{
                finish()

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
      // AgentWeb sees the key first, and the activity's default handling runs only when AgentWeb
      // does not consume it.
      return  (agentWeb?.handleKeyEvent(keyCode, event) == true) || super.onKeyDown(keyCode, event)

    }


    override fun addStatusBarConfig(immersionBar: ImmersionBar?) {
        super.addStatusBarConfig(immersionBar)
        immersionBar
            ?.statusBarColor(MycommonR.color.mycommon_color_F1F1F1)
    }

}
