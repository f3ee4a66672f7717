/*
 * Carries the home-page response, with check-in data, learning data, health progress and a help
 * phone number, and makes it parcelable so one instance can be handed between components. The
 * nested ClockDataDTO and VideoDataDTO are written with writeParcelable and read back with
 * readParcelable using their own class loaders, which run their own CREATOR and field order inside
 * this parcel. writeToParcel, the Parcel constructor and readFromParcel must keep the same
 * nine-field order, because the parcel carries no field names.
 */
package com.beldavio.main.entity.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class HomePageEntity implements Parcelable {

    /**
     * 返回打卡数据具体信息
     */
    private ClockDataDTO clockData;
    /**
     * 提示内容,拼接不同文字(当前一到七的某一天是否完成了打卡任务)
     */
    private String clockMessageTips;
    /**
     * 是否打卡(0否,1是)
     */
    private Integer clockStatus;
    /**
     * 服药引导状态(1弹出式引导 0不弹出式引导)
     */
    private Integer guideStatus;
    /**
     * 康复进度百分比
     */
    private Double healthProgress;
    /**
     * 帮助电话
     */
    private String helpPhoneData;
    /**
     * 提示内容,拼接不同文字(当前一到七的某一天是否完成了课程视频任务)
     */
    private String learnMessageTips;
    /**
     * 学习进度（0 否,1 是）
     */
    private Integer learnToDayType;
    /**
     * 返回视频数据具体信息
     */
    private VideoDataDTO videoData;

    /**
     * Rebuilds an instance through the Parcel constructor, which also unparcels both nested
     * objects.
     */
    public static final Creator<HomePageEntity> CREATOR = new Creator<HomePageEntity>() {
        @Override
        public HomePageEntity createFromParcel(Parcel source) {
            return new HomePageEntity(source);
        }

        @Override
        public HomePageEntity[] newArray(int size) {
            return new HomePageEntity[size];
        }
    };

    public ClockDataDTO getClockData() {
        return clockData;
    }

    public String getClockMessageTips() {
        return clockMessageTips;
    }

    public Integer getClockStatus() {
        return clockStatus;
    }

    public Integer getGuideStatus() {
        return guideStatus;
    }

    public Double getHealthProgress() {
        return healthProgress;
    }

    public String getHelpPhoneData() {
        // TextUtils.isEmpty is true for both null and "", so callers never get null. A stored null
        // comes back as "", and any other value is returned unchanged.
        if (TextUtils.isEmpty(helpPhoneData)) {
            return "";
        }

        return helpPhoneData;
    }

    public String getLearnMessageTips() {
        return learnMessageTips;
    }

    public Integer getLearnToDayType() {
        return learnToDayType;
    }

    public VideoDataDTO getVideoData() {
        return videoData;
    }

    public void readFromParcel(Parcel source) {
        // readParcelable needs the nested class's loader to find its CREATOR. A null written by
        // writeParcelable reads back as null, so clockData may stay unset.
        this.clockData = source.readParcelable(ClockDataDTO.class.getClassLoader());
        this.clockMessageTips = source.readString();
        this.clockStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        this.guideStatus = (Integer) source.readValue(Integer.class.getClassLoader());
        // Read as a boxed Double through readValue, so a null progress survives the round trip
        // instead of becoming 0.0.
        this.healthProgress = (Double) source.readValue(Double.class.getClassLoader());
        this.helpPhoneData = source.readString();
        this.learnMessageTips = source.readString();
        this.learnToDayType = (Integer) source.readValue(Integer.class.getClassLoader());
        this.videoData = source.readParcelable(VideoDataDTO.class.getClassLoader());
    }

    public void setClockData(ClockDataDTO clockData) {
        this.clockData = clockData;
    }

    public void setClockMessageTips(String clockMessageTips) {
        this.clockMessageTips = clockMessageTips;
    }

    public void setClockStatus(Integer clockStatus) {
        this.clockStatus = clockStatus;
    }

    public void setGuideStatus(Integer guideStatus) {
        this.guideStatus = guideStatus;
    }

    public void setHealthProgress(Double healthProgress) {
        this.healthProgress = healthProgress;
    }

    public void setHelpPhoneData(String helpPhoneData) {
        this.helpPhoneData = helpPhoneData;
    }

    public void setLearnMessageTips(String learnMessageTips) {
        this.learnMessageTips = learnMessageTips;
    }

    public void setLearnToDayType(Integer learnToDayType) {
        this.learnToDayType = learnToDayType;
    }

    public void setVideoData(VideoDataDTO videoData) {
        this.videoData = videoData;
    }

    @Override
    public int describeContents() {
        // Neither this object nor its nested parcelables are reported as holding file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are passed through so the nested objects are written under the same parcelling
        // flags as this one.
        dest.writeParcelable(this.clockData, flags);
        dest.writeString(this.clockMessageTips);
        dest.writeValue(this.clockStatus);
        dest.writeValue(this.guideStatus);
        dest.writeValue(this.healthProgress);
        // Writes the raw field rather than the getter result, so a null phone stays null in the
        // parcel and only becomes "" when getHelpPhoneData is called.
        dest.writeString(this.helpPhoneData);
        dest.writeString(this.learnMessageTips);
        dest.writeValue(this.learnToDayType);
        // videoData is written last, so it must also be read last in both readFromParcel and the
        // Parcel constructor.
        dest.writeParcelable(this.videoData, flags);
    }

    public HomePageEntity() {
    }

    /**
     * Mirrors writeToParcel field by field. Reading with a different order or a different read
     * method would shift the values of every later field.
     */
    public HomePageEntity(Parcel in) {
        this.clockData = in.readParcelable(ClockDataDTO.class.getClassLoader());
        this.clockMessageTips = in.readString();
        this.clockStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.guideStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.healthProgress = (Double) in.readValue(Double.class.getClassLoader());
        this.helpPhoneData = in.readString();
        this.learnMessageTips = in.readString();
        this.learnToDayType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.videoData = in.readParcelable(VideoDataDTO.class.getClassLoader());
    }
}
