/*
 * Runs the jewel board: a 9-row by 8-column grid of CCJewels kept in static fields, together with
 * the helper objects that act on it. The constructor builds every mode, executor and checker with
 * a reference back to this maze. reset prepares a level and startRound prepares a round. After
 * that, updateFrame is called each frame and, in game state 6, steps help, jewel animation,
 * falling, refill, swaps, effects, scoring, combos, no-move handling, obstacles, the result check,
 * the mode and the hint check, in that order. Jewel modes pass cells between stages: markCell
 * moves a mode-3 jewel to mode 5, updateJewels clears a mode-5 jewel once its delay reaches 0, and
 * clearMatchedJewel sets mode 6.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCScale;

public class CCMaze {
   /**
    * Loops run from rowStart up to but not including rowLimit, which setBounds puts 9 rows past
    * rowStart.
    */
   public static int rowLimit;
   public static int colLimit;
   public static int rowStart;
   public static int colStart;
   public static int cursorX;
   public static int cursorY;
   public static int mapOffsetX;
   public static int mapOffsetY;
   public static int targetScore;
   public static int targetTasks;
   public static int gameMode;
   public static int limitType;
   public static int typeCount;
   public static int comboCount;
   public static int score;
   public static int scoreToAdd;
   public static int[] starScores;
   public static int[] goals;
   public static int[] extraTaskTypes;
   public static int goalCount;
   public static int scoreTarget;
   /**
    * startRound sets this countdown to 64 when the no-move handler was running; while it is above
    * zero, the level clock stays paused.
    */
   public static int pauseTimer;
   /**
    * Indexed [row][col]; a null entry is an empty cell.
    */
   public static CCJewels[][] jewels;
   public static boolean isSettled;
   public static boolean scoreTargetReached;
   public static boolean roundPaused;
   /**
    * allWaitingNext collects a frame's check and becomes allWaiting on the next updateAllWaiting
    * call, so allWaiting lags one frame behind.
    */
   public static boolean allWaitingNext;
   public static boolean allWaiting;
   public static boolean resultReady;
   public static int refillTimer;
   public static int swapTimer;
   public static int scoreTimer;
   public int[] jewelTypes;
   public static CCMode_OBJ currentMode;
   public static boolean sameCheckPending;
   public static boolean refillDone;
   public static boolean hintPending;
   public static boolean resultPending;
   /**
    * Written by getRanJewels: the cell it found, or the last cell it probed when it returns false.
    */
   public static int randRow;
   public static int randCol;
   /**
    * These loop counters are kept as fields and shared by updateMapOffset, updateJewels,
    * refillBoard and activatePropJewels, so code inside one of those loops must not start another
    * loop on them.
    */
   private int rowIndex;
   private int colIndex;
   CCJewels swapTemp;

   CCMode_Score scoreMode;
   public CCMode_Task taskMode;
   public CCMode_Boss bossMode;
   CCExec_Fall fallExec;
   CCExec_Swap swapExec;
   public CCExec_Scr scrExec;
   CCExec_Prop propExec;
   CCExec_Init initExec;
   CCExec_NoMove noMoveExec;
   CCExec_Score scoreExec;
   CCExec_Combo comboExec;
   CCExec_Equip equipExec;
   public CCExec_Magic magicExec;
   CCExec_Ghost ghostExec;
   CCExec_Obstacle obstacleExec;
   CCExec_OMucus mucusExec;
   public CCExec_OBomb bombExec;
   public CCExec_Help helpExec;
   public CCExec_InfoBar infoBarExec;
   CCCHK_Same sameChecker;
   public CCCHK_Hint hintChecker;
   CCCHK_Result resultChecker;
   public CCExec_AddScore addScoreExec;
   public CCExec_Task taskExec;

   public CCMaze() {
      // Storage is always 9 by 8; setBounds only chooses which part of it the loops visit.
      jewels = new CCJewels[9][8];
      jewelTypes = new int[6];
      currentMode = null;
      scoreMode = new CCMode_Score(this);
      taskMode = new CCMode_Task(this);
      bossMode = new CCMode_Boss(this);
      fallExec = new CCExec_Fall(this);
      swapExec = new CCExec_Swap(this);
      scrExec = new CCExec_Scr(this);
      propExec = new CCExec_Prop(this);
      initExec = new CCExec_Init(this);
      noMoveExec = new CCExec_NoMove(this);
      scoreExec = new CCExec_Score(this);
      comboExec = new CCExec_Combo(this);
      equipExec = new CCExec_Equip(this);
      magicExec = new CCExec_Magic(this);
      ghostExec = new CCExec_Ghost(this);
      obstacleExec = new CCExec_Obstacle(this);
      mucusExec = new CCExec_OMucus(this);
      bombExec = new CCExec_OBomb(this);
      helpExec = new CCExec_Help(this);
      infoBarExec = new CCExec_InfoBar(this);
      sameChecker = new CCCHK_Same(this);
      hintChecker = new CCCHK_Hint(this);
      resultChecker = new CCCHK_Result(this);
      addScoreExec = new CCExec_AddScore(this);
      taskExec = new CCExec_Task(this);
      starScores = new int[3];
      goals = new int[3];
      extraTaskTypes = new int[4];

      for(int i = 0; i < 6; ++i) {
         jewelTypes[i] = CCJewels.jewelTypes[i];
      }

   }

   public static void ClrJewels(int row, int col) {
      if(jewels[row][col] != null) {
         jewels[row][col].stopParticle();
         jewels[row][col] = null;
      }

   }

   public static int GetMap_CX() {
      return mapOffsetX + 240;
   }

   public static int GetMap_CY() {
      return mapOffsetY + 353;
   }

   public static boolean IsAllWaiting() {
      // Any running timer forces allWaiting false, and it stays false until updateAllWaiting
      // copies allWaitingNext into it again.
      if(swapTimer != 0) {
         allWaiting = false;
      }

      if(scoreTimer != 0) {
         allWaiting = false;
      }

      if(refillTimer != 0) {
         allWaiting = false;
      }

      return allWaiting;
   }

   private boolean hasScrInRow(int row) {
      boolean found = false;

      for(int col = 0; col < 8; ++col) {
         if(!CCExec_Scr.IsScrNull(row, col)) {
            found = true;
            break;
         }
      }

      return found;
   }

   /**
    * Blocking means the jewel in the column's top row is in a mode other than 0, 1 or 2;
    * refillBoard spawns nothing into such a column.
    */
   private boolean hasBlockingJewel(int col) {
      int topRow = scrExec.getTopRow(col);
      boolean blocked = false;
      if(jewels[topRow][col] != null) {
         switch(jewels[topRow][col].mode) {
         case 0:
         case 1:
         case 2:
            break;
         default:
            blocked = true;
         }
      }

      return blocked;
   }

   private boolean isNormalFree(int row, int col) {
      int type = jewels[row][col].type;
      int effect = jewels[row][col].effectType;
      return CCJewels.IsNormalType(type) && effect == 0;
   }

   // centres the rows that hold board cells vertically
   private void updateMapOffset() {
      mapOffsetX = 0;
      mapOffsetY = 0;

      // Scans down for the first row that holds any board cell and up for the last, then shifts
      // the map so that block sits centred in the 9 rows. For example, rows 1 to 6 give rows = 6,
      // space = 3 and mapOffsetY = (1.5 - 1) × 57 = 28. With no cells at all the scans stop at 9
      // and -1, and the offset works out to 0.
      for(this.rowIndex = 0; this.rowIndex < 9 && !this.hasScrInRow(this.rowIndex); ++this.rowIndex) {
         ;
      }

      float firstRow = this.rowIndex;

      for(this.rowIndex = 8; this.rowIndex >= 0 && !this.hasScrInRow(this.rowIndex); --this.rowIndex) {
         ;
      }

      float lastRow = this.rowIndex;
      float rows = lastRow - firstRow + 1.0F;
      float space = 9.0F - rows;
      mapOffsetY = (int)((space / 2.0F - firstRow) * 57.0F);
      if(gameMode == 3) {
         mapOffsetY += 28;
      }

   }

   public static int getCellCtrl(int row, int col) {
      return jewels[row][col].mode;
   }

   public static int getCellType(int row, int col, boolean skipIce, boolean skipLock) {
      // The result is -1 when the cell is out of bounds, empty or has no board cell. It is also -1
      // for ice when skipIce is set, and for a lock when skipLock is set. Otherwise the
      // jewel's type is returned.
      return row >= 0 && row < rowLimit && col >= 0 && col < colLimit && jewels[row][col] != null && !CCExec_Scr.IsScrNull(row, col)?(!CCExec_Scr.IsScrIce(row, col) || !skipIce?(!CCExec_Scr.IsScrLock(row, col) || !skipLock?jewels[row][col].type:-1):-1):-1;
   }

   /**
    * For col 2 with no offset, the centre is 2 × 57 + 40 = 154.
    */
   public static int getCell_CX(int col) {
      return col * 57 + 40 + mapOffsetX;
   }

   public static int getCell_CY(int row) {
      return row * 57 + 153 + mapOffsetY;
   }

   /**
    * Inverse of getCell_CX, with the board's left edge at 12, which is 28 pixels left of the first
    * centre. x = 154 gives (154 - 12) / 57 = 2; a point left of the edge or past colLimit columns
    * gives -1.
    */
   public static int getCell_Col(int x) {
      x -= mapOffsetX;
      return x >= 12 && x < 12 + colLimit * 57?(x - 12) / 57:-1;
   }

   /**
    * Same mapping vertically: the top edge is at 125, which is 28 pixels above the first row
    * centre at 153.
    */
   public static int getCell_Row(int y) {
      y -= mapOffsetY;
      return y >= 125 && y < 125 + rowLimit * 57?(y - 125) / 57:-1;
   }

   /**
    * Visits every cell once, starting from a random offset, and stops at the first non-empty cell
    * that passes each enabled filter: mode 3, CCExec_Scr.IsScrNoCtrl true, or effect type 0. For
    * example, with rowStart 0 and rowShift 3, r = 7 probes row (7 + 3) % 9 = 1.
    */
   public static boolean getRanJewels(boolean ctrl3, boolean plainCell, boolean effectZero) {
      int rowShift = CCPUB.Random(rowLimit);
      int colShift = CCPUB.Random(colLimit);

      for(int r = rowStart; r < rowLimit; ++r) {
         for(int c = colStart; c < colLimit; ++c) {
            randRow = (r + rowShift) % (rowLimit - rowStart) + rowStart;
            randCol = (c + colShift) % colLimit;
            if(jewels[randRow][randCol] != null && (!ctrl3 || getCellCtrl(randRow, randCol) == 3) && (!plainCell || CCExec_Scr.IsScrNoCtrl(randRow, randCol)) && (!effectZero || jewels[randRow][randCol].effectType == 0)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Scans from a random offset for a type that is neither -1 nor flagged by IsNoMatch; ice cells
    * count as -1. Returns 1 when no cell qualifies.
    */
   public static int getRanType() {
      int rowShift = CCPUB.Random(9);
      int colShift = CCPUB.Random(8);

      for(int r = 0; r < 9; ++r) {
         for(int c = 0; c < 8; ++c) {
            int type = getCellType((r + rowShift) % 9 + rowStart, (c + colShift) % 8 + colStart, true, false);
            if(type != -1 && !CCJewels.IsNoMatch(type)) {
               return type;
            }
         }
      }

      return 1;
   }

   private void updatePauseTime() {
      // When the round is over or passed, or the board is not settled, the pending refill, hint
      // and same-check flags are dropped.
      if(CCCHK_Result.isOver || CCCHK_Result.isPass || !isSettled) {
         refillDone = false;
         hintPending = false;
         sameCheckPending = false;
      }

      // pauseTimer counts down only while scrExec flag 1 is set, and it is clamped at 0.
      if(scrExec.isFlagSet(1)) {
         pauseTimer -= CCPUB.getDeltaTime_H(1);
         if(pauseTimer < 0) {
            pauseTimer = 0;
         }
      }

      // Any one of these pauses the level clock: pauseTimer left over, an unsettled board, the
      // no-move handler running, or the result checker not running.
      if(pauseTimer > 0) {
         CCCondition_Time.PauseTime();
      }

      if(!isSettled) {
         CCCondition_Time.PauseTime();
      }

      if(CCExec_NoMove.running) {
         CCCondition_Time.PauseTime();
      }

      if(!CCCHK_Result.chkIsRun()) {
         CCCondition_Time.PauseTime();
      }

   }

   private void runHelp() {
      helpExec.update();
   }

   private void updateJewels() {
      for(this.rowIndex = rowStart; this.rowIndex < rowLimit; ++this.rowIndex) {
         for(this.colIndex = colStart; this.colIndex < colLimit; ++this.colIndex) {
            if(jewels[this.rowIndex][this.colIndex] != null) {
               jewels[this.rowIndex][this.colIndex].update();
               // A finished jewel is removed. A mode-5 jewel is cleared once its delay reaches 0,
               // which is how the delay from markCell staggers clears.
               if(jewels[this.rowIndex][this.colIndex].finished) {
                  ClrJewels(this.rowIndex, this.colIndex);
               } else if(jewels[this.rowIndex][this.colIndex].mode == 5 && jewels[this.rowIndex][this.colIndex].delay == 0) {
                  clearMatchedJewel(this.rowIndex, this.colIndex);
               }
            }
         }
      }

   }

   private void runSwap() {
      swapExec.update();
   }

   private void runFall() {
      fallExec.update();
   }

   private void refillBoard() {
      if(refillTimer > 0) {
         refillTimer -= CCPUB.getDeltaTime_H(1);
      }

      if(refillTimer <= 0) {
         // On the first pass after the timer expires, refillDone is still false: the waiting flags
         // are dropped and nothing spawns, so spawning starts on the next call.
         if(!refillDone) {
            setAllWaiting(false);
         }

         if(refillDone) {
            for(this.colIndex = 0; this.colIndex < colLimit; ++this.colIndex) {
               // A column gets a new jewel only when findLandingRow returns a row other than -1,
               // the top cell is empty and its top jewel is not blocking. The jewel starts 57
               // pixels above the top row, so it falls into place.
               if(fallExec.findLandingRow(rowStart, this.colIndex, -1) != -1 && jewels[rowStart][this.colIndex] == null && !this.hasBlockingJewel(this.colIndex)) {
                  int newType = jewelTypes[CCPUB.Random(typeCount)];
                  createJewel(rowStart, this.colIndex, getCell_CX(this.colIndex), getCell_CY(rowStart) - 57, newType, 0, true);
                  // Only a plain type with no effect is passed to the obstacle and time-prize
                  // hooks.
                  if(jewels[rowStart][this.colIndex] != null && this.isNormalFree(rowStart, this.colIndex)) {
                     obstacleExec.updateObstacles(newType, rowStart, this.colIndex);
                     CCCondition_Time.PrizeTime(newType, rowStart, this.colIndex);
                  }
               }
            }
         }

         refillDone = true;
      }

   }

   private void runEffects() {
      this.runSameCheck();
      addScoreExec.scanChains();
      ghostExec.update();
      activatePropJewels();
   }

   private void runSameCheck() {
      if(sameCheckPending) {
         sameChecker.reset();
      }

   }

   // turns jewels flagged for a prop into that prop; other flagged jewels are queued for clearing
   private void activatePropJewels() {
      // Jewels in mode 6 are already clearing and are skipped. The flags are tested in a fixed
      // priority, and the first match wins: 128 makes a type-8 magic jewel that remembers the old
      // type, then 32 gives effect 3, 16 gives effect 2 and 64 gives effect 1. clearMatchedJewel
      // later turns effects 3, 2 and 1 into row, column and same-colour clears.
      for(this.rowIndex = rowStart; this.rowIndex < rowLimit; ++this.rowIndex) {
         for(this.colIndex = colStart; this.colIndex < colLimit; ++this.colIndex) {
            if(jewels[this.rowIndex][this.colIndex] != null && getCellCtrl(this.rowIndex, this.colIndex) != 6) {
               int type = jewels[this.rowIndex][this.colIndex].type;
               if(CCJewels.IsMakeProp(type) && (jewels[this.rowIndex][this.colIndex].matchFlags & 128) == 128) {
                  // The mask ~0x3F6 clears bits 1, 2, 4, 5, 6, 7, 8 and 9, which includes every
                  // prop flag tested here. Bits 0 and 3 are kept.
                  jewels[this.rowIndex][this.colIndex].matchFlags &= ~0x3F6;
                  magicExec.attachMagic(jewels[this.rowIndex][this.colIndex]);
                  jewels[this.rowIndex][this.colIndex].setType(8);
                  jewels[this.rowIndex][this.colIndex].magic.targetType = type;
                  scrExec.touchCell(this.rowIndex, this.colIndex);
                  taskExec.sendTaskIcon(this.rowIndex, this.colIndex, -1);
                  CCCondition_Time.ExecPrizeA(this.rowIndex, this.colIndex);
                  scrExec.updateCell(this.rowIndex, this.colIndex, false);
                  CCGameRenderer.messageManager.add(92, this.rowIndex, this.colIndex);
               } else if(CCJewels.IsMakeProp(type) && (jewels[this.rowIndex][this.colIndex].matchFlags & 32) == 32) {
                  jewels[this.rowIndex][this.colIndex].matchFlags &= ~0x3F6;
                  jewels[this.rowIndex][this.colIndex].setEffectType(3);
                  scrExec.touchCell(this.rowIndex, this.colIndex);
                  taskExec.sendTaskIcon(this.rowIndex, this.colIndex, -1);
                  CCCondition_Time.ExecPrizeA(this.rowIndex, this.colIndex);
                  scrExec.updateCell(this.rowIndex, this.colIndex, false);
                  CCGameRenderer.messageManager.add(92, this.rowIndex, this.colIndex);
               } else if(CCJewels.IsMakeProp(type) && (jewels[this.rowIndex][this.colIndex].matchFlags & 16) == 16) {
                  jewels[this.rowIndex][this.colIndex].matchFlags &= ~0x3F6;
                  jewels[this.rowIndex][this.colIndex].setEffectType(2);
                  scrExec.touchCell(this.rowIndex, this.colIndex);
                  taskExec.sendTaskIcon(this.rowIndex, this.colIndex, -1);
                  CCCondition_Time.ExecPrizeA(this.rowIndex, this.colIndex);
                  scrExec.updateCell(this.rowIndex, this.colIndex, false);
                  CCGameRenderer.messageManager.add(92, this.rowIndex, this.colIndex);
               } else if(CCJewels.IsMakeProp(type) && (jewels[this.rowIndex][this.colIndex].matchFlags & 64) == 64) {
                  jewels[this.rowIndex][this.colIndex].matchFlags &= ~0x3F6;
                  jewels[this.rowIndex][this.colIndex].setEffectType(1);
                  scrExec.touchCell(this.rowIndex, this.colIndex);
                  taskExec.sendTaskIcon(this.rowIndex, this.colIndex, -1);
                  CCCondition_Time.ExecPrizeA(this.rowIndex, this.colIndex);
                  scrExec.updateCell(this.rowIndex, this.colIndex, false);
                  CCExec_Score.setCrossScore(this.rowIndex, this.colIndex);
                  CCGameRenderer.messageManager.add(92, this.rowIndex, this.colIndex);
               } else if((jewels[this.rowIndex][this.colIndex].matchFlags & 14) != 0) {
                  jewels[this.rowIndex][this.colIndex].matchFlags |= 512;
                  this.markCell(this.rowIndex, this.colIndex, 0);
               }
            }
         }
      }

   }

   private void runAddScore() {
      addScoreExec.update();
   }

   private void runResultCheck() {
      resultChecker.update();
   }

   private void updateSettled() {
      isSettled = scrExec.isReady();
   }

   private void runMode() {
      currentMode.update();
   }

   private void runHint() {
      hintChecker.update();
   }

   private void runCombo() {
      comboExec.showComboSprite();
   }

   private void runNoMove() {
      noMoveExec.update();
   }

   private void runObstacles() {
      magicExec.updateAll();
      mucusExec.update();
      bombExec.tickBombs();
   }

   /**
    * The mode is selected before initMode runs, and the map offset is computed last because it
    * reads the board cells.
    */
   public void reset() {
      this.shuffleJewelTypes();
      goalCount = 0;
      scoreTarget = 0;
      mapOffsetX = 0;
      mapOffsetY = 0;
      isSettled = false;
      roundPaused = false;
      CCExec_NoMove.running = false;
      scoreToAdd = 0;
      score = 0;
      comboCount = 0;
      this.setBounds(0, 0);
      CCCondition_Time.Init();
      CCCondition_Move.Init();
      scrExec.reset();
      scoreExec.reset();
      this.selectMode();
      currentMode.initMode();
      this.updateMapOffset();
   }

   public void setBounds(int rowStart, int colStart) {
      CCMaze.colStart = colStart;
      CCMaze.rowStart = rowStart;
      colLimit = 8;
      // colLimit is always 8. reset passes 0, 0, which covers the whole 9 by 8 array.
      rowLimit = CCMaze.rowStart + 9;
   }

   /**
    * Cells with no type, a type flagged by IsNoClr, or a jewel in a mode other than 3 or 5 go to
    * scrExec.hitCell. A mode-3 jewel becomes mode 5 with the given delay. An already marked jewel
    * only takes a delay no longer than its current one: 10 becomes 4 for delay 4 but stays 10 for
    * delay 12, and a type-8 jewel keeps its delay.
    */
   public void markCell(int row, int col, int delay) {
      int type = getCellType(row, col, false, false);
      if(type == -1) {
         scrExec.hitCell(row, col);
      } else if(CCJewels.IsNoClr(type)) {
         scrExec.hitCell(row, col);
      } else if(getCellCtrl(row, col) == 5) {
         if(type != 8 && jewels[row][col].delay >= delay) {
            jewels[row][col].delay = delay;
         }
      } else if(getCellCtrl(row, col) != 3) {
         scrExec.hitCell(row, col);
      } else {
         jewels[row][col].setMode(5);
         jewels[row][col].delay = delay;
      }

   }

   /**
    * Swaps only the array entries. swapJewelsAt also snaps both jewels to their new cell centres,
    * so it needs both cells to be non-null.
    */
   public void swapJewels(int row1, int col1, int row2, int col2) {
      this.swapTemp = jewels[row1][col1];
      jewels[row1][col1] = jewels[row2][col2];
      jewels[row2][col2] = this.swapTemp;
   }

   public void createJewel(int row, int col, int x, int y, int type, int mode, boolean visible) {
      jewels[row][col] = new CCJewels(this, x, y, type, mode, visible);
      addScoreExec.attachState(jewels[row][col]);
   }

   public void setAllWaiting(boolean waiting) {
      allWaiting = waiting;
      allWaitingNext = waiting;
   }

   /**
    * Starts from CCJewels' default order. Unless help is active, each slot is swapped with slot
    * CCPUB.Random(5), so help play always uses the default order.
    */
   public void shuffleJewelTypes() {
      int j;
      for(j = 0; j < 6; ++j) {
         this.jewelTypes[j] = CCJewels.jewelTypes[j];
      }

      helpExec.start();
      if(!CCExec_Help.isHelp()) {
         for(j = 0; j < 6; ++j) {
            int k = CCPUB.Random(5);
            if(k != j) {
               int tmp = this.jewelTypes[j];
               this.jewelTypes[j] = this.jewelTypes[k];
               this.jewelTypes[k] = tmp;
            }
         }
      }

   }

   public void clearJewel(int row, int col) {
      ClrJewels(row, col);
   }

   public void swapJewelsAt(int row1, int col1, int row2, int col2) {
      this.swapTemp = jewels[row1][col1];
      jewels[row1][col1] = jewels[row2][col2];
      jewels[row2][col2] = this.swapTemp;
      jewels[row1][col1].playAct.posY = getCell_CY(row1);
      jewels[row1][col1].playAct.posX = getCell_CX(col1);
      jewels[row2][col2].playAct.posY = getCell_CY(row2);
      jewels[row2][col2].playAct.posX = getCell_CX(col2);
   }

   public void startRound() {
      // Read before noMoveExec.start(), so the init steps and the 64-unit pause get the value from
      // before that call.
      boolean noMoveRunning = CCExec_NoMove.running;
      allWaitingNext = false;
      allWaiting = false;
      sameCheckPending = true;
      CCCHK_Result.isOver = false;
      CCCHK_Result.isPass = false;
      refillTimer = 0;
      swapTimer = 0;
      scoreTimer = 0;
      pauseTimer = 0;
      if(noMoveRunning) {
         pauseTimer = 64;
      }

      infoBarExec.onPause();
      comboExec.reset();
      noMoveExec.start();
      initExec.resetCells(noMoveRunning);
      initExec.init(noMoveRunning);
      scrExec.prepare();
      scrExec.refresh();
      hintChecker.reset();
      swapExec.resetAll();
      resultChecker.reset();
      CCScale.Init();
      magicExec.reset();
      CCExec_Magic.InitPropDly();
      bombExec.disarm();
      mucusExec.reset();
      this.updateSettled();
   }

   /**
    * Acts only on a mode-5 jewel. It shows score × multiplier unless the level is passed, then
    * hits and refreshes the cell. It sets mode 6 so that no later pass marks or clears the jewel
    * again, then fires the prop effect for effect type 1, 2, 3 or 5.
    */
   public void clearMatchedJewel(int row, int col) {
      int type = getCellType(row, col, false, false);
      if(type != -1) {
         if(getCellCtrl(row, col) == 5) {
            if(!CCCHK_Result.isPass) {
               int speed = jewels[row][col].score;
               int multiplier = jewels[row][col].addScoreEffect.multiplier;
               CCGameRenderer.messageManager.addWithTime(81, type, speed * multiplier, 0, getCell_CX(col), getCell_CY(row));
            }

            CCCondition_Time.ExecPrizeA(row, col);
            scrExec.hitCell(row, col);
            scrExec.updateCell(row, col, true);
            addScoreExec.markAround(row, col);
            jewels[row][col].setMode(6);
            int effect = jewels[row][col].effectType;
            if(effect != 0 && !CCCHK_Result.isPass) {
               if(effect == 1) {
                  propExec.clearSameColor(row, col);
               }

               if(effect == 3) {
                  propExec.clearRow(row, col);
               }

               if(effect == 2) {
                  propExec.clearColumn(row, col);
               }

               if(effect == 5) {
                  propExec.clearToNext(row, col);
               }
            }

            if(taskExec.sendTaskIcon(row, col, effect)) {
               CCMedia.PlaySound(7);
            }

            jewels[row][col].emitParticle(type);
            comboExec.addCombo();
            CCMedia.PlaySound(2);
         }
      }
   }

   public void selectMode() {
      // Any gameMode other than 1, 2 or 3 leaves currentMode as it was.
      switch(gameMode) {
      case 1:
         currentMode = this.scoreMode;
         break;
      case 2:
         currentMode = this.taskMode;
         break;
      case 3:
         currentMode = this.bossMode;
      }

   }

   /**
    * Pause handling and the settled flag are updated every frame. The board stages run only in
    * game state 6, in this order, so each stage sees the results of the ones above it.
    */
   public void updateFrame() {
      this.updatePauseTime();
      if(CCGame.gameState == 6) {
         this.runHelp();
         this.updateJewels();
         this.runFall();
         this.refillBoard();
         this.runSwap();
         this.runEffects();
         this.runAddScore();
         this.runCombo();
         this.runNoMove();
         this.runObstacles();
         this.runResultCheck();
         this.runMode();
         this.updateAllWaiting();
         this.runHint();
      }

      this.updateSettled();
   }

   public void updateAllWaiting() {
      // allWaiting takes the earlier result and allWaitingNext restarts at true. Any jewel not in
      // mode 3 resets both flags, resets the hint checker and ends the scan. So allWaiting ends
      // true only when this scan finds every jewel in mode 3 and allWaitingNext was still true
      // from before.
      allWaiting = allWaitingNext;
      allWaitingNext = true;

      for(int r = rowStart; r < rowLimit; ++r) {
         for(int c = colStart; c < colLimit; ++c) {
            if(jewels[r][c] != null && jewels[r][c].mode != 3) {
               allWaitingNext = false;
               allWaiting = false;
               hintChecker.reset();
               return;
            }
         }
      }

   }
}
