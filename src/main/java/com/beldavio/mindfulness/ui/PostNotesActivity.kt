/*
 * Lets the user write and publish a note about a video passed in through the route. initView turns
 * the title bar's right view into a publish button and, on every edit, stores the text in
 * videoEntity.postNotesContent and hands the entity to NotificationHelper.setLookVideo, so a saved
 * draft can be put back into etContent. Publishing calls the view model's postNotes, and
 * initData's observer then shows a success dialog whose dismissal finishes the activity. onResume
 * schedules the keyboard through a weakly held handler, and a global layout listener pads
 * tvInputCount by how far the keyboard reaches past the space below it.
 */
package com.beldavio.mindfulness.ui

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.widget.addTextChangedListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.beldavio.common.utils.SpanUtil
import com.beldavio.mindfulness.R
import com.beldavio.mindfulness.entity.request.NotesDTO
import com.beldavio.mindfulness.viewmodel.MindFulNessViewmodel
import com.beldavio.mycommon.entity.MycommonVideoEntity
import com.beldavio.mycommon.ui.ExtendedTitleBgYellowActivity
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.mindfulness_activity_post_notes.*
import java.lang.ref.WeakReference
import unnamed.CommonSuccessDialog
import unnamed.KeyboardUtils
import unnamed.NotificationHelper
import unnamed.PromptDialogV1
import unnamed.ScreenUtils
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import unnamed.ViewUtils
import unnamed.onClick

@Route(path = "/mind/PostNotesActivity")
class PostNotesActivity: ExtendedTitleBgYellowActivity<MindFulNessViewmodel> (R.layout.mindfulness_activity_post_notes) {
    /**
     * initView reassigns this from the "mData" entry of the "data" bundle extra, so after initView
     * it is null whenever that bundle or entry is missing.
     */
    @Autowired(name = "mData")
    @JvmField
    var videoEntity: MycommonVideoEntity? = null
    override fun getTitleResId(): Int {
        return R.string.mindfulness_post_notes
    }

