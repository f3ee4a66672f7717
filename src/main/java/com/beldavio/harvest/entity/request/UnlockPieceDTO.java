/*
 * Request payload holding a string scroll id and an int sort position, both set in the constructor
 * and replaceable through setters. The scroll id is a String here, while
 * MysteriousScrollDetailEntity carries patientPictureScrollId as an int.
 */
package com.beldavio.harvest.entity.request;

public class UnlockPieceDTO {
    private String patientPictureScrollId;
    private int sort;

    public UnlockPieceDTO(String patientPictureScrollId, int sort) {
        this.patientPictureScrollId = patientPictureScrollId;
        this.sort = sort;
    }

    public String getPatientPictureScrollId() {
        return patientPictureScrollId;
    }

    public int getSort() {
        return sort;
    }

    public void setPatientPictureScrollId(String patientPictureScrollId) {
        this.patientPictureScrollId = patientPictureScrollId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
