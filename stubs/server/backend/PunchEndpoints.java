// Stand-in for the app's backend server: punch-clock targets, the wizard that sets them up, and the
// daily punch.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A patient sets up a target in five steps, each saved with createClockTarget (the PunchSaveDTO
 * fields): an empty save opens a new setup and answers its id; step 1 needs the chosen behaviours
 * (identifyKeyBehavior, at most 3), step 2 the key behaviour among them, step 3 the target, step 4
 * the period in days; step 5 finishes it: it becomes the current target and its period starts
 * today. Saving into the current target's id edits a copy until step 5. The current target is
 * punched once a day (todayPunchClock) until its period is over. The lists of key behaviours and
 * targets hold the offered ones (type "1") and the patient's own (type "2"), which can be deleted.
 */
final class PunchEndpoints {
    static final int FINAL_STEP = 5;
    private static final int MAX_BEHAVIOURS = 3;
    private static final List<String> OFFERED_BEHAVIOURS = Arrays.asList(
            "熬夜刷手机", "睡前胡思乱想", "久坐不动", "暴饮暴食", "拖延", "总是担心", "不按时吃药", "回避社交");
    private static final List<String> OFFERED_TARGETS = Arrays.asList(
            "23点前放下手机", "睡前冥想10分钟", "每天散步30分钟", "按时吃三餐", "每天写三件好事", "按时服药");

    /** A target: being set up (step below 5) or finished and punched. */
    private static final class Target {
        String id;
        String identifyKeyBehavior;
        String criticalBehavior;
        String target;
        String duration;
        int step;
        LocalDate start;
        final TreeSet<LocalDate> punched = new TreeSet<>();

        Target copy() {
            Target t = new Target();
            t.id = id;
            t.identifyKeyBehavior = identifyKeyBehavior;
            t.criticalBehavior = criticalBehavior;
            t.target = target;
            t.duration = duration;
            t.step = step;
            return t;
        }

        LocalDate lastDay() {
            return start.plusDays(Integer.parseInt(duration) - 1L);
        }
    }

    /** One patient's punch clock. */
    private static final class Clock {
        Target setup;
        Target current;
        boolean finishedOne;
        /** The patient's own entries, newest first: key behaviours (type "2") and targets (type "1"). */
        final List<JsonObject> ownBehaviours = new ArrayList<>();
        final List<JsonObject> ownTargets = new ArrayList<>();

        /** The current target while its period lasts, else null. */
        Target running(LocalDate today) {
            return current != null && !today.isAfter(current.lastDay()) ? current : null;
        }
    }

    private final Map<String, Clock> clocks = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    private PunchEndpoints() {
    }

    static void register(BackendServer s) {
        PunchEndpoints p = new PunchEndpoints();
        s.route("clocktarget/getClockTargetRecord", true, r -> p.record(p.clock(r)));
        s.route("clocktarget/todayPunchClock", true, r -> p.punch(p.clock(r), r.string("id")));
        s.route("clocktarget/createClockTarget", true, r -> p.save(p.clock(r), r));
        s.route("clocktarget/getCriticalBehavior", true,
                r -> list(OFFERED_BEHAVIOURS, "b", p.clock(r).ownBehaviours));
        s.route("clocktarget/getTargetList", true, r -> list(OFFERED_TARGETS, "t", p.clock(r).ownTargets));
        s.route("clocktarget/addCriticalBehavior", true, r -> p.add(p.clock(r), r.string("name"), r.string("type")));
        s.route("clocktarget/deleteCriticalBehavior", true, r -> p.delete(p.clock(r), r.string("id")));
        s.route("clocktarget/clockNotice", true, r -> p.notice(p.clock(r)));
        s.route("clocktarget/judgeFirstClockTarget", true, r -> !p.clock(r).finishedOne);
        s.route("homePage/init", true, r -> {
            JsonObject home = new JsonObject();
            home.addProperty("clockStatus", clockStatus(p.clock(r)));
            return home;
        });
    }

    private Clock clock(BackendServer.Request r) {
        return clocks.computeIfAbsent(r.phone, k -> new Clock());
    }

    /** 1 when today is punched, else 0. */
    private static int clockStatus(Clock c) {
        synchronized (c) {
            Target t = c.running(LocalDate.now());
            return t != null && t.punched.contains(LocalDate.now()) ? 1 : 0;
        }
    }

