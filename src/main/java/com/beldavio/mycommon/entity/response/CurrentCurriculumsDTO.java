/*
 * Describes one video entry inside a course schedule: playback size and duration, lock, watch and
 * completion flags, week labels, related ids and audit fields. The members are plain getters and
 * setters, except showFirstRemind, which combines sort and isCompleted. Six fields are primitive
 * int and read 0 when unset: duration, height, isCompleted, mindfulnessMaxDuration, sort and
 * width. The boxed Integer, Long and Boolean fields stay null instead, so they must be
 * null-checked before unboxing.
 */
package com.beldavio.mycommon.entity.response;

/**
 *
 * Describe:  跟随课程表里面的每一个视频数据
 */
public class CurrentCurriculumsDTO{

    /**
     * isWatched : 该课程是否看过 （0否=没看过 ，1=看过）
     * sort : 课程表里面的顺序
     */

    private String createTime;
    private String createUserNo;
    private int duration;
    private Boolean enable;
    private int height;
    private Long id;
    /**
     * Primitive int, so an entry that never had this set reads as 0, and showFirstRemind treats it
     * as not completed.
     */
    private int isCompleted;
    /**
     * isLocked and isWatched are boxed and may be null. Unboxing them into int without a check
     * throws NullPointerException.
     */
    private Integer isLocked;
    private Integer isWatched;
    private int mindfulnessMaxDuration;
    private Long patientId;
    private Long phqRecordId;
    private Long phqVideoId;
    private String showPrefix;
    private String showWeek;
    /**
     * Defaults to 0 when unset, so it only equals 1 when a caller or parser has set it.
     */
    private int sort;
    private Integer type;
    /**
     * Kept as a raw string. Nothing in this class parses it or compares it with the current date.
     */
    private String unlockDate;
    private String updateTime;
    private String updateUserNo;
    private String url;
    private String videoTitle;
    private Integer week;
    private int width;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public int getDuration() {
        return duration;
    }

    public Boolean getEnable() {
        return enable;
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public Integer getIsLocked() {
        return isLocked;
    }

    public Integer getIsWatched() {
        return isWatched;
    }

    public int getMindfulnessMaxDuration() {
        return mindfulnessMaxDuration;
    }

    public Long getPatientId() {
        return patientId;
    }

    public Long getPhqRecordId() {
        return phqRecordId;
    }

    public Long getPhqVideoId() {
        return phqVideoId;
    }

    public String getShowPrefix() {
        return showPrefix;
    }

    public String getShowWeek() {
        return showWeek;
    }

    public int getSort() {
        return sort;
    }

    public Integer getType() {
        return type;
    }

    public String getUnlockDate() {
        return unlockDate;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public Integer getWeek() {
        return week;
    }

    public int getWidth() {
        return width;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setIsLocked(Integer isLocked) {
        this.isLocked = isLocked;
    }

    public void setIsWatched(Integer isWatched) {
        this.isWatched = isWatched;
    }

    public void setMindfulnessMaxDuration(int mindfulnessMaxDuration) {
        this.mindfulnessMaxDuration = mindfulnessMaxDuration;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPhqRecordId(Long phqRecordId) {
        this.phqRecordId = phqRecordId;
    }

    public void setPhqVideoId(Long phqVideoId) {
        this.phqVideoId = phqVideoId;
    }

    public void setShowPrefix(String showPrefix) {
        this.showPrefix = showPrefix;
    }

    public void setShowWeek(String showWeek) {
        this.showWeek = showWeek;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUnlockDate(String unlockDate) {
        this.unlockDate = unlockDate;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns true only when sort is 1 and isCompleted is 0. For example, sort 1 with isCompleted
     * 0 gives true; sort 1 with isCompleted 1 gives false; sort 2 with isCompleted 0 gives false.
     * Any isCompleted value other than 0 counts as completed for this check.
     */
    public boolean showFirstRemind() {
        if (sort == 1 && isCompleted == 0) {
            return true;
        }
        return false;
    }
}
