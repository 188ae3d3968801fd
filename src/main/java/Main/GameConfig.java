/*
 * Holds shared static settings that other classes read when they set up their fields: pixel sizes
 * and offsets for a 320 by 240 screen, scroll and paging amounts, the default medium system font
 * and a sound flag.
 */
package Main;

import javax.microedition.lcdui.Font;

public final class GameConfig {
    static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    
    static int screenWidthConst = 320;
    static int screenHeightConst = 240;
    static int scrollStepConst = 8;
    static int textWidthConst = 220;
    static int viewHeightConst = 120;
    static int carouselYConst = 180;
    static int gameSpacing = 15;
    static int listTop = 20;
    /**
     * Columns by rows gives the 19 by 15 grid of cells that MenuScreen uses to fade each logo in
     * and out.
     */
    static int gridColsConst = 19;
    static int gridRowsConst = 15;
    static int mainTitleOffsetY = -34;
    static int exitOffsetY = 8;
    static int pauseMenuOffsetY = 90;
    static int zeroOffset = 0;
    static int browY = 155;
    static int browX = 130;
    static int throwOffsetY = 38;
    static int modeListOffsetX = 15;
    static int iconPadding = 6;
    static int throwOffsetX = -15;
    static int firstMarkOffsetX = 12;
    static int firstMarkOffsetY = -16;
    static int secondMarkOffsetX = 22;
    static int secondMarkOffsetY = -22;
    static int wormHitOffsetX = 10;
    static int wormHitOffsetY = 10;
    static boolean soundEnabled = false;
    static int pageSize = 10;
}
