/*
 * Describes one video or media item (ids, title, content, cover, address, media and video types, a
 * save time, a watched duration and a notes text) and carries it between Android components as a
 * Parcelable. writeToParcel writes eleven values starting with id, and the Parcel constructor and
 * readFromParcel read them back in the same order. Numbers are primitives written with writeInt
 * and writeLong, so they can't be null, and getContent never returns null.
 */
package com.beldavio.mycommon.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class MycommonVideoEntity implements Parcelable {


    private String content; // 内容
    private String cover; // 封面
    private String id; // id
    private String parentId; // 父id
    // 学习时长，默认-1
    private long lookTime = -1;
    private int mediaType; // 媒体类型
    private String postNotesContent;
    private long saveTime; // 收藏时间
    private String title; // 标题
    private int type; // 视频类型
    private String url; // url

    /**
     * Builds instances through the Parcel constructor and arrays of the requested size.
     */
    public static final Parcelable.Creator<MycommonVideoEntity> CREATOR = new Parcelable.Creator<MycommonVideoEntity>() {
        @Override
        public MycommonVideoEntity createFromParcel(Parcel source) {
            return new MycommonVideoEntity(source);
        }

        @Override
        public MycommonVideoEntity[] newArray(int size) {
            return new MycommonVideoEntity[size];
        }
    };

    /**
     * Leaves strings null, saveTime, mediaType and type at 0, and lookTime at -1.
     */
    public MycommonVideoEntity() {
    }

    public String getContent() {
        // TextUtils.isEmpty is true for both null and the empty string, so a missing content is
        // returned as an empty string while the field itself stays null.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public long getLookTime() {
        return lookTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPostNotesContent() {
        return postNotesContent;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Refills this instance in the writer's order; it repeats the Parcel constructor, so all three
     * methods change together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.parentId = source.readString();
        this.title = source.readString();
        this.content = source.readString();
        this.cover = source.readString();
        this.url = source.readString();
        this.mediaType = source.readInt();
        this.type = source.readInt();
        this.saveTime = source.readLong();
        // Overwrites the -1 default with whatever was written, which is -1 only if the sender
        // never set it.
        this.lookTime = source.readLong();
        this.postNotesContent = source.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLookTime(long lookTime) {
        this.lookTime = lookTime;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPostNotesContent(String postNotesContent) {
        this.postNotesContent = postNotesContent;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: id, parentId, title, content, cover, url, mediaType, type, saveTime, lookTime,
        // postNotesContent.
        dest.writeString(this.id);
        dest.writeString(this.parentId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.cover);
        dest.writeString(this.url);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.type);
        dest.writeLong(this.saveTime);
        // An unset lookTime goes out as -1 and comes back as -1.
        dest.writeLong(this.lookTime);
        dest.writeString(this.postNotesContent);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the eight descriptive fields only; saveTime stays 0, lookTime -1 and postNotesContent
     * null.
     */
    public MycommonVideoEntity(String id, String parentId, String title, String content, String cover, String url, int mediaType, int type) {
        this.id = id;
        this.parentId = parentId;
        this.title = title;
        this.content = content;
        this.cover = cover;
        this.url = url;
        this.mediaType = mediaType;
        this.type = type;
    }

    /**
     * Used by CREATOR; reads each value with the same call type that wrote it, int for the two
     * types and long for the two times.
     */
    public MycommonVideoEntity(Parcel in) {
        this.id = in.readString();
        this.parentId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.cover = in.readString();
        this.url = in.readString();
        this.mediaType = in.readInt();
        this.type = in.readInt();
        this.saveTime = in.readLong();
        this.lookTime = in.readLong();
        this.postNotesContent = in.readString();
    }
}
