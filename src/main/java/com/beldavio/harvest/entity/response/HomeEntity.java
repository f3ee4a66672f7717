/*
 * Summary holder of five int fields: three counts and two status codes. They are read and written
 * through plain getters and setters, with no derived values or checks.
 */
package com.beldavio.harvest.entity.response;

public class HomeEntity {
    private int achievementCount;
    /**
     * allUnlockStatus and mailStatus are int codes that this class never interprets. Like the
     * counts, they stay 0 when not set.
     */
    private int allUnlockStatus;
    private int heartWarmStoryCount;
    private int mailStatus;
    private int pictureScrollCount;

    public int getAchievementCount() {
        return achievementCount;
    }

    public int getAllUnlockStatus() {
        return allUnlockStatus;
    }

    public int getHeartWarmStoryCount() {
        return heartWarmStoryCount;
    }

    public int getMailStatus() {
        return mailStatus;
    }

    public int getPictureScrollCount() {
        return pictureScrollCount;
    }

    public void setAchievementCount(int achievementCount) {
        this.achievementCount = achievementCount;
    }

    public void setAllUnlockStatus(int allUnlockStatus) {
        this.allUnlockStatus = allUnlockStatus;
    }

    public void setHeartWarmStoryCount(int heartWarmStoryCount) {
        this.heartWarmStoryCount = heartWarmStoryCount;
    }

    public void setMailStatus(int mailStatus) {
        this.mailStatus = mailStatus;
    }

    public void setPictureScrollCount(int pictureScrollCount) {
        this.pictureScrollCount = pictureScrollCount;
    }
}
