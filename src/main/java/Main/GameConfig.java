package Main;

import javax.microedition.lcdui.Font;

public final class GameConfig {
    static Font defaultFont = Font.getFont(0, 0, 0);
    
    static int screenWidthConst = 320;
    static int screenHeightConst = 240;
    static int scrollStepConst = 8;
    static int footerYConst = 220;
    static int viewHeightConst = 120;
    static int carouselYConst = 180;
    static int gameSpacing = 15;
    static int listTop = 20;
    static int gridColsConst = 19;
    static int gridRowsConst = 15;
    static int mainTitleOffsetY = -34;
    static int exitOffsetY = 8;
    static int pauseMenuOffsetY = 90;
    static int zeroOffset = 0;
    static int cardY = 155;
    static int cardX = 130;
    static int iconSize = 38;
    static int iconGap = 15;
    static int iconPadding = 6;
    static int leftInset = -15;
    static int rightInset = 12;
    static int topInset = -16;
    static int bottomInset = 22;
    static int bottomOffset = -22;
    static int dartSpeed = 10;
    static int dartRadius = 10;
    static boolean soundEnabled = false;
    static int pageSize = 10;
}
