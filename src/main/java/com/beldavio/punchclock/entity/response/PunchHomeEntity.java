package com.beldavio.punchclock.entity.response;

import java.util.List;

/**
 * The patient's current punch target (clocktarget/getClockTargetRecord). type: 0 today can be
 * punched, 1 today is punched, 2 there is no target. startDay is the day of the target period
 * today is, clocked the days punched, clockMaxDay the longest run of punched days; clockDayList
 * holds every day of the period ("今天" for today), share today's punch card.
 */
public class PunchHomeEntity {
    /**
     * An int, so a missing type leaves 0, which reads as "today can be punched".
     */
    private int type;
    private String id;
    private String criticalBehavior;
    private String target;
    private String startDay;
    /**
     * The counts arrive as strings, not numbers.
     */
    private String clocked;
    private String clockMaxDay;
    /**
     * This may be null. The history screen then shows no days.
     */
    private List<ClockDayListDTO> clockDayList;
    private Share share;

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getCriticalBehavior() {
        return criticalBehavior;
    }

    public String getTarget() {
        return target;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getClocked() {
        return clocked;
    }

    public String getClockMaxDay() {
        return clockMaxDay;
    }

    public List<ClockDayListDTO> getClockDayList() {
        return clockDayList;
    }

    public Share getShare() {
        return share;
    }

    /** One day of the period; status 1 when it was punched. */
    public static class ClockDayListDTO {
        private String day;
        /**
         * An int, so an absent status leaves 0, which is shown as not punched.
         */
        private int status;

        public String getDay() {
            return day;
        }

        public int getStatus() {
            return status;
        }
    }

    /** Today's card: date parts, weekday 1 (Monday) to 7, a line of text and a picture. */
    public static class Share {
        private String year;
        private String month;
        private String day;
        /**
         * This is text from "1" to "7", not a number.
         */
        private String week;
        private String text;
        private String image;

        public String getYear() {
            return year;
        }

        public String getMonth() {
            return month;
        }

        public String getDay() {
            return day;
        }

        public String getWeek() {
            return week;
        }

        public String getText() {
            return text;
        }

        public String getImage() {
            return image;
        }
    }
}
