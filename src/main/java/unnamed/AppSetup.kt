package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * App-wide setup that comes before the modules' own: logging and the router.
 */
object AppSetup {
    @JvmStatic
    fun init(app: BaseApplication) {
        Logger.addLogAdapter(AndroidLogAdapter())
        ARouter.init(app)
    }
}
