/*
 * Pairs a plain string title with content typed as CharSequence. This lets the content carry
 * styled text as well as a plain String.
 */
package com.beldavio.mindfulness.entity.response;

public class IntroduceEntity {
    private String title;
    private CharSequence content;

    public IntroduceEntity(String title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public CharSequence getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
