package com.beldavio.user.entity.response

/**
 * The server's record of this app version (appversion/getAppVersionByNo), shown on the about-us
 * screen. The screen reads none of its fields yet.
 */
class AboutUsEntity
