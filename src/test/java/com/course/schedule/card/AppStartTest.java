/*
 * Walks the first start of the app: the package's launch intent must resolve to StartActivity, the
 * consent dialog is agreed, LauncherActivity is started and must finish, and then MainActivity
 * opens with its four tabs in order. The test drives each hand-over itself with startNext.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.activity.LauncherActivity;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.StartActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void launcherStartReachesMainWithItsFourTabs() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher entry of the package must be StartActivity, not LauncherActivity.
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        start(StartActivity.class, launch);
        // On a fresh install the consent dialog is showing; agreeing is what makes StartActivity
        // request LauncherActivity.
        tapInDialog("同意");

        Activity launcher = startNext();
        assertTrue(launcher instanceof LauncherActivity);
        // Polls the main looper until the launcher finishes, which is when it has requested
        // MainActivity.
        waitFor(launcher::isFinishing);
        MainActivity main = (MainActivity) startNext();

        QMUITabSegment tabs = main.findViewById(R.id.tabSegment);
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"首页", "日程安排", "课堂笔记", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
        }
    }
}
