// Stand-in for the app's backend server: the tumour types and the patient's tumour answer.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * disease/range/list answers the tumour types [{id,rangeName}]. patient/tumor stores the logged-in
 * patient's tumour answer: isTumourType 0 (no) or 1 (yes), optionally a name (the basic-info
 * screen sends {name,isTumourType}) and, for yes, a tumour type (tumorTypeId of the list). The
 * patient must have a name by then; a stored answer makes the patient filled in.
 */
final class BasicInfoEndpoints {
    private BasicInfoEndpoints() {
    }

    static void register(BackendServer s) {
        Map<Integer, String> diseases = new LinkedHashMap<>();
        String[] names = {"肺癌", "乳腺癌", "胃癌", "结直肠癌", "肝癌", "其他肿瘤"};
        for (int i = 0; i < names.length; i++) {
            diseases.put(i + 1, names[i]);
        }

        s.route("disease/range/list", false, request -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String> e : diseases.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", e.getKey());
                item.put("rangeName", e.getValue());
                list.add(item);
            }
            return list;
        });

        s.route("patient/tumor", true, request -> {
            String answer = request.string("isTumourType");
            if (!"0".equals(answer) && !"1".equals(answer)) {
                throw new BackendServer.Failure("patient_tumour_invalid", "请选择是否患有肿瘤");
            }
            String typeId = "1".equals(answer) ? request.string("tumorTypeId") : null;
            if (typeId != null && !diseases.containsKey(parseId(typeId))) {
                throw new BackendServer.Failure("disease_not_found", "肿瘤类型不存在");
            }
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                String name = request.string("name");
                if (name != null && !name.trim().isEmpty()) {
                    patient.addProperty("name", name.trim());
                }
                if (!patient.has("name") || patient.get("name").getAsString().isEmpty()) {
                    throw new BackendServer.Failure("patient_name_empty", "请填写姓名");
                }
                patient.addProperty("isTumour", Integer.parseInt(answer));
                if (typeId != null) {
                    patient.addProperty("tumorTypeId", String.valueOf(parseId(typeId)));
                } else {
                    patient.remove("tumorTypeId");
                }
                patient.addProperty("isFilled", true);
            }
            return null;
        });
    }

    private static Integer parseId(String id) {
        try {
            return Integer.valueOf(id);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
