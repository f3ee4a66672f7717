// Stand-in for the app's backend server: account endpoints of the settings screens (log off the
// account, change the phone) and the update check.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Log-off: logoffCaptcha sends a code to the signed-in phone, logoffCaptcha/validate checks it,
 * logoff then deletes the patient, ends its sessions and bars the phone from logging in again.
 * Phone change: phoneEditCode sends a code to a new, unregistered phone; checkCaptchaForModifyPhone
 * checks it, moves the patient to the new phone and answers a new session {token} for it.
 * version/latestVersionUpgradeType compares the app's version with the latest release.
 */
final class AccountEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    static void register(BackendServer s) {
        // Phones whose log-off code has been checked, until they log off.
        Set<String> logoffAllowed = ConcurrentHashMap.newKeySet();

        s.route("logoffCaptcha", true, request -> {
            sameAsSession(request);
            sendCode(s, request.phone);
            return null;
        });

        s.route("logoffCaptcha/validate", true, request -> {
            sameAsSession(request);
            checkCode(s, request.phone, request.string("captcha"));
            logoffAllowed.add(request.phone);
            return null;
        });

        s.route("logoff", true, request -> {
            sameAsSession(request);
            if (!logoffAllowed.remove(request.phone)) {
                throw new BackendServer.Failure("sys_auth_logoff_not_verified", "请先验证短信验证码");
            }
            s.patients.remove(request.phone);
            s.sessions.values().removeIf(request.phone::equals);
            s.loggedOff.add(request.phone);
            return null;
        });

        s.route("phoneEditCode", true, request -> {
            sendCode(s, newPhone(s, request));
            return null;
        });

        s.route("patient/checkCaptchaForModifyPhone", true, request -> {
            String phone = newPhone(s, request);
            checkCode(s, phone, request.string("captcha"));
            JsonObject patient = s.patients.remove(request.phone);
            patient.addProperty("phone", phone);
            s.patients.put(phone, patient);
            s.sessions.values().removeIf(request.phone::equals);
            String token = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(token, phone);
            return Collections.singletonMap("token", token);
        });

        s.route("version/latestVersionUpgradeType", false, request -> {
            String current = request.string("appVersionNo");
            JsonObject latest = null;
            for (JsonObject release : s.appReleases) {
                if (release.get("versionType").getAsString().equals(request.string("versionType"))
                        && (latest == null || newer(release.get("version").getAsString(), latest.get("version").getAsString()))) {
                    latest = release;
                }
            }
            if (latest == null || current == null) {
                throw new BackendServer.Failure("app_version_not_found", "版本不存在");
            }
            JsonObject answer = latest.deepCopy();
            answer.remove("versionType");
            answer.addProperty("upgrade", newer(latest.get("version").getAsString(), current));
            return answer;
        });
    }

    /** The phone a request names must be the signed-in one. */
    private static void sameAsSession(BackendServer.Request request) throws BackendServer.Failure {
        String phone = request.string("phoneNumber");
        if (phone != null && !phone.equals(request.phone)) {
            throw new BackendServer.Failure("sys_auth_phone_mismatch", "手机号与当前账号不符");
        }
    }

    /** The valid phone a phone change asks for, which no account may hold yet. */
    private static String newPhone(BackendServer s, BackendServer.Request request) throws BackendServer.Failure {
        String phone = request.string("phoneNumber");
        if (phone == null || !phone.matches("\\d{5,15}")) {
            throw new BackendServer.Failure("sys_auth_phone_invalid", "手机号格式不正确");
        }
        if (s.patients.containsKey(phone)) {
            throw new BackendServer.Failure("sys_auth_phone_registered", "该手机号已注册");
        }
        return phone;
    }

    private static void sendCode(BackendServer s, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
    }

    /** A code is good once: the last one sent to the phone. */
    private static void checkCode(BackendServer s, String phone, String captcha) throws BackendServer.Failure {
        String issued = s.smsCodes.get(phone);
        if (issued == null || !issued.equals(captcha)) {
            throw new BackendServer.Failure("sys_auth_captcha_error", "验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    /** "V0.11.0" is newer than "V0.10.8": the dotted numbers compared in turn. */
    static boolean newer(String version, String than) {
        String[] a = version.replaceFirst("^[Vv]", "").split("\\.");
        String[] b = than.replaceFirst("^[Vv]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
