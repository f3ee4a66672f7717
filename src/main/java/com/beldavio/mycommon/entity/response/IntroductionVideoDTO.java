/*
 * Describes one introduction video: code, cover, address, title, size, lock and completion flags,
 * two ordering values and audit fields. The getters and setters are plain, with no logic. Unlike
 * CurrentCurriculumsDTO, the duration, isCompleted, mindfulnessMaxDuration and sort fields are
 * boxed Integer, so they can be null and must be checked before unboxing. Only height and width
 * are primitive and default to 0.
 */
package com.beldavio.mycommon.entity.response;

/**
 * Description:
 * 简介的数据
 */
public class IntroductionVideoDTO{

    private String code;
    private String cover;
    private String createTime;
    private String createUserNo;
    /**
     * Boxed, so null when absent. Assigning it to an int while it is null throws
     * NullPointerException.
     */
    private Integer duration;
    private Boolean enable;
    /**
     * height and width both read 0 on an unset instance, so any code that divides one by the other
     * must guard against zero first.
     */
    private int height;
    private Long id;
    /**
     * Boxed Integer, so it may be null. Compare it with equals or after a null check rather than
     * by unboxing directly.
     */
    private Integer isCompleted;
    private Integer isLocked;
    private Integer mindfulnessMaxDuration;
    /**
     * sort and tumourSort are separate ordering values, both boxed and possibly null. Nothing in
     * this class relates one to the other.
     */
    private Integer sort;
    private Integer tumourSort;
    private Integer type;
    private String updateTime;
    private String updateUserNo;
    private String url;
    private String videoTitle;
    private Integer week;
    private int width;

    public String getCode() {
        return code;
    }

    public String getCover() {
        return cover;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public Integer getDuration() {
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

    public Integer getIsCompleted() {
        return isCompleted;
    }

    public Integer getIsLocked() {
        return isLocked;
    }

    public Integer getMindfulnessMaxDuration() {
        return mindfulnessMaxDuration;
    }

    public Integer getSort() {
        return sort;
    }

    public Integer getTumourSort() {
        return tumourSort;
    }

    public Integer getType() {
        return type;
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDuration(Integer duration) {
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

    public void setIsCompleted(Integer isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setIsLocked(Integer isLocked) {
        this.isLocked = isLocked;
    }

    public void setMindfulnessMaxDuration(Integer mindfulnessMaxDuration) {
        this.mindfulnessMaxDuration = mindfulnessMaxDuration;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public void setTumourSort(Integer tumourSort) {
        this.tumourSort = tumourSort;
    }

    public void setType(Integer type) {
        this.type = type;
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
}
