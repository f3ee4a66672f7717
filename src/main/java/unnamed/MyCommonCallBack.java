/*
 * Base callback that supplies empty onStart and onCompleted and a shared onError policy. A fixed
 * set of six codes shows a toast asking the user to log in again and marks them logged out through
 * the DoctorInfoService looked up by ARouter route. Code "50001" shows the server message and also
 * logs out. Any other error shows its message only when isShowErrorMsg is true.
 */
package unnamed;

import com.beldavio.common.utils.ToastUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import com.beldavio.base.base.BaseApplication;
import com.beldavio.common.service.DoctorInfoService;
import com.beldavio.network.exception.ApiException;

public  abstract class MyCommonCallBack<T> extends SingleCallback<T> {
    @Override
    public void onStart() {

    }
    @Override
    public void onError(ApiException e) {
        if(e!=null) {
            if("1100014".equals(e.getCode())||"1100015".equals(e.getCode())
                    ||e.getCode().equals("sys_auth_user_type_not_effective")
                    ||e.getCode().equals("sys_auth_user_header_token_expired")
                    ||e.getCode().equals("sys_auth_user_header_token_invalid")
                    ||e.getCode().equals("sys_auth_user_phone_not_exist")) {
                ToastUtil.show(BaseApplication.getContext(), "账号已过期，请重新登录");
                ((DoctorInfoService)ARouter.getInstance().build("/doctorinfoservice/DoctorInfo").navigation()).setLoggedIn(false);
            }
            else if("50001".equals(e.getCode())){
                ToastUtil.show(BaseApplication.getContext(), e.getMessage());
                ((DoctorInfoService)ARouter.getInstance().build("/doctorinfoservice/DoctorInfo").navigation()).setLoggedIn(false);
            }else {
                // Only this branch honours isShowErrorMsg; both logout branches always show their
                // toast.
                if (isShowErrorMsg) {
                    ToastUtil.show(BaseApplication.getContext(), e.getMessage());
                }
            }
        }

    }
    @Override
    public void onCompleted() {

    }


    /**
     * Defaults to true, so the no-argument constructor shows error messages.
     */
    private boolean isShowErrorMsg=true;
    public MyCommonCallBack(boolean isShowErrorMsg){
        this.isShowErrorMsg=isShowErrorMsg;
    }
    public MyCommonCallBack(){
    }
}
