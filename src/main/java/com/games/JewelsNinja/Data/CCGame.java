package com.games.JewelsNinja.Data;

import java.util.Random;

/**
 * The game's shared state.
 */
public class CCGame
{
  public static Random random = new Random();
  // Scene modes (CCPUB.setGameMode asks for nextMode; a scene adopts it as currentMode on entry).
  public static int currentMode;
  public static int nextMode;
  // Gameplay states (CCPUB.setGameState asks for nextGameState; CCRun applies it to gameState).
  public static int gameState;
  public static int nextGameState;
  // Frame counter: advanced by CCPUB.RunTime, reset when the state changes; drives the animations.
  public static int tickCount;
  // The level being played, 1-based; the level reached is kept in the save data.
  public static int level = 1;
  // Levels played, kept in the save data; the rate prompt waits until it passes 30.
  public static int levelsPlayed;
  public static int fadeState;
  /**
   * These fade flags are set through the listener that CCMain installs. changeScene clears
   * fadeOutDone so that a new scene does not act on the old scene's fade.
   */
  public static boolean fadeInDone;
  public static boolean fadeOutDone;
  public static boolean skipMenuFadeIn;
  public static boolean pauseRequested;
  public static boolean resumeRequested;
  // Set by the renderer when the app pauses or resumes, and cleared by CCMedia.MediaContrl.
  public static boolean isPaused;
  /**
   * Follows the same rule as isPaused: MediaContrl resumes the music once, then clears the flag.
   */
  public static boolean isResumed;
  // Pause screen request (CCPUB.setPauseSCR, showPauseSCR).
  public static boolean pauseScreenRequested;
  // Screen shake (CCPUB.SceneDashCtrl): the shakes left, the offsets and the tick counter.
  public static int shakeCount;
  public static int shakeX;
  public static int shakeY;
  public static int shakeTick;
}
