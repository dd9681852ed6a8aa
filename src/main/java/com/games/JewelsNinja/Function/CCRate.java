/*
 * Decides when to show the rate prompt, and draws it. Init records a start time and clears the
 * shown flag. chkCondition asks for game state 13 at most once after Init, only after more than 30
 * levels played and at least 30 minutes since Init, and only when the saved rate choice is neither
 * 1 nor 3. Run draws the panel and three buttons, and requests the pause overlay every frame.
 */
package com.games.JewelsNinja.Function;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCSave;
import com.rabbit.gbd.Gbd;

public class CCRate {
    private static long startTime = 0;
    private static boolean starflag = false;

    public static void Init() {
        startTime = System.currentTimeMillis();
        starflag = false;
    }

    public static void Run() {
        CCGame.pauseScreenRequested = true;
        Gbd.canvas.writeSprite(628, 240, 350, 6);
        CCBTN.BTNFun(42, 629, 632, 80, 595, 6, true);
        CCBTN.BTNFun(41, 630, 632, 240, 595, 6, true);
        CCBTN.BTNFun(43, 631, 632, 400, 595, 6, true);
    }

    public static boolean chkCondition() {
        if (!starflag && CCSave.rateChoice != 1 && CCSave.rateChoice != 3 && CCGame.levelsPlayed > 30) {
            long currentTime = System.currentTimeMillis();
            // Elapsed milliseconds are divided by 60000 to get whole minutes.
            if ((currentTime - startTime) / 60000 >= 30) {
                starflag = true;
                CCPUB.setGameState(13);
                return true;
            }
        }
        return false;
    }
}
