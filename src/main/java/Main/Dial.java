package Main;

import javax.microedition.lcdui.Graphics;

// one splash of paint, drawn into the picture where the sight is
public final class Dial {

    // one colour for each swatch of /paint/colours.png
    private static final int[] colours = { 0xD02020, 0x20A030, 0x2040D0, 0xF0C000 };
    // the drops around the blot of each shape: x, y and size of each, before it is turned
    private static final int[][] drops = {
        { 15, -4, 9, -12, 10, 7, -5, -15, 5, 4, 16, 4 },
        { 17, 0, 11, 26, 0, 6, -14, -9, 6 },
        { 12, 12, 8, -13, 11, 8, 10, -13, 7, -12, -12, 5, 20, -2, 4 }
    };

    public int posX;
    public int posY;
    public int colourIndex;
    public int shapeIndex;
    public int quarterTurns;
    public boolean changed;

    public Dial(int x, int y) {
        posX = x;
        posY = y;
    }

    public void paint(Graphics g) {
        g.setClip(posX - 32, posY - 32, 64, 64);
        g.setColor(colours[colourIndex]);
        g.fillArc(posX - 11, posY - 10, 22, 20, 0, 360);
        int[] shape = drops[shapeIndex];
        for (int i = 0; i < shape.length; i += 3) {
            int dx = shape[i];
            int dy = shape[i + 1];
            // one quarter turn at a time
            for (int turn = 0; turn < quarterTurns; turn++) {
                int t = dx;
                dx = -dy;
                dy = t;
            }
            int size = shape[i + 2];
            g.fillArc(posX + dx - size / 2, posY + dy - size / 2, size, size, 0, 360);
        }
    }
}
