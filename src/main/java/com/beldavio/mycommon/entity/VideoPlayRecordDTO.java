/*
 * Holds one video playback record: the video's identifiers, title, type and source module, the
 * seconds played, a completion value, a total length and an attached list of QaDataDTO items. Each
 * field has a plain getter and setter.
 */
package com.beldavio.mycommon.entity;

import java.util.List;

public class VideoPlayRecordDTO {
    /**
     * Starts at 0 so a new record counts no playback time until a setter changes it.
     */
    private int duration = 0;//播放时长(s)
    private String id;//视频id
    private int isCompleted = 0;//是否播放完成
    private String mediaId;//视频媒体id
    private String module;//视频来自的模块，比如宣教模块、康复模块等
    /**
     * The setter stores the caller's list reference and the getter returns it, so changes made
     * through either one show up in this record.
     */
    private List<QaDataDTO> qaDatas;
    private String title;//视频题目
    private String type;//视频类型
    /**
     * This is a String while duration is an int, so comparing the two needs a parse first; for
     * example, "120" must become 120 before checking it against a duration of 90.
     */
    private String totalDuration;//视频总时长(s)

    public int getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getModule() {
        return module;
    }

    public List<QaDataDTO> getQaDatas() {
        return qaDatas;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalDuration() {
        return totalDuration;
    }

    public String getType() {
        return type;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setQaDatas(List<QaDataDTO> qaDatas) {
        this.qaDatas = qaDatas;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDuration(String totalDuration) {
        this.totalDuration = totalDuration;
    }

    public void setType(String type) {
        this.type = type;
    }
}
