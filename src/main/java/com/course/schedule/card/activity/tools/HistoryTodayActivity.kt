/*
 * Shows one "history today" entry received in the intent under "details": its title in the top
 * bar, its year followed by 年, and the best non-empty text it has.
 */
package com.course.schedule.card.activity.tools

import android.annotation.SuppressLint
import android.text.TextUtils
import com.aduep.kikia.boao.R
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.HistoryTodayModel
import kotlinx.android.synthetic.main.activity_history_today.*

/**
 * 历史上的今天具体信息
 */
class HistoryTodayActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_history_today
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // The !! and the cast throw if the extra is missing or of another type, so every caller
        // must pass an ItemModel.
        val itemModel = intent.getSerializableExtra("details")!! as HistoryTodayModel.ItemModel
        top_bar_layout.setTitle(itemModel.title)
        top_bar_layout.addLeftBackImageButton().setOnClickListener { finish() }
        tv_history_today_year.text = "${itemModel.year}年"
        // Falls back from content to des and then to title, so an item with both text fields empty
        // still shows its title.
        tv_history_today.text = when {
            !TextUtils.isEmpty(itemModel.content) -> itemModel.content
            !TextUtils.isEmpty(itemModel.des) -> itemModel.des
            else -> itemModel.title
        }
    }
}
