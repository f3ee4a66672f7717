/*
 * Holds paging values in six boxed fields, each read and written through a plain getter and setter
 * with no checks between them.
 */
package com.beldavio.mycommon.entity;

public class PageDTO {
    /**
     * Every field is a boxed type, so a value that was never set stays null rather than 0 or
     * false, and callers that unbox it must check for null first.
     */
    private Integer current;
    private Boolean hitCount;
    /**
     * Nothing here keeps pages in step with total and size; for total 25 and size 10, whoever
     * fills the object must set pages to 3 itself.
     */
    private Integer pages;
    private Boolean searchCount;
    private Integer size;
    private Integer total;

    public Integer getCurrent() {
        return current;
    }

    public Boolean getHitCount() {
        return hitCount;
    }

    public Integer getPages() {
        return pages;
    }

    public Boolean getSearchCount() {
        return searchCount;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getTotal() {
        return total;
    }

    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setHitCount(Boolean hitCount) {
        this.hitCount = hitCount;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setSearchCount(Boolean searchCount) {
        this.searchCount = searchCount;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }
}
