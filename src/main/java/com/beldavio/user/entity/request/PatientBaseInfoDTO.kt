package com.beldavio.user.entity.request

/**
 * The patient's name and tumour answer (isTumourType 1 yes, 0 no) sent by the basic-info screens.
 */
data class PatientBaseInfoDTO(val name: String, val isTumourType: Int)
