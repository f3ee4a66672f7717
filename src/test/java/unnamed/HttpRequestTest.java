package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.beldavio.common.entity.CommonResponseStrDTO;
import com.beldavio.login.ui.LoginActivity;
import com.beldavio.mycommon.entity.LoginEntity;
import com.beldavio.mycommon.entity.response.PatientInfoEntity;
import com.beldavio.mycommon.http.MyCommonProgressCallBack;
import com.beldavio.network.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

/** The app's HTTP layer against the backend stand-in: SMS login, a wrong code, an unknown token. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final String PHONE = "13800000000";
    /**
     * Static because JUnit builds a new instance per test. An instance field would add the
     * interceptor again each time.
     */
    private static boolean interceptorAdded;
    private BackendServer server;

    /** The app's callback, keeping what it received (subclassed with the result type). */
    private abstract static class Outcome<T> extends MyCommonCallBack<T> {
        T result;
        ApiException error;
        boolean done;

        @Override
        public void onError(ApiException e) {
            // super is kept because the tests rely on the app's own error handling: the toast and
            // the logout on an unknown token.
            super.onError(e);
            error = e;
            done = true;
        }

        @Override
        public void onSuccess(T data) {
            result = data;
            done = true;
        }
    }

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, so issued codes and tokens never leak between cases.
        server = BackendServer.start();
        System.setProperty("baseUrl", server.baseUrl());
        // The app adds its interceptor in MainModuleInit.onInitAhead.
        if (!interceptorAdded) {
            HttpRequest.getInstance().addInterceptor(new CommonInterceptor());
            interceptorAdded = true;
        }
    }

    @After
    public void stopServer() {
        // Cleared so nothing later is sent to the stopped server.
        System.clearProperty("baseUrl");
        server.stop();
    }

    private static void await(Outcome<?> outcome) throws InterruptedException {
        // At most 500 tries of about 10 ms, roughly 5 s. The main looper is idled because
        // callbacks are delivered there.
        for (int i = 0; i < 500 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the stand-in", outcome.done);
    }

    private String sendCode() throws InterruptedException {
        Map<String, String> body = new HashMap<>();
        body.put("phoneNumber", PHONE);
        body.put("areaNo", "86");
        Outcome<String> sent = new Outcome<String>() {};
        HttpRequest.post("/app-api/app-auth/phoneCaptcha").upJson(JsonUtils.toJson(body)).execute(sent);
        await(sent);
        assertTrue(JsonUtils.fromJson(sent.result, CommonResponseStrDTO.class).isSuccess());
        return server.smsCode(PHONE);
    }

    private Outcome<LoginEntity> login(String code) throws InterruptedException {
        Map<String, String> body = new HashMap<>();
        body.put("username", PHONE);
        body.put("areaNo", "86");
        body.put("captcha", code);
        body.put("orgNo", "2");
        Outcome<LoginEntity> login = new Outcome<LoginEntity>() {};
        HttpRequest.post("/app-api/app-auth/loginByPhone").upJson(JsonUtils.toJson(body)).execute(login);
        await(login);
        return login;
    }

    private Outcome<PatientInfoEntity> patientInfo() throws InterruptedException {
        Outcome<PatientInfoEntity> info = new Outcome<PatientInfoEntity>() {};
        HttpRequest.get("/app-api/app-patient/patient/getPatientInfo").execute(info);
        await(info);
        return info;
    }

    @Test
    public void loginWithTheIssuedCodeGivesATokenThatLaterCallsCarry() throws Exception {
        Outcome<LoginEntity> login = login(sendCode());
        assertNull(login.error);
        assertFalse(login.result.getToken().isEmpty());

        NotificationHelper.saveToken(login.result.getToken());
        Outcome<PatientInfoEntity> info = patientInfo();
        assertNull(info.error);
        assertEquals(PHONE, info.result.getPhone());
    }

    @Test
    public void aWrongCodeReachesOnErrorWithTheServersMessage() throws Exception {
        String code = sendCode();
        // Picks a code that always differs from the issued one.
        Outcome<LoginEntity> login = login(code.equals("000000") ? "111111" : "000000");
        assertNull(login.result);
        assertEquals("验证码错误", login.error.getMessage());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownTokenEndsTheLoginOnce() throws Exception {
        NotificationHelper.saveToken("a-token-the-server-never-issued");
        Outcome<PatientInfoEntity> first = new Outcome<PatientInfoEntity>() {};
        Outcome<PatientInfoEntity> second = new Outcome<PatientInfoEntity>() {};
        HttpRequest.get("/app-api/app-patient/patient/getPatientInfo").execute(first);
        // Both calls are in flight with the same bad token.
        HttpRequest.get("/app-api/app-patient/patient/getPatientInfo").execute(second);
        await(first);
        await(second);
        assertEquals(BackendServer.TOKEN_INVALID, first.error.getCode());
        assertEquals(BackendServer.TOKEN_INVALID, second.error.getCode());
        assertEquals("账号已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(NotificationHelper.token());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // Both calls fail, but the login screen is started only once: nothing further is queued.
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void aProgressCallbackShowsTheLoadingDialogUntilTheAnswer() throws Exception {
        // A screen is set up first, so the loading dialog has a resumed activity to show over.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        boolean[] finished = {false};
        HttpRequest.get("/app-api/app-patient/patient/getPatientInfo").execute(
                new MyCommonProgressCallBack<PatientInfoEntity>(new LoadingDialog(), true, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        finished[0] = true;
                    }

                    @Override
                    public void onSuccess(PatientInfoEntity data) {
                        finished[0] = true;
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked before any idle: the dialog shows as soon as the call is made, not when a reply
        // arrives.
        assertTrue(dialog.isShowing());
        for (int i = 0; i < 500 && !finished[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(finished[0]);
        // The answer, success or error, dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
