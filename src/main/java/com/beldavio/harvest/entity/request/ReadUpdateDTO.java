package com.beldavio.harvest.entity.request;

/**
 * Request body naming the achievements or warm stories the patient has now read.
 */
public class ReadUpdateDTO {
    /**
     * Kept as passed in: the caller's array, not a copy.
     */
    private int[] ids;

    public ReadUpdateDTO(int[] ids) {
        this.ids = ids;
    }

    public int[] getIds() {
        return ids;
    }
}
