/*
 * Stand-in for Google Mobile Ads' rewarded video, an ad service that is not rebuilt here. It always
 * has an ad: a load is answered later on the main looper with onRewardedVideoAdLoaded, and show()
 * of a loaded ad plays its video to the end at once and rewards the ad unit's 20 "points". The ad
 * is then spent until the next load; destroy() drops the listener and any answer still to come.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    private static final RewardItem REWARD = new RewardItem() {
        public String getType() {
            return "points";
        }

        public int getAmount() {
            return 20;
        }
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The unit id and request are ignored and a load never fails, while the SDK fetches over the
     * network and can call onRewardedVideoAdFailedToLoad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(REWARD);
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
    }

    public void pause(Context context) {
    }

    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
