/*
 * Runs the gameplay scene as a per-frame state machine keyed on CCGame.gameState: state 1 sets up
 * a level, 6 advances the maze, and 5, 7, 8, 9 and 13 run the task, pass, fail, pause and rate
 * screens through CCExec_Window and CCRate. After the state step, each update runs the shared
 * per-frame work and turns back-key presses and button codes into requests. Then applyPendingState
 * adopts CCGame.nextGameState and runs that state's one-time setup. A different pending mode
 * finally starts a fade-out and, once CCGame.fadeOutDone is set, a scene change. enter must run
 * before the first update, because it picks the scene index and resets the shared flags.
 */
package com.games.JewelsNinja.Scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.CCObject;
import com.games.JewelsNinja.Data.CCDEF;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCSave;
import com.games.JewelsNinja.Function.CCAd;
import com.games.JewelsNinja.Function.CCBTN;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.Function.CCRate;
import com.games.JewelsNinja.Function.CCTouch;
import com.games.JewelsNinja.Game.CCCondition_Time;
import com.games.JewelsNinja.Game.CCExec_NoMove;
import com.games.JewelsNinja.Game.CCExec_Window;
import com.games.JewelsNinja.Game.CCMaze;
import com.games.JewelsNinja.PlayAct.CCActEff;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.action.CCActionType;
import com.rabbit.gbd.graphics.particle.CCParticleBase;
import com.rabbit.gbd.utils.CCTimer;

public class CCRun implements CCObject {

    /**
     * Indexed by sceneIdx with one texture per scene index, so sceneIdx must be 0 to 4.
     */
    private static final String[] sceneTextures = new String[]{"scene1.tex", "scene2.tex", "scene3.tex", "scene4.tex", "scene5.tex"};

    /**
     * Created in the field initializer, so it already exists when the constructor passes it to
     * actEffect.attach.
     */
    CCMaze maze = new CCMaze();
    CCActEff actEffect;
    /**
     * Set by enter from the current level; it selects both the texture and the particle emitter.
     */
    private int sceneIdx;
    /**
     * Emitters owned by this scene. stopParticles stops and nulls them, and both emitters call it
     * first, so at most one pair is live.
     */
    CCParticleBase mainParticle;
    CCParticleBase secondParticle;

    public CCRun(CCActEff actEffect) {
        this.actEffect = actEffect;
        this.actEffect.attach(this, this.maze);
    }

    private void applyModeChange() {
        if (CCGame.currentMode != CCGame.nextMode) {
            // 2 = fade out already started
            if (CCGame.fadeState != 2) {
                fadeOutScene();
            }
            if (CCGame.fadeOutDone) {
                CCGameRenderer.sceneMain.changeScene(CCGame.nextMode);
            }
            // Runs every frame while the mode change is pending. The null checks in stopParticles
            // make repeat calls harmless.
            stopParticles();
        }
    }

    private void loadSceneText() {
        CCPUB.loadText(sceneTextures[sceneIdx], 0, 0);
        Gbd.canvas.startAction(CCActionType.FadeInFromBlack, 0, 0.3f);
        CCGame.fadeState = 1;
    }

    private void fadeOutScene() {
        Gbd.canvas.startAction(CCActionType.FadeOutToBlack, 0, 0.3f);
        CCGame.fadeState = 2;
    }

