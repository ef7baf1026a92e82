package unnamed;

/**
 * Named levels from UI top down to background low; no ordering logic is defined here beyond
 * declaration order.
 */
public enum LayerLevel {

    UI_TOP,

    UI_NORMAL,

    UI_LOW,

    DEFAULT,

    BG_TOP,

    BG_NORMAL,

    BG_LOW

}
