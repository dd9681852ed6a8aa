package com.games.JewelsNinja.Function;

/**
 * Cubic Bezier curve through p0 to p3 at t from 0 to 1, one coordinate at a time.
 */
public class CCBezier {
    public static float getBezierX(float p0, float p1, float p2, float p3, float t) {
        float u = 1.0f - t;
        // t 0 gives p0 and t 1 gives p3; t 0.5 weighs the four points 1/8, 3/8, 3/8 and 1/8.
        return u * u * u * p0 + 3.0f * u * u * t * p1 + 3.0f * u * t * t * p2 + t * t * t * p3;
    }

    public static float getBezierY(float p0, float p1, float p2, float p3, float t) {
        return getBezierX(p0, p1, p2, p3, t);
    }
}
