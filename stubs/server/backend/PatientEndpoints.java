// Stand-in for the app's backend server: the logged-in patient's own record.
package backend;

import com.google.gson.JsonObject;

/**
 * getPatientInfo answers the logged-in patient's record (PatientInfoEntity's fields);
 * addPatientBaseInfo stores the name and the tumour answer ({name,isTumourType}) in it.
 */
final class PatientEndpoints {
    private PatientEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("patient/getPatientInfo", true, request -> s.patients.get(request.phone));

        s.route("patient/addPatientBaseInfo", true, request -> {
            String name = request.string("name");
            if (name == null || name.trim().isEmpty()) {
                throw new BackendServer.Failure("patient_name_empty", "请填写姓名");
            }
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                patient.addProperty("name", name.trim());
                String tumour = request.string("isTumourType");
                if (tumour != null) {
                    patient.addProperty("isTumour", Integer.parseInt(tumour));
                }
            }
            return null;
        });
    }
}
