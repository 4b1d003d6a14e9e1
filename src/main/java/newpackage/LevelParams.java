package newpackage;

/**
 * One level's basket: the rims stand at -rimOffsetX and rimOffsetX at height rimY, a falling throw
 * ends under basketY, and a throw starts at throwSpeed.
 */
final class LevelParams {

    float rimOffsetX;
    float rimY;
    float basketY;
    float throwSpeed;

    LevelParams(float rimOffsetX, float rimY, float basketY, float throwSpeed) {
        this.rimOffsetX = rimOffsetX;
        this.rimY = rimY;
        this.basketY = basketY;
        this.throwSpeed = throwSpeed;
    }
}
