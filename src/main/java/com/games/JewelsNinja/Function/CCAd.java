package com.games.JewelsNinja.Function;

import com.evreNix.FyEvreNix;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCExec_AdsInterface;

/**
 * Ads, run every frame by both scenes. The bottom banner (shown at the start by StartAdsRunnable)
 * is hidden during play, where the info bar takes the bottom of the screen, and shown again on
 * the menu and while the bar is out (states 7, 8 and 13); the pass and fail windows (states 7 and
 * 8) are the interstitial checks.
 */
public class CCAd {
    private static boolean bannerShown = true;
    /**
     * Starts at -1, the menu's value, so the first menu frame changes nothing.
     */
    private static int lastState = -1;

    public static void Ad() {
        // -1 on the menu; mode 5 is the gameplay scene.
        int state = CCGame.currentMode == 5 ? CCGame.gameState : -1;
        boolean window = state == 7 || state == 8;
        // Init and Show_A run once on entering a window, not every frame it stays.
        if (state != lastState) {
            lastState = state;
            if (window) {
                CCExec_AdsInterface.Init();
                CCExec_AdsInterface.Show_A();
            }
        }
        if (window) {
            // A check that Show_A skips shows its interstitial after about a second.
            CCExec_AdsInterface.Show_B(60);
        }
        boolean banner = state == -1 || window || state == 13;
        // While no banner has been received, the wanted state is not stored, so it is applied on
        // the first frame after one arrives.
        if (banner != bannerShown && FyEvreNix.isBannerReceived()) {
            bannerShown = banner;
            if (banner) {
                FyEvreNix.showBannerBottom();
            } else {
                FyEvreNix.hiddenBanner();
            }
        }
    }
}
