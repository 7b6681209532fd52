/*
 * Lets the user edit the class-period times of one schedule passed in through the intent, and
 * writes each change to the database with LitePal right away. Tapping a row or the add button
 * opens one shared time picker. selectedIndex records which case is active, so the picker's
 * callback either rewrites an existing row's start and end or creates a new period. Adding a
 * period also creates one detail cell per weekday for that row. Deleting the last period removes
 * its cells and its time row. Each change calls setResult(RESULT_OK) so the caller can reload.
 */
package com.course.schedule.card.activity.schedule;

import android.content.ContentValues;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.course.schedule.card.ViewIds;
import com.course.schedule.card.adapter.PeriodTimeAdapter;
import com.course.schedule.card.base.BaseActivity;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.course.schedule.card.view.TimePickerDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public final class ScheduleTimeModifyActivity extends BaseActivity {

    /**
     * Maps view ids to the views findViewCached has already looked up; it is created lazily on
     * first use.
     */
    private HashMap viewCache;

    private TimePickerDialog timePicker;
    private PeriodTimeAdapter adapter;
    /**
     * Index of the row being edited, or -1 when the picker is adding a new period. openTimePicker
     * sets it and the pick callback reads it.
     */
    private int selectedIndex = -1;

    private ScheduleModel scheduleModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_time;
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).setTitle("上课时间");
        ((QMUITopBarLayout) findViewCached(ViewIds.top_bar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Serializable serializable = getIntent().getSerializableExtra("ScheduleModel");
        // When the extra is absent or of another type, an error dialog whose button finishes the
        // activity is shown. The method then returns before the adapter, picker and buttons are
        // set up.
        if (serializable == null || !(serializable instanceof ScheduleModel)) {
            new QMUIDialog.MessageDialogBuilder(this)
                .setMessage("课程表有误，无法操作！")
                .addAction("确定", new QMUIDialogAction.ActionListener(){

                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
            return;
        }

        // Later steps use this model's id as the foreign key of every new row, and its time list
        // as the adapter data.
        scheduleModel = (ScheduleModel) serializable;

        setupRecyclerView();
        setupTimePicker();

        ((Button) findViewCached(ViewIds.btn_add)).setOnClickListener(v -> {
            // Caps the list at 15 periods; below that, -1 opens the picker in add mode.
            if (adapter.getItemCount() >=15){
                Toast.makeText(ScheduleTimeModifyActivity.this, "最多15节！", Toast.LENGTH_LONG).show();
            }else {
                openTimePicker(-1);
            }
        });
        ((Button) findViewCached(ViewIds.btn_delete)).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Deletion always targets the last row, so the list only shrinks from the end. The
                // guard refuses when exactly 8 rows remain.
                if (adapter.getItemCount() == 8) {
                    Toast.makeText(ScheduleTimeModifyActivity.this, "最少8节！", Toast.LENGTH_LONG).show();
                } else {
                    requestDelete(ScheduleTimeModifyActivity.this, adapter.getItem(adapter.getItemCount() - 1));
                }

            }
        });
    }

    private void setupRecyclerView() {
        List<ScheduleTimeModel> periodTimeList = scheduleModel.getTimeModels();
        adapter = new PeriodTimeAdapter(periodTimeList);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked position is also the adapter index the pick callback later edits.
                openTimePicker(position);
            }
        });

        RecyclerView recycler = (RecyclerView) findViewCached(ViewIds.recycler_schedule_time);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

    }

    private void setupTimePicker() {
        timePicker = new TimePickerDialog(this);
        timePicker.setOnPickListener(new TimePickerDialog.OnPickListener() {
            @Override
            public final void onPicked() {
                // Edit mode changes the in-memory model first so notifyItemChanged redraws the row
                // with the new times. It then writes only the two time columns.
                if (selectedIndex != -1) {
                    ScheduleTimeModel currentModel = adapter.getItem(selectedIndex);
                    currentModel.setStartTime(timePicker.getSelectedFirstItem());
                    currentModel.setEndTime(timePicker.getSelectedSecondItem());
                    adapter.notifyItemChanged(selectedIndex);
                    requestUpdateTimeModel(ScheduleTimeModifyActivity.this, currentModel);
                } else {
                    ScheduleTimeModel currentModel = new ScheduleTimeModel();
                    // New periods are numbered one past the current count, e.g. with 10 rows the
                    // new period gets itemPosition 11.
                    currentModel.setItemPosition(adapter.getItemCount() + 1);
                    currentModel.setStartTime(timePicker.getSelectedFirstItem());
                    currentModel.setEndTime(timePicker.getSelectedSecondItem());
                    requestAddTimeModel(ScheduleTimeModifyActivity.this, currentModel);
                }
            }

        });
    }

    private void saveTimeModel(ScheduleTimeModel timeModel) {
        // Saving first gives the row its database id, which the following update needs to set the
        // scheduleModel_id foreign key.
        timeModel.save();
        ContentValues valuesA = new ContentValues();
        // The same values are reused below to link each new detail cell to this schedule.
        valuesA.put("scheduleModel_id", scheduleModel.getId());
        LitePal.update(ScheduleTimeModel.class, valuesA, timeModel.getId());

        // One empty cell per weekday for the new period row
        for (int x = 0; x < 7; x++) {
            ScheduleDetailsModel model = new ScheduleDetailsModel();
            model.setPositionX(x);
            // Detail rows use a zero-based row index: itemPosition 11 gives positionY 10, with
            // positionX 0 to 6 across the week.
            model.setPositionY(timeModel.getItemPosition() - 1);
            model.save();
            LitePal.update(ScheduleDetailsModel.class, valuesA, model.getId());
        }
        // The list and scroll position change only after all database writes, scrolling to the
        // newly appended last row.
        adapter.addData(timeModel);
        ((RecyclerView) findViewCached(ViewIds.recycler_schedule_time)).scrollToPosition(adapter.getItemCount() - 1);

        Toast.makeText(this, "添加成功！", Toast.LENGTH_LONG).show();
        // Tells the caller that the schedule changed.
        setResult(RESULT_OK);
    }

    private void openTimePicker(int position) {
        // Stored so the pick callback knows whether this picker session edits that row or adds a
        // new period.
        selectedIndex = position;
        String title;
        if (position != -1) {
            ScheduleTimeModel currentModel = (ScheduleTimeModel) adapter.getItem(position);
            title = "第" + currentModel.getItemPosition() + "节";
            // Preloads the picker with the row's current start and end times.
            timePicker.setSelectedItem(currentModel.getStartTime(), currentModel.getEndTime());
        } else {
            title = "添加";
            // Add mode resets both picker selections to index 0.
            timePicker.setSelectedIndex(0, 0);
        }
        timePicker.setTitleText(title);
        timePicker.show();
    }

    private void updateTimeModel(ScheduleTimeModel timeModel) {
        ContentValues value = new ContentValues();
        value.put("startTime", timeModel.getStartTime());
        value.put("endTime", timeModel.getEndTime());
        // Updates, by id, only the start and end columns; itemPosition and the foreign key stay as
        // first saved.
        LitePal.update(ScheduleTimeModel.class, value, timeModel.getId());
        Toast.makeText(ScheduleTimeModifyActivity.this, "时间已更新！", Toast.LENGTH_LONG).show();
        setResult(RESULT_OK);
    }

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // On a miss, including an earlier lookup that stored null, the view is fetched with
        // findViewById and the result is cached.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static forwarders that take the activity as $this; they let outside code reach the private
     * add, update, delete and picker methods.
     */
    public static final void requestAddTimeModel(ScheduleTimeModifyActivity $this, ScheduleTimeModel timeModel) {
        $this.saveTimeModel(timeModel);
    }

    public static final void requestUpdateTimeModel(ScheduleTimeModifyActivity $this, ScheduleTimeModel timeModel) {
        $this.updateTimeModel(timeModel);
    }

    public static final void requestDelete(ScheduleTimeModifyActivity $this, ScheduleTimeModel timeModel) {
        $this.showDeleteDialog(timeModel);
    }

    public static final void requestOpenPicker(ScheduleTimeModifyActivity $this, int position) {
        $this.openTimePicker(position);
    }

    /**
     * Asks for confirmation; only the confirm action touches the database, while cancel just
     * dismisses.
     */
    private final void showDeleteDialog(ScheduleTimeModel timeModel) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("确定删除此项数据？")
                .addAction("取消", CancelDialogListener.INSTANCE)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        Log.d("Q_TAG", "delete: " + timeModel.getItemPosition());
                        // Cells are matched by zero-based row index and this schedule's id. For
                        // example, itemPosition 9 removes the cells with positionY 8 before the
                        // time row itself is deleted.
                        LitePal.deleteAll(ScheduleDetailsModel.class, "positionY=? and scheduleModel_id=?", String.valueOf(timeModel.getItemPosition() - 1), String.valueOf(scheduleModel.getId()));
                        LitePal.delete(ScheduleTimeModel.class, timeModel.getId());
                        // Removing from the adapter after the database deletes keeps the shown
                        // list in step with what is stored.
                        adapter.remove(timeModel);
                        Toast.makeText(ScheduleTimeModifyActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK);
                    }
                })
                .show();
    }

    /**
     * Static accessors for the activity's adapter, selected index, schedule and picker, following
     * the same $this pattern.
     */
    public static final PeriodTimeAdapter getAdapter(ScheduleTimeModifyActivity $this) {
        return $this.adapter;
    }

    public static final int getSelectedIndex(ScheduleTimeModifyActivity $this) {
        return $this.selectedIndex;
    }

    public static final ScheduleModel getScheduleModel(ScheduleTimeModifyActivity $this) {
        return $this.scheduleModel;
    }

    public static final TimePickerDialog getTimePicker(ScheduleTimeModifyActivity $this) {
        return $this.timePicker;
    }
}
