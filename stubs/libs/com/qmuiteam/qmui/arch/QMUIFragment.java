// Stand-in for QMUIFragment (com.qmuiteam:arch, not served by the registry): onCreateView()
// supplies the content view and onViewCreated(View) runs once the view is created.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {

    /** The fragment's content view. */
    protected abstract View onCreateView();

    /** Called from onViewCreated(View, Bundle). */
    protected void onViewCreated(View view) {
    }

    private View view;

    /** The view is made once and kept, so a page that a ViewPager detaches and attaches again keeps it. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = onCreateView();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
    }
}
