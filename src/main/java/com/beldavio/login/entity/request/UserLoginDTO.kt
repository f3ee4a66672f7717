package com.beldavio.login.entity.request

/**
 * Body of the phone login: the phone as username, its area number, the SMS code, the
 * organisation number and the push registration id (userId), which may be missing.
 */
data class UserLoginDTO(
    val username: String,
    val areaNo: String,
    val captcha: String,
    val orgNo: String,
    val userId: String?
)
