package com.games.JewelsNinja;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts `main` as a user would and plays it with frames, touches and keys in app (480 x 800) coordinates. */
public class Play {
  // The game's random jewels repeat from run to run.
  { com.games.JewelsNinja.Data.CCGame.random.setSeed(1); }
  /**
   * setup() creates, starts and resumes the activity, so the engine is set up and frames are
   * posted once the constructor returns.
   */
  public final ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
  public final main activity = controller.get();

  public Play frames(int count) {
    // Advances the main looper's clock 16 ms per frame, the engine's frame period: 60 frames is
    // 960 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
    return this;
  }

  /** Runs frames until the condition holds, at most the given count; returns whether it held. */
  public boolean until(java.util.function.BooleanSupplier condition, int maxFrames) {
    // Checks before each frame and once after the last; a count of 0 is a single check with no
    // frame.
    for (int i = 0; i < maxFrames; i++) {
      if (condition.getAsBoolean()) return true;
      frames(1);
    }
    return condition.getAsBoolean();
  }

  public Play touch(int action, int x, int y) {
    View view = activity.getWindow().getDecorView();
    // Scales app coordinates to the view; a view not yet laid out (size 0) takes them unscaled. A
    // 960-wide view doubles x: 240 becomes 480.
    float sx = view.getWidth() == 0 ? 1 : view.getWidth() / (float) Gbd.graphics.getAppWidth();
    float sy = view.getHeight() == 0 ? 1 : view.getHeight() / (float) Gbd.graphics.getAppHeight();
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
    activity.onTouchEvent(event);
    event.recycle();
    // Two frames let the game read the touch before the next one comes.
    return frames(2);
  }

  /** A tap: down, then up at the same place. */
  public Play tap(int x, int y) {
    return touch(MotionEvent.ACTION_DOWN, x, y).touch(MotionEvent.ACTION_UP, x, y);
  }

  public Play back() {
    // Down, then up, as a key press delivers them.
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    return frames(2);
  }

  /** From the menu: sets the level, presses Play and runs until play (state 6) on a settled board. */
  public Play level(int n) {
    CCGame.level = n;
    CCGame.gameState = CCGame.nextGameState = 0;
    // At most 1200 frames (19.2 s); the result is not checked here, so callers assert on the state
    // themselves.
    frames(200).tap(370, 320).until(() -> CCGame.gameState == 6 && CCMaze.IsAllWaiting(), 1200);
    return frames(5);
  }

  /** Touches the jewel at (r1, c1) and moves onto the cell (r2, c2). */
  public Play swap(int r1, int c1, int r2, int c2) {
    // Each touch also runs two frames, so down, move and up land on separate frames.
    touch(MotionEvent.ACTION_DOWN, CCMaze.getCell_CX(c1), CCMaze.getCell_CY(r1));
    touch(MotionEvent.ACTION_MOVE, CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
    return touch(MotionEvent.ACTION_UP, CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
  }

  /** Colours the jewel at (r, c) with the five colours' (2 * r + c) % 5th: no line and no move. */
  public static void stuckBoard(int... colours) {
    // Needs five colours and leaves empty cells empty. Row 1, column 3: (2 + 3) % 5 = 0, the first
    // colour.
    for (int r = 0; r < 9; r++)
      for (int c = 0; c < 8; c++)
        if (CCMaze.jewels[r][c] != null) CCMaze.jewels[r][c].setType(colours[(2 * r + c) % 5]);
  }
}
