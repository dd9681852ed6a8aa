/*
 * Static helpers shared across the game: per-frame timing, touch drag and fling tracking, angle
 * maths, digit drawing, screen shake, audio toggles, store links and game-state switching. RunTime
 * must run once per frame before anything that calls getDeltaTime_H, because it sets the frame
 * time that those calls scale by. For drags, CHKTouchMove_X or CHKTouchMove_Y reads the touch and
 * sets the frame's move delta, then getMoveArea records that delta and returns the scroll amount.
 * On release, the recorded deltas become a fling speed that getMoveArea decays toward zero. The X
 * and Y trackers share one set of fields, so only one should drive a gesture at a time.
 */
package com.games.JewelsNinja.Function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.games.JewelsNinja.Data.CCDEF;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Data.CCSave;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;
import com.rabbit.gbd.graphics.g2d.CCSprite;
import com.rabbit.gbd.utils.CCTimer;

public class CCPUB {
    /**
     * Four diagonal unit directions that SceneDashCtrl cycles through, indexed by shakeCount % 4:
     * (-1,-1), (1,-1), (1,1), (-1,1).
     */
    private static int[] dirX = new int[]{-1, 1, 1, -1};
    private static int[] dirY = new int[]{-1, -1, 1, 1};
    private static boolean m_bTouch = false;
    /**
     * Ring of up to 10 recent per-frame move deltas, oldest first, filled by RecordMoveData;
     * m_nCount says how many entries are valid.
     */
    public static int[] m_nAarr = new int[10];
    private static int m_nAtime = 0;
    public static int m_nCount = 0;
    private static float m_nFrame = 0.0f;
    private static float m_nFrameadd = 0.0f;
    private static float m_nFrameStep = 0.0f;
    private static int m_nMoveSum = 0;
    private static int m_nMoveDel = 0;
    private static int m_nOX = 0;
    private static int m_nOY = 0;
    private static float m_nPHASE = 0.0f;
    private static int m_nX = 0;
    private static int m_nY = 0;
    private static float m_scale = 0.0f;
    /**
     * Stays true from touch-down until the signed drag total passes 12 pixels, so a short press
     * counts as a tap and not a drag.
     */
    private static boolean stillTap = false;
    /**
     * Signed speed used after release: set by GetMoveInc on touch-up, then reduced by 1 per step
     * in getMoveArea until it reaches 0.
     */
    public static int flingSpeed = 0;

    public static double AngleToRadian(double degrees) {
        return (Math.PI * degrees) / 180.0d;
    }

    /**
     * True only on the touch-down frame, and only when a 2x2 box at the touch point hits the
     * sprite area at x,y with the given radius.
     */
    public static boolean CHKTouchDown(int x, int y, int radius) {
        return CCTouch.chkTouchDown() && Gbd.canvas.collideRectonSprite(CCTouch.getTouchDown_X(), CCTouch.getTouchDown_Y(), 2, 2, 2, 2, x, y, radius);
    }

    /**
     * Call once per frame during a horizontal drag. Touch-down resets all gesture state, a move
     * sets m_nMoveDel from the previous position, and touch-up either zeroes the fling (tap) or
     * averages the recorded deltas. Returns whether a finger is still down.
     */
    public static boolean CHKTouchMove_X() {
        m_nMoveDel = 0;
        if (CCTouch.chkTouchDown()) {
            m_nX = CCTouch.getTouchDown_X();
            m_bTouch = true;
            m_nOX = m_nX;
            m_nCount = 0;
            flingSpeed = 0;
            m_nMoveSum = 0;
            stillTap = true;
        }
        if (CCTouch.chkTouchMove()) {
            m_nX = CCTouch.getTouchMove_X();
            m_bTouch = true;
            // Positive when the finger moves left. Example: previous X 200, current X 190 gives a
            // delta of 10.
            m_nMoveDel = m_nOX - m_nX;
            m_nMoveSum += m_nMoveDel;
            // The total is signed, so moving back and forth can cancel out and keep a gesture
            // counted as a tap.
            if (Math.abs(m_nMoveSum) > 12) {
                stillTap = false;
            }
        }
        if (CCTouch.chkTouchUp()) {
            if (stillTap) {
                flingSpeed = 0;
            } else {
                GetMoveInc();
            }
            m_bTouch = false;
        }
        // Saved on every frame, so the next delta is measured from this frame's position. A frame
        // without a move event keeps the same X and gives a delta of 0.
        m_nOX = m_nX;
        return m_bTouch;
    }

