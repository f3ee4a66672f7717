/*
 * A mutable request body for a note. It holds a curriculum id, a description text and a resource
 * id, all as strings.
 */
package com.beldavio.mindfulness.entity.request;

public class NotesDTO {
    private String curriculumId;
    private String describe;
    private String resourceId;

    /**
     * The constructor sets all three fields at once and does not check for null. The setters can
     * later replace each field on its own.
     */
    public NotesDTO(String curriculumId, String describe, String resourceId) {
        this.curriculumId = curriculumId;
        this.describe = describe;
        this.resourceId = resourceId;
    }

    public String getCurriculumId() {
        return curriculumId;
    }

    public String getDescribe() {
        return describe;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setCurriculumId(String curriculumId) {
        this.curriculumId = curriculumId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
