// Stand-in for the app's backend server: activating a patient account with an activation or
// invite code.
package backend;

import com.google.gson.JsonObject;

/**
 * patient/active?activeCode=... takes a code the server issued (BackendServer.issueActivationCode)
 * and not used yet: it is used up, and the logged-in patient becomes activated with the code's
 * type (activeCodeType 0 invite, 1 activation). Any other code is refused.
 */
final class ActivationEndpoints {
    private ActivationEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("patient/active", true, request -> {
            String code = request.string("activeCode");
            Integer type = code == null ? null : s.activationCodes.remove(code.trim());
            if (type == null) {
                throw new BackendServer.Failure("patient_active_code_invalid", "激活码无效");
            }
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                patient.addProperty("isActived", 1);
                patient.addProperty("activeCodeType", type);
            }
            JsonObject data = new JsonObject();
            data.addProperty("activeCodeType", type);
            return data;
        });
    }
}
