/*
 * Activity that starts the game engine with a CCGameRenderer and sets up the engine's audio, font
 * cache and particles. It then initializes the ad and analytics facade. Lifecycle callbacks go to
 * FyEvreNix, while touch and key input go to the renderer.
 */
package com.games.JewelsNinja;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.games.JewelsNinja.Data.CCDEF;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.application.CCAndroidApplication;

public class main extends CCAndroidApplication
{
  private CCGameRenderer gameRenderer;

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
	  super.onCreate(savedInstanceState);

	  gameRenderer = new CCGameRenderer();
	  initialize(this, gameRenderer, 480, 800, 2, 2048);
	  
	  Gbd.audio.init(1, 10, 40);
	  Gbd.fontCache.init(2000, 4, 50);
	  Gbd.particle.initParticle(30, 300);



	  //初始化控制器
	  FyEvreNix.applicationInit(this);
	  FyEvreNix.init(this, ((CCAndroidApplication) Gbd.app).getLayout());
  }

  @Override
  protected void onStart() {
	  super.onStart();

	  FyEvreNix.onStart();
  }

  @Override
  protected void onResume()
  {
      // onResume and onPause call FyEvreNix before the superclass, while onStart, onStop and
      // onDestroy call it after.
      FyEvreNix.onResume();

    super.onResume();

  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();


      FyEvreNix.onDestroy();

  }

  @Override
  protected void onPause()
  {
      FyEvreNix.onPause();


    super.onPause();
	   
  }

  @Override
  protected void onStop() {
	  super.onStop();


	  FyEvreNix.onStop();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    return gameRenderer.onTouchEvent(event);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // When CCDEF.useSystemKeys is false, the game's result is returned and the default Activity
    // key handling never runs.
    if (!CCDEF.useSystemKeys)
      return gameRenderer.onKeyDown(keyCode, event);
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) 
  {
	  if(!CCDEF.useSystemKeys)
    {
	   return gameRenderer.onKeyUp(keyCode, event);
    }
    return super.onKeyUp(keyCode, event);
  }
}
