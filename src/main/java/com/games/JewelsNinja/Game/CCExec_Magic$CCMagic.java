package com.games.JewelsNinja.Game;

/**
 * State for each star: targetType -1 means it hasn't been aimed yet.
 */
public class CCExec_Magic$CCMagic {
    public int targetType;
    public int timer;
    public int phase;
    public int collected;
    final CCExec_Magic owner;

    public CCExec_Magic$CCMagic(CCExec_Magic magic, CCJewels jewel) {
        owner = magic;
        this.targetType = -1;
        this.timer = 0;
        this.phase = 1;
        this.collected = 0;
    }
}
