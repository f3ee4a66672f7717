/*
 * Shows the about-us screen by observing the view model's about-us data, passing each value to
 * fillData, and then requesting that data.
 */
package com.beldavio.user.ui.set

import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.mycommon.ui.ExtendedTitleBgF1Activity
import com.beldavio.user.entity.response.AboutUsEntity
import com.beldavio.user.viewmodel.AccountViewModel
import unnamed.R

@Route(path = "/user/AboutUsActivity")
class AboutUsActivity : ExtendedTitleBgF1Activity<AccountViewModel>(R.layout.user_activity_about_us) {

    override fun initView() {

    }


    override fun initData() {
        // The observer is attached before getAboutUs so that a value posted by the request reaches
        // fillData; if mBaseViewModel is null, both steps are skipped.
        mBaseViewModel?.aboutUsData?.observe(this){
            fillData(it)
        }
        mBaseViewModel?.getAboutUs()
    }

    private fun fillData(entity:AboutUsEntity?){

    }

    override fun getViewModel(): AccountViewModel {
        // Scoped to this activity, so the provider returns the same instance across configuration
        // changes.
        return ViewModelProvider(this).get(AccountViewModel::class.java)
    }


    override fun getTitleResId(): Int {
        return R.string.user_about_us
    }
}
