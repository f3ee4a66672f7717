/*
 * Carries an operation type and a patient id, plus a terminal label that starts as "android", all
 * readable and replaceable through plain accessors.
 */
package com.beldavio.mycommon.entity;

public class PatientLogDTO {

    /**
     * Every instance starts with this default because the only constructor leaves the field alone;
     * setLoginTerminal is the only way to change it.
     */
    private String loginTerminal = "android";
    private String operateType;
    private String patientId;

    public PatientLogDTO(String operateType, String patientId) {
        this.operateType = operateType;
        this.patientId = patientId;
    }

    public String getLoginTerminal() {
        return loginTerminal;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setLoginTerminal(String loginTerminal) {
        this.loginTerminal = loginTerminal;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
