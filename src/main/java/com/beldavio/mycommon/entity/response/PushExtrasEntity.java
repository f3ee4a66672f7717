/*
 * Plain holder for five string values with getters and setters and no logic. Times and status are
 * kept as raw strings and never parsed here.
 */
package com.beldavio.mycommon.entity.response;

/**
 * Declares no constructor, so the implicit no-arg one leaves all five fields null until the
 * setters run.
 */
public class PushExtrasEntity {
    private String fromPager;//页面标示，核心字段
    private String messageType;
    private String noticeTime;
    private String status;
    private String time;

    public String getFromPager() {
        return fromPager;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public void setFromPager(String fromPager) {
        this.fromPager = fromPager;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
