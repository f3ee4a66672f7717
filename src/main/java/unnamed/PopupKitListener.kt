package unnamed

import com.beldavio.mycommon.entity.AnimDataEntity

/** Told when the user answers a [PopupKitBuilder] popup. */
interface PopupKitListener {
    /** [data] is where the popup's picture was on screen and its size, for the animation that follows. */
    fun onResult(isOpen: Boolean, data: AnimDataEntity)
}
