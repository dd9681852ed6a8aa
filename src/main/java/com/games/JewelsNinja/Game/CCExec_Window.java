package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCBTN;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Scene.CCMain;
import com.rabbit.gbd.Gbd;

/**
 * The task (state 5), pass (7), fail (8) and pause (9) windows that CCRun shows. A window slides in
 * from the right to x 240, where its buttons work; a button routed back through setMoveCtrl(3, id)
 * slides it out to the left, and only then is that button's work done.
 */
public class CCExec_Window {
    /**
     * Counts down to 0; CCMode_Task reveals its next task mark only at 0 and sets it again.
     */
    public static float stepTimer;
    // Window centre x: 720 off screen right, 240 in place, -240 off screen left.
    private static int windowX;
    // 1 sliding in, 2 in place, 3 sliding out, 0 gone.
    private static int moveCtrl;
    private static int moveBtn;
    private static int showTimer;

    private static void initWindow() {
        // Starts off screen right at 720, which is 480 from its resting place at 240.
        windowX = 720;
        stepTimer = 0.0f;
        showTimer = 0;
        setMoveCtrl(1, -1);
    }

    public static void InitTask() {
        initWindow();
    }

    public static void InitPass() {
        // The score still counting up lands at once, so the window shows the whole score.
        CCExec_InfoBar.CountScoreB();
        initWindow();
    }

    public static void InitFail() {
        initWindow();
    }

    public static void InitPause() {
        initWindow();
    }

    public static void setMoveCtrl(int ctrl, int btn) {
        moveCtrl = ctrl;
        moveBtn = btn;
    }

    public static int getWindowX() {
        return windowX;
    }

    /**
     * Moves the window one step; returns true while it is in place and its buttons may be pressed.
     */
    private static boolean move() {
        // stepTimer eases toward 0 every frame, whether the window is moving or in place.
        stepTimer = (float) (stepTimer + CCPUB.getOffset(stepTimer, 0.0d, CCPUB.getDeltaTime_H(1.0f)));
        if (moveCtrl == 1) {
            windowX = (int) (windowX + CCPUB.getOffset(windowX, 240, CCPUB.getDeltaTime_H(40)));
            // The buttons come alive only once windowX lands exactly on 240.
            if (windowX == 240) {
                moveCtrl = 2;
            }
        } else if (moveCtrl == 3) {
            windowX = (int) (windowX + CCPUB.getOffset(windowX, -240, CCPUB.getDeltaTime_H(40)));
            // moveCtrl becomes 0 before execBtn runs, so the button's work is done once.
            if (windowX == -240) {
                moveCtrl = 0;
                execBtn(moveBtn);
            }
        }
        return moveCtrl == 2;
    }

    /**
     * The work of a window button, done once the window has slid out.
     */
    private static void execBtn(int btn) {
        // Any other button id leaves the game state as it is.
        switch (btn) {
            case 22:
            case 23:
            case 26:
                // back in the pause window, start, resume: play goes on
                CCPUB.setGameState(6);
                break;
            case 27:
                // restart, replay, retry: state 1 builds the level again
                CCPUB.setGameState(1);
                break;
            case 20:
            case 29:
                CCPUB.setGameMode(CCMain.MODE_MENU);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the level's goals; play starts with the start button or by itself after about 3
     * seconds in place.
     */
    public static void TaskWindow() {
        boolean on = move();
        if (on) {
            // Counts only while the window is in place. Past 180, about 3 seconds at 60 frames a
            // second, it queues the start button; move then leaves state 2, so this queues only
            // once.
            showTimer += CCPUB.getDeltaTime_H(1);
            if (showTimer > 180) {
                setMoveCtrl(3, 23);
            }
        }
        Gbd.canvas.writeSprite(610, windowX, 200, 6);
        CCMaze.currentMode.drawHeader(windowX, 330, 6);
        // on is false while the window slides, so the button draws but cannot be pressed.
        CCBTN.BTNFun(23, 614, 619, windowX, 600, 6, on);
    }

    public static void PassWindow() {
        boolean on = move();
        Gbd.canvas.writeSprite(611, windowX, 200, 6);
        // comboCount holds the stars that CCExec_Score awarded.
        for (int i = 0; i < 3; i++) {
            // A filled star for each star earned, and an empty one for the rest of the three.
            Gbd.canvas.writeSprite(i < CCMaze.comboCount ? 197 : 196, windowX - 60 + i * 60, 270, 6);
        }
        CCPUB.ShowNum(CCMaze.score, windowX, 330, 16, 1, 5, CCNumTBL.group211Ids, 6);
        CCMaze.currentMode.drawOverlay(windowX, 430, 6);
        CCBTN.BTNFun(29, 615, 619, windowX - 120, 640, 6, on);
        CCBTN.BTNFun(27, 616, 619, windowX, 640, 6, on);
        CCBTN.BTNFun(24, 617, 619, windowX + 120, 640, 6, on);
    }

    public static void FailWindow() {
        boolean on = move();
        Gbd.canvas.writeSprite(612, windowX, 200, 6);
        CCMaze.currentMode.drawBackdrop(windowX, 360, 6);
        CCBTN.BTNFun(29, 615, 619, windowX - 80, 640, 6, on);
        CCBTN.BTNFun(27, 616, 619, windowX + 80, 640, 6, on);
    }

    public static void PauseWindow() {
        boolean on = move();
        Gbd.canvas.writeSprite(613, windowX, 200, 6);
        CCMaze.currentMode.drawFooter(windowX, 360, 6);
        CCPUB.SoundBTN(windowX - 60, 470, 6, on);
        CCPUB.MusicBTN(windowX + 60, 470, 6, on);
        CCBTN.BTNFun(26, 618, 619, windowX, 560, 6, on);
        CCBTN.BTNFun(27, 616, 619, windowX - 120, 640, 6, on);
        CCBTN.BTNFun(29, 615, 619, windowX, 640, 6, on);
        CCBTN.BTNFun(7, 620, 619, windowX + 120, 640, 6, on);
    }
}
