package com.beldavio.harvest.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.harvest.entity.request.UnlockPieceDTO
import com.beldavio.harvest.entity.response.MysteriousScrollDetailEntity
import com.beldavio.harvest.viewmodel.HarvestlViewModel
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.beldavio.mycommon.widget.CCustomTextView
import unnamed.R
import unnamed.onClick

/**
 * The secret scroll: its places from the server's scroll detail, open or still locked, and the
 * pieces the patient has left. Tapping a locked place spends a piece on it; the server refuses
 * without a piece and the view model shows its message. After an unlock the page reloads.
 */
@Route(path = "/harvest/SecretScrollActivity")
class SecretScrollActivity : ExtendedTitleBgYellowActivity<HarvestlViewModel>(R.layout.harvest_activity_secret_scroll) {

    private val tvPiecesLeft by lazy { findViewById<TextView>(R.id.tvPiecesLeft) }

    private val llPlaces by lazy { findViewById<LinearLayout>(R.id.llPlaces) }

    override fun onRetryBtnClick() {
        load()
    }

    override fun initView() {
        findViewById<CCustomTextView>(R.id.lib_tv_header_title).text = resources.getString(R.string.harvest_secret_scroll_entry)
        findViewById<View>(R.id.lib_tv_back).onClick { onBack() }
    }

    override fun initData() {
        mBaseViewModel?.mysteriousScrollDetailInfo?.observe(this) { detail ->
            detail?.let { showPlaces(it) }
        }
        mBaseViewModel?.homeEntityInfo?.observe(this) { home ->
            home?.let { tvPiecesLeft.text = getString(R.string.harvest_scroll_pieces_left, it.pictureScrollCount) }
        }
        // A successful unlock: show the newly opened place and the pieces left.
        mBaseViewModel?.commonResponseStrDTOInfo?.observe(this) { load() }
        // The first load; a retry and every unlock run the same two requests.
        load()
    }

    private fun load() {
        // Both are fetched together so the places and the pieces left always refresh as a pair.
        mBaseViewModel?.getMysteriousScrollDetail()
        mBaseViewModel?.getHomeReapCount()
    }

    private fun showPlaces(detail: MysteriousScrollDetailEntity) {
        // Cleared first so a reload replaces the places instead of adding them again.
        llPlaces.removeAllViews()
        // Shown in sort order whatever the server's list order; a null list shows no places.
        detail.detailList?.sortedBy { it.sort }?.forEach { piece ->
            val place = TextView(this)
            val status = if (piece.isHave) R.string.harvest_scroll_place_open else R.string.harvest_scroll_place_locked
            place.text = getString(R.string.harvest_scroll_place, piece.sort, getString(status))
            // Padding is in pixels: 24 above and below each place.
            place.setPadding(0, 24, 0, 24)
            // Open places get no listener, so only a locked place can send an unlock.
            if (!piece.isHave) {
                place.onClick {
                    // The scroll id goes as text; the place is named by its sort number.
                    mBaseViewModel?.unlockPiece(UnlockPieceDTO(detail.patientPictureScrollId.toString(), piece.sort))
                }
            }
            llPlaces.addView(place)
        }
    }

    override fun getViewModel(): HarvestlViewModel {
        return ViewModelProvider(this)[HarvestlViewModel::class.java]
    }
}