    private JsonObject record(Clock c) {
        synchronized (c) {
            LocalDate today = LocalDate.now();
            Target t = c.running(today);
            JsonObject home = new JsonObject();
            if (t == null) {
                home.addProperty("type", 2);
                return home;
            }
            boolean punchedToday = t.punched.contains(today);
            home.addProperty("type", punchedToday ? 1 : 0);
            home.addProperty("id", t.id);
            home.addProperty("criticalBehavior", t.criticalBehavior);
            home.addProperty("target", t.target);
            home.addProperty("startDay", String.valueOf(ChronoUnit.DAYS.between(t.start, today) + 1));
            home.addProperty("clocked", String.valueOf(t.punched.size()));
            home.addProperty("clockMaxDay", String.valueOf(longestRun(t.punched)));
            JsonArray days = new JsonArray();
            for (LocalDate d = t.start; !d.isAfter(t.lastDay()); d = d.plusDays(1)) {
                JsonObject day = new JsonObject();
                day.addProperty("day", d.equals(today) ? "今天"
                        : String.format("%02d.%02d", d.getMonthValue(), d.getDayOfMonth()));
                day.addProperty("status", t.punched.contains(d) ? 1 : 0);
                days.add(day);
            }
            home.add("clockDayList", days);
            JsonObject share = new JsonObject();
            share.addProperty("year", String.valueOf(today.getYear()));
            share.addProperty("month", String.valueOf(today.getMonthValue()));
            share.addProperty("day", String.valueOf(today.getDayOfMonth()));
            share.addProperty("week", String.valueOf(today.getDayOfWeek().getValue()));
            share.addProperty("text", (punchedToday ? "今天完成了：" : "今天的目标：") + t.target);
            share.addProperty("image", "");
            home.add("share", share);
            return home;
        }
    }

    private static int longestRun(TreeSet<LocalDate> days) {
        int longest = 0;
        int run = 0;
        LocalDate previous = null;
        for (LocalDate d : days) {
            run = previous != null && previous.plusDays(1).equals(d) ? run + 1 : 1;
            longest = Math.max(longest, run);
            previous = d;
        }
        return longest;
    }

    private Object punch(Clock c, String id) throws BackendServer.Failure {
        synchronized (c) {
            LocalDate today = LocalDate.now();
            Target t = c.running(today);
            if (t == null || !t.id.equals(id)) {
                throw new BackendServer.Failure("clock_target_not_exist", "打卡目标不存在");
            }
            if (!t.punched.add(today)) {
                throw new BackendServer.Failure("clock_repeat", "今天已经打过卡了");
            }
            return null;
        }
    }

    private String save(Clock c, BackendServer.Request r) throws BackendServer.Failure {
        synchronized (c) {
            String id = r.string("id");
            Target t;
            if (id == null || id.isEmpty()) {
                t = new Target();
                t.id = String.valueOf(ids.incrementAndGet());
            } else if (c.setup != null && c.setup.id.equals(id)) {
                t = c.setup.copy();
            } else if (c.current != null && c.current.id.equals(id)) {
                t = c.current.copy();
            } else {
                throw new BackendServer.Failure("clock_target_not_exist", "打卡目标不存在");
            }
            for (String field : new String[]{"identifyKeyBehavior", "criticalBehavior", "target", "duration"}) {
                String value = r.string(field);
                if (value != null && !value.trim().isEmpty()) {
                    set(t, field, value.trim());
                }
            }
            String step = r.string("step");
            t.step = step == null ? 0 : Integer.parseInt(step);
            check(t);
            if (t.step >= FINAL_STEP) {
                t.start = LocalDate.now();
                c.current = t;
                c.setup = null;
                c.finishedOne = true;
            } else {
                c.setup = t;
            }
            return t.id;
        }
    }

    private static void set(Target t, String field, String value) {
        switch (field) {
            case "identifyKeyBehavior": t.identifyKeyBehavior = value; break;
            case "criticalBehavior": t.criticalBehavior = value; break;
            case "target": t.target = value; break;
            default: t.duration = value; break;
        }
    }

    /** Refuses a step whose choices, or those of the steps before it, are missing. */
    private static void check(Target t) throws BackendServer.Failure {
        if (t.step < 0 || t.step > FINAL_STEP) {
            throw new BackendServer.Failure("clock_step_invalid", "步骤不正确");
        }
        if (t.step >= 1) {
            int chosen = t.identifyKeyBehavior == null ? 0 : t.identifyKeyBehavior.split(",").length;
            if (chosen == 0 || chosen > MAX_BEHAVIOURS) {
                throw new BackendServer.Failure("clock_behaviour_invalid", "请选择1到3个行为");
            }
        }
        if (t.step >= 2 && t.criticalBehavior == null) {
            throw new BackendServer.Failure("clock_key_behaviour_empty", "请选择一个关键行为");
        }
        if (t.step >= 3 && t.target == null) {
            throw new BackendServer.Failure("clock_target_empty", "请选择一个目标行为");
        }
        if (t.step >= 4) {
            int days;
            try {
                days = t.duration == null ? 0 : Integer.parseInt(t.duration);
            } catch (NumberFormatException e) {
                days = 0;
            }
            if (days <= 0) {
                throw new BackendServer.Failure("clock_duration_invalid", "请选择打卡周期");
            }
        }
    }

