package com.course.schedule.card.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps for a grid of spanCount equal columns (one span per item): spacing px between items,
 * edge px at the outer sides, the first row's top and the last row's bottom.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int edge;

    public GridSpacingDecoration(int spanCount, int spacing, int edge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same total width: both edges plus the gaps, shared out evenly.
        // Column c's left is edge + c * (spacing - share), its right is share - left, so a right
        // and the next left add up to spacing.
        float share = (2f * edge + (spanCount - 1) * spacing) / spanCount;
        float left = edge + column * (spacing - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);

        int row = position / spanCount;
        int lastRow = (state.getItemCount() - 1) / spanCount;
        outRect.top = row == 0 ? edge : spacing;
        outRect.bottom = row == lastRow ? edge : 0;
    }
}
