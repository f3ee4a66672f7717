/*
 * A screen built on the titled base activity whose hooks show loading on start and on retry,
 * counting each retry. Its public helpers let tests trigger a failure and read the current LoadSir
 * page and the view model's page status.
 */
package com.beldavio.mycommon.ui

import androidx.lifecycle.ViewModelProvider
import com.beldavio.common.viewmodel.CommonViewModel
import com.beldavio.mycommon.R

/**
 * A minimal titled screen for the base-screen test: loads on start and loads again on retry.
 */
class TitledPageActivity :
    ExtendedTitleBgF1Activity<TitledPageActivity.PageViewModel>(android.R.layout.simple_list_item_1) {

    class PageViewModel : CommonViewModel()

    var retries = 0

    override fun getViewModel(): PageViewModel = ViewModelProvider(this)[PageViewModel::class.java]

    override fun getTitleResId(): Int = R.string.app_name

    override fun initData() {
        showLoading()
    }

    override fun initView() {}

    override fun onRetryBtnClick() {
        retries++
        showLoading()
    }

    fun fail(message: String) = showFailure(message)

    fun currentPage() = mLoadService?.currentCallback

    fun pageStatus() = mBaseViewModel!!.pageStatus
}
