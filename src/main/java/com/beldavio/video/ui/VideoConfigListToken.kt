/*
 * Gson TypeToken that keeps the generic type MutableList<VideoConfigDTO> for parsing JSON arrays.
 */
package com.beldavio.video.ui

import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.google.gson.reflect.TypeToken

class VideoConfigListToken : TypeToken<MutableList<VideoConfigDTO>>() {


}
