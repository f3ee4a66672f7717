package com.beldavio.login.entity.response

/**
 * The server's record of this app version (appversion/getAppVersionByNo). The login module only
 * passes it on; it reads none of its fields.
 */
class AboutUsEntity
