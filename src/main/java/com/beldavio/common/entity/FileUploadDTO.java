package com.beldavio.common.entity;

/**
 * One uploaded file as the upload endpoint returns it: the address of the stored original.
 */
public class FileUploadDTO {
    private String originUrl;

    /**
     * Null when the upload reply carries no originUrl.
     */
    public String getOriginUrl() {
        return originUrl;
    }
}
