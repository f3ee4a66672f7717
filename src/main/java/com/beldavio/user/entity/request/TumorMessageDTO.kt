package com.beldavio.user.entity.request

/**
 * The tumour inquiry's answer: isTumourType 1 with the chosen tumour type (its name and disease
 * id), or 0 for no tumour.
 */
data class TumorMessageDTO(
    val isTumourType: Int,
    val tumorTypeName: String? = null,
    val tumorTypeId: Long? = null
)
