/*
 * Describes one learning item, either a video or a questionnaire going by the type field's
 * comment, with its media addresses, size, ordering, week, lock and completion state. It is a
 * Parcelable, so instances can be passed between components. writeToParcel writes twenty-two
 * fields in a fixed order, using writeInt and writeLong for primitives and writeValue for boxed
 * fields so their nulls survive. The Parcel constructor and readFromParcel read them back in the
 * same order. showFirstRemind derives a display flag from sort and isCompleted.
 */
package com.beldavio.main.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频实体类
 */

public class VideoDataDTO implements Parcelable {

    private String code;
    /**
        * 图片地址
        */		
    private String cover;
    private String createTime;
    private String createUserNo;
    /**
        * 视频时长（秒）
        */		
    private int duration;
    /**
        * 是否启用
        */		
    private Boolean enable;
    private Long id;
    /**
        * 是否完成(1是0否)
        */		
    private int isCompleted;
    /**
        * 是否锁定(1是0否)
        */		
    private Integer isLocked;

    /**
     *   冥想时长
     */
    private Integer mindfulnessMaxDuration;

    /**
     * phq 视频ID
     */
    private long phqVideoId;

    /**
     * 学习记录ID
     */
    private long phqRecordId;


    /**
        * 排序
        */		
    private int sort;
    /**
        * 气管癌方案排序
     */
    private Integer tumourSort;
    /**
     * 问卷还是学习
     */
    private Integer type;
    private String updateTime;
    private String updateUserNo;
    /**
        * 视频地址
        */		
    private String url;
    /**
        * 视频标题
        */		
    private String videoTitle;
    /**
        * 周
        */		
    private Integer week;
    /**
        * 画面宽度（px）
        */		
    private int width;

    /**
     * 画面高度（px）
     */
    private int height;
	/**
	 * Rebuilds each instance through the Parcel constructor, so its read order controls
	 * unparcelling.
	 */
	public static final Creator<VideoDataDTO> CREATOR = new Creator<VideoDataDTO>() {
		@Override
		public VideoDataDTO createFromParcel(Parcel source) {
			return new VideoDataDTO(source);
		}

		@Override
		public VideoDataDTO[] newArray(int size) {
			return new VideoDataDTO[size];
		}
	};
	public String getCode() {
		return code;
	}

