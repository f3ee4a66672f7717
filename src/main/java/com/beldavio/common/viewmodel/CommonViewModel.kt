package com.beldavio.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

//数据层状态常量 0 内容, 1 加载中, 2 空视图, 3 搜索空视图, 4 超时
const val showContent =0
/**
 * Each constant is a distinct view state; the 0 to 4 values must stay unique so callers can switch
 * on them.
 */
const val showLoading =1
const val showEmpty =2
const val showSearchEmpty =3
const val showTimeOut =4

/**
 * Base view model of the LoadSir screens: pageStatus carries one of the page-state values above,
 * and the base activities and fragments observe it to switch the status page.
 */
open class CommonViewModel : ViewModel() {
    val pageStatus: MutableLiveData<Int> = MutableLiveData()
}
