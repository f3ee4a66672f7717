package com.beldavio.user.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.service.DoctorInfoService
import com.beldavio.mycommon.router.RouterActivityPath
import unnamed.ActivityStackManager
import unnamed.HttpRequest
import unnamed.NotificationHelper
import unnamed.RouteNavigator

/**
 * The signed-in user's session: ending it removes the saved token and the user's data, and (when
 * asked) closes every screen and opens the login.
 */
@Route(path = "/doctorinfoservice/DoctorInfo")
class DoctorInfoServiceImpl : DoctorInfoService {

    override fun init(context: Context?) {
    }

    /**
     * A login is stored by the login screen itself; only the end of one needs doing here, once:
     * when the session has already ended (no token saved), a further report opens no screen.
     */
    override fun setLoggedIn(loggedIn: Boolean) {
        if (!loggedIn && !NotificationHelper.token().isNullOrEmpty()) {
            logout(true)
        }
    }

    override fun logout(toLogin: Boolean) {
        // Stored data goes first, then the header, so no later request carries the old token.
        NotificationHelper.clearAll()
        // Does nothing if there are no common headers.
        HttpRequest.getInstance().getCommonHeaders()?.put("Authorization", "")
        if (toLogin) {
            // Every screen is closed before login opens, so login is the only screen left.
            ActivityStackManager.getInstance().finishAll()
            RouteNavigator.navigate(RouterActivityPath.Login.PAGER_LOGIN)
        }
    }
}
