package com.games.JewelsNinja.Data;

public class CCDEF
{
  // When set, CCPUB.RunTime runs every frame as a fixed 1/60 second step.
  public static boolean fixedFrameTime = false;
  // When set, main hands the keys to the system instead of the game.
  public static boolean useSystemKeys = false;

  /**
   * Scene (0 to 4) of a 1-based level: ten levels a scene, the five scenes in turn.
   */
  public static int GetSceneIdx(int level)
  {
    // Level 1 gives scene 0, level 11 gives scene 1, and level 51 wraps back to scene 0.
    return (level - 1) / 10 % 5;
  }
}
