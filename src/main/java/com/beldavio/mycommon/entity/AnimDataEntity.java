/*
 * Describes one animated item by its starting location, width, height and a status string, with an
 * optional local image resource id. Only the five-argument constructor sets imgResource; the other
 * two leave it at -1, which marks it as unset.
 */
package com.beldavio.mycommon.entity;

public class AnimDataEntity {
    /**
     * Stored by reference: the array passed to the constructor or setter is the same one
     * getStartLocation returns, so changes to it show through.
     */
    private int[] startLocation;
    private int width;
    private int height;
    private String status;
    /**
     * 本地图片资源，未设置时为 -1
     */
    private int imgResource = -1;

    public int getHeight() {
        return height;
    }

    public int getImgResource() {
        return imgResource;
    }

    public int[] getStartLocation() {
        return startLocation;
    }

    public String getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public void setStartLocation(int[] startLocation) {
        this.startLocation = startLocation;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public AnimDataEntity(int[] startLocation, int width, int height) {
        this.startLocation = startLocation;
        this.width = width;
        this.height = height;
    }

    public AnimDataEntity(int[] startLocation, int width, int height, String status) {
        this.startLocation = startLocation;
        this.width = width;
        this.height = height;
        this.status = status;
    }
    /**
     * Sets every field, replacing the -1 default of imgResource.
     */
    public AnimDataEntity(int[] startLocation, int width, int height, int imgResource, String status) {
        this.startLocation = startLocation;
        this.width = width;
        this.height = height;
        this.imgResource = imgResource;
        this.status = status;
    }

}
