/*
 * Starts the activity through the Play helper and checks that the engine has the 480-wide app
 * size, the ad SDK got the activity's layout, and after 120 frames the menu is drawn and ticks are
 * counted.
 */
package com.games.JewelsNinja;

import static org.junit.Assert.*;

import com.evreNix.EvreNix;
import com.games.JewelsNinja.Data.CCGame;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  @Test
  public void creatingMainStartsTheGameAndDrawsTheMenu() {
    Play play = new Play();
    assertEquals(480, Gbd.graphics.getAppWidth());
    assertSame(play.activity.getLayout(), EvreNix.layout);
    play.frames(120);
    // The menu texture fills slot 0 and its buttons are drawn each frame.
    assertTrue(Gbd.canvas.slot(0).visible);
    assertEquals(48, Gbd.canvas.slot(0).picture.width);
    assertTrue(Gbd.canvas.drew(293));
    assertTrue(Gbd.canvas.drew(294));
    assertTrue(CCGame.tickCount > 0);
  }
}
