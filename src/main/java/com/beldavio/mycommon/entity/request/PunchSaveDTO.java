/*
 * Carries five string fields plus a step value and two boolean flags, and moves them between
 * Android components as a Parcelable. writeToParcel writes the strings, then step, then the two
 * flags as one byte each, and both the Parcel constructor and readFromParcel read them back in
 * exactly that order. CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.beldavio.mycommon.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PunchSaveDTO implements Parcelable {
    private String criticalBehavior;// 关键行为
    private String duration;// 持续时间
    private String id;// 打卡id
    private String identifyKeyBehavior;// 识别关键行为
    private String target;// 目标行为

    /**
     * A primitive int that starts at 0 and is parceled with writeInt/readInt, so unlike the
     * strings it can never be null.
     */
    private int step = 0;//从哪一步跳转过来的打卡
    private boolean updateTarget;//如果是编辑状态，就赋值一个属性，然后传给一些方法
    /**
     * The getter is isFromVideo() and the setter is setFromVideo(), without the "is" prefix.
     */
    private boolean isFromVideo;

    /**
     * Leaves the strings null, step at 0 and both flags false.
     */
    public PunchSaveDTO(){

    }

    public boolean isFromVideo() {
        return isFromVideo;
    }

    public void setFromVideo(boolean fromVideo) {
        isFromVideo = fromVideo;
    }

    public boolean isUpdateTarget() {
        return updateTarget;
    }

    public void setUpdateTarget(boolean updateTarget) {
        this.updateTarget = updateTarget;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getCriticalBehavior() {
        return criticalBehavior;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getIdentifyKeyBehavior() {
        return identifyKeyBehavior;
    }

    public String getTarget() {
        return target;
    }

    public void setCriticalBehavior(String criticalBehavior) {
        this.criticalBehavior = criticalBehavior;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentifyKeyBehavior(String identifyKeyBehavior) {
        this.identifyKeyBehavior = identifyKeyBehavior;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields carry file descriptors.
        return 0;
    }

    /**
     * Refills an existing instance with the same reads, in the same order, as the Parcel
     * constructor; these two and writeToParcel must change together, or later fields are read from
     * the wrong bytes.
     */
    public void readFromParcel(Parcel source) {
        this.criticalBehavior = source.readString();
        this.duration = source.readString();
        this.id = source.readString();
        this.identifyKeyBehavior = source.readString();
        this.target = source.readString();
        this.step = source.readInt();
        // Any nonzero byte counts as true, while writeToParcel only writes 1 or 0.
        this.updateTarget = source.readByte() != 0;
        this.isFromVideo = source.readByte() != 0;
    }

    public PunchSaveDTO(Parcel in) {
        this.criticalBehavior = in.readString();
        this.duration = in.readString();
        this.id = in.readString();
        this.identifyKeyBehavior = in.readString();
        this.target = in.readString();
        this.step = in.readInt();
        this.updateTarget = in.readByte() != 0;
        this.isFromVideo = in.readByte() != 0;
    }

    /**
     * Android requires this static creator to rebuild objects; newArray returns an array with
     * every slot null.
     */
    public static final Parcelable.Creator<PunchSaveDTO> CREATOR = new Parcelable.Creator<PunchSaveDTO>() {
        @Override
        public PunchSaveDTO createFromParcel(Parcel source) {
            return new PunchSaveDTO(source);
        }

        @Override
        public PunchSaveDTO[] newArray(int size) {
            return new PunchSaveDTO[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.criticalBehavior);
        dest.writeString(this.duration);
        dest.writeString(this.id);
        dest.writeString(this.identifyKeyBehavior);
        dest.writeString(this.target);
        dest.writeInt(this.step);
        // Each boolean is written as a single byte, 1 for true and 0 for false, and the readers
        // turn that back into a boolean.
        dest.writeByte(this.updateTarget ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromVideo ? (byte) 1 : (byte) 0);
    }
}
