/*
 * Three playback rates, as multiples of normal speed: 0.5, 1.0 and 1.5.
 */
package unnamed;

public enum PlaybackSpeed {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);

    PlaybackSpeed(float speed) {
    }
}
