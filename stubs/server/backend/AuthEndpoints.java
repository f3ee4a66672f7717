// Stand-in for the app's backend server: SMS code and phone login endpoints.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;

/**
 * phoneCaptcha sends a 6-digit code to a phone (here: keeps it and prints it, as an SMS gateway
 * log would); loginByPhone checks it once, opens a session and answers {token}. A first login
 * creates the patient's record.
 */
final class AuthEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("phoneCaptcha", false, request -> {
            String phone = request.string("phoneNumber");
            if (phone == null || !phone.matches("\\d{5,15}")) {
                throw new BackendServer.Failure("sys_auth_phone_invalid", "手机号格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            s.smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + ": " + code);
            return null;
        });

        s.route("loginByPhone", false, request -> {
            String phone = request.string("username");
            String captcha = request.string("captcha");
            if (s.loggedOff.contains(phone)) {
                throw new BackendServer.Failure("sys_auth_user_logged_off", "该账号已注销");
            }
            String issued = phone == null ? null : s.smsCodes.get(phone);
            if (issued == null || !issued.equals(captcha)) {
                throw new BackendServer.Failure("sys_auth_captcha_error", "验证码错误");
            }
            s.smsCodes.remove(phone);
            s.patients.computeIfAbsent(phone, p -> newPatient(s, p));
            String token = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(token, phone);
            return Collections.singletonMap("token", token);
        });
    }

    /** A new patient: activated, not yet filled in (tumour question unanswered), not bought. */
    private static JsonObject newPatient(BackendServer s, String phone) {
        long id = s.patients.size() + 1L;
        JsonObject patient = new JsonObject();
        patient.addProperty("id", id);
        patient.addProperty("patientId", String.valueOf(id));
        patient.addProperty("phone", phone);
        patient.addProperty("firstLogin", true);
        patient.addProperty("isFilled", false);
        patient.addProperty("isTumour", -1); // the tumour question is not answered yet (0 no, 1 yes)
        patient.addProperty("isActived", 1);
        patient.addProperty("activeCodeType", 0);
        patient.addProperty("invite", 0);
        patient.addProperty("buyStatus", 0);
        PayEndpoints.price(patient);
        return patient;
    }
}
