/*
 * Keeps the state of one animated sprite, then steps and draws it. setFrames stores a table of
 * sequences and calls selectAct, which reads the chosen row's duration and frame count. update
 * runs updateFrame, which advances the timer and picks spriteId, and then updatePosition, which
 * adds acceleration into velocity and velocity into position. frames starts null, so setFrames
 * must come before update. The static GetAct and ShowAct need no instance: they index one sequence
 * by the global CCGame.tickCount, so every caller of a sequence shows the same frame at once.
 */
package com.games.JewelsNinja.PlayAct;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCPlayAct {
    public boolean visible;
    public boolean flipX;
    public boolean flipY;
    public boolean animEnded;
    public int loopCount;
    /**
     * Control bits tested by updateFrame and updatePosition; selectAct sets this back to 0, so
     * choosing an act drops any pause or freeze.
     */
    public int flags;
    public int actIndex;
    public int frameCount;
    public int frameDuration;
    public int spriteId;
    public int frameIndex;
    public int frameTimer;
    public int layer;
    public float posX;
    public float posY;
    public float velX;
    public float velY;
    public float accelX;
    public float accelY;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float tintR;
    public float tintG;
    public float tintB;
    public float tintA;
    public int[][] frames = null;

    /**
     * With subAct {3, 135, 136, 137, 136} and tickCount 10: 10 / 3 = 3, 3 % 4 = 3, so element 4,
     * sprite 136, is returned.
     */
    public static int GetAct(int[] subAct) {
        return subAct[(CCGame.tickCount / subAct[0]) % (subAct.length - 1) + 1];
    }

    public static void ShowAct(int[] subAct, float posX, float posY, int layer) {
        int actIdx = CCGame.tickCount / subAct[0] % (subAct.length - 1);
        Gbd.canvas.writeSprite(subAct[actIdx + 1], posX, posY, layer);
    }

    public static void ShowAct(
            int[] subAct, float posX, float posY, int layer,
            float r, float g, float b, float a,
            float scaleX, float scaleY, float angle, boolean flipH, boolean flipV
    ) {
        int actIdx = CCGame.tickCount / subAct[0] % (subAct.length - 1);
        Gbd.canvas.writeSprite(
                subAct[actIdx + 1],
                posX, posY, layer,
                r, g, b, a,
                scaleX, scaleY,
                angle, flipH, flipV
        );
    }

    public CCPlayAct() {
        this.reset();
    }

    /**
     * Leaves frames and frameDuration untouched but sets actIndex to 0, so a later setFrames
     * selects the first row.
     */
    public void reset() {
        this.visible = true;
        this.animEnded = false;
        this.loopCount = 0;
        this.flags = 0;
        this.spriteId = 0;
        this.actIndex = 0;
        this.frameCount = 0;
        this.frameIndex = 0;
        this.frameTimer = 0;
        this.layer = 0;
        this.posX = 0.0F;
        this.posY = 0.0F;
        this.velX = 0.0F;
        this.velY = 0.0F;
        this.accelX = 0.0F;
        this.accelY = 0.0F;
        this.offsetX = 0.0F;
        this.offsetY = 0.0F;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.rotation = 0.0F;
        this.tintR = 1.0F;
        this.tintG = 1.0F;
        this.tintB = 1.0F;
        this.tintA = 1.0F;
        this.flipX = false;
        this.flipY = false;
    }

    /**
     * frameCount leaves out the duration slot at index 0; actIndex must be a valid row of frames.
     */
    public void selectAct(int actIndex) {
        this.actIndex = actIndex;
        this.flags = 0;
        this.frameTimer = 0;
        this.frameIndex = 0;
        this.frameDuration = this.frames[actIndex][0];
        this.frameCount = this.frames[actIndex].length - 1;
    }

    /**
     * Reselects the current actIndex, so the new table needs at least actIndex + 1 rows.
     */
    public void setFrames(int[][] animData) {
        this.frames = animData;
        this.selectAct(this.actIndex);
    }

    public void update() {
        this.updateFrame();
        this.updatePosition();
    }

    public final void updateFrame() {
        this.animEnded = false;
        // flag 0x4000 pauses the animation
        if ((this.flags & 16384) == 0) {
            this.frameTimer += CCPUB.getDeltaTime_H(1);
            if (this.frameTimer >= this.frameDuration) {
                // Subtracting instead of zeroing keeps the overshoot: with duration 3, timer 2 and
                // a step of 2, the timer reaches 4, one frame advances and 1 is left. At most one
                // frame advances per call.
                this.frameTimer -= this.frameDuration;
                ++this.frameIndex;
                if (this.frameIndex >= this.frameCount) {
                    this.frameIndex = 0;
                    // Stays true only until the next call, since updateFrame clears it on entry.
                    this.animEnded = true;
                }
            }
        }

        // Runs even while paused, so after selectAct the sprite shows the row's first frame.
        this.spriteId = this.frames[this.actIndex][this.frameIndex + 1];
    }

    public final void updatePosition() {
        // flag 0x1000 freezes the velocity, flag 0x2000 freezes the position
        if ((this.flags & 4096) == 0) {
            // Velocity changes before position, so position moves by the new velocity in this same
            // call.
            this.velX += CCPUB.getDeltaTime_H(this.accelX);
            this.velY += CCPUB.getDeltaTime_H(this.accelY);
        }

        if ((this.flags & 8192) == 0) {
            this.posX += CCPUB.getDeltaTime_H(this.velX);
            this.posY += CCPUB.getDeltaTime_H(this.velY);
        }

    }

    public void draw() {
        // offsetX and offsetY apply only when drawing and never change posX or posY.
        if (this.visible) {
            Gbd.canvas.writeSprite(
                    this.spriteId,
                    this.posX + this.offsetX, this.posY + this.offsetY, this.layer,
                    this.tintR, this.tintG, this.tintB, this.tintA,
                    this.scaleX, this.scaleY,
                    this.rotation, this.flipX, this.flipY
            );
        }

    }
}
