package com.course.schedule.card.ads;

import com.course.schedule.card.base.BaseFragment;

/**
 * Fragments that show a full-screen ad before an action. The action goes in onAdClosed, which
 * runs whether or not an ad was shown.
 */
public abstract class AdBaseFragment extends BaseFragment {

    /**
     * With ads off, or within adIntervalMs of the last ad, onAdClosed runs at once; otherwise it
     * runs when the ad closes or fails to load.
     */
    protected void showAd() {
        if (AdConfig.vipUser || !BaseAdActivity.adsEnabled || getActivity() == null
                || System.currentTimeMillis() - BaseAdActivity.lastAdShownTime < BaseAdActivity.adIntervalMs) {
            onAdClosed();
            return;
        }
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(getActivity());
        adManager.loadFullScreenAd(true, this::onAdClosed);
    }

    protected void onAdClosed() {

    }
}
