package com.games.JewelsNinja.Game;

import static com.games.JewelsNinja.Game.SpecialsTest.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.games.JewelsNinja.Play;
import com.rabbit.gbd.Gbd;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 7: items dragged from the bottom bar onto the board. */
@RunWith(RobolectricTestRunner.class)
public class EquipTest {
  /** Drags the item of a slot (0 magic star, 1 row effect, 2 scrap) to where it is held 60 px above the finger. */
  static void drag(Play play, int slot, int x, int y) {
    // Slots sit 80 px apart from x 200 on the bar at y 703, so slot 2 is touched at x 360.
    play.touch(MotionEvent.ACTION_DOWN, 200 + slot * 80, 703);
    // The item is held 60 px above the finger, so the finger goes 60 px lower to put the item over
    // (x, y).
    play.touch(MotionEvent.ACTION_MOVE, x, y + 60);
    play.touch(MotionEvent.ACTION_UP, x, y + 60);
    settle(play);
  }

  static void dragTo(Play play, int slot, int row, int col) {
    drag(play, slot, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
  }

  @Test
  public void aMagicStarDraggedOntoAJewelFiresWhenSwapped() {
    Play play = start(7);
    pattern();
    CCJewels star = CCMaze.jewels[4][4];
    dragTo(play, 0, 4, 4);
    assertEquals(8, star.type);
    // Placing an item is not a move, so all 25 moves of level 7 remain.
    assertEquals(25, CCCondition_Move.getMove());
    List<CCJewels> targets = ofType(CCMaze.jewels[4][5].type), others = ofType(1);
    swap(play, 4, 4, 4, 5);
    settle(play);
    assertTrue(gone(targets));
    assertTrue(gone(Arrays.asList(star)));
    assertFalse(gone(others));
  }

  @Test
  public void theRowItemMarksItsJewelAndAnItemDroppedOffTheBoardIsLost() {
    Play play = start(7);
    pattern();
    dragTo(play, 1, 4, 4);
    assertEquals(2, CCMaze.jewels[4][4].effectType);
    // Held at y 60 the item is over no cell, so it is lost and ctrl is null again.
    drag(play, 1, 240, 60);
    assertNull(CCExec_Equip.ctrl);
    // Tapped and let go, the item is held at its slot on the bar, and lost.
    play.touch(MotionEvent.ACTION_DOWN, 280, 703);
    assertTrue(Gbd.canvas.drawn.stream().anyMatch(d -> d.id == 183 && d.x == 280 && d.y == 703));
    play.touch(MotionEvent.ACTION_UP, 280, 703);
    assertNull(CCExec_Equip.ctrl);
    // Only the first row item marked a jewel. The lost ones marked none.
    assertEquals(1, jewels((r, c) -> CCMaze.jewels[r][c].effectType != 0).size());
  }

  @Test
  public void theScrapClearsMucusIceStoneOrTheJewelItIsDroppedOn() {
    Play play = start(12); // mucus on rows 7 and 8, columns 2 to 5
    dragTo(play, 2, 8, 3);
    assertEquals(0, CCExec_Scr.GetScrAttr(8, 3));
    // Level 12 starts with 8 mucus cells (2 rows by 4 columns), and the scrap cleared one.
    assertEquals(7, cells(CCExec_Scr.MUCUS));
    List<CCJewels> jewel = Arrays.asList(CCMaze.jewels[2][6]);
    dragTo(play, 2, 2, 6);
    assertTrue(gone(jewel));

    play = start(8); // ice of two strengths
    dragTo(play, 2, 4, 3);
    assertEquals(0, CCExec_Scr.GetScrAttr(4, 3));
    // Level 8 starts with 12 ice cells (rows 3 to 5, columns 2 to 5), and the scrap cleared one.
    assertEquals(11, cells(CCExec_Scr.ICE));

    play = start(17); // stones of two strengths
    dragTo(play, 2, 6, 3);
    assertEquals(0, CCExec_Scr.GetScrAttr(6, 3));
  }
}
