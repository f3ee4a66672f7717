package com.beldavio.video.entity.request

import com.beldavio.mycommon.entity.QaDataDTO

/**
 * The answers given in one journey course video, sent with the course's questionnaire record.
 */
class HealthJourneyCurriculumDTO(
    val phqRecordId: Long,
    val qaDatas: List<QaDataDTO>,
    val videoId: Long
)
