package com.beldavio.user.entity.response

/**
 * Reply to a phone change: the new session token, issued for the new phone number.
 */
class PhoneChangeEntity(val token: String?)
