package com.games.JewelsNinja.Scene;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evreNix.FyEvreNix;
import com.games.JewelsNinja.CCObject;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCSave;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCParticleUtils;
import com.games.JewelsNinja.Function.CCRate;
import com.games.JewelsNinja.PlayAct.CCActEff;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.utils.CCTimer;

/**
 * Holds the menu and gameplay scenes and runs the current one each frame. Modes: MODE_MENU the
 * menu, 5 gameplay, 9 ends the game.
 */
public class CCMain {
    public static final int MODE_MENU = 1;

    private CCMenu menu;
    private CCRun run;
    private CCObject scene;

    /**
     * Runs once from the renderer's onCreate, after main has set up the engine and the ad facade.
     */
    public void initGame() {
        // Runs first, so CCFile and the saved audio switches are in place before the rest starts.
        CCSave.LoadData();
        CCParticleUtils.init();
        CCRate.Init();
        FyEvreNix.start();
        // Fades report to the listener, which sets the fade flags that the scenes wait on.
        SceneActionListener listener = new SceneActionListener(this);
        // Installed before any scene exists, so that the first scene's fade is reported.
        Gbd.canvas.setOnActionCompleted(listener);
        Gbd.canvas.setCanvasDrawListenner(listener);
        menu = new CCMenu();
        run = new CCRun(new CCActEff());
        // Sets nextMode first; the menu takes it as currentMode on entry.
        CCPUB.setGameMode(MODE_MENU);
        changeScene(MODE_MENU);
    }

    public void updateScene() {
        // scene is null until initGame has run.
        scene.update(CCTimer.getDeltaTime());
    }

    /**
     * Called by the scenes once their fade-out has completed. fadeOutDone is cleared so the new
     * scene does not take the old fade-out as its own and change again.
     */
    public void changeScene(int mode) {
        CCGame.fadeOutDone = false;
        switch (mode) {
            case 5:
                scene = run;
                run.enter();
                break;
            // The scene is left as it was while the activity finishes.
            case 9:
                ((Activity) Gbd.app).finish();
                break;
            // Any mode other than 5 and 9 opens the menu.
            default:
                scene = menu;
                menu.enter();
                break;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return scene.onTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scene.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return scene.onKeyUp(keyCode, event);
    }
}
