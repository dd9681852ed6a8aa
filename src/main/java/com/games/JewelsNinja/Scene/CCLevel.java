package com.games.JewelsNinja.Scene;

/**
 * Vertical scroll that CCActEff adds to its effects; nothing scrolls during play, so it stays 0.
 */
public class CCLevel {
    /**
     * While this stays 0, CCActEff effects are drawn at their board positions.
     */
    public static int scrollY;
}
