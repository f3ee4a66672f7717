package com.beldavio.punchclock.entity.response;

/**
 * The part of the home page data (homePage/init) the punch module reads: whether today is punched
 * ("1") or not ("0").
 */
public class HomePageEntity {
    /**
     * This is text, "1" or "0", not a boolean. It is null when the field is absent.
     */
    private String clockStatus;

    public String getClockStatus() {
        return clockStatus;
    }
}
