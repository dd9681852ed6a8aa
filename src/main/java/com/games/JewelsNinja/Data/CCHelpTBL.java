/*
 * Constant tables. The first group holds ten tip positions, ten cells and ten pairs of hint cells,
 * and callers must index all three with the same row. Each hintCells row names two orthogonally
 * adjacent cells; for example, row 0 pairs (6,3) with (7,3). The remaining tables are integer
 * board grids and one same-sized grid for boardLayoutI. This class only stores values and reads
 * none of them itself.
 */
package com.games.JewelsNinja.Data;

public class CCHelpTBL
{
  /**
   * Ten x/y pairs with x fixed at 150; row i matches row i of stampCells and hintCells.
   */
  public static final int[][] tipPositions = { { 150, 290 }, { 150, 540 }, { 150, 230 }, { 150, 240 }, { 150, 300 }, { 150, 280 }, { 150, 520 }, { 150, 260 }, { 150, 260 }, { 150, 240 } };
  /**
   * Ten (row, column) pairs, one per tip position.
   */
  public static final int[][] stampCells = { { 6, 2 }, { 2, 2 }, { 5, 1 }, { 5, 2 }, { 4, 5 }, { 4, 4 }, { 1, 3 }, { 3, 4 }, { 3, 5 }, { 3, 3 } };
  /**
   * Ten rows of four values, read as two (row, column) pairs each.
   */
  public static final int[][] hintCells = { { 6, 3, 7, 3 }, { 2, 3, 3, 3 }, { 5, 3, 5, 4 }, { 5, 4, 6, 4 }, { 5, 6, 5, 7 }, { 7, 4, 7, 5 }, { 1, 5, 2, 5 }, { 4, 4, 4, 5 }, { 4, 5, 4, 6 }, { 3, 5, 4, 5 } };
  /**
   * Every board layout here has 8 columns; C and D have 10 rows and the rest have 9, so code
   * walking them must use each array's own length. Nonzero cells hold 1 to 5 in A, B, C, D, H and
   * J, 1 to 6 in E, F and I, and 2 to 5, 9 or 10 in G.
   */
  public static final int[][] boardLayoutA = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 4, 2, 3, 5, 0, 0 }, { 0, 4, 2, 5, 2, 5, 2, 0 }, { 0, 3, 2, 1, 4, 1, 2, 0 }, { 0, 3, 3, 4, 4, 2, 3, 0 }, { 0, 2, 3, 2, 3, 4, 3, 0 }, { 0, 0, 1, 3, 2, 3, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } };
  public static final int[][] boardLayoutB = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 3, 4, 3, 4, 4, 2, 0 }, { 4, 4, 3, 4, 2, 1, 4, 5 }, { 0, 1, 2, 3, 1, 3, 5, 0 }, { 0, 4, 2, 3, 3, 4, 4, 0 }, { 3, 5, 3, 1, 5, 2, 2, 4 }, { 0, 4, 2, 5, 3, 2, 5, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } };
  public static final int[][] boardLayoutC = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 3, 4, 0, 0, 0 }, { 0, 0, 2, 2, 5, 1, 0, 0 }, { 0, 4, 2, 3, 3, 4, 1, 0 }, { 1, 3, 5, 3, 3, 5, 2, 1 }, { 2, 5, 5, 4, 5, 5, 4, 4 }, { 0, 1, 1, 5, 1, 4, 1, 0 }, { 0, 0, 5, 5, 2, 5, 0, 0 }, { 0, 0, 0, 1, 2, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } };
  public static final int[][] boardLayoutD = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 2, 5, 3, 2, 3 }, { 0, 0, 0, 1, 5, 3, 5, 4 }, { 1, 4, 1, 2, 2, 4, 3, 4 }, { 1, 5, 1, 1, 2, 1, 1, 2 }, { 3, 1, 5, 5, 1, 0, 0, 0 }, { 1, 2, 1, 4, 4, 0, 0, 0 }, { 0, 0, 2, 5, 3, 2, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } };
  public static final int[][] boardLayoutE = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 5, 6, 5, 3, 0, 0 }, { 0, 0, 2, 3, 6, 3, 0, 0 }, { 4, 3, 3, 5, 2, 2, 6, 1 }, { 5, 4, 6, 6, 3, 5, 3, 3 }, { 3, 1, 2, 4, 4, 6, 2, 3 }, { 6, 4, 3, 5, 4, 4, 3, 6 }, { 0, 0, 6, 2, 1, 3, 0, 0 }, { 0, 0, 5, 2, 3, 5, 0, 0 } };
  /**
   * Nonzero cells form a diagonal band. Row 1 fills column 0 only and each row adds one column up
   * to row 5; rows 6 to 8 then shift right, so row 8 covers columns 3 to 7.
   */
  public static final int[][] boardLayoutF = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 3, 0, 0, 0, 0, 0, 0, 0 }, { 4, 6, 0, 0, 0, 0, 0, 0 }, { 6, 2, 4, 0, 0, 0, 0, 0 }, { 4, 2, 3, 6, 0, 0, 0, 0 }, { 5, 4, 5, 2, 2, 0, 0, 0 }, { 0, 1, 4, 3, 2, 6, 0, 0 }, { 0, 0, 3, 5, 4, 2, 4, 0 }, { 0, 0, 0, 1, 1, 5, 1, 2 } };
  public static final int[][] boardLayoutG = { { 0, 0, 2, 10, 3, 4, 3, 0 }, { 0, 3, 10, 9, 9, 3, 4, 0 }, { 0, 5, 2, 3, 4, 9, 2, 0 }, { 0, 9, 5, 3, 2, 4, 0, 0 }, { 0, 0, 3, 5, 3, 3, 0, 0 }, { 0, 0, 5, 2, 3, 2, 5, 0 }, { 0, 4, 4, 5, 4, 5, 4, 0 }, { 0, 4, 5, 5, 3, 2, 3, 0 }, { 0, 2, 9, 4, 4, 5, 0, 0 } };
  public static final int[][] boardLayoutH = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 3, 3, 5, 4, 1, 4, 0 }, { 0, 3, 5, 2, 5, 5, 1, 0 }, { 0, 4, 5, 3, 5, 1, 4, 0 }, { 0, 0, 1, 3, 1, 5, 0, 0 }, { 0, 0, 2, 1, 2, 1, 0, 0 }, { 0, 3, 0, 0, 0, 0, 1, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } };
  public static final int[][] boardLayoutI = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 2, 4, 6, 3, 5, 5, 0 }, { 0, 5, 5, 3, 2, 6, 6, 0 }, { 0, 1, 1, 2, 3, 5, 3, 0 }, { 0, 6, 1, 4, 2, 3, 1, 0 }, { 0, 1, 2, 5, 2, 5, 3, 0 }, { 0, 2, 5, 6, 4, 2, 5, 0 }, { 0, 1, 2, 1, 4, 1, 1, 0 }, { 0, 1, 2, 3, 1, 1, 2, 0 } };
  /**
   * Same 9-by-8 shape as boardLayoutI. Its only nonzero value is 4, in columns 1 and 6 of rows 1,
   * 4, 5 and 8.
   */
  public static final int[][] bonusLayoutI = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 4, 0, 0, 0, 0, 4, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 4, 0, 0, 0, 0, 4, 0 }, { 0, 4, 0, 0, 0, 0, 4, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 4, 0, 0, 0, 0, 4, 0 } };
  /**
   * Only rows 1 to 4 hold nonzero cells, and only in columns 1 to 6.
   */
  public static final int[][] boardLayoutJ = { { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 2, 3, 3, 4, 1, 4, 0 }, { 0, 3, 4, 3, 1, 4, 5, 0 }, { 0, 5, 3, 4, 5, 2, 1, 0 }, { 0, 2, 4, 2, 2, 4, 5, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 }, { 0, 0, 0, 0, 0, 0, 0, 0 } };
}
