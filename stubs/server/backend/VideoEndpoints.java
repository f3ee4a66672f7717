// Stand-in for the app's backend server: the course videos' questions, play records and answers.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicLong;

/**
 * healthJourney/getVideoAllConfig (resourceId) answers a video's url and its questions
 * (VideoConfigDetailDTO {url, config:[VideoConfigDTO]}) from content.json's "video" section.
 *
 * <p>media/save ({mediaId,title,type,duration,module}) opens a play record of the logged-in patient
 * (kept under the patient's "mediaRecords", id -> record) and answers its id; media/update
 * ({id,isCompleted,duration,totalDuration,qaDatas}) updates one of the patient's own records. A
 * journey course video (module "1") played to its end (isCompleted 1) is a completed course: its
 * id goes into the patient's "completedVideoIds" and today into "lastLearnDay".
 *
 * <p>A journey course video belongs to a PHQ record of the patient: issued the first time the course
 * is listed (journey list, home page) and kept under the patient's "courseRecords" (video id ->
 * record id), it is listed as the course's phqRecordId each time.
 *
 * <p>healthJourney/submitQuestionAndAnswer ({phqRecordId,qaDatas:[{questionId,content}],videoId})
 * refuses any record but the one the patient's course belongs to, and checks every answer against
 * the video's questions: a choice is right when the chosen options (joined with commas) are
 * exactly the right ones, a filled-in text (or a question without options) when it is not empty.
 * It keeps the results under the patient's "videoAnswers" (video id -> {phqRecordId,
 * answers:[{questionId, content, right}]}) and answers true.
 *
 * <p>patient/guide/status marks the guide video watched ("guideStatus" 0).
 */
final class VideoEndpoints {
    private static final int QA_BLANK = 2;
    private static final String MODULE_JOURNEY = "1";
    private static final AtomicLong COURSE_RECORD_IDS = new AtomicLong(7000);

    private VideoEndpoints() {
    }

    static void register(BackendServer s) {
        JsonObject videos = Content.section("video");
        AtomicLong recordIds = new AtomicLong(5000);

        s.route("healthJourney/getVideoAllConfig", true, request -> video(videos, request.string("resourceId")));

        s.route("media/save", true, request -> {
            String mediaId = request.string("mediaId");
            String type = request.string("type");
            if (mediaId == null || mediaId.isEmpty() || type == null) {
                throw new BackendServer.Failure("media_record_invalid", "播放记录缺少媒体信息");
            }
            JsonObject record = request.body.getAsJsonObject().deepCopy();
            String id = String.valueOf(recordIds.incrementAndGet());
            record.addProperty("id", id);
            record.addProperty("isCompleted", 0);
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                child(patient, "mediaRecords").add(id, record);
            }
            return id;
        });

        s.route("media/update", true, request -> {
            JsonObject patient = s.patients.get(request.phone);
            JsonObject update = request.body.getAsJsonObject();
            synchronized (patient) {
                JsonObject record = child(patient, "mediaRecords").getAsJsonObject(String.valueOf(request.string("id")));
                if (record == null) {
                    throw new BackendServer.Failure("media_record_not_found", "播放记录不存在");
                }
                for (String field : new String[]{"duration", "totalDuration", "qaDatas"}) {
                    if (update.has(field) && !update.get(field).isJsonNull()) {
                        record.add(field, update.get(field));
                    }
                }
                boolean completed = update.has("isCompleted") && update.get("isCompleted").getAsInt() == 1;
                if (completed) {
                    record.addProperty("isCompleted", 1);
                }
                if (completed && record.has("module") && MODULE_JOURNEY.equals(record.get("module").getAsString())) {
                    completeCourse(patient, record.get("mediaId").getAsLong());
                }
            }
            return null;
        });

