/*
 * Binds the splash container of LauncherActivity by id; findRequiredViewAsType throws if the
 * layout lacks it or if it is not a FrameLayout.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aduep.kikia.boao.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(final LauncherActivity LauncherActivity,
                                        final View source) {
        LauncherActivity.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container,
                "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
