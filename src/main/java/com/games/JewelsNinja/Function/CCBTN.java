package com.games.JewelsNinja.Function;

import com.rabbit.gbd.Gbd;

/**
 * Screen buttons: a button fires once per press, when a touch that went down on its area is
 * released on it.
 */
public class CCBTN {
    // The button that fired, -1 when none; the scenes consume it every frame.
    public static int execBtn = -1;
    // The button the current touch went down on, -1 when none.
    private static int pressedBtn = -1;

    public static void InitBtn() {
        execBtn = -1;
        pressedBtn = -1;
    }

    public static void setExecBtn(int id) {
        execBtn = id;
    }

    /**
     * Draws sprite at x, y; while enabled, hitSprite's area at x, y takes the touches.
     */
    public static void BTNFun(int id, int sprite, int hitSprite, int x, int y, int depth, boolean enabled) {
        Gbd.canvas.writeSprite(sprite, x, y, depth);
        // A disabled button still draws, but it neither takes nor ends a press.
        if (!enabled) {
            return;
        }
        if (CCPUB.CHKTouchDown(x, y, hitSprite)) {
            pressedBtn = id;
        }
        // Any release ends the press, so lifting the touch off the area cancels the button without
        // firing it.
        if (pressedBtn == id && CCTouch.chkTouchUp()) {
            if (CCPUB.CHKTouchUp(x, y, hitSprite)) {
                execBtn = id;
            }
            pressedBtn = -1;
        }
    }
}
