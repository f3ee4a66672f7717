/*
 * Data holder for a scroll's detail: counts, int status codes, an unlock time string, media
 * strings and a list of PieceEntity pieces. Nothing is computed here; each getter returns its
 * stored field, and each setter replaces it.
 */
package com.beldavio.harvest.entity.response;

import java.util.List;

public class MysteriousScrollDetailEntity {
    private int allCount;
    private int allUnlockStatus;
    private String allUnlockTime;
    private int cartoonStatus;
    /**
     * Null until set. The getter returns the same list reference, so changes made through it alter
     * this object.
     */
    private List<PieceEntity> detailList;
    private int mailStatus;
    /**
     * An int here, while UnlockPieceDTO holds the same-named id as a String.
     */
    private int patientPictureScrollId;
    /**
     * picture, ultimateVideo and video are plain strings stored without checking their format.
     */
    private String picture;
    private String ultimateVideo;
    private String video;
    /**
     * videoProgress and the status ints default to 0 when unset; this class assigns them no
     * meaning.
     */
    private int videoProgress;
    private int videoStatus;


    public int getAllCount() {
        return allCount;
    }

    public int getAllUnlockStatus() {
        return allUnlockStatus;
    }

    public String getAllUnlockTime() {
        return allUnlockTime;
    }

    public int getCartoonStatus() {
        return cartoonStatus;
    }

    public List<PieceEntity> getDetailList() {
        return detailList;
    }

    public int getMailStatus() {
        return mailStatus;
    }

    public int getPatientPictureScrollId() {
        return patientPictureScrollId;
    }

    public String getPicture() {
        return picture;
    }

    public String getUltimateVideo() {
        return ultimateVideo;
    }

    public String getVideo() {
        return video;
    }

    public int getVideoProgress() {
        return videoProgress;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setAllUnlockStatus(int allUnlockStatus) {
        this.allUnlockStatus = allUnlockStatus;
    }

    public void setAllUnlockTime(String allUnlockTime) {
        this.allUnlockTime = allUnlockTime;
    }

    public void setCartoonStatus(int cartoonStatus) {
        this.cartoonStatus = cartoonStatus;
    }

    public void setDetailList(List<PieceEntity> detailList) {
        this.detailList = detailList;
    }

    public void setMailStatus(int mailStatus) {
        this.mailStatus = mailStatus;
    }

    public void setPatientPictureScrollId(int patientPictureScrollId) {
        this.patientPictureScrollId = patientPictureScrollId;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setUltimateVideo(String ultimateVideo) {
        this.ultimateVideo = ultimateVideo;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoProgress(int videoProgress) {
        this.videoProgress = videoProgress;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
