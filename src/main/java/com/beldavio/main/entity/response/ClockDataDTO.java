/*
 * Holds the check-in figures from a response and lets them pass between Android components as a
 * Parcelable. writeToParcel writes the six fields in a fixed order. CREATOR rebuilds an object
 * through the Parcel constructor, and readFromParcel refills an existing one, both reading in that
 * same order. Any field added or moved must change in all three places together, or later values
 * are read into the wrong fields.
 */
package com.beldavio.main.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ClockDataDTO implements Parcelable{

    /**
        * 应以连续服用药物天数

        */		
    private Integer adhereDay;
    /**
        * 是否打卡（0否，1是）

        */		
    private Integer clockStatus;
    /**
        * 已进入学习组件数（已完成数）

        */		
    private Integer finishedCount;
    private Long id;
    /**
        * 提示内容e.g.每天按时完成学习,记住把药物服用情况精准的填写到打卡星球哦

        */		
    private String noticeMessage;
    /**
        * 总学习组件数量

        */		
    private Integer total;
	/**
	 * Called by the framework when unparcelling; each call builds a fresh object from the parcel's
	 * current read position.
	 */
	public static final Creator<ClockDataDTO> CREATOR = new Creator<ClockDataDTO>() {
		@Override
		public ClockDataDTO createFromParcel(Parcel source) {
			return new ClockDataDTO(source);
		}

		@Override
		public ClockDataDTO[] newArray(int size) {
			return new ClockDataDTO[size];
		}
	};
	public Integer getAdhereDay() {
		return adhereDay;
	}

	public Integer getClockStatus() {
		return clockStatus;
	}

	public Integer getFinishedCount() {
		return finishedCount;
	}

	public Long getId() {
		return id;
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}

	public Integer getTotal() {
		return total;
	}

	public void readFromParcel(Parcel source) {
		// Overwrites every field of this instance from the parcel, using the same order as the
		// Parcel constructor.
		this.adhereDay = (Integer) source.readValue(Integer.class.getClassLoader());
		this.clockStatus = (Integer) source.readValue(Integer.class.getClassLoader());
		this.finishedCount = (Integer) source.readValue(Integer.class.getClassLoader());
		this.id = (Long) source.readValue(Long.class.getClassLoader());
		this.noticeMessage = source.readString();
		this.total = (Integer) source.readValue(Integer.class.getClassLoader());
	}

	public void setAdhereDay(Integer adhereDay) {
		this.adhereDay = adhereDay;
	}

	public void setClockStatus(Integer clockStatus) {
		this.clockStatus = clockStatus;
	}

	public void setFinishedCount(Integer finishedCount) {
		this.finishedCount = finishedCount;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNoticeMessage(String noticeMessage) {
		this.noticeMessage = noticeMessage;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each boxed value with its type, so a null Integer or Long comes back as
		// null rather than 0. writeString writes null strings the same way.
		dest.writeValue(this.adhereDay);
		dest.writeValue(this.clockStatus);
		dest.writeValue(this.finishedCount);
		dest.writeValue(this.id);
		dest.writeString(this.noticeMessage);
		dest.writeValue(this.total);
	}

	public ClockDataDTO() {
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them: adhereDay, clockStatus,
	 * finishedCount, id, noticeMessage, total.
	 */
	public ClockDataDTO(Parcel in) {
		this.adhereDay = (Integer) in.readValue(Integer.class.getClassLoader());
		this.clockStatus = (Integer) in.readValue(Integer.class.getClassLoader());
		this.finishedCount = (Integer) in.readValue(Integer.class.getClassLoader());
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.noticeMessage = in.readString();
		this.total = (Integer) in.readValue(Integer.class.getClassLoader());
	}
}
