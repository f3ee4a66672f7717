/*
 * Data holder for one story item: text fields, a url, int ids and codes, a duration, and unlock
 * day and week numbers. Getters return fields as stored, and setters replace them without checks.
 */
package com.beldavio.harvest.entity.response;

public class WarmStoryEntity {

    private int audioOrVideoId;
    private String content;
    private int duration;
    /**
     * A boxed Boolean, unlike AchievementEntity's primitive flag, so it is null when never set.
     * Unboxing the result of getEnable in a condition then throws NullPointerException, so callers
     * must test it for null first.
     */
    private Boolean enable;
    private int id;
    private String introduction;
    private int isNew;
    private int patientId;
    /**
     * playType and isNew are int codes that this class never interprets; each is 0 when unset.
     */
    private int playType;
    private String title;
    /**
     * unlockDay and unlockWeek are separate ints that nothing here combines or checks for range.
     */
    private int unlockDay;
    private int unlockWeek;
    private String url;

    public int getAudioOrVideoId() {
        return audioOrVideoId;
    }

    public String getContent() {
        return content;
    }

    public int getDuration() {
        return duration;
    }

    public Boolean getEnable() {
        return enable;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsNew() {
        return isNew;
    }

    public int getPatientId() {
        return patientId;
    }

    public int getPlayType() {
        return playType;
    }

    public String getTitle() {
        return title;
    }

    public int getUnlockDay() {
        return unlockDay;
    }

    public int getUnlockWeek() {
        return unlockWeek;
    }

    public String getUrl() {
        return url;
    }

    public void setAudioOrVideoId(int audioOrVideoId) {
        this.audioOrVideoId = audioOrVideoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockDay(int unlockDay) {
        this.unlockDay = unlockDay;
    }

    public void setUnlockWeek(int unlockWeek) {
        this.unlockWeek = unlockWeek;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
