/*
 * Binds each question row from its VideoConfigDTO and writes answers straight into the owning
 * CombinationQuestionView. Typed text goes into completionAnswers and chosen options into
 * answerList, both keyed by questionId. The item keeps its own copy in blankAnswer and answers, so
 * a rebind shows the answer again. A row counts as answered only when answerStatus is true, which
 * shows the modify button and disables the inputs. Choosing an option calls refreshAdapter, so the
 * row is redrawn from the item; typing does not redraw.
 */
package com.beldavio.video.adapter

import android.content.Context
import android.content.ContextWrapper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.beldavio.mycommon.entity.response.AnswerDatasDTO
import com.beldavio.mycommon.entity.response.VideoConfigDTO
import com.beldavio.mycommon.widget.CCustomTextView
import com.beldavio.video.R
import com.beldavio.video.widget.CombinationQuestionView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import unnamed.PromptDialogV1

/**
 * The questions of a combination shown so far. The open question takes its answer (options for a
 * choice, qaType 1 several of them; a text for a fill-in, qaType 2), which goes into the view's
 * answers; an answered question can be changed after the user confirms (the questions after it
 * are then dropped by the view).
 */
class CombinationQuestionAdapter(private val view: CombinationQuestionView) :
    BaseQuickAdapter<VideoConfigDTO, BaseViewHolder>(R.layout.video_item_combination_question) {

    /**
     * A null answerStatus counts as unanswered, the same as false.
     */
    override fun convert(holder: BaseViewHolder, item: VideoConfigDTO) {
        val answered = item.answerStatus == true
        holder.setText(R.id.ctvQuestionContent, item.content)
        holder.setGone(R.id.ctvModify, !answered)
        val llOptions = holder.getView<LinearLayout>(R.id.llOptions)
        // A recycled holder still carries the watcher of the item it showed before, kept in the
        // tag. That watcher is removed first, so text set or typed now cannot land in the old
        // item's answer.
        val etBlank = holder.getView<EditText>(R.id.etBlank)
        (etBlank.tag as? TextWatcher)?.let { etBlank.removeTextChangedListener(it) }
        if (item.qaType == QA_BLANK) {
            llOptions.visibility = View.GONE
            etBlank.visibility = View.VISIBLE
            // The saved text is restored before the new watcher is attached, so this setText
            // writes nothing back into the view's maps.
            etBlank.setText(item.blankAnswer)
            etBlank.isEnabled = !answered
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Trimmed text is stored: "  yes " is kept as "yes". Input of spaces only
                    // removes the question's entry, as if the field were cleared.
                    val text = s?.toString()?.trim() ?: ""
                    item.blankAnswer = text
                    if (text.isEmpty()) {
                        view.completionAnswers.remove(item.questionId)
                    } else {
                        view.completionAnswers[item.questionId] = text
                    }
                }
            }
            etBlank.tag = watcher
            etBlank.addTextChangedListener(watcher)
        } else {
            etBlank.visibility = View.GONE
            llOptions.visibility = View.VISIBLE
            bindOptions(llOptions, item, answered)
        }
        holder.getView<View>(R.id.ctvModify).setOnClickListener {
            // The dialog needs a FragmentActivity, so the context's wrappers are unwrapped until
            // one is found. Without one the tap does nothing.
            val activity = activityOf(context) ?: return@setOnClickListener
            PromptDialogV1.Builder(activity)
                .setContent(context.getString(R.string.video_modify_answer_tips))
                .setCallBack(CombinationQuestionView.ModifyAnswersSelectCallBack(view, holder.adapterPosition))
                .show()
        }
    }

    private fun bindOptions(llOptions: LinearLayout, item: VideoConfigDTO, answered: Boolean) {
        llOptions.removeAllViews()
        item.answerDatas?.forEach { option ->
            val optionView = LayoutInflater.from(context)
                .inflate(R.layout.video_item_answer_option, llOptions, false) as CCustomTextView
            optionView.text = option.content
            // An option shows as chosen when an answer with the same content text exists, so
            // options are matched by text, not by object.
            optionView.isSelected = item.answers?.any { it.content == option.content } == true
            optionView.isEnabled = !answered
            optionView.setOnClickListener { choose(item, option) }
            llOptions.addView(optionView)
        }
    }

    /** One option more (qaType 1) or this option instead of the chosen one (the other choices). */
    private fun choose(item: VideoConfigDTO, option: AnswerDatasDTO) {
        val chosen = ArrayList<AnswerDatasDTO>()
        if (item.qaType == QA_MULTIPLE) {
            item.answers?.let { chosen.addAll(it) }
            // Several-choice answers toggle by content: with A and B chosen, tapping B leaves A,
            // and tapping C gives A, B, C. Any other qaType replaces the list with the tapped
            // option alone.
            val before = chosen.firstOrNull { it.content == option.content }
            if (before != null) {
                chosen.remove(before)
            } else {
                chosen.add(option)
            }
        } else {
            chosen.add(option)
        }
        item.answers = chosen
        // Deselecting the last option removes the question from answerList instead of keeping an
        // empty list.
        if (chosen.isEmpty()) {
            view.answerList.remove(item.questionId)
        } else {
            view.answerList[item.questionId] = chosen
        }
        view.refreshAdapter()
    }

    private fun activityOf(context: Context): FragmentActivity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is FragmentActivity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }

    companion object {
        private const val QA_MULTIPLE = 1
        private const val QA_BLANK = 2
    }
}
