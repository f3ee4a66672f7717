// Stand-in for the app's backend server: the health-journey curriculum, its introduction video,
// the PHQ questionnaire and the mindfulness study time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * healthJourney/getPatientAllCurriculumsInfo answers the patient's weeks of courses
 * (CurriculumsInfoDTO): the journey starts on the patient's first request, and week n opens
 * (isLocked 1) n-1 weeks later. A course is completed when its video id is in the patient's
 * "completedVideoIds"; a week's evaluation row (type 2) when a questionnaire was committed that
 * week ("phqWeeks"). A course video lists the patient's PHQ record it belongs to as phqRecordId
 * (see VideoEndpoints). healthProgress is the share of course videos completed, in percent.
 *
 * <p>phq/getNextQuestionAndAnswer ({answerId,phqRecordId}) opens a PHQ record when phqRecordId is
 * null and answers its opening page; otherwise it keeps the answer and answers the next question.
 * Question q (1..N) has id q; its answers have ids q*10+1.. (the opening page is question 0 with
 * answer 1). phq/commitQuestionnaire ([{answerId,phqRecordId,questionId}]) needs an answer to
 * every question of the record and answers the score, the sum of the answers' scores.
 */
final class JourneyEndpoints {
    private static final int EVALUATION = 2;

    private JourneyEndpoints() {
    }

    static void register(BackendServer s) {
        JsonObject content = Content.section("journey");
        JsonObject phq = content.getAsJsonObject("phq");
        Map<Long, JsonObject> records = new ConcurrentHashMap<>();
        AtomicLong recordIds = new AtomicLong(1000);

        s.route("healthJourney/getPatientAllCurriculumsInfo", true, request -> {
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                return curriculums(content, patient);
            }
        });

