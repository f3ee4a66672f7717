/*
 * Loads the home page's initial data with one POST request, then reports the outcome through the
 * inherited page status and the LiveData below that holds the parsed response.
 */
package com.beldavio.main.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.beldavio.common.viewmodel.CommonViewModel
import com.beldavio.common.viewmodel.showContent
import com.beldavio.common.viewmodel.showTimeOut
import com.beldavio.main.entity.response.HomePageEntity
import com.beldavio.mycommon.http.MyCommonProgressCallBack
import com.beldavio.network.exception.ApiException
import unnamed.HttpRequest
import unnamed.LoadingDialog

class HomeViewModel : CommonViewModel() {
    /**
     * Set only when a request succeeds, so observers never receive a value from a failed request.
     */
    val mHomePageData = MutableLiveData<HomePageEntity>()


    /**
     * 获取首页初始化数据
     */
    fun getHomepageInit() {
        HttpRequest.post("/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/homePage/init")
            .execute(object :
                MyCommonProgressCallBack<HomePageEntity>(LoadingDialog(), true, false) {
                override fun onError(ne: ApiException?) {
                    super.onError(ne)
                    // Every error, not only a timeout, moves the page to the time-out state, after
                    // the base callback's own error handling has run.
                    this@HomeViewModel.pageStatus.value = showTimeOut
                }

                override fun onSuccess(result: HomePageEntity) {
                    // The status switches to content before the data is published.
                    this@HomeViewModel.pageStatus.value = showContent
                    this@HomeViewModel.mHomePageData.value = result
                }
            })
    }


}
