/*
 * Form screen for adding or editing one Tab2Model plan with a title, a time and content. start
 * passes an optional plan as an Intent extra, and initView reads it back, fills the form and picks
 * the add or edit title. Saving validates the three fields and either updates the existing row by
 * id or inserts a new one. It then posts PlanRefreshEvent on the default EventBus and closes.
 */
package com.course.schedule.card.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.aduep.kikia.boao.R;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.entity.PlanRefreshEvent;
import com.course.schedule.card.entity.database.Tab2Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class AddPlanActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tv_title)
    EditText tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    EditText tv_content;
    /**
     * The plan being edited, or null when the screen was opened to add a new one; savePlan uses it
     * to choose between update and insert.
     */
    private Tab2Model plan;

    private String formatDate(final Date date) {
        // The year is dropped: a pick of 5 March at 14:07 becomes "03/05 14:07".
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
        return format.format(date);
    }

    private void fillForm(final Tab2Model plan) {
        this.tv_title.setText(plan.title);
        this.tv_content.setText(plan.content);
        this.tv_time.setText(plan.time);
    }

    private void onTimeSelected(final Date date, final View v) {
        this.tv_time.setText(this.formatDate(date));
    }

    private void onCancelClick(final View v) {
        this.finish();
    }

    private void onSaveClick(final View v) {
        this.savePlan();
    }

    private void onTimeClick(final View v) {
        QMUIKeyboardHelper.hideKeyboard(this.topbar);
        this.showTimePicker();
    }

    /**
     * Fields are trimmed first, so whitespace-only input counts as empty; the checks run on title,
     * then time, then content, and stop at the first empty one with a toast.
     */
    private void savePlan() {
        final String title = this.tv_title.getText().toString().trim();
        final String time = this.tv_time.getText().toString().trim();
        final String content = this.tv_content.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(baseActivity, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(time)) {
            Toast.makeText(baseActivity, "请输入时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(baseActivity, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (plan != null) {
            final ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("time", time);
            values.put("content", content);
            // Writes only the three columns of the row whose id matches the passed plan; no toast
            // is shown on this path.
            LitePal.update(Tab2Model.class, values, plan.id);
        } else {
            final Tab2Model plan = new Tab2Model();
            plan.title = title;
            plan.time = time;
            plan.content = content;
            plan.save();
            Toast.makeText(baseActivity, "保存成功", Toast.LENGTH_SHORT).show();
        }
        // Posted on both the update and the insert path, after the database write and before the
        // screen finishes.
        EventBus.getDefault().post(new PlanRefreshEvent());
        finish();
    }

    private void showTimePicker() {
        final TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, (date, v) -> onTimeSelected(date, v));
        timePickerBuilder.setTimeSelectChangeListener(date -> {
        });
        // The flags follow year, month, day, hour, minute, second, so the picker shows only month,
        // day, hour and minute, which matches formatDate.
        timePickerBuilder.setType(new boolean[]{false, true, true, true, true, false});
        timePickerBuilder.setItemVisibleCount(6);
        timePickerBuilder.setLineSpacingMultiplier(2.0f);
        timePickerBuilder.isDialog(true);
        timePickerBuilder.build().show();
    }

    /**
     * A null plan opens the screen in add mode; a non-null plan opens it for editing.
     */
    public static void start(final Context context, final Tab2Model plan) {
        final Intent intent = new Intent(context, AddPlanActivity.class);
        intent.putExtra("model", plan);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_plan;
    }

    @Override
    protected void initView() {
        topbar.addLeftBackImageButton().setOnClickListener(view -> onCancelClick(view));
        topbar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(view -> onSaveClick(view));
        tv_time.setOnClickListener(view -> onTimeClick(view));
        plan = (Tab2Model) getIntent().getSerializableExtra("model");
        if (plan != null) {
            fillForm(plan);
            topbar.setTitle("查看");
        } else {
            topbar.setTitle("添加");
        }
    }
}
