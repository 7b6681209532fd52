// Stand-in for QMUIFragment (com.qmuiteam:arch, not served by the registry): P() supplies the
// content view and a0(View) runs once the view is created.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class c extends Fragment {

    /** The fragment's content view. */
    protected abstract View P();

    /** Called from onViewCreated. */
    protected void a0(View view) {
    }

    private View view;

    /** The view is made once and kept, so a page that a ViewPager detaches and attaches again keeps it. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = P();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a0(view);
    }
}
