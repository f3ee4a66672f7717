package com.beldavio.harvest.ui

import android.graphics.Color
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.R
import com.beldavio.harvest.viewmodel.HarvestlViewModel
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.beldavio.mycommon.widget.CCustomTextView
import kotlinx.android.synthetic.main.harvest_activity_secret_mail.*
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import unnamed.ScreenUtils
import unnamed.ViewBackgroundUtils
import unnamed.onClick
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView

@Route(path = "/harvest/SecretMailActivity")
class SecretMailActivity : ExtendedTitleBgYellowActivity<HarvestlViewModel>(R.layout.harvest_activity_secret_mail) {

    /**
     * Looked up lazily, so the first access must come after the layout is set.
     */
    val mRlTitleView by lazy { findViewById<RelativeLayout>(R.id.lib_rl_header_with_bar) }

    val ivBack by lazy { findViewById<AppCompatImageView>(R.id.lib_tv_back) }

    //标题
    val mTvTitle by lazy { findViewById<CCustomTextView>(R.id.lib_tv_header_title) }



    /**
     * Retrying repeats the same request initData makes, so the observer reloads the page.
     */
    override fun onRetryBtnClick() {
        mBaseViewModel?.getMysteryMail()
    }

    override fun initData() {
        // Each response replaces the whole page; a null base URL means relative links and
        // resources in the HTML do not resolve against any host.
        mBaseViewModel?.commonResponseStrDTOInfo?.observe(this@SecretMailActivity) { dto ->
            tvContent.loadDataWithBaseURL(
                null,
                dto.getData(), "text/html", "UTF-8", null)
        }
        // Shows a blank page until the observer above delivers the mail content.
        tvContent.loadData("      ", "text/html", "UTF-8")
        //请求密函列表
        mBaseViewModel?.getMysteryMail()
        mRlTitleView.setBackgroundColor(Color.TRANSPARENT)
        ivBack.onClick {
            onBack()
        }
        mTvTitle.text = resources.getString(R.string.harvest_secret_mail)
        ImmersionBar.setTitleBar(this, mRlTitleView)
        // Stretch the content to at least the screen height below the title bar
        clScrollView.post {
            // Runs inside post so the title bar has been laid out and its height is non-zero;
            // called directly in initData the height could still be 0 and the minimum would equal
            // the full screen height.
            clScrollView.minHeight=ScreenUtils.getScreenHeight(this)-mRlTitleView.height
        }
    }

    override fun initView() {
        ViewBackgroundUtils.setBackgroundColor(tvContent, ContextCompat.getColor(this, R.color.base_colorTransparent))
        //允许网页执行JS
        tvContent.settings.javaScriptEnabled = true
    }

    override fun getViewModel(): HarvestlViewModel {
        return ViewModelProvider(this)[HarvestlViewModel::class.java]
    }
}
