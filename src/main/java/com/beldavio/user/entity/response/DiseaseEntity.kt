package com.beldavio.user.entity.response

/**
 * One disease range of disease/range/list, offered as a tumour type.
 */
class DiseaseEntity(val id: Long, val rangeName: String)
