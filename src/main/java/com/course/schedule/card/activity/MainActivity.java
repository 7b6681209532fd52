/*
 * Main screen with four fragments in a non-swipeable pager driven by a tab segment, plus banner
 * and feed ads for users with ads enabled. initView builds the tabs first, then builds the pager
 * and links the two, then sets up the ads. When adMode is 2, it also binds the shared AdManager to
 * this activity and loads a full-screen ad. onDestroy releases that manager.
 */
package com.course.schedule.card.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.ViewIds;
import com.course.schedule.card.ads.AdConfig;
import com.course.schedule.card.ads.AdManager;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.base.BaseFragment;
import com.course.schedule.card.adapter.TabPagerAdapter;
import com.course.schedule.card.fragment.ScheduleModifyFragment;
import com.course.schedule.card.fragment.SettingFragment;
import com.course.schedule.card.fragment.Tab2Fragment;
import com.course.schedule.card.fragment.Tab3Frament;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;

public final class MainActivity extends BaseAdActivity {
    /**
     * Lazily created cache of views found by id, filled through getChildView.
     */
    private HashMap viewCache;

    /**
     * The one builder is reused for every tab, so each call sets both icons and the text before
     * building.
     */
    private QMUITab createTab(QMUITabBuilder builder, int normalIcon, int selectedIcon, String title) {
        builder.setNormalDrawable(ContextCompat.getDrawable(MainActivity.this, normalIcon));
        builder.setSelectedDrawable(ContextCompat.getDrawable(MainActivity.this, selectedIcon));
        builder.setText(title);
        return builder.build(MainActivity.this);
    }

    private void initPager() {
        // The fragment order must match the tab order in initTabs, since tabs and pages are paired
        // by position.
        ArrayList<BaseFragment> arrayList = new ArrayList();
        arrayList.add(new ScheduleModifyFragment());
        arrayList.add(new Tab2Fragment());
        arrayList.add(new Tab3Frament());
        arrayList.add(new SettingFragment());
        QMUIViewPager pager = (QMUIViewPager) getChildView(ViewIds.pager);
        // Passing false to setupWithViewPager below keeps the tabs added in initTabs instead of
        // building tabs from adapter titles, which is why initTabs runs first.
        pager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), arrayList));
        // QMUIViewPager can let TabSegment simply switch Page.
        ((QMUITabSegment) getChildView(ViewIds.tabSegment)).setupWithViewPager((QMUIViewPager) getChildView(ViewIds.pager), false);
    }

    private void initTabs() {
        ((QMUIViewPager) getChildView(ViewIds.pager)).setSwipeable(false);
        QMUITabBuilder builder = ((QMUITabSegment) getChildView(ViewIds.tabSegment)).tabBuilder();
        builder.setSelectedIconScale(1.0f);
        // Normal and selected text both use 13 sp converted to pixels, so the label size does not
        // change on selection.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        ((QMUITabSegment) getChildView(ViewIds.tabSegment)).addTab(createTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, "\u9996\u9875"));
        ((QMUITabSegment) getChildView(ViewIds.tabSegment)).addTab(createTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, "\u65e5\u7a0b\u5b89\u6392"));
        ((QMUITabSegment) getChildView(ViewIds.tabSegment)).addTab(createTab(builder, R.mipmap.tab3_nor, R.mipmap.tab3_sel, "\u8bfe\u5802\u7b14\u8bb0"));
        ((QMUITabSegment) getChildView(ViewIds.tabSegment)).addTab(createTab(builder, R.mipmap.tab4_nor, R.mipmap.tab4_sel, "\u6211\u7684"));
        ((QMUITabSegment) getChildView(ViewIds.tabSegment)).notifyDataChanged();
    }

    private void initBanner() {
        // Users with ads switched off get no banner, feed or full-screen ads.
        if (AdConfig.vipUser) {
            return;
        }
        if (AdConfig.adMode == 2) {
            AdManager mgr = AdManager.getInstance();
            mgr.setActivity(this);
            mgr.loadFullScreenAd(false);
        }
        FrameLayout bannerContainer = (FrameLayout) getChildView(ViewIds.bannerContainer);
        ViewGroup feedContainer = findViewById(R.id.bannerView2);
        // Both containers go to BaseAdActivity.showAds: the banner container is found through the
        // cache and the feed container is looked up directly.
        showAds(bannerContainer, feedContainer);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPager();
        initBanner();
    }

    /**
     * Uses the same caching as AboutUsActivity.findViewCached, and returns the freshly found view
     * on a miss.
     */
    public View getChildView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View childView = findViewById(i);
            viewCache.put(Integer.valueOf(i), childView);
            return childView;
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared AdManager after super.onDestroy, matching the setActivity call in
        // initBanner.
        AdManager.getInstance().release();
    }
}
