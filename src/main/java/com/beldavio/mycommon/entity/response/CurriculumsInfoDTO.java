/*
 * Top level of the schedule data. It links a list of CurriculumsDataDTO groups, a health progress
 * value, a guide status and one IntroductionVideoDTO through plain accessors. The list and the
 * introduction video stay null until set.
 */
package com.beldavio.mycommon.entity.response;

import java.util.List;

/**
 * Description:
 * 跟随课程表数据 逻辑层
 */
public class CurriculumsInfoDTO {


    private List<CurriculumsDataDTO> curriculumsData;

    /**
     * Primitive double and int fields default to 0.0 and 0, so a missing value cannot be told
     * apart from a real zero.
     */
    private double healthProgress;
    private int guideStatus;
    private IntroductionVideoDTO introductionVideo;


    public List<CurriculumsDataDTO> getCurriculumsData() {
        return curriculumsData;
    }

    public int getGuideStatus() {
        return guideStatus;
    }

    public double getHealthProgress() {
        return healthProgress;
    }

    public IntroductionVideoDTO getIntroductionVideo() {
        return introductionVideo;
    }

    public void setCurriculumsData(List<CurriculumsDataDTO> curriculumsData) {
        this.curriculumsData = curriculumsData;
    }

    public void setGuideStatus(int guideStatus) {
        this.guideStatus = guideStatus;
    }

    public void setHealthProgress(double healthProgress) {
        this.healthProgress = healthProgress;
    }

    public void setIntroductionVideo(IntroductionVideoDTO introductionVideo) {
        this.introductionVideo = introductionVideo;
    }


}
