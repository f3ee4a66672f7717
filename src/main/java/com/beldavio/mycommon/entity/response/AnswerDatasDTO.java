/*
 * Carries one answer record: its text, its audit fields and a selection flag that starts false. It
 * can be passed between Android components as a Parcel. writeToParcel writes thirteen fields in a
 * fixed order. Both the Parcel constructor and readFromParcel read them back in exactly that
 * order, and CREATOR hands the constructor to the framework for unmarshalling. If a field is
 * added, removed or reordered, all three places must change together, or later values land in the
 * wrong fields.
 */
package com.beldavio.mycommon.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerDatasDTO implements Parcelable {

    private String content;
    private String createTime;
    private String createUserNo;
    private Boolean enable;
    private Long id;
    private Boolean isCorrected;
    private Integer isEnd;
    private Integer qaIndex;
    private Long questionId;
    private String toastMessage;
    private String updateTime;
    private String updateUserNo;
    /**
     * Starts as false rather than null, so getSelected on a freshly built instance returns false.
     * If setSelected(null) was called, null still survives a Parcel round trip, because writeValue
     * and readValue carry null through.
     */
    private Boolean isSelected = false;

    public String getContent() {
        return content;
    }

    /**
     * Reads the isCorrected field. This getter and setCorrected leave out the "is" prefix, unlike
     * getIsEnd and setIsEnd.
     */
    public Boolean getCorrected() {
        return isCorrected;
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

    public Integer getIsEnd() {
        return isEnd;
    }

    public Integer getQaIndex() {
        return qaIndex;
    }

    public Long getQuestionId() {
        return questionId;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public String getToastMessage() {
        return toastMessage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorrected(Boolean corrected) {
        isCorrected = corrected;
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

    public void setIsEnd(Integer isEnd) {
        this.isEnd = isEnd;
    }

    public void setQaIndex(Integer qaIndex) {
        this.qaIndex = qaIndex;
    }

    public void setQuestionId(Long questionId) {
        this.questionId = questionId;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setToastMessage(String toastMessage) {
        this.toastMessage = toastMessage;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because every value written is a string or a boxed primitive, and none is a
        // file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString and boxed values through writeValue. writeValue stores a
        // type tag before each value, so a null Boolean, Long or Integer comes back as null rather
        // than as a default.
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserNo);
        dest.writeValue(this.enable);
        dest.writeValue(this.id);
        dest.writeValue(this.isCorrected);
        dest.writeValue(this.isEnd);
        dest.writeValue(this.qaIndex);
        dest.writeValue(this.questionId);
        dest.writeString(this.toastMessage);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserNo);
        dest.writeValue(this.isSelected);
    }

    /**
     * Overwrites every field of an existing instance. The Parcel must be positioned at data
     * produced by writeToParcel, and the reads must stay in the same order as the writes.
     */
    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.createTime = source.readString();
        this.createUserNo = source.readString();
        // readValue returns Object, so each result is cast to the type writeValue stored. A value
        // of any other type at this position would throw ClassCastException.
        this.enable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.isCorrected = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.isEnd = (Integer) source.readValue(Integer.class.getClassLoader());
        this.qaIndex = (Integer) source.readValue(Integer.class.getClassLoader());
        this.questionId = (Long) source.readValue(Long.class.getClassLoader());
        this.toastMessage = source.readString();
        this.updateTime = source.readString();
        this.updateUserNo = source.readString();
        this.isSelected = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Leaves every field null except isSelected, which is false.
     */
    public AnswerDatasDTO() {
    }

    /**
     * Performs the same thirteen reads as readFromParcel, in the same order. Any change to the
     * field sequence has to be mirrored here as well.
     */
    public AnswerDatasDTO(Parcel in) {
        this.content = in.readString();
        this.createTime = in.readString();
        this.createUserNo = in.readString();
        this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.isCorrected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isEnd = (Integer) in.readValue(Integer.class.getClassLoader());
        this.qaIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.questionId = (Long) in.readValue(Long.class.getClassLoader());
        this.toastMessage = in.readString();
        this.updateTime = in.readString();
        this.updateUserNo = in.readString();
        this.isSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * The framework finds this factory by the public static field name CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<AnswerDatasDTO> CREATOR = new Creator<AnswerDatasDTO>() {
        @Override
        public AnswerDatasDTO createFromParcel(Parcel source) {
            return new AnswerDatasDTO(source);
        }

        @Override
        public AnswerDatasDTO[] newArray(int size) {
            return new AnswerDatasDTO[size];
        }
    };
}
