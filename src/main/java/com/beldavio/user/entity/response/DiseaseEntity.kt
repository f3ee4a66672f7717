package com.beldavio.user.entity.response

/**
 * A tumour type of the server's disease range list.
 */
data class DiseaseEntity(val id: Int, val rangeName: String)
