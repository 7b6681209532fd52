/*
 * Plans tab. It lists Tab2Model rows from LitePal newest first and offers a two-item menu per row
 * to open or delete it. The top bar add button starts the ad flow, and AddPlanActivity is opened
 * for a new plan afterwards. The list is reloaded at view setup, after a delete, and whenever a
 * PlanRefreshEvent arrives on the main thread through EventBus, which initView registers the
 * fragment with.
 */
package com.course.schedule.card.fragment;

import android.graphics.Color;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.course.schedule.card.activity.AddPlanActivity;
import com.course.schedule.card.ads.AdBaseFragment;
import com.course.schedule.card.adapter.NoticeAdapter;
import com.course.schedule.card.entity.PlanRefreshEvent;
import com.course.schedule.card.entity.database.Tab2Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class Tab2Fragment extends AdBaseFragment {
	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.topbar)
	QMUITopBarLayout topbar;
	private NoticeAdapter adapter;

	private void initTopBar() {
		topbar.addLeftTextButton("日程安排", R.id.top_bar_left_text)
				.setTextColor(Color.BLACK);
		topbar.addLeftImageButton(R.mipmap.add_icon, R.id.top_bar_left_image)
				.setOnClickListener(this::onTopBarImageClick);

		adapter = new NoticeAdapter();
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		adapter.setOnItemClickListener(this::onItemClick);

		// adapter has to be assigned above before this call, because reloadPlans calls setList on
		// it.
		reloadPlans();
	}

	private void onTopBarImageClick(View view) {
		showAd();
	}

	/**
	 * index follows the order of the items array built in onItemClick: 0 opens the plan, 1 deletes
	 * its row by id and reloads the list, and any other index only dismisses the dialog.
	 */
	private void onItemDialogClick(Tab2Model model, DialogInterface dialog, int index) {
		switch (index) {
			case 0:
				AddPlanActivity.start(getContext(), model);
				break;
			case 1:
				LitePal.delete(Tab2Model.class, model.id);
				reloadPlans();
				break;
		}
		dialog.dismiss();
	}

	private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Reads from the adapter field, not the raw BaseQuickAdapter parameter of the same name,
		// so getItem returns a Tab2Model.
		Tab2Model model = this.adapter.getItem(position);
		String[] items = new String[]{"查看", "删除"};
		new QMUIDialog.MenuDialogBuilder(getActivity())
				.addItems(items, (dialog, index) -> onItemDialogClick(model, dialog, index))
				.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab2;
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBar();
		// The update handler below only receives PlanRefreshEvent after this registration.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void showAd() {
		super.showAd();
		// Posting defers openAddPlan to a later pass of the UI thread's message queue, after
		// super.showAd has returned.
		topbar.post(this::openAddPlan);
	}

	private void openAddPlan() {
		// Passes null where the menu's view path passes an existing model.
		AddPlanActivity.start(getContext(), null);
	}

	private void reloadPlans() {
		// Ordering by id descending puts the most recently inserted rows first; setEmptyView makes
		// the adapter show empty_ui when the result is empty.
		List<Tab2Model> models = LitePal.order("id desc").find(Tab2Model.class);
		adapter.setList(models);
		adapter.setEmptyView(R.layout.empty_ui);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void update(PlanRefreshEvent event) {
		reloadPlans();
	}
}
