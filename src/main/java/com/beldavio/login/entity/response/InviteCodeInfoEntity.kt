package com.beldavio.login.entity.response

/**
 * The server's answer to an accepted activation (invite) code (patient/active). Its arrival is
 * what the screen waits for; none of its fields are read.
 */
class InviteCodeInfoEntity
