package com.games.JewelsNinja.Game;

public class CCExec_AddScore$CCAddScore
{
    final CCExec_AddScore owner;
    public boolean used = false;
    int pending = 0;
    /**
     * Starts at 1, which is neutral. applyPending adds pending to it.
     */
    public int multiplier = 1;
    float scale = 1f;
    int level = 0;

    public CCExec_AddScore$CCAddScore(CCExec_AddScore pa)
    {
        owner = pa;
    }
}
