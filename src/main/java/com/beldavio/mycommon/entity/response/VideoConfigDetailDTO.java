/*
 * Pairs a url string with a list of VideoConfigDTO entries. Unlike its elements, it is not
 * Parcelable itself.
 */
package com.beldavio.mycommon.entity.response;

import java.util.List;

public class VideoConfigDetailDTO {
    private List<VideoConfigDTO> config;
    private String url;

    public List<VideoConfigDTO> getConfig() {
        return config;
    }

    public String getUrl() {
        return url;
    }

    public void setConfig(List<VideoConfigDTO> config) {
        this.config = config;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
