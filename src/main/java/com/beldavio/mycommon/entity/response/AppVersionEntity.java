/*
 * Holds the result of a version check: a package address, whether an upgrade is offered, the
 * prompt text, an upgrade type and a version string. It is Parcelable. writeToParcel writes the
 * five fields in order, and both the Parcel constructor and readFromParcel read them back in that
 * same order.
 */
package com.beldavio.mycommon.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionEntity implements Parcelable {

    private String packageUrl;
    /**
     * Primitive fields default to false and 0 on the no-arg constructor, so an unset value cannot
     * be told apart from an explicit false or 0.
     */
    private boolean upgrade;
    private String upgradePrompt;
    private int upgradeType;
    private String version;

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getUpgradePrompt() {
        return upgradePrompt;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public String getVersion() {
        return version;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setUpgrade(boolean upgrade) {
        this.upgrade = upgrade;
    }

    public void setUpgradePrompt(String upgradePrompt) {
        this.upgradePrompt = upgradePrompt;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageUrl);
        // Parcel here carries the boolean as a byte, 1 for true and 0 for false. On reading, any
        // nonzero byte counts as true.
        dest.writeByte(this.upgrade ? (byte) 1 : (byte) 0);
        dest.writeString(this.upgradePrompt);
        dest.writeInt(this.upgradeType);
        dest.writeString(this.version);
    }

    /**
     * Refills an existing instance and must read in the same order that writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.packageUrl = source.readString();
        this.upgrade = source.readByte() != 0;
        this.upgradePrompt = source.readString();
        this.upgradeType = source.readInt();
        this.version = source.readString();
    }

    public AppVersionEntity() {
    }

    public AppVersionEntity(Parcel in) {
        this.packageUrl = in.readString();
        this.upgrade = in.readByte() != 0;
        this.upgradePrompt = in.readString();
        this.upgradeType = in.readInt();
        this.version = in.readString();
    }

    /**
     * Framework entry point for unmarshalling. It delegates to the Parcel constructor.
     */
    public static final Creator<AppVersionEntity> CREATOR = new Creator<AppVersionEntity>() {
        @Override
        public AppVersionEntity createFromParcel(Parcel source) {
            return new AppVersionEntity(source);
        }

        @Override
        public AppVersionEntity[] newArray(int size) {
            return new AppVersionEntity[size];
        }
    };
}
