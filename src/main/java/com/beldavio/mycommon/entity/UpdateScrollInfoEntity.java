/*
 * Holds one string id and four int values behind plain getters and setters, with no checks or
 * derived values.
 */
package com.beldavio.mycommon.entity;

public class UpdateScrollInfoEntity {
    /**
     * The int fields are primitives, so an unset value reads as 0 and cannot be told apart from a
     * 0 that was set; only patientPictureScrollId can be null.
     */
    private int cartoonStatus;
    private int mailStatus;
    private String patientPictureScrollId;
    private int videoProgress;
    private int videoStatus;

    public int getCartoonStatus() {
        return cartoonStatus;
    }

    public int getMailStatus() {
        return mailStatus;
    }

    public String getPatientPictureScrollId() {
        return patientPictureScrollId;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setCartoonStatus(int cartoonStatus) {
        this.cartoonStatus = cartoonStatus;
    }

    public void setMailStatus(int mailStatus) {
        this.mailStatus = mailStatus;
    }

    public void setPatientPictureScrollId(String patientPictureScrollId) {
        this.patientPictureScrollId = patientPictureScrollId;
    }

    public void setVideoProgress(int videoProgress) {
        this.videoProgress = videoProgress;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
