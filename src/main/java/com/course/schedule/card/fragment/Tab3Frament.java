/*
 * Notes tab. It shows Tab3Model rows from LitePal newest first in a three-column grid, with a
 * view/delete menu on each tile. The add button calls showAd, and the editor opens once the ad
 * base class calls onAdClosed. The grid is reloaded at setup, after a delete, and on each
 * NoteRefreshEvent delivered on the main thread through EventBus.
 */
package com.course.schedule.card.fragment;

import android.graphics.Color;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aduep.kikia.boao.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.course.schedule.card.activity.NoteActivity;
import com.course.schedule.card.ads.AdBaseFragment;
import com.course.schedule.card.adapter.ImageTitleAdapter;
import com.course.schedule.card.decoration.GridSpacingDecoration;
import com.course.schedule.card.entity.NoteRefreshEvent;
import com.course.schedule.card.entity.database.Tab3Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import common.util.ui.density.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class Tab3Frament extends AdBaseFragment {
	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.topbar)
	QMUITopBarLayout topbar;
	private ImageTitleAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab3;
	}

	@Override
	protected void initView() {
		topbar.addLeftTextButton("课堂笔记", R.id.top_bar_left_text)
				.setTextColor(Color.BLACK);
		topbar.addLeftImageButton(R.mipmap.add_icon, R.id.top_bar_left_image)
				.setOnClickListener(this::onTopBarImageClick);

		adapter = new ImageTitleAdapter();
		list.setLayoutManager(new GridLayoutManager(getContext(), 3));
		// The decoration gets the same span count of 3 as the layout manager, so spacing lines up
		// with the columns; both dp values are converted to pixels for the current screen density.
		list.addItemDecoration(new GridSpacingDecoration(3, DensityUtil.dpToPx(context, 30), DensityUtil.dpToPx(context, 8)));
		list.setAdapter(adapter);
		adapter.setOnItemClickListener(this::onItemClick);

		// The adapter is created and attached above before reloadNotes uses it, and EventBus
		// registration follows the first load.
		reloadNotes();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onAdClosed() {
		// Posting to the list's queue runs openNoteEditor on a later UI-thread pass rather than
		// inside the ad-close callback.
		list.post(this::openNoteEditor);
	}

	private void openNoteEditor() {
		Intent intent = new Intent(getContext(), NoteActivity.class);
		// This path sends a pos extra of 0 and no note; the item menu instead calls
		// NoteActivity.start with an existing model.
		intent.putExtra("pos", 0);
		startActivity(intent);
	}

	private void onTopBarImageClick(View view) {
		showAd();
	}

	/**
	 * index 0 is the first menu item and opens the note. Index 1 deletes the row by id and reloads
	 * so the removed tile disappears. The dialog is dismissed in every case.
	 */
	private void onItemDialogClick(Tab3Model model, DialogInterface dialog, int index) {
		switch (index) {
			case 0:
				NoteActivity.start(context, model);
				break;
			case 1:
				LitePal.delete(Tab3Model.class, model.id);
				reloadNotes();
				break;
		}
		dialog.dismiss();
	}

	private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Uses the adapter field, typed ImageTitleAdapter, so getItem returns a Tab3Model rather
		// than going through the untyped parameter.
		Tab3Model model = this.adapter.getItem(position);
		String[] items = new String[]{"查看", "删除"};
		new QMUIDialog.MenuDialogBuilder(getActivity())
				.addItems(items, (dialog, index) -> onItemDialogClick(model, dialog, index))
				.show();
	}

	private void reloadNotes() {
		// Newest ids come first; empty_ui is shown when no notes exist.
		List<Tab3Model> models = LitePal.order("id desc").find(Tab3Model.class);
		adapter.setList(models);
		adapter.setEmptyView(R.layout.empty_ui);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void update(NoteRefreshEvent event) {
		reloadNotes();
	}
}
