// Stand-in for the app's backend server: mindfulness courses, their lessons, study marks, notes
// and the practice history.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * The courses and their lessons come from content.json's "mindfulness" section (courses, each
 * with its lessons).
 *
 * <p>mindfulness/getCurriculumList answers the courses (CurriculumDTO, resourcesCount = the number
 * of lessons); mindfulness/getLessonList (curriculumId) a course's lessons (MindVideoEntity).
 *
 * <p>mindfulness/lessonStudyMark ({curriculumId,resourceId}) marks a lesson of the course studied
 * (the patient's "studiedLessons", lesson id -> {curriculumId, time}). mindfulness/postNotes
 * ({curriculumId,describe,resourceId}) saves a note on a lesson as a practice record (the patient's
 * "practiceRecords"); a note without text is refused.
 *
 * <p>mindfulness/getCurriculumHistoryYear answers the years with practice records, newest first;
 * mindfulness/getCurriculumHistoryList (year, current, size) one page of that year's records,
 * grouped by day, newest day first (ExerciseRecordDTO: a page of CurriculumInfoRecordDTO{title,
 * recordList:[CurriculumInfoDTO]}; the page counts days).
 *
 * <p>Records are stamped with the server's clock, a stand-in setting ({@link #setClock}) so that a
 * test can have practice on other days and years.
 */
public final class MindfulnessEndpoints {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY_TITLE = DateTimeFormatter.ofPattern("M月d日");

    private static volatile Clock clock = Clock.systemDefaultZone();

    private MindfulnessEndpoints() {
    }

    /** Stand-in setting: the clock practice records are stamped with (the system clock by default). */
    public static void setClock(Clock clock) {
        MindfulnessEndpoints.clock = clock;
    }

    static void register(BackendServer s) {
        clock = Clock.systemDefaultZone();
        JsonArray courses = Content.section("mindfulness").getAsJsonArray("courses");

        s.route("mindfulness/getCurriculumList", true, request -> {
            JsonArray list = new JsonArray();
            for (JsonElement element : courses) {
                JsonObject course = element.getAsJsonObject().deepCopy();
                course.addProperty("resourcesCount", course.remove("lessons").getAsJsonArray().size());
                list.add(course);
            }
            return list;
        });

        s.route("mindfulness/getLessonList", true, request ->
                course(courses, request.string("curriculumId")).getAsJsonArray("lessons"));

        s.route("mindfulness/lessonStudyMark", true, request -> {
            JsonObject course = course(courses, request.string("curriculumId"));
            JsonObject lesson = lesson(course, request.string("resourceId"));
            JsonObject mark = new JsonObject();
            mark.addProperty("curriculumId", course.get("id").getAsString());
            mark.addProperty("time", LocalDateTime.now(clock).format(TIME));
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                child(patient, "studiedLessons").add(lesson.get("id").getAsString(), mark);
            }
            return true;
        });

        s.route("mindfulness/postNotes", true, request -> {
            JsonObject course = course(courses, request.string("curriculumId"));
            JsonObject lesson = lesson(course, request.string("resourceId"));
            String describe = request.string("describe");
            if (describe == null || describe.trim().isEmpty()) {
                throw new BackendServer.Failure("notes_empty", "请写下你的感受");
            }
            LocalDateTime now = LocalDateTime.now(clock);
            JsonObject record = new JsonObject();
            record.addProperty("curriculumId", course.get("id").getAsLong());
            record.addProperty("resourceId", lesson.get("id").getAsLong());
            record.addProperty("describe", describe);
            record.addProperty("time", now.format(TIME));
            JsonObject patient = s.patients.get(request.phone);
            synchronized (patient) {
                if (!patient.has("practiceRecords")) {
                    patient.add("practiceRecords", new JsonArray());
                }
                patient.getAsJsonArray("practiceRecords").add(record);
            }
            return true;
        });

        s.route("mindfulness/getCurriculumHistoryYear", true, request -> {
            TreeSet<String> years = new TreeSet<>();
            for (JsonObject record : records(s, request.phone)) {
                years.add(record.get("time").getAsString().substring(0, 4));
            }
            return new ArrayList<>(years.descendingSet());
        });

        s.route("mindfulness/getCurriculumHistoryList", true, request -> {
            String year = request.string("year");
            int current = positive(request.string("current"), 1);
            int size = positive(request.string("size"), 20);
            // Newest first, grouped by day.
            Map<String, JsonArray> days = new LinkedHashMap<>();
            List<JsonObject> records = records(s, request.phone);
            records.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            for (JsonObject record : records) {
                String time = record.get("time").getAsString();
                if (!time.startsWith(year + "-")) {
                    continue;
                }
                days.computeIfAbsent(time.substring(0, 10), day -> new JsonArray())
                        .add(curriculumInfo(courses, record));
            }
            List<String> keys = new ArrayList<>(days.keySet());
            JsonArray page = new JsonArray();
            for (int i = (current - 1) * size; i < Math.min(keys.size(), current * size); i++) {
                JsonObject group = new JsonObject();
                group.addProperty("title", java.time.LocalDate.parse(keys.get(i), DAY).format(DAY_TITLE));
                group.add("recordList", days.get(keys.get(i)));
                page.add(group);
            }
            JsonObject result = new JsonObject();
            result.add("records", page);
            result.addProperty("current", current);
            result.addProperty("size", size);
            result.addProperty("total", keys.size());
            result.addProperty("pages", (keys.size() + size - 1) / size);
            return result;
        });
    }

    /** A practice record as CurriculumInfoDTO: the lesson with its course and the note. */
    private static JsonObject curriculumInfo(JsonArray courses, JsonObject record) throws BackendServer.Failure {
        JsonObject course = course(courses, record.get("curriculumId").getAsString());
        JsonObject lesson = lesson(course, record.get("resourceId").getAsString());
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "title", "content", "cover", "url", "mediaType", "sort"}) {
            info.add(field, lesson.get(field));
        }
        info.addProperty("curriculumId", course.get("id").getAsLong());
        info.addProperty("curriculumName", course.get("name").getAsString());
        info.addProperty("curriculumCover", course.get("cover").getAsString());
        info.addProperty("code", course.get("code").getAsString());
        info.addProperty("describe", record.get("describe").getAsString());
        info.addProperty("describeTime", record.get("time").getAsString());
        return info;
    }

    private static List<JsonObject> records(BackendServer s, String phone) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject patient = s.patients.get(phone);
        synchronized (patient) {
            if (patient.has("practiceRecords")) {
                for (JsonElement element : patient.getAsJsonArray("practiceRecords")) {
                    list.add(element.getAsJsonObject().deepCopy());
                }
            }
        }
        return list;
    }

    private static JsonObject course(JsonArray courses, String id) throws BackendServer.Failure {
        for (JsonElement element : courses) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure("curriculum_not_found", "课程不存在");
    }

    private static JsonObject lesson(JsonObject course, String id) throws BackendServer.Failure {
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new BackendServer.Failure("resource_not_found", "课时不属于该课程");
    }

    private static int positive(String value, int otherwise) {
        return value != null && value.matches("[1-9]\\d*") ? Integer.parseInt(value) : otherwise;
    }

    private static JsonObject child(JsonObject patient, String name) {
        if (!patient.has(name)) {
            patient.add(name, new JsonObject());
        }
        return patient.getAsJsonObject(name);
    }
}
