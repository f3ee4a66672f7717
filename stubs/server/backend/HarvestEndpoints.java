// Stand-in for the app's backend server: the harvest (achievements, warm stories, the secret scroll
// and its mail).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The patient's rewards, from content.json's "harvest" section and what the other endpoints store
 * in the patient's record:
 * <ul>
 * <li>an achievement is earned when its condition holds: "courses" journey courses completed
 * ("completedVideoIds") or "punches" (a punch done, "lastPunchDay"); it is stamped with the time it
 * was first seen earned. Each earned achievement brings one piece of the secret scroll.</li>
 * <li>a warm story unlocks on its "unlockDay" of the journey (day 1 = "journeyStartDay").</li>
 * <li>achievement/readAchievements and readHeartWarmStorys ({ids:[...]}) mark the patient's own
 * earned achievements / unlocked stories read (isNew 0); other ids are refused.</li>
 * <li>picture/scroll/unlock ({patientPictureScrollId, sort}) spends one piece on a place of the
 * scroll; refused without a piece left, for a place already open or out of the scroll, or for
 * another patient's scroll. Once every place is open the scroll is complete (allUnlockStatus 1) and
 * picture/scroll/mysteryMail answers the mail (HTML); before that it is refused.</li>
 * <li>picture/scroll/updateScrollInfo ({mailStatus, cartoonStatus, videoStatus, videoProgress})
 * records what the patient has seen; a value never goes back down.</li>
 * </ul>
 * The state lives under the patient's "harvest" object: "earned" (id -> finish time),
 * "readAchievements", "readStories", "unlocked" (places), "allUnlockTime" and the scroll statuses.
 */
