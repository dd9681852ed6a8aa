/*
 * Loads the game's particle effects and fires them by index. newParticleClass creates one effect
 * object for each file name in nFile, and init loads each effect from that file with the matching
 * number in nID, so the two arrays must stay the same length and in the same order. Several
 * indices share one file but load with different numbers. Until init has run, nCount is 0, so
 * emitParticle returns null and emitParticleB does nothing.
 */
package com.games.JewelsNinja.Function;

import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.particle.CCParticleBase;
import com.rabbit.gbd.graphics.particle.CCParticleEffect;

public class CCParticleUtils {
    private static CCParticleEffect[] effect;
    private static int nCount;

    private static final String[] nFile = new String[]{"effect/par_feibiaoa.plist", "effect/par_feibiaob.plist", "effect/par_huluyan.plist", "effect/par_huluweibaa.plist", "effect/par_huluweibab.plist", "effect/par_huluweibac.plist", "effect/par_huluweibad.plist", "effect/par_huluweibae.plist", "effect/par_huluweibaf.plist", "effect/par_huluweibag.plist", "effect/par_icebomp.plist", "effect/par_icebomphangqi.plist", "effect/par_icebomphuoyan.plist", "effect/par_sceneeffa.plist", "effect/par_sceneeffb.plist", "effect/par_sceneeffc.plist", "effect/par_sceneeffd.plist", "effect/par_sceneeffe.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_jewelsclr.plist", "effect/par_clrHV.plist", "effect/par_clrH.plist", "effect/par_clrV.plist", "effect/par_makeghost.plist", "effect/par_stone.plist", "effect/par_bossangry.plist", "effect/par_bossclr.plist", "effect/par_bosshurta.plist", "effect/par_bosshurtb.plist", "effect/par_bosshurtc.plist", "effect/par_bosshurtd.plist", "effect/par_bosshurte.plist", "effect/par_icea.plist", "effect/par_iceb.plist", "effect/par_obomba.plist", "effect/par_obombb.plist", "effect/par_obombc.plist", "effect/par_omucus.plist", "effect/par_ratestar.plist", "effect/par_moveprise.plist", "effect/par_ninjahappy.plist", "effect/par_levelopen.plist", "effect/par_swamp.plist", "effect/par_cliff.plist", "effect/par_desert.plist", "effect/par_iceberg.plist", "effect/par_fireworksa.plist", "effect/par_fireworksb.plist", "effect/par_fireworksc.plist", "effect/par_fireworksd.plist", "effect/par_fireworkse.plist", "effect/par_rain.plist", "effect/par_cloud.plist", "effect/par_stoneb.plist"};

    private static final int[] nID = new int[]{24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 21, 22, 23, 16, 17, 18, 19, 20, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 3, 4, 5, 34, 35, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 36};

    public static CCParticleBase emitParticle(int nIndex, float fXCenter, float fYCenter, int Deep) {
        CCParticleBase particle = null;
        // Out-of-range indices return null, not an exception, so callers must check the result.
        if (nIndex >= 0 && nIndex < nCount) {
            particle = Gbd.particle.getParticle(Gbd.particle.activeParticle(effect[nIndex], fXCenter, fYCenter, Deep));
        }
        return particle;
    }

    /**
     * Fire-and-forget version: it starts the effect but always returns -1, whether or not anything
     * was started.
     */
    public static int emitParticleB(int nIndex, float fXCenter, float fYCenter, int Deep) {
        if (nIndex >= 0 && nIndex < nCount) {
            Gbd.particle.activeParticle(effect[nIndex], fXCenter, fYCenter, Deep);
        }
        return -1;
    }

    public static void init() {
        newParticleClass();
        for (int i = 0; i < nCount; i++) {
            effect[i].initWithFile(Gbd.files.internal(nFile[i]), nID[i]);
        }
    }

    public static void newParticleClass() {
        // Runs only once: later calls keep the existing effect objects, so calling init again
        // reloads the files into the same objects.
        if (effect != null) {
            return;
        }

        effect = new CCParticleEffect[nFile.length];
        nCount = nFile.length;
        for (int i = 0; i < nCount; i++) {
            effect[i] = new CCParticleEffect();
        }
    }

    public static void pauseAll() {
        Gbd.particle.pauseAll();
    }

    public static void resumeAll() {
        Gbd.particle.resumeAll();
    }

    public static void stopAll() {
        Gbd.particle.stopAll();
    }
}