    private void updateScene() {
        synchronized (this) {
            CCTouch.ReadTouch();
        }
        CCPUB.RunTime();
        // Within this class, gameState is only assigned in applyPendingState later in the update,
        // so a case runs for the whole frame even if it requests a new state.
        switch (CCGame.gameState) {
            case 1:
                // Setup order: clear effects, reset the maze, start a round, then emit the scene's
                // particles before the task screen of state 5.
                this.actEffect.clearAll();
                maze.reset();
                maze.startRound();
                emitSceneParticle();
                // Each level played is counted for the rate prompt, and the level reached is saved.
                CCGame.levelsPlayed++;
                CCSave.UpdataData();
                CCPUB.setGameState(5);
                break;
            case 2:
                // When CCExec_NoMove is running, play resumes directly in state 6 with effects
                // kept. Otherwise effects are cleared and the task screen returns. The round
                // restarts either way.
                if (CCExec_NoMove.running) {
                    CCPUB.setGameState(6);
                } else {
                    this.actEffect.clearAll();
                    CCPUB.setGameState(5);
                }
                maze.startRound();
                break;
            case 5:
                CCCondition_Time.PauseTime();
                CCExec_Window.TaskWindow();
                break;
            case 6:
                maze.updateFrame();
                break;
            case 7:
                CCPUB.setPauseSCR();
                CCExec_Window.PassWindow();
                break;
            case 8:
                CCPUB.setPauseSCR();
                CCExec_Window.FailWindow();
                break;
            case 9:
                CCPUB.setPauseSCR();
                CCCondition_Time.PauseTime();
                // Zeroes CCTimer's delta every paused frame, so anything reading it sees no
                // elapsed time while paused.
                CCTimer.setDeltaTime(0);
                CCExec_Window.PauseWindow();
                break;

            case 13:
                CCRate.Run();
                break;
            default:
                break;
        }
        this.maze.infoBarExec.updateAndDraw();
        placeholder();
        handleButtonActions();
        this.actEffect.update();
        CCAd.Ad();
        CCMedia.MediaContrl();
        CCPUB.SceneDashCtrl();
        CCPUB.showPauseSCR();
        this.maze.helpExec.hideMarkUnlessBoard();
        // Runs after handleButtonActions, so a code it queues is handled by the next update's
        // handleButtonActions.
        handleKeyBack();
        // Placed after button and back-key handling, so states they request are adopted, with
        // their setup run, before this frame ends.
        applyPendingState();
        handlePauseRequest();
        resetMazeCounters();
        applyModeChange();
    }

    private void stopParticles() {
        if (mainParticle != null) {
            mainParticle.stopSystem();
            mainParticle = null;
        }
        if (secondParticle != null) {
            secondParticle.stopSystem();
            secondParticle = null;
        }
    }

    private void emitSceneParticle() {
        // Stops any previous emitters first, so a new round never leaves the old ones running.
        stopParticles();
        // sceneIdx 0 to 4 each picks one emitter with the same position arguments. Any other value
        // leaves mainParticle null.
        switch (sceneIdx) {
            case 0:
                mainParticle = CCParticleUtils.emitParticle(13, 240, 0.0f, 4);
                break;
            case 1:
                mainParticle = CCParticleUtils.emitParticle(14, 240, 0.0f, 4);
                break;
            case 2:
                mainParticle = CCParticleUtils.emitParticle(15, 240, 0.0f, 4);
                break;
            case 3:
                mainParticle = CCParticleUtils.emitParticle(16, 240, 0.0f, 4);
                break;
            case 4:
                mainParticle = CCParticleUtils.emitParticle(17, 240, 0.0f, 4);
                break;
            default:
                break;
        }
    }

    private void emitSpecialParticles() {
        stopParticles();
        // Replaces the scene emitter with a pair of emitters; applyPendingState calls this when
        // the fail state is entered.
        mainParticle = CCParticleUtils.emitParticle(60, 240, 5.0f, 7);
        secondParticle = CCParticleUtils.emitParticle(59, 240, 0.0f, 7);
    }

    private void applyPendingState() {
        // Setup runs only on the frame the state changes, so each window init call runs once per
        // entry, not once per frame.
        if (CCGame.gameState != CCGame.nextGameState) {
            CCGame.gameState = CCGame.nextGameState;
            switch (CCGame.gameState) {
                case 5:
                    CCExec_Window.InitTask();
                    break;
                case 7:
                    // Entering pass or fail clears the boss before the result window is built.
                    maze.bossMode.clearBoss();
                    CCExec_Window.InitPass();
                    break;
                case 8:
                    emitSpecialParticles();
                    maze.bossMode.clearBoss();
                    CCExec_Window.InitFail();
                    break;
                case 9:
                    CCExec_Window.InitPause();
                    break;
                default:
                    break;
            }
        }
    }

