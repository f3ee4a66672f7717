/*
 * Holds one lesson item of a course, with titles, descriptions, cover and content addresses, video
 * address, duration, type fields and a sort key, and passes it between Android components as a
 * Parcelable. The Parcel layout does not follow the declaration order: writeToParcel starts with
 * curriculumName and ends with curriculumCover, and both the Parcel constructor and readFromParcel
 * read in that same sequence. Boxed numbers travel through writeValue and readValue, so a null
 * duration, type, id, curriculumId or mediaType is kept as null.
 */
package com.beldavio.mycommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CurriculumInfoDTO implements Parcelable {


    private String code; // 课程代码
    private String content; // 图文内容地址
    private String cover; // 封面
    private String curriculumCover; // 课程封面
    /**
     * Boxed so a missing id can stay null.
     */
    private Long curriculumId; // 课程id
    private String curriculumName; // 课程名称
    private String describe; // 课程描述
    private String describeTime; // 课程描述里的时间
    private Long duration; // 时长
    private String groupTitle;
    private Long id; // id
    private String lastExercise; // 最后练习
    private Integer mediaType; // 媒体类型
    private String questionName;
    /**
     * Primitive, unlike the other numeric fields, so it defaults to 0 and can never be null.
     */
    private int sort;
    private String title; // 标题
    private Integer type; // 视频类型
    private String url; // 视频地址

    /**
     * Creates instances through the Parcel constructor and arrays of the requested size.
     */
    public static final Parcelable.Creator<CurriculumInfoDTO> CREATOR = new Parcelable.Creator<CurriculumInfoDTO>() {
        @Override
        public CurriculumInfoDTO createFromParcel(Parcel source) {
            return new CurriculumInfoDTO(source);
        }

        @Override
        public CurriculumInfoDTO[] newArray(int size) {
            return new CurriculumInfoDTO[size];
        }
    };

    /**
     * Leaves every reference field null and sort at 0, for callers that fill the object through
     * setters.
     */
    public CurriculumInfoDTO() {
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getCurriculumCover() {
        return curriculumCover;
    }

    public Long getCurriculumId() {
        return curriculumId;
    }

    public String getCurriculumName() {
        return curriculumName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDescribeTime() {
        return describeTime;
    }

    public Long getDuration() {
        return duration;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public Long getId() {
        return id;
    }

    public String getLastExercise() {
        return lastExercise;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public String getQuestionName() {
        return questionName;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Overwrites this instance from a Parcel using the same sequence as writeToParcel; it
     * duplicates the Parcel constructor, so both must change together with the writer.
     */
    public void readFromParcel(Parcel source) {
        this.curriculumName = source.readString();
        this.describe = source.readString();
        this.describeTime = source.readString();
        this.duration = (Long) source.readValue(Long.class.getClassLoader());
        this.questionName = source.readString();
        this.title = source.readString();
        this.type = (Integer) source.readValue(Integer.class.getClassLoader());
        // sort was written with writeValue as a boxed Integer, so it is read the same way and
        // unboxed into the int field.
        this.sort = (Integer) source.readValue(Integer.class.getClassLoader());
        this.url = source.readString();
        this.code = source.readString();
        this.content = source.readString();
        this.cover = source.readString();
        this.curriculumId = (Long) source.readValue(Long.class.getClassLoader());
        this.groupTitle = source.readString();
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.lastExercise = source.readString();
        this.mediaType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.curriculumCover = source.readString();
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCurriculumCover(String curriculumCover) {
        this.curriculumCover = curriculumCover;
    }

    public void setCurriculumId(Long curriculumId) {
        this.curriculumId = curriculumId;
    }

    public void setCurriculumName(String curriculumName) {
        this.curriculumName = curriculumName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDescribeTime(String describeTime) {
        this.describeTime = describeTime;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastExercise(String lastExercise) {
        this.lastExercise = lastExercise;
    }

    public void setMediaType(Integer mediaType) {
        this.mediaType = mediaType;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order: curriculumName, describe, describeTime, duration, questionName, title, type,
        // sort, url, code, content, cover, curriculumId, groupTitle, id, lastExercise, mediaType,
        // curriculumCover. A reader that took them in declaration order instead would put the
        // curriculumName string into code.
        dest.writeString(this.curriculumName);
        dest.writeString(this.describe);
        dest.writeString(this.describeTime);
        // A null duration is written as a null marker and read back as null, not 0.
        dest.writeValue(this.duration);
        dest.writeString(this.questionName);
        dest.writeString(this.title);
        dest.writeValue(this.type);
        // The int is boxed to Integer here, so it is never null on this path.
        dest.writeValue(this.sort);
        dest.writeString(this.url);
        dest.writeString(this.code);
        dest.writeString(this.content);
        dest.writeString(this.cover);
        dest.writeValue(this.curriculumId);
        dest.writeString(this.groupTitle);
        dest.writeValue(this.id);
        dest.writeString(this.lastExercise);
        dest.writeValue(this.mediaType);
        // Written last, after mediaType, though it is declared fourth.
        dest.writeString(this.curriculumCover);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Used by CREATOR; each read matches the same step in writeToParcel, for example the eighth
     * value is sort.
     */
    public CurriculumInfoDTO(Parcel in) {
        this.curriculumName = in.readString();
        this.describe = in.readString();
        this.describeTime = in.readString();
        this.duration = (Long) in.readValue(Long.class.getClassLoader());
        this.questionName = in.readString();
        this.title = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.url = in.readString();
        this.code = in.readString();
        this.content = in.readString();
        this.cover = in.readString();
        this.curriculumId = (Long) in.readValue(Long.class.getClassLoader());
        this.groupTitle = in.readString();
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.lastExercise = in.readString();
        this.mediaType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.curriculumCover = in.readString();
    }

    /**
     * Returns 0 since no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
