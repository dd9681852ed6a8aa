/*
 * Drives up to ten separate float values, each through a sequence of targets. Init sets a slot's
 * start value and rewinds its step. Run is then called repeatedly to add CCPUB.getOffset's step
 * toward the current target, and getScale reads the value back.
 */
package com.games.JewelsNinja.Function;

public class CCScale {
    private static int slotCount = 10;
    private static int[] stepIndex = new int[slotCount];
    private static float[] scales = new float[slotCount];
    public static final float[] startValues = new float[]{0.0F, 78.0F, 56.0F, 66.0F, 64.0F};
    public static final float[] increments = new float[]{6.0F, 6.0F, 3.0F, 1.0F, 1.0F};
    public static final float[] breakpoints = new float[]{220.0F, 160.0F, 190.0F, 180.0F};
    public static final float[] dampings = new float[]{30.0F, 10.0F, 5.0F, 2.0F};

    public static void Init() {
        for(int i = 0; i < slotCount; ++i) {
            Init(i, 0.0F);
        }

    }

    public static void Init(int tab, float begin) {
        stepIndex[tab] = 0;
        scales[tab] = begin;
    }

    public static boolean Run(int tab, float[] scaling, float[] speeds) {
        int index = stepIndex[tab];
        scales[tab] = (float)(scales[tab] + CCPUB.getOffset(scales[tab], scaling[index], speeds[index]));
        // Moving to the next target needs an exact match, so progress depends on getOffset landing
        // on the target. Reaching the last target returns true and leaves the step index there.
        if (scales[tab] == scaling[index]) {
            if (stepIndex[tab] >= scaling.length - 1) {
                return true;
            }

            ++stepIndex[tab];
        }

        return false;
    }

    public static float getScale(int tab) {
        return scales[tab];
    }
}
