/*
 * Binds each Tab3Model to an item_tab3 row in a BaseQuickAdapter list. Glide loads the model's img
 * into the img view, and its title text goes into the title view.
 */
package com.course.schedule.card.adapter;

import android.widget.ImageView;

import com.aduep.kikia.boao.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.course.schedule.card.entity.database.Tab3Model;

public class ImageTitleAdapter extends BaseQuickAdapter<Tab3Model, BaseViewHolder> {
    public ImageTitleAdapter() {
        super(R.layout.item_tab3);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tab3Model item) {
        Glide.with(getContext()).load(item.img).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
    }
}
