/*
 * Pairs an int progress with a nullable Long time and carries both through a Parcel. playDataTime
 * goes through writeValue and readValue, so a null time survives the round trip.
 */
package com.beldavio.mycommon.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayProgressTime implements Parcelable {
    private int progress;
    /**
     * Boxed rather than primitive so that "no time" can be null.
     */
    private Long playDataTime;


    public PlayProgressTime(int progress,Long playDataTime){
        this.progress=progress;
        this.playDataTime=playDataTime;
    }

    public Long getPlayDataTime() {
        return playDataTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setPlayDataTime(Long playDataTime) {
        this.playDataTime = playDataTime;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.progress);
        // writeValue records a type tag with the value, which lets null be written and read back
        // as null.
        dest.writeValue(this.playDataTime);
    }

    public void readFromParcel(Parcel source) {
        this.progress = source.readInt();
        // Must follow the progress int, matching the write order; the cast is to Long because
        // writeValue boxed it.
        this.playDataTime = (Long) source.readValue(Long.class.getClassLoader());
    }

    public PlayProgressTime() {
    }

    public PlayProgressTime(Parcel in) {
        this.progress = in.readInt();
        this.playDataTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Delegates to the Parcel constructor, which reads progress and then the time, like
     * readFromParcel.
     */
    public static final Parcelable.Creator<PlayProgressTime> CREATOR = new Parcelable.Creator<PlayProgressTime>() {
        @Override
        public PlayProgressTime createFromParcel(Parcel source) {
            return new PlayProgressTime(source);
        }

        @Override
        public PlayProgressTime[] newArray(int size) {
            return new PlayProgressTime[size];
        }
    };
}
