/*
 * A ConstraintLayout that leads the user through a combination of sub-questions one at a time,
 * lists each shown question in a RecyclerView and reads its content aloud through the speech
 * service. bindData takes the combination and shows the first question. The host then calls
 * dealWithNextQuestion each time the user moves on; it shows the next question, applies a
 * confirmed edit of an earlier answer, or returns true to end the combination. Choice answers and
 * fill-in answers sit in two maps keyed by question id, which dealWithAnswers writes to
 * QaDataCache and dealWithUpLoadAnswers merges into upload data. Edit mode lives in the
 * ModifyStateHolder singleton: the dialog callback sets it and the next dealWithNextQuestion
 * consumes it.
 */
package com.beldavio.video.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.beldavio.base.base.BaseApplication
import com.beldavio.mycommon.entity.QaDataDTO
import com.beldavio.mycommon.entity.response.AnswerDatasDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.beldavio.mycommon.service.MscService
import com.beldavio.mycommon.widget.CCustomTextView
import unnamed.PromptDialogV1
import com.beldavio.video.R
import com.beldavio.video.adapter.CombinationQuestionAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import unnamed.ModifyStateHolder
import unnamed.QaDataCache
import com.beldavio.common.utils.ToastUtil

class CombinationQuestionView : ConstraintLayout {

    /**
     * The combination being answered; null until bindData, and its combinationQuestionData is the
     * full ordered list that currentIndex points into.
     */
    private var mQuestion: VideoConfigDTO? = null
    private var mCallBack: CombinationQuestionCallBack? = null
    /**
     * Index in combinationQuestionData of the last question shown; -1 means none yet. Because
     * showQuestion appends one row per step, row i of the adapter is always question i of the
     * combination.
     */
    private var currentIndex = -1
    // 已展示的所有题目
    private var displayedAnswers = ArrayList<VideoConfigDTO>()

    // 记录选择题答案
    internal var answerList = hashMapOf<Long, ArrayList<AnswerDatasDTO>>()

    // 记录填空题答案
    internal var completionAnswers = hashMapOf<Long, String>()

    private var rvCombinationQuestion: RecyclerView
    private var ctvCombinationTitle: CCustomTextView

    /**
     * Rows in adapter.data are kept in the same order and at the same positions as
     * displayedAnswers, so one position indexes both.
     */
    private val adapter by lazy {
        CombinationQuestionAdapter(this)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.video_combination_question, this)
        rvCombinationQuestion = view.findViewById(R.id.rvCombinationQuestion)
        ctvCombinationTitle = view.findViewById(R.id.ctvCombinationTitle)

