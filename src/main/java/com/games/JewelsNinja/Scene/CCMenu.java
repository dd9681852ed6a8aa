/*
 * Runs the menu screen frame by frame: enter resets state and starts a fade-in, then each update
 * reads touch, draws the fading sprite, advances the button slide-in, draws the buttons and acts
 * on the button code left in CCBTN.execBtn. Button codes only request a new mode. applyModeChange
 * then starts a fade-out and switches scene once the fade-out callback sets CCGame.fadeOutDone.
 * Touch input is written by onTouchEvent under the same lock that update reads it under. Most
 * state lives in static CCGame, CCBTN and CCTouch fields that the other scenes also use.
 */
package com.games.JewelsNinja.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.CCUtils;
import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.CCObject;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCAd;
import com.games.JewelsNinja.Function.CCBTN;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCTouch;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;

/**
 * Menu scene: runs one frame per update, slides the buttons in one after another, then fades in
 * sprite 292 and enables the buttons.
 */
public class CCMenu implements CCObject {
    /**
     * Grows toward 1 each frame while spriteShown is set, and only drawFadingSprite changes it.
     */
    private float spriteAlpha;
    private boolean spriteShown;
    /**
     * Set once the last button coordinate reaches its target, and passed to every button draw
     * call.
     */
    private boolean menuReady;
    /**
     * Accumulates CCPUB.getDeltaTime_H(1). The slide-in starts once it reaches 1. Only
     * initMenuState resets it, so after that the slide runs every frame.
     */
    private int timer;

    /**
     * Current button positions, moved toward fixed targets by updateButtonSlideIn and reset by
     * initMenuState.
     */
    private int playBtnX, playBtnY, moreBtnX, moreBtnY;
    private int soundBtnX, soundBtnY, musicBtnX, musicBtnY;

    /**
     * Adopts the pending mode as current so applyModeChange sees no change until a new mode is
     * requested; also clears button and touch state left from before.
     */
    private void resetMenu() {
        CCGame.tickCount = 0;
        CCGame.currentMode = CCGame.nextMode;
        initMenuState();
        CCBTN.InitBtn();
        CCTouch.InitTouch();
    }

    private void applyModeChange() {
        // Checked every frame while a different mode is pending, so the scene switch happens on
        // the first frame after the fade-out finishes.
        if (CCGame.currentMode != CCGame.nextMode) {
            // 2 = fade out already started
            if (CCGame.fadeState != 2) {
                fadeOutMenu();
            }
            if (CCGame.fadeOutDone) {
                // fadeOutDone is set by SceneActionListener.fadeOutCompleted when the
                // FadeOutToBlack action ends.
                CCGameRenderer.sceneMain.changeScene(CCGame.nextMode);
            }
        }
    }

    private void fadeInMenu() {
        // fadeState becomes 1 even when the fade is skipped, so applyModeChange can still start a
        // fade-out later.
        CCGame.fadeState = 1;
        // skipMenuFadeIn is a one-shot flag: it is cleared here, and the texture load and fade
        // action are skipped for this entry only.
        if (CCGame.skipMenuFadeIn) {
            CCGame.skipMenuFadeIn = false;
        } else {
            CCPUB.loadText("menua.tex", 0, 0);
            Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        }
    }

    private void fadeOutMenu() {
        CCGame.fadeState = 2;
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
    }

    private void updateFrame() {
        synchronized (this) {
            // Locked on this scene, like the writes in onTouchEvent, so touch state is not read
            // while it is being written.
            CCTouch.ReadTouch();
        }
        CCPUB.RunTime();
        drawFadingSprite();
        updateButtonSlideIn();
        drawButtons();
        handleButtonAction();
        CCAd.Ad();
        CCMedia.MediaContrl();
        // Runs last, so a mode requested by this frame's button is acted on in the same frame.
        applyModeChange();
    }

    private void drawFadingSprite() {
        // The alpha resets to 0 while not shown, so each showing fades in from clear.
        if (!spriteShown) {
            spriteAlpha = 0;
        } else {
            spriteAlpha = (float) (spriteAlpha + CCPUB.getOffset(spriteAlpha, 1.0f, 0.01f));
            Gbd.canvas.writeSprite(292, 240, 100, 1, 1.0f, 1.0f, 1.0f, spriteAlpha, 1.0f, 1.0f, 0, false, false);
        }
    }

