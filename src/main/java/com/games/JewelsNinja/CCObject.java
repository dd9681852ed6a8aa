/*
 * Declares the per-frame update and the touch and key callbacks that a game object implements;
 * each input callback returns a boolean.
 */
package com.games.JewelsNinja;

import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract interface CCObject
{
  public abstract void update(float deltaTime);

  public abstract boolean onTouchEvent(MotionEvent event);

  public abstract boolean onKeyDown(int keyCode, KeyEvent event);

  public abstract boolean onKeyUp(int keyCode, KeyEvent event);
}
