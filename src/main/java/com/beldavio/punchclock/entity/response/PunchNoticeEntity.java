package com.beldavio.punchclock.entity.response;

import com.beldavio.mycommon.entity.request.PunchSaveDTO;

/**
 * What clocktarget/clockNotice answers: a target setup the patient left unfinished, or else a
 * notice about the current target (type 1: punches were missed, keep going or change it; type 2:
 * the target's period is over, open a new one).
 */
public class PunchNoticeEntity {
    /**
     * One reply may carry either part, so check both for null.
     */
    private UncommittedClockTargetVO uncommittedClockTargetVO;
    private NoticeInfo noticeInfo;

    public UncommittedClockTargetVO getUncommittedClockTargetVO() {
        return uncommittedClockTargetVO;
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
    }

    public static class UncommittedClockTargetVO {
        /** True while the patient has never finished a target. */
        private boolean first;
        /**
         * This is the setup to resume, in the same form that step five saves.
         */
        private PunchSaveDTO clockTarget;

        public boolean getFirst() {
            return first;
        }

        public PunchSaveDTO getClockTarget() {
            return clockTarget;
        }
    }

    public static class NoticeInfo {
        /**
         * An int, so a missing type leaves 0, which is neither of the two notices.
         */
        private int type;
        private String title;
        private String content;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
