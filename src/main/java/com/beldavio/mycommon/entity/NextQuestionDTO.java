/*
 * Holds one question record returned when the next question is fetched, and passes it between
 * Android components as a Parcelable. Its fields and Parcel layout match AnswersDTO without the
 * trailing selection byte: writeToParcel writes eleven values beginning with content, and the
 * Parcel constructor and readFromParcel read them in that order. Boxed fields use writeValue and
 * readValue so nulls survive.
 */
package com.beldavio.mycommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取下一题问题 题目
 */
public class NextQuestionDTO implements Parcelable {

    /**
     * Creates instances through the Parcel constructor and typed arrays of the requested size.
     */
    public static final Parcelable.Creator<NextQuestionDTO> CREATOR = new Parcelable.Creator<NextQuestionDTO>() {
        @Override
        public NextQuestionDTO createFromParcel(Parcel source) {
            return new NextQuestionDTO(source);
        }

        @Override
        public NextQuestionDTO[] newArray(int size) {
            return new NextQuestionDTO[size];
        }
    };
    private String content; // 内容
    private String createTime;
    private String createUserNo;
    private Boolean enable;
    private Long id; // id
    private String parentIds;
    private Integer qaIndex;
    private Integer qaType;
    private Integer score;
    private String updateTime;
    private String updateUserNo;

    /**
     * Leaves every field null, for filling through setters.
     */
    public NextQuestionDTO() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Long getId() {
        return id;
    }

    public String getParentIds() {
        return parentIds;
    }

    public Integer getQaIndex() {
        return qaIndex;
    }

    public Integer getQaType() {
        return qaType;
    }

    public Integer getScore() {
        return score;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    /**
     * Reloads this instance from a Parcel in the writer's order; it repeats the Parcel
     * constructor, so the two readers and writeToParcel must change together.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.createTime = source.readString();
        this.createUserNo = source.readString();
        // Boolean is boxed, so a missing enable is carried as null rather than false.
        this.enable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.parentIds = source.readString();
        this.qaIndex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.qaType = (Integer) source.readValue(Integer.class.getClassLoader());
        // score comes back as null if it was written as null; callers unboxing it must check
        // first.
        this.score = (Integer) source.readValue(Integer.class.getClassLoader());
        this.updateTime = source.readString();
        this.updateUserNo = source.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public void setQaIndex(Integer qaIndex) {
        this.qaIndex = qaIndex;
    }

    public void setQaType(Integer qaType) {
        this.qaType = qaType;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    /**
     * Returns 0 since no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Wire order: content, createTime, createUserNo, enable, id, parentIds, qaIndex, qaType,
     * score, updateTime, updateUserNo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserNo);
        // writeValue stores a type marker with each value, which is what lets the readers restore
        // a null or the right boxed type.
        dest.writeValue(this.enable);
        dest.writeValue(this.id);
        dest.writeString(this.parentIds);
        dest.writeValue(this.qaIndex);
        dest.writeValue(this.qaType);
        dest.writeValue(this.score);
        dest.writeString(this.updateTime);
        // Last value written; nothing follows updateUserNo in this layout.
        dest.writeString(this.updateUserNo);
    }

    /**
     * Used by CREATOR; each read mirrors one write, so the fifth value is always read as the Long
     * id.
     */
    public NextQuestionDTO(Parcel in) {
        this.content = in.readString();
        this.createTime = in.readString();
        this.createUserNo = in.readString();
        this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.parentIds = in.readString();
        this.qaIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.qaType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.score = (Integer) in.readValue(Integer.class.getClassLoader());
        this.updateTime = in.readString();
        this.updateUserNo = in.readString();
    }
}
