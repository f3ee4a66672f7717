/*
 * A Parcelable curriculum record carrying type, code, cover, id, introduction, name, resource
 * count, difficulty, benefits and two string lists. writeToParcel writes the fields in
 * alphabetical order. The Parcel constructor and readFromParcel both read them back in that same
 * order. CREATOR builds instances through the Parcel constructor. Adding or reordering a field
 * means changing all three methods together, or every later value is read into the wrong field.
 */
package com.beldavio.mindfulness.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CurriculumDTO implements Parcelable {

    /**
     * This leaves the object fields null and difficulty 0 until setters run.
     */
    public CurriculumDTO() {
    }

    /**
     * 类型
     */
    private Integer type;
    /**
     * 编码
     */
    private String code;
    /**
     * 封面
     */
    private String cover;
    /**
     * id
     */
    private Integer id;
    /**
     * 简介
     */
    private String introduction;
    /**
     * 名称
     */
    private String name;

    /**
     * 资源数
     */
    private Integer resourcesCount;

    /**
     * Difficulty is a primitive, so it defaults to 0 and is never null, unlike the boxed id, type
     * and resourcesCount.
     */
    private int difficulty;
    private String benefits;
    /**
     * Both lists are written with writeStringList and rebuilt with createStringArrayList, so a
     * null list comes back as null.
     */
    private List<String> applyCrowdList;
    private List<String> practiceTypeList;


    public List<String> getApplyCrowdList() {
        return applyCrowdList;
    }

    public String getBenefits() {
        return benefits;
    }

    public String getCode() {
        return code;
    }

    public String getCover() {
        return cover;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public Integer getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public List<String> getPracticeTypeList() {
        return practiceTypeList;
    }

    public int getResourcesCount() {
        return resourcesCount;
    }

    public Integer getType() {
        return type;
    }

    public void setApplyCrowdList(List<String> applyCrowdList) {
        this.applyCrowdList = applyCrowdList;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPracticeTypeList(List<String> practiceTypeList) {
        this.practiceTypeList = practiceTypeList;
    }

    public void setResourcesCount(Integer resourcesCount) {
        this.resourcesCount = resourcesCount;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is applyCrowdList, benefits, code, cover, difficulty, id,
        // introduction, name, practiceTypeList, resourcesCount, type. The readers depend on
        // exactly this sequence.
        dest.writeStringList(applyCrowdList);
        dest.writeString(benefits);
        dest.writeString(code);
        dest.writeString(cover);
        // writeValue writes a type marker before each value. This lets the boxed fields id,
        // resourcesCount and type round-trip a null, and the primitive difficulty is boxed here.
        dest.writeValue(difficulty);
        dest.writeValue(id);
        dest.writeString(introduction);
        dest.writeString(name);
        dest.writeStringList(practiceTypeList);
        dest.writeValue(resourcesCount);
        dest.writeValue(type);
    }

    /**
     * Refills an existing instance from a parcel, in the same order as writeToParcel. It
     * duplicates the Parcel constructor, so the two must change together.
     */
    public void readFromParcel(Parcel in) {
        applyCrowdList = in.createStringArrayList();
        benefits = in.readString();
        code = in.readString();
        cover = in.readString();
        // readValue returns the boxed Integer written for difficulty, which is then unboxed into
        // the int field.
        difficulty = (Integer) in.readValue(Integer.class.getClassLoader());
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        introduction = in.readString();
        name = in.readString();
        practiceTypeList = in.createStringArrayList();
        resourcesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        type = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. newArray only sizes a typed
     * array.
     */
    public static final Parcelable.Creator<CurriculumDTO> CREATOR = new Parcelable.Creator<CurriculumDTO>() {
        @Override
        public CurriculumDTO createFromParcel(Parcel source) {
            return new CurriculumDTO(source);
        }

        @Override
        public CurriculumDTO[] newArray(int size) {
            return new CurriculumDTO[size];
        }
    };

    /**
     * Reads fields in the exact order writeToParcel wrote them. It is used by
     * CREATOR.createFromParcel.
     */
    public CurriculumDTO(Parcel in) {
        this.applyCrowdList = in.createStringArrayList();
        this.benefits = in.readString();
        this.code = in.readString();
        this.cover = in.readString();
        this.difficulty = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.introduction = in.readString();
        this.name = in.readString();
        this.practiceTypeList = in.createStringArrayList();
        this.resourcesCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}
