/*
 * Holds the paper's position, scale, velocities, counters and flags for one flight; setState
 * starts a new flight by clearing the rim, score and fall flags and both counters.
 */
package newpackage;

/**
 * The thrown paper; GameCanvas.paint moves it. resetTimer is left to the countdown in paint.
 */
final class Ball {

    float x;
    float y;
    float scale;
    float velocityX;
    float velocityY;
    float scaleStep;
    int tickCount;
    int frameIndex;
    int resetTimer;
    boolean hitRim;
    boolean scored;
    boolean falling;

    final void setState(float x, float y, float scale, float velocityX, float velocityY, float scaleStep) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.scaleStep = scaleStep;
        // Clearing hitRim matters: aFallingPaperBouncesOffEitherRim reads it after a fresh
        // setState.
        hitRim = false;
        scored = false;
        falling = false;
        tickCount = 0;
        frameIndex = 0;
    }
}
