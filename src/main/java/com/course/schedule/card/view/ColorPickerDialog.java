/*
 * Builds a colour picker in code: a title, then the eight swatches in rows of four, with a dark
 * ring around the swatch equal to the colour given by setColor. Tapping a swatch stores its
 * colour, passes it to the listener if one is set, and dismisses the dialog. The listener is read
 * only at tap time, but setColor must be called before the view is built for the ring to show.
 */
package com.course.schedule.card.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Picks a course colour from a few swatches. Tapping one reports it and closes the dialog.
 */
public class ColorPickerDialog extends DialogFragment {
    /**
     * Opaque ARGB values; with COLUMNS at 4 they fill exactly two rows.
     */
    private static final int[] COLORS = {
            0xFF4C9FFF, 0xFFFF5353, 0xFFFF9F43, 0xFFFFC93C,
            0xFF2ECC71, 0xFF1ABC9C, 0xFF9B59B6, 0xFF95A5A6
    };
    /**
     * Swatch i goes into row i / COLUMNS, so index 5 lands in the second row, second place.
     */
    private static final int COLUMNS = 4;

    private OnColorListener listener;
    /**
     * Compared by exact int equality with each swatch; the default 0 matches none because every
     * entry has full alpha, so no ring is drawn until setColor is called.
     */
    private int color;

    public void setOnColorListener(OnColorListener listener) {
        this.listener = listener;
    }

    /**
     * The current colour, drawn with a ring.
     */
    public void setColor(int color) {
        // Read only in onCreateView, so calling this after the view exists leaves the ring where
        // it was.
        this.color = color;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dp to px: at density 2.0 a swatch is 80 px square with a 16 px margin.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (8 * density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

        TextView title = new TextView(requireContext());
        title.setText("选择颜色");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        root.addView(title);

        // Null only before the first pass; i = 0 satisfies i % COLUMNS == 0, so a row exists
        // before any addView.
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(requireContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                root.addView(row);
            }
            final int swatchColor = COLORS[i];
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(swatchColor);
            if (swatchColor == color) {
                shape.setStroke((int) (3 * density), Color.DKGRAY);
            }
            View swatch = new View(requireContext());
            swatch.setBackground(shape);
            // Storing the pick means a rebuilt view rings the new colour; the dialog closes even
            // with no listener.
            swatch.setOnClickListener(v -> {
                color = swatchColor;
                if (listener != null) {
                    listener.onColor(swatchColor);
                }
                dismiss();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }
        return root;
    }

    public interface OnColorListener {
        void onColor(int color);
    }
}
