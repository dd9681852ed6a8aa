package com.games.JewelsNinja.Data;

/**
 * Digit sprite tables: entries 0 to 9 are the digits and entry 10 the separator. Each group is
 * named after its first sprite id.
 */
public class CCNumTBL
{
  /**
   * Every table holds eleven consecutive ids, so entry i is its first id plus i. Entry 10, the
   * separator, is the first id plus 10.
   */
  public static final int[] group200Ids = { 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210 };
  public static final int[] group211Ids = { 211, 212, 213, 214, 215, 216, 217, 218, 219, 220, 221 };
  public static final int[] group222Ids = { 222, 223, 224, 225, 226, 227, 228, 229, 230, 231, 232 };
  public static final int[] group233Ids = { 233, 234, 235, 236, 237, 238, 239, 240, 241, 242, 243 };
  /**
   * Ids 244 to 246 fall between two groups and belong to neither.
   */
  public static final int[] group247Ids = { 247, 248, 249, 250, 251, 252, 253, 254, 255, 256, 257 };
  public static final int[] group359Ids = { 359, 360, 361, 362, 363, 364, 365, 366, 367, 368, 369 };
  public static final int[] group484Ids = { 484, 485, 486, 487, 488, 489, 490, 491, 492, 493, 494 };
  public static final int[] group495Ids = { 495, 496, 497, 498, 499, 500, 501, 502, 503, 504, 505 };
  /**
   * Debug digits for CCPUB.ShowNum_Dec (0 to 9, minus sign at 16) and ShowNum_Hex (0 to 15): the
   * 200 group's digits; the game has no hex-letter or minus sprite, so 10 to 16 show its
   * separator.
   */
  public static final int[] debugDigitIds = { 200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 210, 210, 210, 210, 210, 210 };
}