    /**
     * Vertical twin of CHKTouchMove_X. It writes the same shared delta, sum, tap and fling fields,
     * so mixing the two in one gesture mixes their results.
     */
    public static boolean CHKTouchMove_Y() {
        m_nMoveDel = 0;
        if (CCTouch.chkTouchDown()) {
            m_nY = CCTouch.getTouchDown_Y();
            m_bTouch = true;
            m_nOY = m_nY;
            m_nCount = 0;
            flingSpeed = 0;
            m_nMoveSum = 0;
            stillTap = true;
        }
        if (CCTouch.chkTouchMove()) {
            m_nY = CCTouch.getTouchMove_Y();
            m_bTouch = true;
            m_nMoveDel = m_nOY - m_nY;
            m_nMoveSum += m_nMoveDel;
            if (Math.abs(m_nMoveSum) > 12) {
                stillTap = false;
            }
        }
        if (CCTouch.chkTouchUp()) {
            if (stillTap) {
                flingSpeed = 0;
            } else {
                GetMoveInc();
            }
            m_bTouch = false;
        }
        m_nOY = m_nY;
        return m_bTouch;
    }

    public static boolean CHKTouchUp(int x, int y, int radius) {
        return CCTouch.chkTouchUp() && Gbd.canvas.collideRectonSprite(CCTouch.getTouchUp_X(), CCTouch.getTouchUp_Y(), 2, 2, 2, 2, x, y, radius);
    }

    /**
     * Smallest unsigned gap between two angles, 0 to 180. Example: NOW 350 and target -350 wrap to
     * 350 and 10; the gap of 340 becomes 360 - 340 = 20.
     */
    public static double GetBetweenAngle(double NOW, double target) {
        double nowWrapped = NOW % 360.0d;
        double targetWrapped = target % 360.0d;
        // Java's % keeps the sign of the dividend, so negative results are shifted up by 360 to
        // put both angles in 0..360.
        double AngleBT = Math.abs((nowWrapped < 0.0d ? nowWrapped + 360.0d : nowWrapped) - (targetWrapped < 0.0d ? targetWrapped + 360.0d : targetWrapped));
        if (AngleBT < 180.0d) {
            return AngleBT;
        }
        return 360.0d - AngleBT;
    }

    // Average of the recorded move deltas, kept as the release speed.
    private static void GetMoveInc() {
        int sum = 0;
        for (int i = 0; i < m_nCount; i++) {
            sum += m_nAarr[i];
        }
        if (m_nCount == 0 || sum == 0) {
            flingSpeed = 0;
            return;
        }
        // Integer division truncates toward zero. Example: recorded deltas 5, 6 and 8 sum to 19,
        // and 19 / 3 gives a fling speed of 6.
        flingSpeed = sum / m_nCount;
    }

    /**
     * nNum must be nonzero, because % by zero throws ArithmeticException.
     */
    public static boolean GetOneOfNum(int nNum) {
        return CCGame.tickCount % nNum == 0;
    }

    /**
     * Unlike setGameState, this also switches gameState at once, not only nextGameState. Asking
     * for the state already pending does nothing and keeps tickCount running.
     */
    public static void InitGameState(int nState) {
        if (CCGame.nextGameState != nState) {
            CCGame.nextGameState = nState;
            CCGame.gameState = nState;
            CCGame.tickCount = 0;
        }
    }

