/*
 * Groups a list of CurriculumInfoDTO entries under a title string. ExerciseRecordDTO holds a list
 * of these groups as its records.
 */
package com.beldavio.mindfulness.entity.response;

import com.beldavio.mycommon.entity.CurriculumInfoDTO;

import java.util.List;

public class CurriculumInfoRecordDTO {
    private List<CurriculumInfoDTO> recordList;
    private String title;

    public List<CurriculumInfoDTO> getRecordList() {
        return recordList;
    }

    public String getTitle() {
        return title;
    }

    public void setRecordList(List<CurriculumInfoDTO> recordList) {
        this.recordList = recordList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
