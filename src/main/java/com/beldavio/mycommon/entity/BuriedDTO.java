/*
 * Groups the string fields describing one user action: login and logout times, the terminal, the
 * operation type, the patient id, and for playback the media id, play type, start and end times,
 * duration and source. The constructor fills only operateType, patientId and loginTerminal; every
 * other field stays null until its setter is called. All values, including times and duration, are
 * kept as strings, so no formatting or parsing happens here, and the class is not Parcelable.
 */
package com.beldavio.mycommon.entity;

public class BuriedDTO {
    private String audioOrVideoId;
    private String loginTime;
    private String loginTerminal;
    private String logoutTime;
    private String operateType;
    private String patientId;
    private String playEndTime;
    private String playStartTime;
    private String playType;
    /**
     * Held as text like every other field; the class sets no unit or format for it.
     */
    private String processDuration;
    private String source;

    /**
     * @param operateType   操作类型
     * @param patientId     用户id
     * @param loginTerminal 登录终端
     */
    public BuriedDTO( String operateType,String patientId, String loginTerminal) {
        this.operateType = operateType;
        this.patientId = patientId;
        this.loginTerminal = loginTerminal;
    }

    /**
     * Returns null unless setAudioOrVideoId has been called, as with every getter for a field the
     * constructor does not set.
     */
    public String getAudioOrVideoId() {
        return audioOrVideoId;
    }

    public String getLoginTerminal() {
        return loginTerminal;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getLogoutTime() {
        return logoutTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPlayEndTime() {
        return playEndTime;
    }

    public String getPlayStartTime() {
        return playStartTime;
    }

    public String getPlayType() {
        return playType;
    }

    public String getProcessDuration() {
        return processDuration;
    }

    public String getSource() {
        return source;
    }

    public void setAudioOrVideoId(String audioOrVideoId) {
        this.audioOrVideoId = audioOrVideoId;
    }

    public void setLoginTerminal(String loginTerminal) {
        this.loginTerminal = loginTerminal;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setLogoutTime(String logoutTime) {
        this.logoutTime = logoutTime;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPlayEndTime(String playEndTime) {
        this.playEndTime = playEndTime;
    }

    public void setPlayStartTime(String playStartTime) {
        this.playStartTime = playStartTime;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setProcessDuration(String processDuration) {
        this.processDuration = processDuration;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