    private void initMenuState() {
        spriteShown = false;
        menuReady = false;
        timer = 0;
        // playBtnX, moreBtnY, soundBtnX and musicBtnY start equal to their targets, so only
        // playBtnY, moreBtnX, soundBtnY and musicBtnX begin away from them.
        playBtnX = 370;
        playBtnY = -50;
        moreBtnX = -100;
        moreBtnY = 420;
        soundBtnX = 360;
        soundBtnY = -80;
        musicBtnX = -80;
        musicBtnY = 670;
    }

    // Slides each button coordinate into place one after another
    private void updateButtonSlideIn() {
        timer += CCPUB.getDeltaTime_H(1);
        // Each coordinate moves only once the one before it equals its target exactly, so the
        // buttons arrive one at a time: play, more, sound, then music.
        if (timer >= 1) {
            playBtnX = (int) (playBtnX + CCPUB.getOffset(playBtnX, 370, 60));
            if (playBtnX == 370) {
                playBtnY = (int) (playBtnY + CCPUB.getOffset(playBtnY, 320, 60));
                if (playBtnY == 320) {
                    moreBtnX = (int) (moreBtnX + CCPUB.getOffset(moreBtnX, 370, 60));
                    if (moreBtnX == 370) {
                        moreBtnY = (int) (moreBtnY + CCPUB.getOffset(moreBtnY, 420, 60));
                        if (moreBtnY == 420) {
                            soundBtnX = (int) (soundBtnX + CCPUB.getOffset(soundBtnX, 360, 60));
                            if (soundBtnX == 360) {
                                soundBtnY = (int) (soundBtnY + CCPUB.getOffset(soundBtnY, 670, 60));
                                if (soundBtnY == 670) {
                                    // The sprite starts fading in once the sound button is in
                                    // place, before the music button arrives.
                                    spriteShown = true;
                                    musicBtnX = (int) (musicBtnX + CCPUB.getOffset(musicBtnX, 420, 60));
                                    if (musicBtnX == 420) {
                                        musicBtnY = (int) (musicBtnY + CCPUB.getOffset(musicBtnY, 670, 60));
                                        if (musicBtnY == 670) {
                                            menuReady = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawButtons() {
        // Once the fade-out has finished, the buttons are no longer drawn.
        if (!CCGame.fadeOutDone) {
            CCBTN.BTNFun(0, 293, 295, playBtnX, playBtnY, 3, menuReady);
            CCBTN.BTNFun(1, 294, 295, moreBtnX, moreBtnY, 3, menuReady);
            CCPUB.SoundBTN(soundBtnX, soundBtnY, 3, menuReady);
            CCPUB.MusicBTN(musicBtnX, musicBtnY, 3, menuReady);
        }
    }

    private void handleButtonAction() {
        // 0 and 1 are the ids passed to the two BTNFun calls, and 3 is queued by onKeyDown for the
        // back key. Each code is acted on once because execBtn is reset to -1 afterward.
        switch (CCBTN.execBtn) {
            case 0:
                CCPUB.setGameMode(5);
                break;
            case 1:
                CCUtils.moreGames();
                // Restarts the whole menu state, so the buttons slide in again after the
                // more-games call.
                resetMenu();
                break;
            case 3:
                CCPUB.setGameMode(9);
                break;
            case 5:
                CCPUB.setSoundStatus();
                break;
            case 6:
                CCPUB.setMusicStatus();
                break;
            case 41:
                CCPUB.Rate();
                break;
            default:
                break;
        }
        CCBTN.execBtn = -1;
    }

    public void enter() {
        resetMenu();
        fadeInMenu();
    }

    @Override
    public void update(float dt) {
        updateFrame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key does not act directly: it queues code 3, which handleButtonAction
                // turns into setGameMode(9) on the next update.
                CCBTN.setExecBtn(3);
                ret = true;
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            default:
                break;
        }
        return ret;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action passes integer-truncated coordinates to CCTouch under the same lock
        // updateFrame reads under. The event is always reported as unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchDown_W(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchMove_W(x, y);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            synchronized (this) {
                CCTouch.TouchUp_W(x, y);
            }
        }
        return false;
    }
}
