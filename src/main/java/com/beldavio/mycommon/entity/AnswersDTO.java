/*
 * Holds one answer to a question and moves it between Android components as a Parcelable.
 * writeToParcel writes twelve fields in a fixed order, and both the Parcel constructor used by
 * CREATOR and readFromParcel read them back in that same order, so adding or moving a field means
 * changing all three together. Boxed fields go through writeValue and readValue so a null survives
 * the trip, while selectedStatus travels as one byte.
 */
package com.beldavio.mycommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取下一题问题 解答
 */
public class AnswersDTO implements Parcelable {


    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, and creates typed arrays of
     * the requested size with all slots null.
     */
    public static final Parcelable.Creator<AnswersDTO> CREATOR = new Parcelable.Creator<AnswersDTO>() {
        @Override
        public AnswersDTO createFromParcel(Parcel source) {
            return new AnswersDTO(source);
        }

        @Override
        public AnswersDTO[] newArray(int size) {
            return new AnswersDTO[size];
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
     * Plain boolean, false by default; it is parceled as the last value, after updateUserNo.
     */
    private boolean selectedStatus;

    public AnswersDTO() {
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

    public boolean isSelectedStatus() {
        return selectedStatus;
    }

    /**
     * Refills an existing instance in place from the same field sequence as the Parcel
     * constructor; every field is overwritten, including ones the Parcel holds as null.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.createTime = source.readString();
        this.createUserNo = source.readString();
        // readValue returns whatever object was written, so a null enable comes back null and the
        // cast to Boolean succeeds.
        this.enable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.parentIds = source.readString();
        this.qaIndex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.qaType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.score = (Integer) source.readValue(Integer.class.getClassLoader());
        this.updateTime = source.readString();
        this.updateUserNo = source.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        this.selectedStatus = source.readByte() != 0;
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

    public void setSelectedStatus(boolean selectedStatus) {
        this.selectedStatus = selectedStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the wire layout: content, createTime, createUserNo, enable, id,
        // parentIds, qaIndex, qaType, score, updateTime, updateUserNo, selectedStatus.
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserNo);
        // writeValue records the type along with the value, which lets readValue restore null or
        // the boxed type.
        dest.writeValue(this.enable);
        dest.writeValue(this.id);
        dest.writeString(this.parentIds);
        dest.writeValue(this.qaIndex);
        dest.writeValue(this.qaType);
        dest.writeValue(this.score);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserNo);
        // Encoded as 1 for true and 0 for false.
        dest.writeByte(this.selectedStatus ? (byte) 1 : (byte) 0);
    }

    /**
     * Used by CREATOR; reads in the exact order writeToParcel wrote.
     */
    public AnswersDTO(Parcel in) {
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
        this.selectedStatus = in.readByte() != 0;
    }
}