	public String getCover() {
		return cover;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getCreateUserNo() {
		return createUserNo;
	}

	/**
	 * duration is a primitive int, so an unset duration reads as 0 rather than null.
	 */
	public int getDuration() {
		return duration;
	}

	public Boolean getEnable() {
		return enable;
	}

	public int getHeight() {
		return height;
	}

	public Long getId() {
		return id;
	}

	public int getIsCompleted() {
		return isCompleted;
	}

	public Integer getIsLocked() {
		return isLocked;
	}

	public Integer getMindfulnessMaxDuration() {
		return mindfulnessMaxDuration;
	}

	/**
	 * Auto-boxes the primitive long, so this never returns null. An unset id gives 0.
	 */
	public Long getPhqRecordId() {
		return phqRecordId;
	}

	public Long getPhqVideoId() {
		return phqVideoId;
	}

	public int getSort() {
		return sort;
	}

	public Integer getTumourSort() {
		return tumourSort;
	}

	public Integer getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUpdateUserNo() {
		return updateUserNo;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public Integer getWeek() {
		return week;
	}

	public int getWidth() {
		return width;
	}

	public void readFromParcel(Parcel source) {
		this.code = source.readString();
		this.cover = source.readString();
		this.createTime = source.readString();
		this.createUserNo = source.readString();
		this.duration = source.readInt();
		// enable is a boxed Boolean written with writeValue, so a null enable stays null. The
		// primitive fields around it use readInt and can only carry numbers.
		this.enable = (Boolean) source.readValue(Boolean.class.getClassLoader());
		this.id = (Long) source.readValue(Long.class.getClassLoader());
		this.isCompleted = source.readInt();
		this.isLocked = (Integer) source.readValue(Integer.class.getClassLoader());
		this.mindfulnessMaxDuration = (Integer) source.readValue(Integer.class.getClassLoader());
		this.sort = source.readInt();
		this.tumourSort = (Integer) source.readValue(Integer.class.getClassLoader());
		this.type = (Integer) source.readValue(Integer.class.getClassLoader());
		this.updateTime = source.readString();
		this.updateUserNo = source.readString();
		this.url = source.readString();
		this.videoTitle = source.readString();
		this.week = (Integer) source.readValue(Integer.class.getClassLoader());
		// The two phq ids and the width and height come last, after week, matching their position
		// at the end of writeToParcel.
		this.phqVideoId = source.readLong();
		this.phqRecordId = source.readLong();
		this.width = source.readInt();
		this.height = source.readInt();
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCreateUserNo(String createUserNo) {
		this.createUserNo = createUserNo;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEnable(Boolean enable) {
		this.enable = enable;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsCompleted(int isCompleted) {
		this.isCompleted = isCompleted;
	}

	public void setIsLocked(Integer isLocked) {
		this.isLocked = isLocked;
	}

	public void setMindfulnessMaxDuration(Integer mindfulnessMaxDuration) {
		this.mindfulnessMaxDuration = mindfulnessMaxDuration;
	}

	/**
	 * This Long overload unboxes its argument, so passing null throws NullPointerException. A
	 * primitive long argument selects the long overload further down instead.
	 */
	public void setPhqRecordId(Long phqRecordId) {
		this.phqRecordId = phqRecordId;
	}

	public void setPhqVideoId(Long phqVideoId) {
		this.phqVideoId = phqVideoId;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setTumourSort(Integer tumourSort) {
		this.tumourSort = tumourSort;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUpdateUserNo(String updateUserNo) {
		this.updateUserNo = updateUserNo;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public void setWeek(Integer week) {
		this.week = week;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * 是否首次提示
	 */
	public boolean showFirstRemind(){
		// True only when sort is exactly 1 and isCompleted is 0. For example, sort 1 with
		// isCompleted 1 gives false, and sort 2 with isCompleted 0 also gives false.
		return sort == 1 && isCompleted == 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here defines the parcel layout, and readFromParcel and the Parcel
		// constructor depend on it. Inserting a field anywhere but in all three places misreads
		// every field after it.
		dest.writeString(this.code);
		dest.writeString(this.cover);
		dest.writeString(this.createTime);
		dest.writeString(this.createUserNo);
		// Primitive ints and longs are written without a type tag, so they must be read with
		// readInt or readLong, not readValue.
		dest.writeInt(this.duration);
		dest.writeValue(this.enable);
		dest.writeValue(this.id);
		dest.writeInt(this.isCompleted);
		dest.writeValue(this.isLocked);
		dest.writeValue(this.mindfulnessMaxDuration);
		dest.writeInt(this.sort);
		dest.writeValue(this.tumourSort);
		dest.writeValue(this.type);
		dest.writeString(this.updateTime);
		dest.writeString(this.updateUserNo);
		dest.writeString(this.url);
		dest.writeString(this.videoTitle);
		dest.writeValue(this.week);
		dest.writeLong(this.phqVideoId);
		dest.writeLong(this.phqRecordId);
		dest.writeInt(this.width);
		dest.writeInt(this.height);
	}

	public VideoDataDTO() {
	}

	/**
	 * Mirrors writeToParcel exactly, from code through height. It fills a new instance, whereas
	 * readFromParcel refills an existing one.
	 */
	public VideoDataDTO(Parcel in) {
		this.code = in.readString();
		this.cover = in.readString();
		this.createTime = in.readString();
		this.createUserNo = in.readString();
		this.duration = in.readInt();
		this.enable = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.id = (Long) in.readValue(Long.class.getClassLoader());
		this.isCompleted = in.readInt();
		this.isLocked = (Integer) in.readValue(Integer.class.getClassLoader());
		this.mindfulnessMaxDuration = (Integer) in.readValue(Integer.class.getClassLoader());
		this.sort = in.readInt();
		this.tumourSort = (Integer) in.readValue(Integer.class.getClassLoader());
		this.type = (Integer) in.readValue(Integer.class.getClassLoader());
		this.updateTime = in.readString();
		this.updateUserNo = in.readString();
		this.url = in.readString();
		this.videoTitle = in.readString();
		this.week = (Integer) in.readValue(Integer.class.getClassLoader());
		this.phqVideoId = in.readLong();
		this.phqRecordId = in.readLong();
		this.width = in.readInt();
		this.height = in.readInt();
	}

	/**
	 * Primitive overload. A call with a long value binds here, while a call with a Long object
	 * binds to the boxed setter above.
	 */
	public void setPhqRecordId(long phqRecordId) {
		this.phqRecordId = phqRecordId;
	}

	public void setPhqVideoId(long phqVideoId) {
		this.phqVideoId = phqVideoId;
	}
}