    private void resetMazeCounters() {
        // Each frame, targetScore takes the value targetTasks held at the end of that frame, and
        // targetTasks returns to 0. For example, if targetTasks is 3 at the end of a frame,
        // targetScore becomes 3; on the next frame it becomes 0 unless targetTasks is set again.
        CCMaze.targetScore = CCMaze.targetTasks;
        CCMaze.targetTasks = 0;
    }

    private void handlePauseRequest() {
        // A pause is only honoured during play (state 6). Both flags are cleared every frame, so a
        // request made in any other state is dropped, not deferred.
        if (CCGame.pauseRequested) {
            if (CCGame.gameState == 6) {
                CCPUB.setGameState(9);
            }
        }
        CCGame.pauseRequested = false;
        CCGame.resumeRequested = false;
    }

    private void handleKeyBack() {
        if (CCTouch.getKeyBack()) {
            // Maps the back key to the code the current screen would use: 21 pauses play, 20 and
            // 22 go to the window move control, and 42 leaves the rate screen for state 7. Other
            // states ignore it.
            switch (CCGame.gameState) {
                case 6:
                    CCBTN.setExecBtn(21);
                    break;
                case 7:
                    CCBTN.setExecBtn(20);
                    break;
                case 8:
                    CCBTN.setExecBtn(20);
                    break;
                case 9:
                    CCBTN.setExecBtn(22);
                    break;
                case 13:
                    CCBTN.setExecBtn(42);
                    break;
                default:
                    break;
            }
        }
    }

    private void placeholder() {

    }

    private void handleButtonActions() {
        switch (CCBTN.execBtn) {
            case 5:
                CCPUB.setSoundStatus();
                break;
            case 6:
                CCPUB.setMusicStatus();
                break;
            case 7:
                CCPUB.setGameState(7);
                CCPUB.setGameState(8);
                break;
            case 21:
                if (CCGame.gameState == 6) {
                    CCPUB.setGameState(9);
                }
                break;
            case 20:
            case 22:
            case 23:
            case 26:
            case 27:
            case 29:
                // All of these codes share one call that forwards the code itself to
                // CCExec_Window, with 3 as the first argument.
                CCExec_Window.setMoveCtrl(3, CCBTN.execBtn);
                break;
            case 24:
                // Moves to the next level and re-enters gameplay through a mode change; the
                // current mode is cleared, or mode 5 would be no change from gameplay itself.
                CCGame.level++;
                CCGame.currentMode = 0;
                CCPUB.setGameMode(5);
                break;
            case 41:
                // Codes 41 and 43 record different values through UpDataUseRate and save at once,
                // and 41 also calls Rate. All three rate codes then go to state 7.
                CCSave.UpDataUseRate(1);
                CCSave.UpdataData();
                CCPUB.Rate();
                CCPUB.setGameState(7);
                break;
            case 42:
                CCPUB.setGameState(7);
                break;
            case 43:
                CCSave.UpDataUseRate(3);
                CCSave.UpdataData();
                CCPUB.setGameState(7);
                break;
            default:
                break;
        }
        // Cleared every frame, so each code is handled once.
        CCBTN.execBtn = -1;
    }

    public void enter() {
        // Clears pause and resume requests left over from before the scene was entered.
        CCGame.tickCount = 0;
        CCGame.pauseRequested = false;
        CCGame.resumeRequested = false;
        CCGame.currentMode = CCGame.nextMode;
        // Must be set before loadSceneText, which indexes sceneTextures with it. It also selects
        // the emitter in emitSceneParticle.
        sceneIdx = CCDEF.GetSceneIdx(CCGame.level);
        // Passes state 1, which updateScene handles as level setup.
        CCPUB.InitGameState(1);
        CCBTN.InitBtn();
        CCTouch.InitTouch();
        CCMedia.PlayGameMusic(false);
        loadSceneText();
    }

    @Override
    public void update(float dt) {
        updateScene();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only records the press. handleKeyBack reads it during the next update and picks
                // a code from the current state.
                CCTouch.KeyBack(true);
                ret = true;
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
        // Coordinates are truncated to int and written under this scene's lock, matching the
        // ReadTouch call in updateScene. Events are never reported as handled.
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
