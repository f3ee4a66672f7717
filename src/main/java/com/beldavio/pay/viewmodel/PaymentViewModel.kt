package com.beldavio.pay.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.beldavio.entity.response.OrderInfoEntity
import com.beldavio.entity.response.PayEntity
import com.beldavio.entity.response.PayOrderInfoEntity
import com.beldavio.entity.response.WxOrderInfoEntity
import unnamed.HttpRequest
import unnamed.MyCommonCallBack

/**
 * The pay screen's orders: advancePay opens an Alipay order (orderNo and the signed order string
 * in payUrl), getWxPayOrder a WeChat Pay order, getOrderByNo reads an order's payStatus (1 paying,
 * 2 paid, 3 failed). The server sets the price; a failed call posts nothing (the callback toasts).
 */
class PaymentViewModel : ViewModel() {
    /** Observed by the pay screen; none of these calls fills it. */
    val paymentEntityData = MutableLiveData<PayEntity>()
    val payOrderInfo = MutableLiveData<PayOrderInfoEntity>()
    val wxOrderInfo = MutableLiveData<WxOrderInfoEntity>()
    val orderInfo = MutableLiveData<OrderInfoEntity>()

    fun advancePay() {
        HttpRequest.post(ORDER + "advancePay")
            .execute(object : MyCommonCallBack<PayOrderInfoEntity>() {
                override fun onSuccess(result: PayOrderInfoEntity?) {
                    // A successful call with a null body also posts nothing. LiveData's value
                    // setter must run on the main thread, so the callback has to deliver there.
                    result?.let { payOrderInfo.value = it }
                }
            })
    }

    fun getWxPayOrder() {
        HttpRequest.post(ORDER + "wxPayOrder")
            .execute(object : MyCommonCallBack<WxOrderInfoEntity>() {
                override fun onSuccess(result: WxOrderInfoEntity?) {
                    // A null result leaves the last posted order in place.
                    result?.let { wxOrderInfo.value = it }
                }
            })
    }

    /**
     * orderNo is sent as a query parameter of the GET.
     */
    fun getOrderByNo(orderNo: String) {
        HttpRequest.get(ORDER + "getOrderByNo")
            .params("orderNo", orderNo)
            .execute(object : MyCommonCallBack<OrderInfoEntity>() {
                override fun onSuccess(result: OrderInfoEntity?) {
                    // A null result leaves the last posted order in place.
                    result?.let { orderInfo.value = it }
                }
            })
    }

    companion object {
        /**
         * Each endpoint is this prefix plus the action name, for example ORDER + "advancePay".
         */
        private const val ORDER = "/edocyundtx-yyxq-api/edocyundtx-yyxq-patient/order/"
    }
}
