// Stand-in for the app's backend server: the patient usage log of its management system.
package backend;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * patientloginlog/heartbeat (PatientLogDTO{loginTerminal,operateType,patientId}; operateType
 * needed), patientloginlog/save (login report) and patientloginlog/recordOnceDuration (time of
 * one use) store the JSON body, with its kind and the time it came, in the logged-in patient's
 * log. A patientId given must be the patient's own.
 */
final class PatientLogEndpoints {
    private PatientLogEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("patientloginlog/heartbeat", true, request -> {
            String operateType = request.string("operateType");
            if (operateType == null || operateType.isEmpty()) {
                throw new BackendServer.Failure("400", "操作类型不能为空");
            }
            return log(s, request, "heartbeat");
        });
        s.route("patientloginlog/save", true, request -> log(s, request, "login"));
        s.route("patientloginlog/recordOnceDuration", true, request -> log(s, request, "duration"));
    }

    private static Object log(BackendServer s, BackendServer.Request request, String kind) throws BackendServer.Failure {
        if (!request.body.isJsonObject()) {
            throw new BackendServer.Failure("400", "请求体不是JSON对象");
        }
        JsonObject patient = s.patients.get(request.phone);
        String patientId = request.string("patientId");
        synchronized (patient) {
            if (patientId != null && !patientId.equals(patient.get("patientId").getAsString())) {
                throw new BackendServer.Failure("sys_patient_not_match", "患者信息不符");
            }
        }
        JsonObject entry = request.body.getAsJsonObject().deepCopy();
        entry.addProperty("kind", kind);
        entry.addProperty("time", Instant.now().toString());
        s.patientLogs.computeIfAbsent(request.phone, p -> new CopyOnWriteArrayList<>()).add(entry);
        return null;
    }
}