        rvCombinationQuestion.layoutManager = LinearLayoutManager(context)
        rvCombinationQuestion.adapter = adapter
    }

    /**
     * Needs bindData and at least one shown question, since it reads mQuestion with !! and indexes
     * with currentIndex. Only a choice question (qaType 0) can end early: if its first stored
     * answer has isEnd 1, a toast is shown and true is returned; other types always give false.
     */
    private fun judgeIsEnd() : Boolean {
        val questions = mQuestion!!.combinationQuestionData
        val questionBean = questions[currentIndex]

        when (questionBean.qaType) {
            0 -> {
                // 选择题的情况单独判断
                val answers = answerList[questionBean.questionId]
                if (answers!=null && answers.isNotEmpty()){
                    if (answers.first().isEnd == 1) {
                        ToastUtil.show(BaseApplication.getInstance(), resources.getString(R.string.video_excellent_please_remember_this_feeling))
                        return true
                    }
                }
            }
            else -> {
                // 填空不参与判断
            }
        }
        return false
    }

    /**
     * 修正
     * 删除修改位置之后所有题目的答案以及数据, 并回到修改的题目
     */
    private fun judgeIsModifityEmotion() : Boolean {
        // modifyePosition is the row picked in the edit dialog, set by modifyAnswersStatus.
        var modifyePosition = ModifyStateHolder.getInstance().modifyePosition
        val questionBean = displayedAnswers[modifyePosition]

        when (questionBean.qaType) {
            0 -> {
                // 选择题的情况单独判断
                val answers = answerList[questionBean.questionId]
                if (answers!=null && answers.isNotEmpty()){
                    if (answers.first().isEnd == 1) {
                        ToastUtil.show(BaseApplication.getInstance(), resources.getString(R.string.video_excellent_please_remember_this_feeling))
                        // Drops every row after the edited one, walking backwards so lower indices
                        // stay valid. Example: 5 rows and modifyePosition 1 gives index 5, 4, 3,
                        // removing rows 4, 3 and 2 with their stored answers and leaving rows 0
                        // and 1.
                        for (index in displayedAnswers.size.downTo(modifyePosition + 2)) {
                            val id = displayedAnswers[index-1].questionId
                            answerList.remove(id)
                            completionAnswers.remove(id)
                            this.displayedAnswers.remove(displayedAnswers[index-1])
                            val answer = adapter.data[index-1]
                            adapter.data.remove(answer)
                        }
                        // Rewinds so a later showQuestion would continue right after the edited
                        // question.
                        currentIndex = modifyePosition
                        return true
                    }
                }
            }
            else -> {
                // 填空不参与判断
            }
        }
        return false
    }

    // callback 勾选修改
    private fun modifyAnswersStatus(position : Int) {
        ModifyStateHolder.getInstance().modifyePosition = position
        ModifyStateHolder.getInstance().isModifying = true
        adapter.data[position].answerStatus = false
        adapter.notifyDataSetChanged()
    }

    /**
     * Does nothing once every question has been shown. Otherwise it closes the previous row,
     * advances currentIndex and appends a Gson copy of the question, so flags set on the row do
     * not touch the object in mQuestion. Example: 3 questions and currentIndex 0 shows question 1.
     */
    private fun showQuestion() {
        mQuestion?.let {
            if (currentIndex + 1 < it.combinationQuestionData.size) {
                if (currentIndex >=0) {
                    adapter.data.last().answerStatus = true
                }
                currentIndex ++
                val string = Gson().toJson(it.combinationQuestionData[currentIndex])
                val question = Gson().fromJson(string, VideoConfigDTO::class.java)
                displayedAnswers.add(question)
                adapter.addData(question)
                rvCombinationQuestion.scrollToPosition(displayedAnswers.size - 1)
                adapter.notifyDataSetChanged()
                mCallBack?.readyQuestion()
                // The speech service is looked up through the ARouter path on every call.
                val service = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
                service.startSpeaking(question.content, null)
            }
        }
    }

    fun bindCallBack(callBack: CombinationQuestionCallBack) {
        this.mCallBack = callBack
    }

    /**
     * bindCallBack should come first, or readyQuestion and completed are not delivered. A null or
     * empty combination reports completed(true) at once and shows nothing.
     */
    fun bindData(question: VideoConfigDTO) {
        this.mQuestion = question
        ctvCombinationTitle.text = question.content
        // A change confirmed on an earlier sheet that was then skipped does not carry over.
        ModifyStateHolder.getInstance().isModifying = false
        if (question.combinationQuestionData!=null && question.combinationQuestionData.isNotEmpty()) {
            showQuestion()
        } else {
            mCallBack?.completed(true)
        }
    }

    interface CombinationQuestionCallBack {
        fun readyQuestion()
        fun completed(status: Boolean)
    }

    /**
     * Copies the current state into the cache without clearing the maps.
     */
    fun dealWithAnswers() {
        Logger.e("题目长度=" + displayedAnswers.size + "---" + Gson().toJson(displayedAnswers))
        Logger.e("选择题答案长度=" + answerList.size + "---" + Gson().toJson(answerList))
        Logger.e("填空题答案长度=" + completionAnswers.size + "---" + Gson().toJson(completionAnswers))
        // 对答案的储存, 先存题目  再存选择 最后存填空
        for (questionBean in displayedAnswers) {
            QaDataCache.getInstance().saveQuestion(questionBean)
        }
        for ((key, answers) in answerList) {
            QaDataCache.getInstance().saveAnswers(key, answers)
        }
        for ((key, value) in completionAnswers) {
            QaDataCache.getInstance().saveCompletion(key, value)
        }
    }

    // 当前题目是否需要结束的判断   true:跳转  false: 组合继续
    fun dealWithNextQuestion() : Boolean {
        val service = ARouter.getInstance().build("/mscservice/Msc").navigation() as MscService
        // Speech is stopped before the next question is shown or the combination ends.
        service.stopSpeaking()
        mQuestion?.let {
            // Edit branch. The flag is reset first and the edited row closed, so the next call
            // goes back to normal stepping.
            if (ModifyStateHolder.getInstance().isModifying) {
                ModifyStateHolder.getInstance().isModifying = false
                adapter.data[ModifyStateHolder.getInstance().modifyePosition].answerStatus = true
                // 修改情绪的判断
                if (judgeIsModifityEmotion()) {
                    return true
                }
                // 检测题目结束
                if (adapter.data.size == it.combinationQuestionData.size && adapter.data.last().answerStatus == true) {
                    return true
                }
                // 判断最后一题是否被废除
                if (adapter.data.last().answerStatus != true) {
                    val questionBean = adapter.data.last()
                    rvCombinationQuestion.scrollToPosition(adapter.data.size - 1)
                    val enable = when (questionBean.qaType) {
                        2-> {
                            !TextUtils.isEmpty(questionBean.blankAnswer)
                        }
                        else -> {
                            questionBean.answers!=null && questionBean.answers.isNotEmpty()
                        }
                    }
                    if (enable) {
                        mCallBack?.completed(true)
                    } else {
                        mCallBack?.completed(false)
                    }
                    adapter.notifyDataSetChanged()
                    return false
                } else {
                    showQuestion()
                    return false
                }
            }

            // 触发显示下一个题目

            // 历史答案越界不处理
            if (currentIndex + 1 < it.combinationQuestionData.size) {
                // 情绪优先级大于所有
                if (judgeIsEnd()) {
                    adapter.data.last().answerStatus = true
                    return true
                }
                showQuestion()
                return false
            } else {
                // 组合题目结束  废除上题停留
                adapter.data.last().answerStatus = true
                return true
            }
        }
        // Reached only when bindData was never called, which is treated as finished.
        return true
    }

    /**
     * Starts from a Gson deep copy of the cached list, so appending here leaves the cache
     * unchanged. It then adds one entry per choice question and one per fill-in question.
     */
    fun dealWithUpLoadAnswers(): List<QaDataDTO> {
        val qaDatasOri = QaDataCache.getInstance().qaDatas
        val type = object : TypeToken<ArrayList<QaDataDTO>?>() {}.type
        val datas: ArrayList<QaDataDTO> = Gson().fromJson(Gson().toJson(qaDatasOri), type)
        for (key in answerList.keys) {
            val answers = answerList[key]!!
            val qaDataBean = QaDataDTO()
            qaDataBean.questionId = key
            var result = ""
            // Joins the chosen contents with commas and no trailing comma: "A" and "B" give "A,B",
            // and an empty list gives "".
            for (i in answers.indices) {
                result = if (i == answers.size-1) {
                    result + answers[i].content
                } else {
                    result + answers[i].content + ","
                }
            }
            qaDataBean.content = result
            datas.add(qaDataBean)
        }
        for (key in completionAnswers.keys) {
            val value = completionAnswers[key]
            val qaDataBean = QaDataDTO()
            qaDataBean.questionId = key
            qaDataBean.content = value
            datas.add(qaDataBean)
        }
        return datas
    }

    /**
     * 答案变动刷新
     */
    fun refreshAdapter() {
        // Rebinds every row, since the answer maps are changed from outside this view.
        adapter.notifyDataSetChanged()
    }

    // 确认修改后, 进入该题的修改状态
    class ModifyAnswersSelectCallBack(
        val view: CombinationQuestionView, val position : Int
    ) : PromptDialogV1.SelectCallBack {

        /**
         * Only a confirmed dialog (status true) enters edit mode for the row; a cancel leaves
         * everything as it was.
         */
        override fun selectCallBack(status: Boolean) {
            if (status) {
                view.modifyAnswersStatus(position)
            }
        }
    }

}
