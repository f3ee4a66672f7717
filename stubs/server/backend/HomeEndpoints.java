// Stand-in for the app's backend server: the home page data and the patient's function range.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * homePage/init answers the logged-in patient's home page (HomePageEntity's fields): recovery
 * progress over the course plan, today's course (the first one not yet completed), whether it was
 * learnt today, whether today's punch is done, the days kept up, the guide state and the help
 * line. patient/getFuncRange answers the functions the patient may use ([{func,childFunc}]).
 *
 * <p>They read what the other endpoints store in the patient's record: "completedVideoIds"
 * (course video ids completed), "lastLearnDay" and "lastPunchDay" (yyyy-MM-dd), "adhereDay",
 * "guideStatus" (1 until the guide video is watched) and "funcRange" (function names; when absent
 * every function is open).
 */
final class HomeEndpoints {
    /** The help line the home page shows (a server setting). */
    static final String HELP_PHONE = "400-800-6620";
    /** The course plan: video id and title, in order. */
    private static final Object[][] COURSES = {
            {101L, "认识情绪与康复"},
            {102L, "规律服药的意义"},
            {103L, "睡眠与身体恢复"},
            {104L, "正念呼吸入门"},
            {105L, "建立每日好习惯"},
    };
    /** Every function of the app: punch clock and mindfulness. */
    private static final String[] FUNCTIONS = {"daka", "zhengnian"};

    private HomeEndpoints() {
    }

    static void register(BackendServer s) {
        s.route("homePage/init", true, request -> {
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                return homePage(patient);
            }
        });

        s.route("patient/getFuncRange", true, request -> {
            JsonObject patient = s.patients.get(request.phone);
            List<Map<String, String>> range = new ArrayList<>();
            synchronized (patient) {
                if (patient.has("funcRange")) {
                    for (JsonElement func : patient.getAsJsonArray("funcRange")) {
                        range.add(function(func.getAsString()));
                    }
                } else {
                    for (String func : FUNCTIONS) {
                        range.add(function(func));
                    }
                }
            }
            return range;
        });
    }

    private static Map<String, String> function(String func) {
        Map<String, String> access = new HashMap<>();
        access.put("func", func);
        access.put("childFunc", null);
        return access;
    }

    private static JsonObject homePage(JsonObject patient) {
        String today = LocalDate.now().toString();
        JsonArray completed = patient.has("completedVideoIds") ? patient.getAsJsonArray("completedVideoIds") : new JsonArray();
        int done = 0;
        Object[] current = null;
        for (Object[] course : COURSES) {
            boolean isDone = false;
            for (JsonElement id : completed) {
                isDone |= id.getAsLong() == (Long) course[0];
            }
            if (isDone) {
                done++;
            } else if (current == null) {
                current = course;
            }
        }
        boolean allDone = current == null;
        if (allDone) {
            current = COURSES[COURSES.length - 1];
        }
        boolean learnt = today.equals(string(patient, "lastLearnDay"));
        int clockStatus = today.equals(string(patient, "lastPunchDay")) ? 1 : 0;

        JsonObject video = new JsonObject();
        video.addProperty("id", (Long) current[0]);
        video.addProperty("phqVideoId", (Long) current[0]);
        video.addProperty("phqRecordId", VideoEndpoints.courseRecordId(patient, (Long) current[0]));
        video.addProperty("videoTitle", (String) current[1]);
        video.addProperty("url", "https://media.example/course/" + current[0] + ".mp4");
        video.addProperty("cover", "https://media.example/course/" + current[0] + ".jpg");
        video.addProperty("isCompleted", allDone ? 1 : 0);
        video.addProperty("width", 1280);
        video.addProperty("height", 720);

        JsonObject clock = new JsonObject();
        clock.addProperty("clockStatus", clockStatus);
        clock.addProperty("adhereDay", patient.has("adhereDay") ? patient.get("adhereDay").getAsInt() : 0);
        clock.addProperty("finishedCount", done);
        clock.addProperty("total", COURSES.length);
        clock.addProperty("noticeMessage", "每天按时完成学习，记住把药物服用情况精准地填写到打卡星球哦");

        JsonObject home = new JsonObject();
        home.add("clockData", clock);
        home.addProperty("clockStatus", clockStatus);
        home.addProperty("clockMessageTips", clockStatus == 1 ? "今天的打卡已完成" : "今天还没有打卡哦");
        home.addProperty("guideStatus", patient.has("guideStatus") ? patient.get("guideStatus").getAsInt() : 1);
        home.addProperty("healthProgress", Math.round(done * 1000.0 / COURSES.length) / 10.0);
        home.addProperty("helpPhoneData", HELP_PHONE);
        home.addProperty("learnToDayType", learnt ? 1 : 0);
        home.addProperty("learnMessageTips", learnt ? "今天的课程已完成，明天继续加油" : "今天还有一节课程等你学习");
        home.add("videoData", video);
        return home;
    }

    private static String string(JsonObject patient, String name) {
        return patient.has(name) && !patient.get(name).isJsonNull() ? patient.get(name).getAsString() : null;
    }
}