    public static void InitTouchMove() {
        m_nY = 0;
        m_nOY = 0;
        m_nX = 0;
        m_nOX = 0;
        m_nMoveDel = 0;
        m_bTouch = false;
        m_nCount = 0;
        flingSpeed = 0;
        stillTap = false;
    }

    public static boolean IsClick() {
        return CCTouch.chkTouchUp() && stillTap;
    }

    public static void MusicBTN(int x, int y, int depth, boolean enabled) {
        CCSave.musicEnable = Gbd.audio.getMusicEnable();
        if (CCSave.musicEnable) {
            CCBTN.BTNFun(6, 297, 300, x, y, depth, enabled);
        } else {
            CCBTN.BTNFun(6, 299, 300, x, y, depth, enabled);
        }
    }

    public static double RadianToAngle(double radians) {
        return (180.0d * radians) / Math.PI;
    }

    /**
     * Result lies in 0..nMax-1; an nMax of zero or less gives 0.
     */
    public static int Random(int nMax) {
        if (nMax <= 0) {
            return 0;
        }
        return CCGame.random.nextInt(nMax * 2) % nMax;
    }

    public static void Rate() {
        Activity activity = (Activity) Gbd.app;
        // Builds a store details link for this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + activity.getApplication().getPackageName());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        // So the store page opens as its own task.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    public static void Rate_Jewelstar() {
        Activity activity = (Activity) Gbd.app;
        Uri uri = Uri.parse("market://details?id=com.game.JewelsStar");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    public static void Rate_JewelsLegend() {
        Activity activity = (Activity) Gbd.app;
        Uri uri = Uri.parse("market://details?id=com.game.JewelsLegend");
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(it);
    }

    /**
     * When all 10 slots are full, every entry shifts down one place, which drops the oldest, so
     * the new delta always lands at the end.
     */
    public static void RecordMoveData(int nMoveDel) {
        if (m_nCount >= 10) {
            for (int i = 0; i < 9; i++) {
                m_nAarr[i] = m_nAarr[i + 1];
            }
            m_nCount = 9;
        }
        m_nAarr[m_nCount] = nMoveDel;
        m_nCount++;
    }

    /**
     * Clamps the frame time, then turns it into whole 60 Hz ticks added to CCGame.tickCount. The
     * leftover fraction carries into the next frame.
     */
    public static void RunTime() {
        if (CCDEF.fixedFrameTime) {
            CCTimer.setDeltaTime(0.0167f);
        }
        m_nFrameadd = CCTimer.getDeltaTime();
        // Keeps the step between one and two 60 Hz frames, so a long stall can't make movement
        // jump.
        if (m_nFrameadd > 0.0333f) {
            CCTimer.setDeltaTime(0.0333f);
        }
        if (m_nFrameadd < 0.0167f) {
            CCTimer.setDeltaTime(0.0167f);
        }
        m_nFrameadd = CCTimer.getDeltaTime();
        // Accumulate fractional frames and advance the game counter by whole frames only.
        m_nFrame += m_nFrameadd * 60.0f;
        // Example: a clamped delta of 0.025 s adds 1.5 frames, so one tick advances and 0.5
        // carries over. The next identical frame reaches 2.0 and advances two ticks.
        m_nFrameStep = (int) m_nFrame;
        m_nFrame -= m_nFrameStep;
        CCGame.tickCount = (int) (CCGame.tickCount + m_nFrameStep);
    }

    /**
     * Makes a triangle wave between 1 - PHASE/2 and 1, read through getScale. Example with PHASE
     * 0.4: a phase of 0 gives scale 1.0, a phase of 0.2 gives 0.8, and a phase of 0.4 gives 1.0
     * again.
     */
    public static void ScaleRun(float PHASE, float nAdd) {
        float halfPhase = PHASE / 2.0f;
        m_nPHASE += getDeltaTime_H(nAdd);
        m_scale = Math.abs((m_nPHASE % PHASE) - halfPhase) - halfPhase;
        m_scale += 1.0f;
    }

    /**
     * Call once per frame. Offsets are cleared on each call, so the screen moves only on frames
     * where shakeTick passes 3; shakeCount then falls by the frame step and picks the next
     * diagonal.
     */
    public static void SceneDashCtrl() {
        CCGame.shakeX = 0;
        CCGame.shakeY = 0;
        if (CCGame.shakeCount > 0) {
            CCGame.shakeTick += getDeltaTime_H(1);
            if (CCGame.shakeTick > 3) {
                CCGame.shakeTick = 0;
                CCGame.shakeCount -= getDeltaTime_H(1);
                if (CCGame.shakeCount < 0) {
                    CCGame.shakeCount = 0;
                }
                // Each move is 2 pixels along one of the four diagonals in dirX/dirY.
                CCGame.shakeX = dirX[CCGame.shakeCount % 4] * 2;
                CCGame.shakeY = dirY[CCGame.shakeCount % 4] * 2;
            }
        }
    }

    /**
     * Draws only the left scale fraction of the sprite's source width. Example: width 100 and
     * scale 0.3 give rw = 70, so 30 pixels are drawn, and the right side is hidden.
     */
    public static void ShowActCut_R(int nSpriteID, int x, int y, int depth, float scale) {
        CCSprite spr = Gbd.canvas.getSprite(nSpriteID);
        float rw = spr.getWidth() * (1.0f - scale);
        Gbd.canvas.writeSprite(nSpriteID, x, y, depth, spr.getOriginX(), spr.getOriginY(), spr.getSrcX(), spr.getSrcY(), (int) (spr.getWidth() - rw), (int) spr.getHeight(), 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, false, false);
    }

    public static void ShowActCut_R(int nSpriteID, int x, int y, int depth, float scale, float scalex, float scaley) {
        CCSprite spr = Gbd.canvas.getSprite(nSpriteID);
        float rw = spr.getWidth() * (1.0f - scale);
        Gbd.canvas.writeSprite(nSpriteID, x, y, depth, spr.getOriginX(), spr.getOriginY(), spr.getSrcX(), spr.getSrcY(), (int) (spr.getWidth() - rw), (int) spr.getHeight(), 1.0f, 1.0f, 1.0f, 1.0f, scalex, scaley, 0.0f, false, false);
    }

    /**
     * Draws at most 8 digits right to left, padded with zeros to minDigits digits; nWay 1 anchors the left
     * edge at x, 5 centres it and 2 anchors the right edge. Any other nWay draws nothing and
     * returns 0.
     */
    public static int ShowNum(int nNum, int x, int y, int Width, int minDigits, int nWay, int[] arrIDs, int Depth) {
        int posX = x;
        int rest = Math.abs(nNum);
        int digitCount = getScoreLength(rest);
        if (digitCount < minDigits) {
            digitCount = minDigits;
        }
        int lastPos = digitCount - 1;
        // Example: nNum 42, minDigits 3, Width 10, x 100, nWay 1. digitCount is 3, so posX becomes
        // 120; the digits 2, 4 and 0 are drawn at 120, 110 and 100, and 120 is returned. With nWay
        // 2, the last digit sits at x and the rest extend left.
        if (nWay == 1) {
            posX += lastPos * Width;
        } else if (nWay == 5) {
            posX += (lastPos * Width) / 2;
        }
        if (nWay == 1 || nWay == 2 || nWay == 5) {
            for (int pos = 0; pos < 8; pos++) {
                // Digits are drawn from lowest to highest. Once rest reaches 0, only positions
                // still below minDigits are drawn, and these show as leading zeros. The sign is
                // never drawn.
                if (rest != 0 || pos < minDigits) {
                    int digit = rest % 10;
                    rest /= 10;
                    Gbd.canvas.writeSprite(arrIDs[digit], posX - (Width * pos), y, Depth);
                }
            }
        } else {
            // A 0 return tells the caller that nothing was drawn.
            posX = 0;
        }
        return posX;
    }

    /**
     * Float version of ShowNum: digit spacing is Width times scale, and each digit is drawn with
     * the given alpha, scale and one tint value for all three colour channels. It returns nothing.
     */
    public static void ShowNumFun(int nNum, float x, float y, int Width, int minDigits, int nWay, int[] arrIDs, int Depth, float alpha, float scale, float tint) {
        float posX = x;
        int rest = Math.abs(nNum);
        int digitCount = getScoreLength(rest);
        if (digitCount < minDigits) {
            digitCount = minDigits;
        }
        int lastPos = digitCount - 1;
        float dwidthSize = Width * scale;
        if (nWay == 1) {
            posX += lastPos * dwidthSize;
        } else if (nWay == 5) {
            posX += (lastPos * dwidthSize) / 2.0f;
        }
        if (nWay == 1 || nWay == 2 || nWay == 5) {
            int pos = 0;
            while (pos < 8) {
                // Ends the loop at the first position with no digits left beyond the minimum
                // width, instead of running on through all 8 positions.
                if (rest == 0 && pos >= minDigits) {
                    break;
                }
                int digit = rest % 10;
                rest /= 10;
                Gbd.canvas.writeSprite(arrIDs[digit], posX - (pos * dwidthSize), y, Depth, tint, tint, tint, alpha, scale, scale, 0.0f, false, false);
                pos++;
            }
        }
    }

    public static void ShowNumTBL(int x, int y, int wShow, int[] byNum) {
        for (int i = 0; i < byNum.length; i++) {
            Gbd.canvas.writeSprite(byNum[i], (i * wShow) + x, y, 7);
        }
    }

    /**
     * Debug readout: up to 8 decimal digits from the debug table, 12 pixels apart, ending at x and
     * going left. At least one digit is always drawn, so 0 shows as "0".
     */
    public static void ShowNum_Dec(long NumShow, int x, int y) {
        long rest = Math.abs(NumShow);
        int i = 0;
        while (i < 8 && (rest != 0 || i == 0)) {
            int digit = (int) (rest % 10);
            rest /= 10;
            Gbd.canvas.writeSprite(CCNumTBL.debugDigitIds[digit], x - (i * 12), y, 7);
            i++;
        }
        // The minus entry is placed two slots left of the highest digit drawn, so one blank slot
        // lies between them.
        if (NumShow < 0) {
            Gbd.canvas.writeSprite(CCNumTBL.debugDigitIds[16], x - ((i + 1) * 12), y, 7);
        }
    }

    /**
     * Always draws all 8 hex digits, including leading zeros, with the lowest nibble at x. Only
     * the low 32 bits of NumShow are shown.
     */
    public static void ShowNum_Hex(long NumShow, int x, int y, int Width) {
        long rest = NumShow;
        for (int i = 0; i < 8; i++) {
            Gbd.canvas.writeSprite(CCNumTBL.debugDigitIds[(int) (rest & 15)], x - (i * Width), y, 7);
            // The & 15 mask keeps each index in 0..15, even after an arithmetic shift of a
            // negative value.
            rest >>= 4;
        }
    }

    public static void SoundBTN(int x, int y, int depth, boolean enabled) {
        CCSave.soundEnable = Gbd.audio.getSoundEnable();
        if (CCSave.soundEnable) {
            CCBTN.BTNFun(5, 296, 300, x, y, depth, enabled);
        } else {
            CCBTN.BTNFun(5, 298, 300, x, y, depth, enabled);
        }
    }

    /**
     * Signed step of at most maxStep degrees that turns NOW toward target the short way round; the
     * step is capped at the remaining gap so it never overshoots.
     */
    public static double TurnAngle(double NOW, double target, double maxStep) {
        double AngleOffset;
        double nowWrapped = NOW % 360.0d;
        if (nowWrapped < 0.0d) {
            nowWrapped += 360.0d;
        }
        double targetWrapped = target % 360.0d;
        if (targetWrapped < 0.0d) {
            targetWrapped += 360.0d;
        }
        double AngleBT = Math.abs(nowWrapped - targetWrapped);
        if (AngleBT < 180.0d) {
            double step = maxStep;
            if (maxStep > AngleBT) {
                step = AngleBT;
            }
            AngleOffset = nowWrapped > targetWrapped ? -step : step;
        } else {
            double step = 360.0d - AngleBT;
            if (!(maxStep > step)) {
                step = maxStep;
            }
            AngleOffset = nowWrapped < targetWrapped ? -step : step;
        }
        return AngleOffset;
    }

    /**
     * True only when every bit of mask is set in value; a mask of 0 is always true.
     */
    public static boolean chkBit(int value, int mask) {
        return (value & mask) == mask;
    }

    /**
     * Returns -|nNum| when nUp is zero or less, and +|nNum| otherwise. Example: nUp 0 with nNum 5
     * gives -5, and nUp 1 gives 5.
     */
    public static int chkDataArea(int nUp, int nNum) {
        int magnitude = Math.abs(nNum);
        if (nUp <= 0 && nUp < magnitude) {
            return -magnitude;
        }
        return magnitude;
    }

    public static void closeText(int id) {
        Gbd.canvas.setTextVisible(id, false);
    }

    /**
     * Step for counting a display value up to nMax: larger gaps add bigger steps, scaled by the
     * frame step. Example: a gap of 250 gives 1 + 1 + 10 = 12 per frame. A gap of 0 or less gives
     * 0.
     */
    public static int getCountSpeed(int nNum, int nMax) {
        int step = 1;
        if (nMax - nNum < 1) {
            step = 0;
        }
        if (nMax - nNum > 10) {
            step++;
        }
        if (nMax - nNum > 100) {
            step += 10;
        }
        if (nMax - nNum > 1000) {
            step += 100;
        }
        if (nMax - nNum > 10000) {
            step += 1000;
        }
        if (nMax - nNum > 100000) {
            step += 10000;
        }
        return getDeltaTime_H(step);
    }

    /**
     * Converts a per-frame amount into the amount for this frame's time, using m_nFrameadd from
     * RunTime. It returns 0 until RunTime has run.
     */
    public static float getDeltaTime_H(float t) {
        return 60.0f * m_nFrameadd * t;
    }

    /**
     * The int overload truncates, so small amounts times the frame ratio can drop to 0, or stay at
     * 1 for frames that are almost two frames long.
     */
    public static int getDeltaTime_H(int t) {
        return (int) (60.0f * m_nFrameadd * t);
    }

    /**
     * Shifts the integer into the upper 16 bits, giving a 16.16 fixed-point value.
     */
    public static long getInt_H(int value) {
        return (long) (65536 * value);
    }

    /**
     * Returns this frame's scroll amount. While touching, it records the delta and returns it once
     * the gesture is no longer a tap. After release, it returns the decaying flingSpeed. Call it
     * after CHKTouchMove_X or CHKTouchMove_Y in the same frame.
     */
    public static int getMoveArea() {
        int nGO = 0;
        if (m_bTouch) {
            RecordMoveData(m_nMoveDel);
            if (!stillTap) {
                nGO = m_nMoveDel;
            }
        } else {
            m_nAtime += getDeltaTime_H(1);
            // The fling slows by 1 only after 4 accumulated frame steps, so it fades over several
            // frames.
            if (m_nAtime >= 4) {
                m_nAtime = 0;
                double speed = flingSpeed;
                // Moves the speed one unit toward 0 from either side. Example: 7 becomes 6, and -3
                // becomes -2.
                flingSpeed = (int) (getOffset(speed, 0.0d, 1.0d) + speed);
            }
            nGO = flingSpeed;
        }
        return nGO;
    }

    /**
     * Step of at most SPEED from NOW toward target that lands exactly on target when it is within
     * reach.
     */
    public static double getOffset(double NOW, double target, double SPEED) {
        // Example: NOW 3, target 0, SPEED 1 gives -1; NOW 0.5 gives -0.5, which lands exactly on
        // 0.
        if (NOW > target) {
            if (NOW - target < SPEED) {
                return -(NOW - target);
            }
            return -SPEED;
        } else if (target - NOW < SPEED) {
            return target - NOW;
        } else {
            return SPEED;
        }
    }

    public static float getScale() {
        return m_scale;
    }

    /**
     * Counts decimal digits of |nScore|. The do-while gives 0 a length of 1, so zero still gets
     * one digit drawn.
     */
    public static int getScoreLength(int nScore) {
        int nIn = Math.abs(nScore);
        int len = 0;
        do {
            len++;
            nIn /= 10;
        } while (nIn != 0);
        return len;
    }

    /**
     * Loads an image from the bg folder of internal files into the text slot id, then shows it at
     * the given depth.
     */
    public static boolean loadText(String fileStr, int id, int depth) {
        CCPicture picture = new CCPicture(Gbd.files.internal("bg//" + fileStr));
        Gbd.canvas.updateTexture(id, picture, 0, 0);
        Gbd.canvas.setTextVisible(id, true);
        Gbd.canvas.setTextDepth(id, depth);
        // The picture is disposed right after its pixels are uploaded into slot id.
        picture.dispose();
        Gbd.canvas.setTextVisible(id, true);
        return true;
    }

    public static boolean m_IsTouch() {
        return m_bTouch;
    }

    /**
     * Switches the mode, not the state. It always restarts tickCount, even when nState equals the
     * current mode.
     */
    public static void setGameMode(int nState) {
        CCGame.tickCount = 0;
        CCGame.nextMode = nState;
    }

    /**
     * Sets only the pending state; gameState changes wherever nextGameState is read. A repeated
     * request for the pending state doesn't reset tickCount.
     */
    public static void setGameState(int nState) {
        if (CCGame.nextGameState != nState) {
            CCGame.nextGameState = nState;
            CCGame.tickCount = 0;
        }
    }

    /**
     * Toggles music; turning it on also starts the game music, and turning it off stops playback
     * first. The choice is saved.
     */
    public static void setMusicStatus() {
        CCSave.musicEnable = Gbd.audio.getMusicEnable();
        if (!CCSave.musicEnable) {
            Gbd.audio.setMusicEnable(true);
            CCMedia.PlayGameMusic(true);
            CCSave.UpdataData();
            return;
        }
        Gbd.audio.stopMusic(0);
        Gbd.audio.setMusicEnable(false);
        CCSave.UpdataData();
    }

    public static void setPauseSCR() {
        CCGame.pauseScreenRequested = true;
    }

    /**
     * Starts a 15-step shake only when fewer than 10 steps remain, so calling it again during a
     * fresh shake does not keep extending it.
     */
    public static void setSceneDash() {
        if (CCGame.shakeCount < 10) {
            CCGame.shakeCount = 15;
        }
    }

    public static void setSceneDash(int count) {
        CCGame.shakeCount = count;
    }

    /**
     * Toggles sound effects and saves the choice. When turned on, it plays sound 0 after enabling,
     * so that sound can be heard.
     */
    public static void setSoundStatus() {
        CCSave.soundEnable = Gbd.audio.getSoundEnable();
        if (!CCSave.soundEnable) {
            Gbd.audio.setSoundEnable(true);
            CCMedia.PlaySound(0);
            CCSave.UpdataData();
            return;
        }
        Gbd.audio.setSoundEnable(false);
        CCSave.UpdataData();
    }

    /**
     * Draws the overlay only in frames after a request. Sprite 158 is drawn 27 times at x 240,
     * every 32 pixels down from y 0, and the flag is then cleared, so the requester must ask again
     * each frame.
     */
    public static void showPauseSCR() {
        if (CCGame.pauseScreenRequested) {
            for (int i = 0; i < 27; i++) {
                Gbd.canvas.writeSprite(158, 240, i * 32, 5);
            }
            CCGame.pauseScreenRequested = false;
        }
    }
}
