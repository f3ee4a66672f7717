/*
 * Describes one question, with its options, answers and analysis, and passes it through a Parcel.
 * combinationQuestionData holds more VideoConfigDTO objects, so writing and reading recurse
 * through the same writeToParcel and CREATOR. Nullable wrapper fields go through writeValue and
 * readValue. writeToParcel, readFromParcel and the Parcel constructor share one field order.
 */
package com.beldavio.mycommon.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class VideoConfigDTO implements Parcelable {
    private String analysis;
    private List<AnswerDatasDTO> answerDatas;
    /**
     * Self-typed list; each element is parcelled by this same class, so nesting depth follows the
     * data.
     */
    private List<VideoConfigDTO> combinationQuestionData;
    private String content;
    /**
     * Boxed so the value can be null; the same holds for qaType.
     */
    private Integer duration;
    private Integer qaType;
    private String extraProperties;
    private long questionId;
    private String title;
    private List<AnswerDatasDTO> answers;
    private String blankAnswer;//问答个人答案

    /**
     * Starts as false rather than null; the Parcel readers can still set it to null if null was
     * written.
     */
    private Boolean answerStatus=false;

    public String getAnalysis() {
        return analysis;
    }

    public List<AnswerDatasDTO> getAnswerDatas() {
        return answerDatas;
    }

    public Boolean getAnswerStatus() {
        return answerStatus;
    }

    public List<AnswerDatasDTO> getAnswers() {
        return answers;
    }

    public String getBlankAnswer() {
        return blankAnswer;
    }

    public List<VideoConfigDTO> getCombinationQuestionData() {
        return combinationQuestionData;
    }

    public String getContent() {
        return content;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getExtraProperties() {
        return extraProperties;
    }

    public Integer getQaType() {
        return qaType;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAnswerDatas(List<AnswerDatasDTO> answerDatas) {
        this.answerDatas = answerDatas;
    }

    public void setAnswerStatus(Boolean answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setAnswers(List<AnswerDatasDTO> answers) {
        this.answers = answers;
    }

    public void setBlankAnswer(String blankAnswer) {
        this.blankAnswer = blankAnswer;
    }

    public void setCombinationQuestionData(List<VideoConfigDTO> combinationQuestionData) {
        this.combinationQuestionData = combinationQuestionData;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setExtraProperties(String extraProperties) {
        this.extraProperties = extraProperties;
    }

    public void setQaType(Integer qaType) {
        this.qaType = qaType;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoConfigDTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.analysis);
        // writeTypedList also accepts a null list, and createTypedArrayList on the read side then
        // returns null instead of an empty list.
        dest.writeTypedList(this.answerDatas);
        dest.writeTypedList(this.combinationQuestionData);
        dest.writeString(this.content);
        dest.writeValue(this.duration);
        dest.writeValue(this.qaType);
        dest.writeString(this.extraProperties);
        // The primitive long is boxed by writeValue, so readers must use readValue and cast to
        // Long rather than calling readLong.
        dest.writeValue(this.questionId);
        dest.writeString(this.title);

        // Written after title and before blankAnswer; readFromParcel and the Parcel constructor
        // use the same position.
        dest.writeTypedList(this.answers);
        dest.writeString(this.blankAnswer);
        dest.writeValue(this.answerStatus);
    }

    /**
     * Reuses an existing object, following writeToParcel's order exactly. Nested combination
     * questions are rebuilt through this class's CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.analysis = source.readString();
        this.answerDatas = source.createTypedArrayList(AnswerDatasDTO.CREATOR);
        this.combinationQuestionData = source.createTypedArrayList(VideoConfigDTO.CREATOR);
        this.content = source.readString();
        this.duration = (Integer) source.readValue(Integer.class.getClassLoader());
        this.qaType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.extraProperties = source.readString();
        this.questionId = (Long) source.readValue(Long.class.getClassLoader());
        this.title = source.readString();

        this.answers = source.createTypedArrayList(AnswerDatasDTO.CREATOR);
        this.blankAnswer = source.readString();
        this.answerStatus = (Boolean) source.readValue(Boolean.class.getClassLoader());

    }

    /**
     * Invoked by CREATOR. It reads the same sequence as readFromParcel, so the two must change
     * together with writeToParcel.
     */
    public VideoConfigDTO(Parcel in) {
        this.analysis = in.readString();
        this.answerDatas = in.createTypedArrayList(AnswerDatasDTO.CREATOR);
        this.combinationQuestionData = in.createTypedArrayList(VideoConfigDTO.CREATOR);
        this.content = in.readString();
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.qaType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.extraProperties = in.readString();
        this.questionId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();

        this.answers = in.createTypedArrayList(AnswerDatasDTO.CREATOR);
        this.blankAnswer = in.readString();
        this.answerStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Also supplies the element creator used to rebuild the nested combinationQuestionData list.
     */
    public static final Parcelable.Creator<VideoConfigDTO> CREATOR = new Parcelable.Creator<VideoConfigDTO>() {
        @Override
        public VideoConfigDTO createFromParcel(Parcel source) {
            return new VideoConfigDTO(source);
        }

        @Override
        public VideoConfigDTO[] newArray(int size) {
            return new VideoConfigDTO[size];
        }
    };
}
