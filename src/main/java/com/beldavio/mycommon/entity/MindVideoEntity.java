package com.beldavio.mycommon.entity;

/**
 * One mindfulness lesson (or the media the players hand to the music service): its id, cover, url,
 * title and text, whether it is a video (mediaType 0) or an audio (1), its place in the course
 * (sort) and its length in milliseconds.
 */
public class MindVideoEntity {
    private String id;
    private String cover;
    private String url;
    private String title;
    private String content;
    /**
     * 0 means video. LessonAdapter labels every other value as audio.
     */
    private int mediaType;
    /**
     * Shown before the title, so sort 3 becomes "3. ".
     */
    private int sort;
    /**
     * In milliseconds, so 90000 is a minute and a half.
     */
    private long duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
