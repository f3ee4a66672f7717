/*
 * One piece with a string id, a sort position, a newStatus code, a horizontal-bulge flag and two
 * in-memory Bitmaps. isHave and setHave treat newStatus as a yes/no flag on top of the raw int.
 */
package com.beldavio.harvest.entity.response;

import android.graphics.Bitmap;

public class PieceEntity {
    private String id;
    /**
     * The default -1 counts as not owned by isHave, just like 0. setHave(false) writes 0, so only
     * setNewStatus can bring back -1. For example, setHave(true) stores 1, and isHave then returns
     * true.
     */
    private int newStatus=-1;
    /**
     * transient marks img and bgImg to be skipped by serializers that honour the modifier, so
     * these bitmaps exist only through the setters.
     */
    private transient Bitmap img;
    private transient Bitmap bgImg;
    private int sort;
    private boolean isHorizontalBulge;

    public Bitmap getBgImg() {
        return bgImg;
    }

    public String getId() {
        return id;
    }

    public Bitmap getImg() {
        return img;
    }

    public int getNewStatus() {
        return newStatus;
    }

    public int getSort() {
        return sort;
    }

    public boolean isHave() {
        return newStatus==1;
    }

    public boolean isHorizontalBulge() {
        return isHorizontalBulge;
    }

    public void setBgImg(Bitmap bgImg) {
        this.bgImg = bgImg;
    }

    public void setHave(boolean have) {
        this.newStatus = have?1:0;
    }

    public void setHorizontalBulge(boolean horizontalBulge) {
        isHorizontalBulge = horizontalBulge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
