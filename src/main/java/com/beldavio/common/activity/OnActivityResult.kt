package com.beldavio.common.activity

import android.content.Intent

/**
 * Callback of startActivityForResult in the base screens: (resultCode, data).
 */
typealias OnActivityResult = (Int, Intent?) -> Unit
