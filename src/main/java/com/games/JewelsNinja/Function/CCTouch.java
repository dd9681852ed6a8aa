/*
 * Double-buffers touch and back-key input. The *_W methods and KeyBack record events into
 * write-side fields, and ReadTouch snapshots them into the *Read copies and then clears the write
 * side. The chk/get methods only see that snapshot, so an event becomes visible after the next
 * ReadTouch and stays visible until the one after. Each buffer holds a single slot, so a later
 * event of the same kind before ReadTouch overwrites the earlier one.
 */
package com.games.JewelsNinja.Function;

public class CCTouch {
    /**
     * Write-side buffers, one slot each; the *_W methods fill them and InitTouch clears them.
     */
    private static boolean[] downFlags = new boolean[1];
    private static int[] downX = new int[1];
    private static int[] downY = new int[1];
    private static boolean[] moveFlags = new boolean[1];
    private static int[] moveX = new int[1];
    private static int[] moveY = new int[1];
    private static boolean[] upFlags = new boolean[1];
    private static int[] upX = new int[1];
    private static int[] upY = new int[1];
    private static int touchDownRead;
    private static int touchMoveRead;
    private static int touchUpRead;
    private static int touchDownWrite;
    private static int touchMoveWrite;
    private static int touchUpWrite;
    /**
     * Down and move set touching and up clears it. Unlike the event flags, InitTouch does not
     * clear it, so it carries across snapshots while a finger stays down.
     */
    private static boolean touchingRead;
    private static boolean touching;
    /**
     * Read-side copies, filled only by ReadTouch; every getter below reads from these.
     */
    private static boolean[] downFlagsRead = new boolean[1];
    private static int[] downXRead = new int[1];
    private static int[] downYRead = new int[1];
    private static boolean[] moveFlagsRead = new boolean[1];
    private static int[] moveXRead = new int[1];
    private static int[] moveYRead = new int[1];
    private static boolean[] upFlagsRead = new boolean[1];
    private static int[] upXRead = new int[1];
    private static int[] upYRead = new int[1];
    private static boolean keyBack;
    private static boolean keyBackRead;

    /**
     * Clears the write-side events and the back key but not touching. ReadTouch calls it right
     * after copying, so each snapshot holds only the events since the previous one.
     */
    public static void InitTouch() {
        for(int i = 0; i < 1; ++i) {
            downFlags[i] = false;
            downX[i] = 0;
            downY[i] = 0;
            moveFlags[i] = false;
            moveX[i] = 0;
            moveY[i] = 0;
            upFlags[i] = false;
            upX[i] = 0;
            upY[i] = 0;
        }

        touchDownWrite = 0;
        touchMoveWrite = 0;
        touchUpWrite = 0;
        keyBack = false;
    }

    public static void KeyBack(boolean pressed) {
        keyBack = pressed;
    }

    public static void ReadTouch() {
        touchDownRead = touchDownWrite;
        touchMoveRead = touchMoveWrite;
        touchUpRead = touchUpWrite;
        keyBackRead = keyBack;
        touchingRead = touching;
        // The copy length is the write index plus one; because the index always wraps back to 0,
        // this copies exactly the one slot.
        System.arraycopy(downFlags, 0, downFlagsRead, 0, touchDownWrite + 1);
        System.arraycopy(downX, 0, downXRead, 0, touchDownWrite + 1);
        System.arraycopy(downY, 0, downYRead, 0, touchDownWrite + 1);
        System.arraycopy(moveFlags, 0, moveFlagsRead, 0, touchMoveWrite + 1);
        System.arraycopy(moveX, 0, moveXRead, 0, touchMoveWrite + 1);
        System.arraycopy(moveY, 0, moveYRead, 0, touchMoveWrite + 1);
        System.arraycopy(upFlags, 0, upFlagsRead, 0, touchUpWrite + 1);
        System.arraycopy(upX, 0, upXRead, 0, touchUpWrite + 1);
        System.arraycopy(upY, 0, upYRead, 0, touchUpWrite + 1);
        // Clearing after the copy makes each flag last one snapshot: a tap seen now is gone from
        // the next snapshot unless it happens again.
        InitTouch();
    }

    public static void TouchDown_W(int px, int py) {
        touching = true;
        downFlags[touchDownWrite] = true;
        downX[touchDownWrite] = px;
        downY[touchDownWrite] = py;
        // With one slot the index wraps to 0 at once, so it is 0 after every call and the next
        // down event overwrites this one.
        ++touchDownWrite;
        if (touchDownWrite >= 1) {
            touchDownWrite = 0;
        }

    }

    public static void TouchMove_W(int px, int py) {
        touching = true;
        moveFlags[touchMoveWrite] = true;
        moveX[touchMoveWrite] = px;
        moveY[touchMoveWrite] = py;
        ++touchMoveWrite;
        if (touchMoveWrite >= 1) {
            touchMoveWrite = 0;
        }

    }

    public static void TouchUp_W(int px, int py) {
        touching = false;
        upFlags[touchUpWrite] = true;
        upX[touchUpWrite] = px;
        upY[touchUpWrite] = py;
        ++touchUpWrite;
        if (touchUpWrite >= 1) {
            touchUpWrite = 0;
        }

    }

    public static boolean chkTouchDown() {
        return downFlagsRead[touchDownRead];
    }

    public static boolean chkTouchMove() {
        return moveFlagsRead[touchMoveRead];
    }

    /**
     * idx must be 0, the only slot; any other value throws ArrayIndexOutOfBoundsException.
     */
    public static boolean chkTouchMove(int idx) {
        return moveFlagsRead[idx];
    }

    public static boolean chkTouchUp() {
        return upFlagsRead[touchUpRead];
    }

    public static boolean getKeyBack() {
        return keyBackRead;
    }

    /**
     * Returns the write index captured by ReadTouch, which the wrap-around keeps at 0.
     */
    public static int getTouchDownCount() {
        return touchDownRead;
    }

    public static int getTouchDown_X() {
        return downXRead[touchDownRead];
    }

    public static int getTouchDown_Y() {
        return downYRead[touchDownRead];
    }

    public static int getTouchMoveCount() {
        return touchMoveRead;
    }

    public static int getTouchMove_X() {
        return moveXRead[touchMoveRead];
    }

    public static int getTouchMove_X(int idx) {
        return moveXRead[idx];
    }

    public static int getTouchMove_Y() {
        return moveYRead[touchMoveRead];
    }

    public static int getTouchMove_Y(int idx) {
        return moveYRead[idx];
    }

    public static int getTouchUpCount() {
        return touchUpRead;
    }

    public static int getTouchUp_X() {
        return upXRead[touchUpRead];
    }

    public static int getTouchUp_Y() {
        return upYRead[touchUpRead];
    }

    /**
     * Reflects touching as of the last ReadTouch: true after a down or move until an up arrives.
     */
    public static boolean getisTouch() {
        return touchingRead;
    }
}
