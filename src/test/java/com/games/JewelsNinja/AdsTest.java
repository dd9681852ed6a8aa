/*
 * Robolectric tests that run the whole game through Play, stepping frames and tapping screen
 * points, and check what reaches the ad layer, the analytics sessions, the music and the level
 * timer. These classes keep static flags, counters and a call list that persist across tests, so
 * each test either resets them or reads a baseline first and compares the change.
 */
package com.games.JewelsNinja;

import static org.junit.Assert.*;

import com.adListener.RewardedVideoListener;
import com.evreNix.EvreNix;
import com.evreNix.FyEvreNix;
import com.example.ad.ADManager;
import com.flurry.android.FlurryAgent;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCCHK_Result;
import com.games.JewelsNinja.Game.CCCondition_Time;
import com.games.JewelsNinja.Game.CCExec_AdsInterface;
import com.qualalor.crosspromotion.CrossPromotion;
import com.qualalor.nativeInterstitial.NativeInterstitial;
import com.rabbit.gbd.Gbd;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  @Test
  public void theActivitysLifecycleReachesTheAdsInMainsOrder() {
    // Clearing the call list and the init flags lets the asserts see only this run's startup.
    EvreNix.calls.clear();
    NativeInterstitial.initialized = NativeInterstitial.started = CrossPromotion.getInstance().initialized = false;
    int started = FlurryAgent.sessionsStarted, ended = FlurryAgent.sessionsEnded;
    Play play = new Play().frames(2);
    assertTrue(NativeInterstitial.initialized && NativeInterstitial.started && CrossPromotion.getInstance().initialized);
    assertEquals(started + 1, FlurryAgent.sessionsStarted);
    // These five lifecycle steps add onPause, onResume, onPause, onStop and onDestroy after the
    // four startup calls.
    play.controller.pause().resume().pause().stop().destroy();
    assertEquals(Arrays.asList("init", "onStart", "onResume", "start", "onPause", "onResume", "onPause", "onStop", "onDestroy"),
        EvreNix.calls);
    assertEquals(ended + 1, FlurryAgent.sessionsEnded);
  }

  @Test
  public void pausingTheAppPausesMusicAndTimeAndResumingRestoresThem() {
    Play play = PauseTest.playLevel(9); // a timed level
    // Waits up to 60 frames for play to start, with music track 0 then playing.
    assertTrue(play.until(CCCHK_Result::chkIsRun, 60));
    assertEquals(0, Gbd.audio.music);
    assertFalse(Gbd.audio.musicPaused);
    play.controller.pause();
    // The music pauses with the lifecycle pause itself, before any frame runs.
    assertTrue(Gbd.audio.musicPaused);
    long time = CCCondition_Time.getTime();
    play.frames(600); // 10 s away
    // Six hundred paused frames leave the timer untouched.
    assertEquals(time, CCCondition_Time.getTime());
    play.controller.resume();
    play.frames(10);
    assertFalse(Gbd.audio.musicPaused);
    assertTrue(CCCondition_Time.getTime() < time);
    // Ten frames at 1/60 s are about 167 ms, so any time counted during the pause would break the
    // 500 ms bound.
    assertTrue(time - CCCondition_Time.getTime() < 500); // only the frames since the resume count
  }

  private static void giveUp(Play play) {
    assertTrue(play.until(CCCHK_Result::chkIsRun, 60));
    // The 30 frames let the pause window reach its place, where its buttons take touches.
    play.tap(448, 700).frames(30).tap(360, 640); // pause, then give up
    assertTrue(play.until(() -> CCGame.gameState == 8, 10));
  }

  @Test
  public void bannersHideDuringPlayAndTheFailWindowsShowInterstitialsNowOrAfterASecond() throws Exception {
    java.lang.reflect.Field shown = CCExec_AdsInterface.class.getDeclaredField("shownCount");
    shown.setAccessible(true);
    // Zeroing the private count makes this fail window behave as the first one.
    shown.setInt(null, 0);
    Play play = PauseTest.playLevel(5);
    // During play CCAd hides the banner, since the info bar takes the bottom.
    assertFalse(EvreNix.bannerShown);
    int ads = EvreNix.interstitials;
    giveUp(play);
    assertTrue(EvreNix.bannerShown);
    assertEquals("bottom", EvreNix.bannerPosition);
    assertEquals(ads + 1, EvreNix.interstitials); // the first window shows one at once
    // Retry is button 27 at x 240 + 80; the level rebuilds and the task window (state 5) follows.
    play.frames(30).tap(320, 640); // retry
    assertTrue(play.until(() -> CCGame.gameState == 5, 60));
    assertFalse(EvreNix.bannerShown);
    // Taps the task window's start button.
    play.frames(30).tap(240, 600);
    giveUp(play);
    play.frames(40);
    // Forty frames are short of the 60 given to Show_B; eighty frames pass it.
    assertEquals(ads + 1, EvreNix.interstitials); // the next one waits about a second
    play.frames(40);
    assertEquals(ads + 2, EvreNix.interstitials);
    play.frames(300);
    // Three hundred more frames bring no further interstitial in the same window.
    assertEquals(ads + 2, EvreNix.interstitials); // once per window
  }

  @Test
  public void everyFacadeCallReachesTheAdStandIn() {
    new Play().frames(2);
    String[] positions = {"bottom", "bottom_left", "bottom_right", "top_left", "top_right", "top"};
    Runnable[] shows = {FyEvreNix::showBannerBottom, FyEvreNix::showBannerLeftBottom, FyEvreNix::showBannerRightBottom,
        FyEvreNix::showBannerLeftTop, FyEvreNix::showBannerRightTop, FyEvreNix::showBannerTop};
    for (int i = 0; i < shows.length; i++) {
      // Hiding first proves each show call turns the banner on again.
      FyEvreNix.hiddenBanner();
      assertFalse(EvreNix.bannerShown);
      shows[i].run();
      assertTrue(EvreNix.bannerShown);
      assertEquals(positions[i], EvreNix.bannerPosition);
    }
    int ads = EvreNix.interstitials, videos = EvreNix.rewardVideos;
    FyEvreNix.showInterstitialAd();
    RewardedVideoListener listener = new RewardedVideoListener() {};
    FyEvreNix.initRewardedAd(listener);
    FyEvreNix.showRewardedVideoAd();
    assertEquals(ads + 1, EvreNix.interstitials);
    // The listener reaches ADManager as the same object.
    assertSame(listener, ADManager.rewardVideoListener);
    assertEquals(videos + 1, EvreNix.rewardVideos);
  }
}
