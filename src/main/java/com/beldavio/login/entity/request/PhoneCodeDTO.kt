package com.beldavio.login.entity.request

/**
 * Body of the SMS-code request: the phone, its area number without "+", and the kind of code
 * (type, bizType and mode as the login screen sends them).
 */
data class PhoneCodeDTO(
    val phoneNumber: String,
    val areaNo: String,
    val type: String,
    val bizType: String,
    val mode: String
)
