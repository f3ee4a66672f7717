package com.beldavio.user.entity.request

/**
 * Body of patient/addPatientBaseInfo and patient/tumor: the patient's name and whether a tumour
 * type applies.
 */
class PatientBaseInfoDTO(val name: String, val isTumourType: Int)