    private static JsonArray list(List<String> offered, String prefix, List<JsonObject> own) {
        JsonArray list = new JsonArray();
        synchronized (own) {
            own.forEach(list::add);
        }
        for (int i = 0; i < offered.size(); i++) {
            list.add(entry(prefix + (i + 1), offered.get(i), "1"));
        }
        return list;
    }

    private static JsonObject entry(String id, String name, String type) {
        JsonObject e = new JsonObject();
        e.addProperty("id", id);
        e.addProperty("name", name);
        e.addProperty("type", type);
        return e;
    }

    /** type "2" adds to the key behaviours, "1" to the targets. */
    private JsonObject add(Clock c, String name, String type) throws BackendServer.Failure {
        List<String> offered;
        List<JsonObject> own;
        if ("2".equals(type)) {
            offered = OFFERED_BEHAVIOURS;
            own = c.ownBehaviours;
        } else if ("1".equals(type)) {
            offered = OFFERED_TARGETS;
            own = c.ownTargets;
        } else {
            throw new BackendServer.Failure("behaviour_type_invalid", "行为类型不正确");
        }
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty()) {
            throw new BackendServer.Failure("behaviour_name_empty", "请输入行为");
        }
        synchronized (own) {
            boolean exists = offered.contains(trimmed)
                    || own.stream().anyMatch(e -> e.get("name").getAsString().equals(trimmed));
            if (exists) {
                throw new BackendServer.Failure("behaviour_exists", "该行为已存在");
            }
            JsonObject e = entry("c" + ids.incrementAndGet(), trimmed, "2");
            own.add(0, e);
            return e;
        }
    }

    private Object delete(Clock c, String id) throws BackendServer.Failure {
        for (List<JsonObject> own : Arrays.asList(c.ownBehaviours, c.ownTargets)) {
            synchronized (own) {
                if (own.removeIf(e -> e.get("id").getAsString().equals(id))) {
                    return null;
                }
            }
        }
        throw new BackendServer.Failure("behaviour_not_exist", "只能删除自己添加的行为");
    }

    /**
     * An unfinished setup comes first (with first=true while no target was ever finished); else a
     * notice about the current target: its period is over (type 2), or the two days before today
     * went unpunched (type 1).
     */
    private JsonObject notice(Clock c) {
        synchronized (c) {
            JsonObject notice = new JsonObject();
            if (c.setup != null && c.setup.step >= 1) {
                JsonObject target = new JsonObject();
                target.addProperty("id", c.setup.id);
                target.addProperty("identifyKeyBehavior", c.setup.identifyKeyBehavior);
                target.addProperty("criticalBehavior", c.setup.criticalBehavior);
                target.addProperty("target", c.setup.target);
                target.addProperty("duration", c.setup.duration);
                target.addProperty("step", c.setup.step);
                JsonObject uncommitted = new JsonObject();
                uncommitted.addProperty("first", !c.finishedOne);
                uncommitted.add("clockTarget", target);
                notice.add("uncommittedClockTargetVO", uncommitted);
                return notice;
            }
            if (c.current == null) {
                return notice;
            }
            LocalDate today = LocalDate.now();
            JsonObject info = new JsonObject();
            if (c.running(today) == null) {
                info.addProperty("type", 2);
                info.addProperty("title", "打卡目标已完成");
                info.addProperty("content", "「" + c.current.target + "」的" + c.current.duration
                        + "天打卡周期已经结束，开启一个新目标吧");
            } else if (!c.current.start.isAfter(today.minusDays(2))
                    && Collections.disjoint(c.current.punched, Arrays.asList(today.minusDays(1), today.minusDays(2)))) {
                info.addProperty("type", 1);
                info.addProperty("title", "打卡提醒");
                info.addProperty("content", "你已经两天没有打卡了，继续坚持「" + c.current.target + "」，还是换一个目标？");
            } else {
                return notice;
            }
            notice.add("noticeInfo", info);
            return notice;
        }
    }
}