        s.route("healthJourney/getIntroductionVideo", true, request -> {
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                return introductionVideo(content, patient);
            }
        });

        s.route("phq/getNextQuestionAndAnswer", true, request -> {
            String recordText = request.string("phqRecordId");
            if (recordText == null) {
                long id = recordIds.incrementAndGet();
                JsonObject record = new JsonObject();
                record.addProperty("phone", request.phone);
                record.add("answers", new JsonObject());
                records.put(id, record);
                return page(phq, id, 0);
            }
            long id = Long.parseLong(recordText);
            JsonObject record = openRecord(records, id, request.phone);
            String answerText = request.string("answerId");
            if (answerText == null) {
                throw new BackendServer.Failure("phq_answer_empty", "请选择答案");
            }
            long answerId = Long.parseLong(answerText);
            int question = (int) (answerId / 10);
            int count = phq.getAsJsonArray("questions").size();
            if (score(phq, question, answerId) < 0 || question >= count) {
                throw new BackendServer.Failure("phq_answer_invalid", question >= count ? "没有下一题" : "答案不存在");
            }
            synchronized (record) {
                if (question > 0) {
                    record.getAsJsonObject("answers").addProperty(String.valueOf(question), answerId);
                }
            }
            return page(phq, id, question + 1);
        });

        s.route("phq/commitQuestionnaire", true, request -> {
            if (!request.body.isJsonArray() || request.body.getAsJsonArray().size() == 0) {
                throw new BackendServer.Failure("phq_answer_empty", "请完成评估后再提交");
            }
            JsonArray datas = request.body.getAsJsonArray();
            JsonObject first = datas.get(0).getAsJsonObject();
            if (!first.has("phqRecordId") || first.get("phqRecordId").isJsonNull()) {
                throw new BackendServer.Failure("phq_record_invalid", "评估记录不存在");
            }
            long id = first.get("phqRecordId").getAsLong();
            JsonObject record = openRecord(records, id, request.phone);
            int count = phq.getAsJsonArray("questions").size();
            long[] answers = new long[count + 1];
            for (JsonElement item : datas) {
                JsonObject data = item.getAsJsonObject();
                if (!data.has("phqRecordId") || data.get("phqRecordId").isJsonNull()
                        || data.get("phqRecordId").getAsLong() != id
                        || !data.has("questionId") || data.get("questionId").isJsonNull()) {
                    throw new BackendServer.Failure("phq_record_invalid", "评估记录不存在");
                }
                int question = data.get("questionId").getAsInt();
                if (question >= 1 && question <= count && data.has("answerId") && !data.get("answerId").isJsonNull()) {
                    answers[question] = data.get("answerId").getAsLong();
                }
            }
            int total = 0;
            for (int q = 1; q <= count; q++) {
                int score = answers[q] == 0 ? -1 : score(phq, q, answers[q]);
                if (score < 0) {
                    throw new BackendServer.Failure("phq_answer_missing", "第" + q + "题还没有作答");
                }
                total += score;
            }
            synchronized (record) {
                record.addProperty("finished", 1);
                record.addProperty("score", total);
            }
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                if (!patient.has("phqWeeks")) {
                    patient.add("phqWeeks", new JsonArray());
                }
                patient.getAsJsonArray("phqWeeks").add(currentWeek(patient));
            }
            return String.valueOf(total);
        });

        s.route("mindfulness/recordStudyTime", true, request -> {
            String resource = request.string("mindResourceId");
            if (resource == null || !resource.matches("\\d+")) {
                throw new BackendServer.Failure("mind_resource_invalid", "课程不存在");
            }
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                child(patient, "mindStudyStart").addProperty(resource, System.currentTimeMillis());
            }
            return null;
        });

        s.route("mindfulness/saveStudyDuration", true, request -> {
            String curriculum = request.string("curriculumId");
            String time = request.string("time");
            if (curriculum == null || time == null || !time.matches("\\d+")) {
                throw new BackendServer.Failure("mind_duration_invalid", "学习时长不正确");
            }
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                JsonObject seconds = child(patient, "mindStudySeconds");
                long total = seconds.has(curriculum) ? seconds.get(curriculum).getAsLong() : 0;
                seconds.addProperty(curriculum, total + Long.parseLong(time));
            }
            return null;
        });
    }

    private static JsonObject openRecord(Map<Long, JsonObject> records, long id, String phone)
            throws BackendServer.Failure {
        JsonObject record = records.get(id);
        if (record == null || !phone.equals(record.get("phone").getAsString())) {
            throw new BackendServer.Failure("phq_record_invalid", "评估记录不存在");
        }
        if (record.has("finished")) {
            throw new BackendServer.Failure("phq_record_finished", "本次评估已提交");
        }
        return record;
    }

    /** The score of an answer of a question (the opening page's one answer scores 0), or -1. */
    private static int score(JsonObject phq, int question, long answerId) {
        JsonArray options = phq.getAsJsonArray("options");
        int option = (int) (answerId - question * 10L);
        if (question == 0) {
            return option == 1 ? 0 : -1;
        }
        return option >= 1 && option <= options.size()
                ? options.get(option - 1).getAsJsonObject().get("score").getAsInt() : -1;
    }

    /** A QuestionDTO: question q of record id (q 0 is the opening page) with its answers. */
    private static JsonObject page(JsonObject phq, long id, int q) {
        JsonArray questions = phq.getAsJsonArray("questions");
        JsonObject next = new JsonObject();
        next.addProperty("id", q);
        next.addProperty("qaIndex", q);
        next.addProperty("qaType", 1);
        next.addProperty("content", q == 0 ? phq.get("intro").getAsString() : questions.get(q - 1).getAsString());
        JsonArray answers = new JsonArray();
        if (q == 0) {
            answers.add(answer(1L, phq.get("start").getAsString(), 0, 0, 1));
        } else {
            JsonArray options = phq.getAsJsonArray("options");
            for (int k = 1; k <= options.size(); k++) {
                JsonObject option = options.get(k - 1).getAsJsonObject();
                answers.add(answer(q * 10L + k, option.get("content").getAsString(),
                        option.get("score").getAsInt(), q, k));
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("id", id);
        page.addProperty("finished", 0);
        page.addProperty("hasNextQuestion", q < questions.size());
        page.addProperty("remainQuestionCount", questions.size() - q);
        page.add("nextQuestion", next);
        page.add("answers", answers);
        return page;
    }

    private static JsonObject answer(long id, String content, int score, int question, int index) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("content", content);
        answer.addProperty("score", score);
        answer.addProperty("qaIndex", index);
        answer.addProperty("parentIds", String.valueOf(question));
        return answer;
    }

    private static JsonObject curriculums(JsonObject content, JsonObject patient) {
        int week = currentWeek(patient);
        LocalDate start = LocalDate.parse(patient.get("journeyStartDay").getAsString());
        JsonArray completed = patient.has("completedVideoIds") ? patient.getAsJsonArray("completedVideoIds") : new JsonArray();
        JsonArray phqWeeks = patient.has("phqWeeks") ? patient.getAsJsonArray("phqWeeks") : new JsonArray();
        JsonArray data = new JsonArray();
        int videos = 0;
        int done = 0;
        JsonArray weeks = content.getAsJsonArray("weeks");
        for (int w = 1; w <= weeks.size(); w++) {
            JsonObject source = weeks.get(w - 1).getAsJsonObject();
            int open = w <= week ? 1 : 0;
            JsonArray courses = new JsonArray();
            int sort = 0;
            for (JsonElement element : source.getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject().deepCopy();
                boolean evaluation = course.get("type").getAsInt() == EVALUATION;
                boolean isDone = evaluation ? phqWeeks.contains(new com.google.gson.JsonPrimitive(w))
                        : completed.contains(course.get("phqVideoId"));
                course.addProperty("phqRecordId", 0L);
                if (!evaluation) {
                    videos++;
                    done += isDone ? 1 : 0;
                    long videoId = course.get("phqVideoId").getAsLong();
                    course.addProperty("id", videoId);
                    course.addProperty("url", "https://media.example/course/" + videoId + ".mp4");
                    course.addProperty("width", 1280);
                    course.addProperty("height", 720);
                    course.addProperty("phqRecordId", VideoEndpoints.courseRecordId(patient, videoId));
                }
                course.addProperty("sort", ++sort);
                course.addProperty("week", w);
                course.addProperty("showWeek", source.get("showWeek").getAsString());
                course.addProperty("isLocked", open);
                course.addProperty("isCompleted", isDone ? 1 : 0);
                course.addProperty("isWatched", isDone ? 1 : 0);
                course.addProperty("unlockDate", start.plusWeeks(w - 1).toString());
                courses.add(course);
            }
            JsonObject item = new JsonObject();
            item.addProperty("isLocked", open);
            item.addProperty("showWeek", source.get("showWeek").getAsString());
            item.add("currentCurriculums", courses);
            data.add(item);
        }
        JsonObject info = new JsonObject();
        info.add("curriculumsData", data);
        info.addProperty("healthProgress", videos == 0 ? 0 : Math.round(done * 1000.0 / videos) / 10.0);
        info.addProperty("guideStatus", guideStatus(patient));
        info.add("introductionVideo", introductionVideo(content, patient));
        return info;
    }

    private static JsonObject introductionVideo(JsonObject content, JsonObject patient) {
        JsonObject video = content.getAsJsonObject("introductionVideo").deepCopy();
        video.addProperty("isCompleted", guideStatus(patient) == 1 ? 0 : 1);
        return video;
    }

    /** 1 until the guide video is watched (set by the player's endpoints). */
    private static int guideStatus(JsonObject patient) {
        return patient.has("guideStatus") ? patient.get("guideStatus").getAsInt() : 1;
    }

    /** The week of the journey today, the journey starting on the first call. */
    private static int currentWeek(JsonObject patient) {
        if (!patient.has("journeyStartDay")) {
            patient.addProperty("journeyStartDay", LocalDate.now().toString());
        }
        LocalDate start = LocalDate.parse(patient.get("journeyStartDay").getAsString());
        return (int) (ChronoUnit.DAYS.between(start, LocalDate.now()) / 7) + 1;
    }

    private static JsonObject child(JsonObject patient, String name) {
        if (!patient.has(name)) {
            patient.add(name, new JsonObject());
        }
        return patient.getAsJsonObject(name);
    }
}
