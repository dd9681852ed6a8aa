/*
 * Renderer that owns the single CCMain scene and the message queue, hands each frame, key and
 * touch event to the scene, and pauses or resumes game timing. Both fields are static, so
 * constructing another renderer replaces the scene and queue that the rest of the game reads.
 */
package com.games.JewelsNinja;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCCondition_Time;
import com.games.JewelsNinja.Scene.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.math.MathUtils;
import com.rabbit.gbd.surfaceview.CCUserRenderer;
import com.rabbit.gbd.utils.CCDebug;
import com.rabbit.gbd.utils.CCTimer;

import javax.microedition.khronos.opengles.GL10;

public class CCGameRenderer
  implements CCUserRenderer
{
  public static CCMain sceneMain;
  public static C_MessageManager messageManager;

  public CCGameRenderer()
  {
    sceneMain = new CCMain();
    messageManager = new C_MessageManager();
    // Seeding from nanoTime gives a different random sequence each time a renderer is built.
    MathUtils.random.setSeed(System.nanoTime());
  }

  @Override
  public void onCreate()
  {
    sceneMain.initGame();
    CCDebug.SetDebugEn(false);
  }

  @Override
  public void onDestory()
  {
  }

  @Override
  public void onDrawFrame()
  {
    sceneMain.updateScene();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return sceneMain.onKeyDown(keyCode,event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return sceneMain.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)
  {
    return false;
  }

  @Override
  public void onPause()
  {
    CCGame.isPaused = true;
    CCTimer.onPause();
  }

  @Override
  public void onResume()
  {
    CCCondition_Time.ResumeTime();
    CCGame.isResumed = true;
    CCTimer.onResume();
    try
    {
      Thread.sleep(6L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // Converts the raw x and y through Gbd.graphics and writes them back into the same event, so
    // the caller's MotionEvent is changed as well.
    event.setLocation(Gbd.graphics.convertToScreenX(event.getX()), Gbd.graphics.convertToScreenY(event.getY()));
    return sceneMain.onTouchEvent(event);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
  }
}
