/*
 * A paged exercise-record response. It inherits its paging fields from PageDTO and adds a list of
 * titled CurriculumInfoRecordDTO groups.
 */
package com.beldavio.mindfulness.entity.response;

import com.beldavio.mycommon.entity.PageDTO;

import java.util.List;

public class ExerciseRecordDTO extends PageDTO {

    private List<CurriculumInfoRecordDTO> records;

    public List<CurriculumInfoRecordDTO> getRecords() {
        return records;
    }

    public void setRecords(List<CurriculumInfoRecordDTO> records) {
        this.records = records;
    }
}