final class HarvestEndpoints {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] SCROLL_STATUSES = {"mailStatus", "cartoonStatus", "videoStatus", "videoProgress"};

    private final JsonObject content;

    private HarvestEndpoints(JsonObject content) {
        this.content = content;
    }

    static void register(BackendServer s) {
        HarvestEndpoints h = new HarvestEndpoints(Content.section("harvest"));
        s.route("achievement/getAllReceiveAchievementsGroup", true, r -> h.locked(s, r, h::achievementGroups));
        s.route("achievement/getAllHeartWarmStory", true, r -> h.locked(s, r, h::stories));
        s.route("achievement/getReapCount", true, r -> h.locked(s, r, h::reapCount));
        s.route("achievement/readAchievements", true,
                r -> h.locked(s, r, p -> h.markRead(p, r, "readAchievements", h.earned(p).keySet())));
        s.route("achievement/readHeartWarmStorys", true,
                r -> h.locked(s, r, p -> h.markRead(p, r, "readStories", h.unlockedStoryIds(p))));
        s.route("picture/scroll/detail", true, r -> h.locked(s, r, h::scroll));
        s.route("picture/scroll/unlock", true, r -> h.locked(s, r, p -> h.unlock(p, r)));
        s.route("picture/scroll/mysteryMail", true, r -> h.locked(s, r, h::mail));
        s.route("picture/scroll/updateScrollInfo", true, r -> h.locked(s, r, p -> h.updateScrollInfo(p, r)));
    }

    private interface PatientHandler {
        Object handle(JsonObject patient) throws BackendServer.Failure;
    }

    private Object locked(BackendServer s, BackendServer.Request r, PatientHandler handler) throws BackendServer.Failure {
        JsonObject patient = s.patients.get(r.phone);
        synchronized (patient) {
            return handler.handle(patient);
        }
    }

    private static JsonObject state(JsonObject patient) {
        if (!patient.has("harvest")) {
            JsonObject state = new JsonObject();
            state.add("earned", new JsonObject());
            state.add("readAchievements", new JsonArray());
            state.add("readStories", new JsonArray());
            state.add("unlocked", new JsonArray());
            patient.add("harvest", state);
        }
        return patient.getAsJsonObject("harvest");
    }

    /** Earned achievement id -> finish time, stamping the ones earned since the last look. */
    private Map<Integer, String> earned(JsonObject patient) {
        JsonObject stamps = state(patient).getAsJsonObject("earned");
        int courses = patient.has("completedVideoIds") ? patient.getAsJsonArray("completedVideoIds").size() : 0;
        int punches = patient.has("lastPunchDay") ? 1 : 0;
        Map<Integer, String> earned = new LinkedHashMap<>();
        for (JsonElement element : content.getAsJsonArray("achievements")) {
            JsonObject a = element.getAsJsonObject();
            String id = a.get("id").getAsString();
            boolean holds = a.has("courses") ? courses >= a.get("courses").getAsInt()
                    : punches >= a.get("punches").getAsInt();
            if (holds && !stamps.has(id)) {
                stamps.addProperty(id, LocalDateTime.now().format(TIME));
            }
            if (stamps.has(id)) {
                earned.put(a.get("id").getAsInt(), stamps.get(id).getAsString());
            }
        }
        return earned;
    }

    private static boolean isRead(JsonObject patient, String list, int id) {
        return state(patient).getAsJsonArray(list).contains(new JsonPrimitive(id));
    }

    private List<JsonObject> achievementGroups(JsonObject patient) {
        Map<Integer, String> earned = earned(patient);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        int sort = 0;
        for (JsonElement element : content.getAsJsonArray("achievements")) {
            JsonObject a = element.getAsJsonObject();
            int id = a.get("id").getAsInt();
            sort++;
            if (!earned.containsKey(id)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("achievementName", a.get("achievementName").getAsString());
            item.addProperty("achievementNameCode", "achievement_" + id);
            item.addProperty("nameCode", "achievement_" + id);
            item.addProperty("conditions", a.get("conditions").getAsString());
            item.addProperty("context", a.get("context").getAsString());
            item.addProperty("enable", true);
            item.addProperty("finishTime", earned.get(id));
            item.addProperty("isNew", isRead(patient, "readAchievements", id) ? 0 : 1);
            item.addProperty("module", a.get("group").getAsString());
            item.addProperty("patientId", patient.get("id").getAsInt());
            item.addProperty("picUrl", "https://media.example/achievement/" + id + ".png");
            item.addProperty("sort", sort);
            groups.computeIfAbsent(a.get("group").getAsString(), g -> new JsonArray()).add(item);
        }
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
            JsonObject root = new JsonObject();
            root.addProperty("achievementTitle", group.getKey());
            root.add("achievementData", group.getValue());
            result.add(root);
        }
        return result;
    }

    /** The day of the journey today (1 on its first day), the journey starting on the first call. */
    private static long journeyDay(JsonObject patient) {
        if (!patient.has("journeyStartDay")) {
            patient.addProperty("journeyStartDay", LocalDate.now().toString());
        }
        return ChronoUnit.DAYS.between(LocalDate.parse(patient.get("journeyStartDay").getAsString()), LocalDate.now()) + 1;
    }

    private List<JsonObject> unlockedStories(JsonObject patient) {
        long day = journeyDay(patient);
        List<JsonObject> stories = new ArrayList<>();
        for (JsonElement element : content.getAsJsonArray("stories")) {
            JsonObject story = element.getAsJsonObject();
            if (story.get("unlockDay").getAsLong() <= day) {
                stories.add(story);
            }
        }
        return stories;
    }

    private List<Integer> unlockedStoryIds(JsonObject patient) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject story : unlockedStories(patient)) {
            ids.add(story.get("id").getAsInt());
        }
        return ids;
    }

    private List<JsonObject> stories(JsonObject patient) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject source : unlockedStories(patient)) {
            JsonObject story = source.deepCopy();
            int id = story.get("id").getAsInt();
            int unlockDay = story.get("unlockDay").getAsInt();
            boolean audio = story.get("playType").getAsInt() == 1;
            story.addProperty("content", story.get("introduction").getAsString());
            story.addProperty("enable", true);
            story.addProperty("isNew", isRead(patient, "readStories", id) ? 0 : 1);
            story.addProperty("patientId", patient.get("id").getAsInt());
            story.addProperty("unlockWeek", (unlockDay - 1) / 7 + 1);
            story.addProperty("url", "https://media.example/story/" + story.get("audioOrVideoId").getAsString()
                    + (audio ? ".mp3" : ".mp4"));
            result.add(story);
        }
        return result;
    }

    private Object markRead(JsonObject patient, BackendServer.Request r, String list,
                            java.util.Collection<Integer> own) throws BackendServer.Failure {
        if (!r.body.isJsonObject() || !r.body.getAsJsonObject().has("ids")) {
            throw new BackendServer.Failure("harvest_read_invalid", "缺少要标记的编号");
        }
        JsonArray ids = r.body.getAsJsonObject().getAsJsonArray("ids");
        for (JsonElement id : ids) {
            if (!own.contains(id.getAsInt())) {
                throw new BackendServer.Failure("harvest_not_found", "内容不存在或尚未解锁");
            }
        }
        JsonArray read = state(patient).getAsJsonArray(list);
        for (JsonElement id : ids) {
            JsonPrimitive value = new JsonPrimitive(id.getAsInt());
            if (!read.contains(value)) {
                read.add(value);
            }
        }
        return true;
    }

    private int pieceCount() {
        return content.getAsJsonObject("scroll").get("pieces").getAsInt();
    }

    /** Pieces the patient holds and has not placed yet. */
    private int piecesLeft(JsonObject patient) {
        return earned(patient).size() - state(patient).getAsJsonArray("unlocked").size();
    }

    private boolean complete(JsonObject patient) {
        return state(patient).getAsJsonArray("unlocked").size() >= pieceCount();
    }

    private static int status(JsonObject patient, String name) {
        JsonObject state = state(patient);
        return state.has(name) ? state.get(name).getAsInt() : 0;
    }

    private JsonObject reapCount(JsonObject patient) {
        int unreadAchievements = 0;
        for (int id : earned(patient).keySet()) {
            unreadAchievements += isRead(patient, "readAchievements", id) ? 0 : 1;
        }
        int unreadStories = 0;
        for (int id : unlockedStoryIds(patient)) {
            unreadStories += isRead(patient, "readStories", id) ? 0 : 1;
        }
        JsonObject count = new JsonObject();
        count.addProperty("achievementCount", unreadAchievements);
        count.addProperty("heartWarmStoryCount", unreadStories);
        count.addProperty("pictureScrollCount", piecesLeft(patient));
        count.addProperty("allUnlockStatus", complete(patient) ? 1 : 0);
        count.addProperty("mailStatus", status(patient, "mailStatus"));
        return count;
    }

    private JsonObject scroll(JsonObject patient) {
        JsonObject source = content.getAsJsonObject("scroll");
        JsonArray unlocked = state(patient).getAsJsonArray("unlocked");
        JsonArray pieces = new JsonArray();
        for (int sort = 1; sort <= pieceCount(); sort++) {
            JsonObject piece = new JsonObject();
            piece.addProperty("id", patient.get("id").getAsString() + "-" + sort);
            piece.addProperty("sort", sort);
            piece.addProperty("newStatus", unlocked.contains(new JsonPrimitive(sort)) ? 1 : 0);
            pieces.add(piece);
        }
        JsonObject scroll = new JsonObject();
        scroll.addProperty("patientPictureScrollId", patient.get("id").getAsInt());
        scroll.addProperty("allCount", pieceCount());
        scroll.addProperty("allUnlockStatus", complete(patient) ? 1 : 0);
        JsonObject state = state(patient);
        scroll.addProperty("allUnlockTime", state.has("allUnlockTime") ? state.get("allUnlockTime").getAsString() : null);
        scroll.add("detailList", pieces);
        scroll.addProperty("picture", source.get("picture").getAsString());
        scroll.addProperty("video", source.get("video").getAsString());
        scroll.addProperty("ultimateVideo", source.get("ultimateVideo").getAsString());
        for (String name : SCROLL_STATUSES) {
            scroll.addProperty(name, status(patient, name));
        }
        return scroll;
    }

    private Object unlock(JsonObject patient, BackendServer.Request r) throws BackendServer.Failure {
        if (!patient.get("id").getAsString().equals(r.string("patientPictureScrollId"))) {
            throw new BackendServer.Failure("picture_scroll_not_found", "卷轴不存在");
        }
        int sort;
        try {
            sort = Integer.parseInt(r.string("sort"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new BackendServer.Failure("picture_scroll_piece_invalid", "碎片位置不正确");
        }
        JsonArray unlocked = state(patient).getAsJsonArray("unlocked");
        if (sort < 1 || sort > pieceCount() || unlocked.contains(new JsonPrimitive(sort))) {
            throw new BackendServer.Failure("picture_scroll_piece_invalid", "碎片位置不正确");
        }
        if (piecesLeft(patient) < 1) {
            throw new BackendServer.Failure("picture_scroll_piece_not_enough", "碎片不足，完成学习和打卡获得更多碎片吧");
        }
        unlocked.add(sort);
        if (complete(patient)) {
            state(patient).addProperty("allUnlockTime", LocalDateTime.now().format(TIME));
        }
        return null;
    }

    private Object mail(JsonObject patient) throws BackendServer.Failure {
        if (!complete(patient)) {
            throw new BackendServer.Failure("picture_scroll_locked", "集齐全部碎片后才能打开秘密邮件");
        }
        return content.getAsJsonObject("scroll").get("mail").getAsString();
    }

    private Object updateScrollInfo(JsonObject patient, BackendServer.Request r) {
        JsonObject state = state(patient);
        for (String name : SCROLL_STATUSES) {
            String value = r.string(name);
            if (value != null && Integer.parseInt(value) > status(patient, name)) {
                state.addProperty(name, Integer.parseInt(value));
            }
        }
        return null;
    }
}
