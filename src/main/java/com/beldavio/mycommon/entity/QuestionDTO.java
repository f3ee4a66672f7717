/*
 * Holds one answered-question record together with its answer list and a nested next-question
 * object, and moves it between Android components as a Parcelable. writeToParcel writes sixteen
 * fields in a fixed order, and both the Parcel constructor and readFromParcel read them back in
 * that same order. CREATOR rebuilds an instance through the Parcel constructor. The nested data is
 * unparceled through AnswersDTO.CREATOR and through NextQuestionDTO's class loader, so both of
 * those types must be Parcelable too.
 */
package com.beldavio.mycommon.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description 智能问诊答案逻辑返回Dto
 */
public class QuestionDTO implements Parcelable {
    /**
     * The fields use wrapper types, so an unset value stays null, and writeValue/readValue keep
     * that null across a parcel because writeValue records a type tag before each value.
     */
    private String activeDate;
    /**
     * The list is written with writeTypedList and rebuilt with createTypedArrayList, so the
     * receiver gets a new ArrayList of new AnswersDTO objects; a null list comes back as null.
     */
    private List<AnswersDTO> answers;
    private String createTime;
    private String createUserNo;
    private Boolean enable;
    private Boolean hasNextQuestion;
    private String finishDate;
    private Integer finished;
    private Long id;
    private Integer isConflicted;
    private Integer isUltimated;
    private NextQuestionDTO nextQuestion;
    private Long patientId;
    private String updateTime;
    private String updateUserNo;
    private Integer remainQuestionCount;

    public String getActiveDate() {
        return activeDate;
    }

    public List<AnswersDTO> getAnswers() {
        return answers;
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

    public String getFinishDate() {
        return finishDate;
    }

    public Integer getFinished() {
        return finished;
    }

    public Boolean getHasNextQuestion() {
        return hasNextQuestion;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsConflicted() {
        return isConflicted;
    }

    public Integer getIsUltimated() {
        return isUltimated;
    }

    public NextQuestionDTO getNextQuestion() {
        return nextQuestion;
    }

    public Long getPatientId() {
        return patientId;
    }

    public Integer getRemainQuestionCount() {
        return remainQuestionCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public void setActiveDate(String activeDate) {
        this.activeDate = activeDate;
    }

    public void setAnswers(List<AnswersDTO> answers) {
        this.answers = answers;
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

    public void setFinishDate(String finishDate) {
        this.finishDate = finishDate;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public void setHasNextQuestion(Boolean hasNextQuestion) {
        this.hasNextQuestion = hasNextQuestion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsConflicted(Integer isConflicted) {
        this.isConflicted = isConflicted;
    }

    public void setIsUltimated(Integer isUltimated) {
        this.isUltimated = isUltimated;
    }

    public void setNextQuestion(NextQuestionDTO nextQuestion) {
        this.nextQuestion = nextQuestion;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setRemainQuestionCount(Integer remainQuestionCount) {
        this.remainQuestionCount = remainQuestionCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    /**
     * Leaves every field null so the object can be filled through its setters.
     */
    public QuestionDTO() {
    }

    /**
     * Each read must match writeToParcel field for field. If one line moves in only one of the two
     * methods, every later value is misread; for example, a Long read where an Integer was written
     * makes the cast throw ClassCastException.
     */
    public QuestionDTO(Parcel in) {
        this.activeDate = in.readString();
        this.answers = in.createTypedArrayList(AnswersDTO.CREATOR);
        this.createTime = in.readString();
        this.createUserNo = in.readString();
        // readValue returns an Object chosen by the stored type tag, so the cast only succeeds
        // when the matching write stored a Boolean or null.
        this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasNextQuestion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.finishDate = in.readString();
        this.finished = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.isConflicted = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isUltimated = (Integer) in.readValue(Integer.class.getClassLoader());
        // The class loader lets readParcelable resolve the class name that writeParcelable stored,
        // and it returns null when null was written.
        this.nextQuestion = in.readParcelable(NextQuestionDTO.class.getClassLoader());
        this.patientId = (Long) in.readValue(Long.class.getClassLoader());
        this.updateTime = in.readString();
        this.updateUserNo = in.readString();
        this.remainQuestionCount = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android requires this static creator to rebuild objects from a Parcel; createFromParcel only
     * delegates to the Parcel constructor.
     */
    public static final Creator<QuestionDTO> CREATOR = new Creator<QuestionDTO>() {
        @Override
        public QuestionDTO createFromParcel(Parcel in) {
            return new QuestionDTO(in);
        }

        @Override
        public QuestionDTO[] newArray(int size) {
            // Allocates an array with every slot null; the framework fills it.
            return new QuestionDTO[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields carry file descriptors.
        return 0;
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor, so the constructor, this method and writeToParcel must change together.
     */
    public void readFromParcel(Parcel source) {
        this.activeDate = source.readString();
        this.answers = source.createTypedArrayList(AnswersDTO.CREATOR);
        this.createTime = source.readString();
        this.createUserNo = source.readString();
        this.enable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hasNextQuestion = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.finishDate = source.readString();
        this.finished = (Integer) source.readValue(Integer.class.getClassLoader());
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.isConflicted = (Integer) source.readValue(Integer.class.getClassLoader());
        this.isUltimated = (Integer) source.readValue(Integer.class.getClassLoader());
        this.nextQuestion = source.readParcelable(NextQuestionDTO.class.getClassLoader());
        this.patientId = (Long) source.readValue(Long.class.getClassLoader());
        this.updateTime = source.readString();
        this.updateUserNo = source.readString();
        this.remainQuestionCount = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activeDate);
        // Pairs with createTypedArrayList on the read side; each AnswersDTO is written without its
        // class name, so the reader must know the element type.
        dest.writeTypedList(this.answers);
        dest.writeString(this.createTime);
        dest.writeString(this.createUserNo);
        dest.writeValue(this.enable);
        dest.writeValue(this.hasNextQuestion);
        dest.writeString(this.finishDate);
        dest.writeValue(this.finished);
        dest.writeValue(this.id);
        dest.writeValue(this.isConflicted);
        dest.writeValue(this.isUltimated);
        // Unlike the typed list, writeParcelable stores the class name first and passes flags down
        // to the nested object.
        dest.writeParcelable(this.nextQuestion, flags);
        dest.writeValue(this.patientId);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateUserNo);
        dest.writeValue(this.remainQuestionCount);
    }
}
