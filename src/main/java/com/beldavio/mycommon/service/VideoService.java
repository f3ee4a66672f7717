/*
 * ARouter provider contract for video play records: start or upload a VideoPlayRecordDTO, save a
 * position, read the play position, query playing, release, refresh study data.
 */
package com.beldavio.mycommon.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.beldavio.mycommon.entity.VideoPlayRecordDTO;

import unnamed.CommonJsonCallBack;

public interface VideoService extends IProvider {

    Long getPlayPosition();

    void startPlayRecord(VideoPlayRecordDTO videoPlayRecordDTO, CommonJsonCallBack commonJsonCallBack);

    void uploadPlayRecord(VideoPlayRecordDTO videoPlayRecordDTO);

    void saveProgress(Long position, CommonJsonCallBack commonJsonCallBack);

    void release();

    boolean isPlaying();

    void refreshStudyData();
}
