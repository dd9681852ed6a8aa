/*
 * Turns canvas fade callbacks into CCGame flags that scenes poll each frame. fadeOutDone is what
 * lets their applyModeChange call changeScene.
 */
package com.games.JewelsNinja.Scene;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.graphics.action.OnActionCompleted;
import com.rabbit.gbd.graphics.g2d.CanvasDrawListenner;

/**
 * Scene Action Listener
 * Handles fade in/out action callbacks for scenes
 */
class SceneActionListener implements OnActionCompleted, CanvasDrawListenner {

    final CCMain main;

    SceneActionListener(CCMain main) {
        this.main = main;
    }

    @Override
    public void fadeInCompleted() {
        CCGame.fadeInDone = true;
        // The two flags are always set as opposites, so at most one reads true.
        CCGame.fadeOutDone = false;
    }

    @Override
    public void fadeOutCompleted() {
        CCGame.fadeOutDone = true;
        CCGame.fadeInDone = false;
        CCPUB.closeText(0);
    }

    @Override
    public void onDraw(int beginIndex) {

    }
}
