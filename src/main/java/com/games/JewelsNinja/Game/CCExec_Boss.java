/*
 * Declares an empty class in the game package, with no members.
 */
package com.games.JewelsNinja.Game;

public class CCExec_Boss
{
}