    companion object{
        const val SHOW_SOFT_KEY_BOARD_CODE = 102

        /**
         * Holds the activity only through a WeakReference, so a pending delayed message does not
         * keep it alive; a message arriving after the activity is collected is dropped.
         */
        class WithoutLeakHandler(activity: PostNotesActivity) : Handler(Looper.getMainLooper()) {
            private val activityRef: WeakReference<PostNotesActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                val activity = activityRef.get() ?: return
                when(msg.what) {
                    SHOW_SOFT_KEY_BOARD_CODE -> {
                        activity.initEditTextFocus()
                    }
                }
            }
        }
    }

    private val handler: Handler = WithoutLeakHandler(this)

    override fun initData() {
        // Every value emitted here is treated as a successful post, and the stored draft entity is
        // cleared.
        mBaseViewModel?.commonResponseStrInfo?.observe(this) {
            // Stops later onResume calls from scheduling the keyboard once the success dialog is
            // up.
            isShowDialog =true
            NotificationHelper.setLookVideo(null)
            CommonSuccessDialog.Builder(this@PostNotesActivity).setCallBack(object :
                CommonSuccessDialog.DismissCallBack{
                override fun onDismiss() {
                    this@PostNotesActivity.finish()
                }
            }).show()
        }
    }

    var isEnabled: Boolean = false
    var isShowDialog: Boolean = false

    override fun initView() {
        val bundle = intent.getBundleExtra("data")
        videoEntity = bundle?.getParcelable("mData")
        mTitleView?.rightView?.setBackgroundResource(R.drawable.mycommon_selector_bg_e7e7e7_light1_r30)
        val paddingSize1 = resources.getDimension(R.dimen.base_dp_6).toInt()
        val paddingSize21 = resources.getDimension(R.dimen.base_dp_21).toInt()
        mTitleView?.rightView?.setPadding(paddingSize21, paddingSize1, paddingSize21, paddingSize1)
        mTitleView?.rightView?.text = resources.getString(R.string.mindfulness_publish)
        mTitleView?.rightView?.apply {
            ViewUtils.setFontBold(this)
            onClick {
                // With a null videoEntity both ids in the NotesDTO are null.
                mBaseViewModel?.postNotes(NotesDTO(videoEntity?.parentId,etContent.text.toString(),videoEntity?.id))
            }
        }
        registerKeyboardListener()
        updatePublishButton()
        // The button needs at least two characters: "a" leaves it disabled at half opacity, "ab"
        // enables it. The counter is blank for empty text and shows the length otherwise, e.g. 3
        // for "abc".
        etContent.addTextChangedListener(onTextChanged = {text, _, _, _ ->
            isEnabled = text != null&& text.length>1
            updatePublishButton()
            tvInputCount.text = SpanUtil().append(if (TextUtils.isEmpty(text)) "" else "已写${text?.length}个字").create()
            if (videoEntity != null) {
                // onBack and the success observer clear this stored entity again by passing null.
                videoEntity?.postNotesContent = text.toString()
                NotificationHelper.setLookVideo(videoEntity)
            }
        })
        // Runs after the listener is added, so setText also updates the button, the counter and
        // the stored draft; the cursor is then put after the restored text.
        if(videoEntity?.postNotesContent!=null && !TextUtils.isEmpty(videoEntity?.postNotesContent)){
            etContent.setText(videoEntity?.postNotesContent)
            etContent.setSelection(etContent.text.toString().length)
        }

    }

    private fun updatePublishButton() {
        mTitleView?.rightView?.isEnabled = isEnabled
        mTitleView?.rightView?.alpha = if(isEnabled) 1f else 0.5f
    }

    override fun getViewModel(): MindFulNessViewmodel {
        return ViewModelProvider(this).get(MindFulNessViewmodel::class.java)
    }

    override fun onBack() {
        // Empty text leaves without asking and clears the stored entity; text made only of spaces
        // still counts as non-empty and shows the prompt.
        if(etContent.text.toString().isEmpty()){
            NotificationHelper.setLookVideo(null)
            super.onBack()
            return
        }
        PromptDialogV1.Builder(this)
            .setCancelable(false)
            .setTitle(resources.getString(R.string.mycommon_kind_reminder))
            .setContent(resources.getString(R.string.mycommon_post_note_exit_tip))
            .setCancleText(resources.getString(R.string.mycommon_exit))
            .setConfirmText(resources.getString(R.string.mycommon_continue_post))
            .setCallBack(object : PromptDialogV1.SelectCallBack {
                override fun selectCallBack(result: Boolean) {
                    // Only a false result clears the draft and finishes; any other result keeps
                    // the user on the page.
                    if (!result) {
                        NotificationHelper.setLookVideo(null)
                        finish()
                    }
                }
            }).show()
    }

    //虚拟按键高度
    var navigationBarHeight: Int = 0
    override fun onDestroy() {
        hideSoftKeyboard()
        super.onDestroy()
    }
    override fun onPause() {
        super.onPause()
        // Drops a keyboard request still queued from onResume so it cannot fire after the page is
        // left.
        handler.removeMessages(SHOW_SOFT_KEY_BOARD_CODE)
        hideSoftKeyboard()
    }

    override fun onResume() {
        super.onResume()
        if(!isShowDialog) {
            // Delays the keyboard by 300 ms; the weak handler then calls initEditTextFocus on the
            // main looper.
            handler.sendEmptyMessageDelayed(SHOW_SOFT_KEY_BOARD_CODE, 300)
        }
    }
    /**
     * 软键盘的高度
     */
    private val softInputHeight: Int
        get() {
            // Screen height minus the visible frame's height: a 2340 px root with a 1500 px
            // visible frame gives 840, which also counts any bars outside the frame.
            val r = Rect()
            //获取当前界面可视部分
            window.decorView.getWindowVisibleDisplayFrame(r)
            //获取屏幕的高度
            val screenHeight: Int = window.decorView.rootView.height
            //屏幕高度减去可视部分高度
            return screenHeight - (r.bottom - r.top)
        }

    private fun registerKeyboardListener() {
        /**
         * 检查是否存在虚拟按键栏
         */
        rootView2.post {
            // Runs after layout so rootView2 has a size; the gap between its bottom and the screen
            // height becomes navigationBarHeight, e.g. top 0 and height 2214 on a 2340 px screen
            // gives 126.
            val location = IntArray(2)
            rootView2.getLocationOnScreen(location)
            val temporaryY = location[1] + rootView2.height
            val screenHeight: Int = ScreenUtils.getScreenHeight(this)
            //用于判断虚拟按键是否开启
            if (temporaryY <  screenHeight) {
                navigationBarHeight = screenHeight - temporaryY
                Logger.i("虚拟按键开启")
            } else {
                navigationBarHeight =  0
                Logger.i("虚拟按键无")
            }
        }

        val decorView = window.decorView
        val activityRoot: View = findViewById(android.R.id.content)
        //监听布局变化，其中包括了软键盘的弹出与收回
        decorView.viewTreeObserver
            .addOnGlobalLayoutListener(createGlobalLayoutListener(decorView, activityRoot))
    }

    /**
     * 调整输入空白区域
     */
    private fun createGlobalLayoutListener(decorView: View, contentView: View) : ViewTreeObserver.OnGlobalLayoutListener? {
        return  ViewTreeObserver.OnGlobalLayoutListener {
            val r = Rect()
            decorView.getWindowVisibleDisplayFrame(r)
            //软键盘高度减去导航栏高度
            val localVisibleHeight: Int = softInputHeight - ImmersionBar.getNavigationBarHeight(this)
            if (localVisibleHeight >  0) {
                Logger.i("$localVisibleHeight  ${ImmersionBar.getStatusBarHeight(this)}  $navigationBarHeight")
                // Example: 840 minus a 126 px bar gives 714; a navigationBarHeight of 126 leaves
                // 588, and with 400 px free below the counter the padding becomes 188.
                var paddingHeight = if (navigationBarHeight >  0) (localVisibleHeight -  navigationBarHeight) else localVisibleHeight
                // Free space under the counter inside clParent, less a 12 dp margin, is subtracted
                // so the padding covers only the part the keyboard overlaps; if nothing is left
                // the padding resets to zero.
                var spaceHeight = clParent.height - tvInputCount.bottom - resources.getDimension(R.dimen.base_dp_12).toInt()
                paddingHeight -= spaceHeight
                if (paddingHeight >  0) {
                    tvInputCount.setPadding(0, 0, 0, paddingHeight)
                }else{
                    tvInputCount.setPadding(0, 0, 0, 0)
                }
            } else {
                tvInputCount.setPadding(0, 0, 0, 0)
            }
        }
    }

    fun initEditTextFocus() {
        KeyboardUtils.showKeyboard(etContent, this)
        KeyboardUtils.setFocusListener(this, etContent)
    }
}
