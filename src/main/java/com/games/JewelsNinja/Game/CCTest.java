/*
 * Holds a switch, off by default, and a fixed grid of ten rows by eight columns of small integer
 * codes.
 */
package com.games.JewelsNinja.Game;

public class CCTest {
	public static boolean enabled = false;
	public static final int[][] sampleGrid = new int[][]{{1, 5, 1, 5, 1, 5, 1, 5}, {1, 5, 1, 5, 1, 5, 1, 5}, {2, 4, 2, 4, 2, 4, 2, 4}, {2, 4, 2, 4, 2, 4, 2, 4}, {3, 6, 3, 6, 3, 6, 3, 6}, {3, 6, 3, 6, 3, 2, 3, 6}, {4, 2, 4, 2, 4, 2, 4, 2}, {4, 2, 4, 2, 2, 4, 4, 2}, {5, 1, 5, 1, 5, 2, 5, 1}, {5, 1, 5, 1, 5, 1, 5, 1}};
}
