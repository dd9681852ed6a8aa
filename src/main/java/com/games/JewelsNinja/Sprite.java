/*
 * Declares Sprite as an empty final class with no members or behavior.
 */
package com.games.JewelsNinja;

public final class Sprite
{
}