        s.route("healthJourney/submitQuestionAndAnswer", true, request -> {
            String videoId = request.string("videoId");
            JsonObject video = video(videos, videoId);
            String phqRecordId = request.string("phqRecordId");
            JsonObject owner = s.patients.get(request.phone);
            synchronized (owner) {
                JsonElement own = child(owner, "courseRecords").get(videoId);
                if (own == null || !own.getAsString().equals(phqRecordId)) {
                    throw new BackendServer.Failure("phq_record_invalid", "评估记录不存在");
                }
            }
            JsonArray answers = new JsonArray();
            JsonElement qaDatas = request.body.getAsJsonObject().get("qaDatas");
            if (qaDatas != null && qaDatas.isJsonArray()) {
                for (JsonElement element : qaDatas.getAsJsonArray()) {
                    JsonObject qa = element.getAsJsonObject();
                    long questionId = qa.get("questionId").getAsLong();
                    JsonObject question = question(video, questionId);
                    if (question == null) {
                        throw new BackendServer.Failure("question_not_in_video", "题目不属于该视频: " + questionId);
                    }
                    String content = qa.has("content") && !qa.get("content").isJsonNull() ? qa.get("content").getAsString() : "";
                    JsonObject answer = new JsonObject();
                    answer.addProperty("questionId", questionId);
                    answer.addProperty("content", content);
                    answer.addProperty("right", isRight(question, content));
                    answers.add(answer);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("phqRecordId", Long.parseLong(phqRecordId));
            result.add("answers", answers);
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                child(patient, "videoAnswers").add(videoId, result);
            }
            return true;
        });

        s.route("patient/guide/status", true, request -> {
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                patient.addProperty("guideStatus", 0);
            }
            return null;
        });
    }

    private static JsonObject video(JsonObject videos, String id) throws BackendServer.Failure {
        if (id == null || !videos.has(id)) {
            throw new BackendServer.Failure("video_not_found", "视频不存在");
        }
        return videos.getAsJsonObject(id);
    }

    /** The question with this id, also inside combinations; null when the video has none. */
    private static JsonObject question(JsonObject video, long questionId) {
        List<JsonObject> all = new ArrayList<>();
        collect(video.getAsJsonArray("config"), all);
        for (JsonObject question : all) {
            if (question.get("questionId").getAsLong() == questionId) {
                return question;
            }
        }
        return null;
    }

    private static void collect(JsonArray questions, List<JsonObject> into) {
        if (questions == null) {
            return;
        }
        for (JsonElement element : questions) {
            JsonObject question = element.getAsJsonObject();
            into.add(question);
            collect(question.getAsJsonArray("combinationQuestionData"), into);
        }
    }

    private static boolean isRight(JsonObject question, String content) {
        if (question.get("qaType").getAsInt() == QA_BLANK) {
            return !content.trim().isEmpty();
        }
        JsonArray options = question.getAsJsonArray("answerDatas");
        if (options == null) {
            return !content.trim().isEmpty();
        }
        TreeSet<String> right = new TreeSet<>();
        for (JsonElement option : options) {
            JsonObject answer = option.getAsJsonObject();
            if (answer.has("isCorrected") && answer.get("isCorrected").getAsBoolean()) {
                right.add(answer.get("content").getAsString());
            }
        }
        TreeSet<String> chosen = new TreeSet<>();
        if (!content.isEmpty()) {
            Collections.addAll(chosen, content.split(","));
        }
        return !right.isEmpty() && right.equals(chosen);
    }

    /** The patient's PHQ record of this course video, issued on the first call (patient locked). */
    static long courseRecordId(JsonObject patient, long videoId) {
        JsonObject records = child(patient, "courseRecords");
        String key = String.valueOf(videoId);
        if (!records.has(key)) {
            records.addProperty(key, COURSE_RECORD_IDS.incrementAndGet());
        }
        return records.get(key).getAsLong();
    }

    private static void completeCourse(JsonObject patient, long videoId) {
        if (!patient.has("completedVideoIds")) {
            patient.add("completedVideoIds", new JsonArray());
        }
        JsonArray completed = patient.getAsJsonArray("completedVideoIds");
        if (!completed.contains(new JsonPrimitive(videoId))) {
            completed.add(videoId);
        }
        patient.addProperty("lastLearnDay", LocalDate.now().toString());
    }

    private static JsonObject child(JsonObject patient, String name) {
        if (!patient.has(name)) {
            patient.add(name, new JsonObject());
        }
        return patient.getAsJsonObject(name);
    }
}
