package com.beldavio.user.entity.request

/**
 * Body of patient/tumor: whether the patient has a tumour (0 no, 1 yes) and, if so, its name and
 * the id of its disease range.
 */
class TumorMessageDTO(val isTumour: Int, val tumourName: String? = null, val tumorId: Long? = null)
