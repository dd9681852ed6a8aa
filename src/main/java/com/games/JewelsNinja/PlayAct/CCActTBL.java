/*
 * Constant animation data for CCPlayAct. A single sequence (int[]) suits the static GetAct or
 * ShowAct, which pick a frame from the global tick count. A table (int[][]) suits setFrames, where
 * the row chosen by selectAct drives updateFrame. Most tables repeat one shared array in every
 * row, so each act index below the row count plays the same sequence, and an index at or past the
 * row count is out of range. Several sequences repeat one sprite id so they keep a set length and
 * timing while the image stays fixed.
 */
package com.games.JewelsNinja.PlayAct;

/**
 * Animation tables. Each sequence starts with its frame duration in ticks,
 * followed by the sprite ids of its frames (-1 draws nothing).
 */
public class CCActTBL {
   public static final int[] blankCells = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
   /**
    * All eight rows are the same blankCells array object, not eight copies, so every act index
    * shares it.
    */
   public static final int[][] blankCellsTable = { blankCells, blankCells, blankCells, blankCells, blankCells, blankCells, blankCells, blankCells };
   /**
    * Duration 1 with five frames: GetAct at tickCount 7 computes 7 / 1 % 5 = 2 and returns element
    * 3, which is 159. Under updateFrame, animEnded fires once every five frame steps.
    */
   public static final int[] frameSet159 = { 1, 159, 167, 159, 159, 175 };
   public static final int[][] frameSet159Table = { frameSet159, frameSet159, frameSet159, frameSet159, frameSet159, frameSet159, frameSet159, frameSet159 };
   public static final int[] frameSet160 = { 1, 160, 168, 160, 160, 176 };
   public static final int[][] frameSet160Table = { frameSet160, frameSet160, frameSet160, frameSet160, frameSet160, frameSet160, frameSet160, frameSet160 };
   public static final int[] frameSet161 = { 1, 161, 169, 161, 161, 177 };
   public static final int[][] frameSet161Table = { frameSet161, frameSet161, frameSet161, frameSet161, frameSet161, frameSet161, frameSet161, frameSet161 };
   public static final int[] frameSet162 = { 1, 162, 170, 162, 162, 178 };
   public static final int[][] frameSet162Table = { frameSet162, frameSet162, frameSet162, frameSet162, frameSet162, frameSet162, frameSet162, frameSet162 };
   public static final int[] frameSet163 = { 1, 163, 171, 163, 163, 179 };
   public static final int[][] frameSet163Table = { frameSet163, frameSet163, frameSet163, frameSet163, frameSet163, frameSet163, frameSet163, frameSet163 };
   public static final int[] frameSet164 = { 1, 164, 172, 164, 164, 180 };
   public static final int[][] frameSet164Table = { frameSet164, frameSet164, frameSet164, frameSet164, frameSet164, frameSet164, frameSet164, frameSet164 };
   public static final int[] frameSet165 = { 1, 165, 173, 165, 165, 181 };
   public static final int[][] frameSet165Table = { frameSet165, frameSet165, frameSet165, frameSet165, frameSet165, frameSet165, frameSet165, frameSet165 };
   /**
    * Five copies of 166 keep the same five-frame length and duration as frameSet159 to
    * frameSet165, so animEnded comes after the same number of steps while the image never changes;
    * frameSet610 and frameSet611 share this shape.
    */
   public static final int[] frameSet166 = { 1, 166, 166, 166, 166, 166 };
   public static final int[][] frameSet166Table = { frameSet166, frameSet166, frameSet166, frameSet166, frameSet166, frameSet166, frameSet166, frameSet166 };
   public static final int[] frameSet610 = { 1, 610, 610, 610, 610, 610 };
   public static final int[][] frameSet610Table = { frameSet610, frameSet610, frameSet610, frameSet610, frameSet610, frameSet610, frameSet610, frameSet610 };
   public static final int[] frameSet611 = { 1, 611, 611, 611, 611, 611 };
   public static final int[][] frameSet611Table = { frameSet611, frameSet611, frameSet611, frameSet611, frameSet611, frameSet611, frameSet611, frameSet611 };
   /**
    * Sixteen distinct frames at duration 4 give a 64-tick cycle; GetAct at tickCount 9 computes 9
    * / 4 % 16 = 2 and returns 614. No table wraps this sequence here.
    */
   public static final int[] longFrameSet612 = { 4, 612, 613, 614, 615, 616, 617, 618, 619, 620, 621, 622, 623, 624, 625, 626, 627 };
   /**
    * Plays 135, 136, 137, 136 and then wraps to 135, so it steps back and forth over a 12-tick
    * cycle.
    */
   public static final int[] frameSet135 = { 3, 135, 136, 137, 136 };
   public static final int[] blankPair = { 1, -1 };
   public static final int[][] blankPairTable = { blankPair, blankPair };
   public static final int[] frameSet282 = { 1, 282 };
   public static final int[][] frameSet282Table = { frameSet282, frameSet282 };
   /**
    * Ten blank frames at duration 4 draw nothing, but a CCPlayAct on this row still sets animEnded
    * after ten steps of four ticks.
    */
   public static final int[] blankSeq4 = { 4, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };
   public static final int[][] blankSeq4Table = { blankSeq4, blankSeq4, blankSeq4 };
   /**
    * Sixteen copies of 166 at duration 2 hold one image while stretching the cycle to 32 ticks.
    */
   public static final int[] frameSet166Long = { 2, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166, 166 };
   public static final int[][] frameSet166LongTable = { frameSet166Long, frameSet166Long };
   /**
    * Fourteen frames that run ids 285 to 291 twice; at duration 2 a full cycle is 28 ticks, and
    * animEnded fires only after both passes.
    */
   public static final int[] frameSet285 = { 2, 285, 286, 287, 288, 289, 290, 291, 285, 286, 287, 288, 289, 290, 291 };
   public static final int[][] frameSet285Table = { frameSet285, frameSet285 };
   /**
    * Same frames as frameSet285 at duration 6, so the cycle stretches to 84 ticks.
    */
   public static final int[] frameSet285Long = { 6, 285, 286, 287, 288, 289, 290, 291, 285, 286, 287, 288, 289, 290, 291 };
   public static final int[][] frameSet285LongTable = { frameSet285Long };
   public static final int[] frameSet197 = { 3, 197 };
   public static final int[][] frameSet197Table = { frameSet197, frameSet197 };
   /**
    * Two blank frames at 16 ticks each draw nothing over a 32-tick cycle.
    */
   public static final int[] blankTimed = { 16, -1, -1 };
   public static final int[][] blankTimedTable = { blankTimed, blankTimed, blankTimed };
   public static final int[] frameSet592 = { 2, 592, 593, 594, 595, 596, 597, 598, 599 };
   public static final int[][] frameSet592Table = { frameSet592, frameSet592 };
   public static final int[] frameSet427 = { 3, 427 };
   public static final int[][] frameSet427Table = { frameSet427 };
   public static final int[] blankSeq3 = { 3, -1 };
   public static final int[][] blankSeq3Table = { blankSeq3 };
   /**
    * A single frame held 30 ticks; with only one frame, each frame step wraps and sets animEnded,
    * so it marks every 30 ticks.
    */
   public static final int[] frameSet282Slow = { 30, 282 };
   public static final int[][] frameSet282SlowTable = { frameSet282Slow, frameSet282Slow };
   public static final int[] frameSet349 = { 1, 349 };
   public static final int[][] frameSet349Table = { frameSet349 };
   public static final int[] frameSet345 = { 1, 345 };
   public static final int[][] frameSet345Table = { frameSet345 };
   public static final int[] frameSet346 = { 1, 346 };
   public static final int[][] frameSet346Table = { frameSet346 };
   public static final int[] frameSet347 = { 1, 347 };
   public static final int[][] frameSet347Table = { frameSet347 };
   public static final int[] frameSet348 = { 1, 348 };
   public static final int[][] frameSet348Table = { frameSet348 };
   public static final int[] frameSet450Fast = { 16, 450 };
   public static final int[] frameSet450Slow = { 96, 450 };
   public static final int[] frameSet450Mid = { 48, 450 };
   /**
    * Rows run 16, 96 and 48 ticks in that order, so act index 1 is the slowest and index 2 the
    * middle one. The sprite is the same in each row; only the spacing of animEnded differs.
    */
   public static final int[][] frameSet450Table = { frameSet450Fast, frameSet450Slow, frameSet450Mid };
   public static final int[] frameSet451Fast = { 16, 451 };
   public static final int[] frameSet451Slow = { 96, 451 };
   public static final int[] frameSet451Mid = { 48, 451 };
   public static final int[][] frameSet451Table = { frameSet451Fast, frameSet451Slow, frameSet451Mid };
   public static final int[] frameSet350 = { 1, 350 };
   public static final int[][] frameSet350Table = { frameSet350 };
   public static final int[] frameSet351 = { 1, 351 };
   public static final int[][] frameSet351Table = { frameSet351 };
   public static final int[] frameSet352 = { 1, 352 };
   public static final int[][] frameSet352Table = { frameSet352 };
   public static final int[] frameSet353 = { 1, 353 };
   public static final int[][] frameSet353Table = { frameSet353 };
   public static final int[] frameSet354 = { 1, 354 };
   public static final int[][] frameSet354Table = { frameSet354 };
   public static final int[] frameSet420 = { 3, 420, 421, 423, 424 };
   public static final int[][] frameSet420Table = { frameSet420 };
   public static final int[] frameSet428 = { 6, 428, 429, 430, 431, 432 };
   public static final int[][] frameSet428Table = { frameSet428 };
   public static final int[] frameSet437 = { 6, 437, 438, 439, 440 };
   public static final int[][] frameSet437Table = { frameSet437 };
   public static final int[] frameSet444 = { 6, 444, 445, 446, 447, 448 };
   public static final int[][] frameSet444Table = { frameSet444 };
   /**
    * Eight frames from 331 to 338 at duration 3 give a 24-tick cycle.
    */
   public static final int[] frameSet331 = { 3, 331, 332, 333, 334, 335, 336, 337, 338 };
   public static final int[][] frameSet331Table = { frameSet331 };
   /**
    * Rises from 339 to 343, steps back through 342 and 341, then wraps to 339: seven frames at
    * duration 4, a 28-tick cycle.
    */
   public static final int[] frameSet339 = { 4, 339, 340, 341, 342, 343, 342, 341 };
   public static final int[][] frameSet339Table = { frameSet339, frameSet339 };
}
