/*
 * paints the mark as a dark dot crossed by two diagonals, with the clip set to the 11 by 11 square
 * centred on posX, posY
 */
package Main;

import javax.microedition.lcdui.Graphics;

// the mark a dart or shuriken leaves in the picture
public final class Pointer {

    public int posX;
    public int posY;
    public boolean dirty;

    public Pointer(int x, int y) {
        posX = x;
        posY = y;
    }

    public void paint(Graphics g) {
        g.setClip(posX - 5, posY - 5, 11, 11);
        g.setColor(0x303030);
        g.fillArc(posX - 3, posY - 3, 7, 7, 0, 360);
        g.drawLine(posX - 5, posY - 5, posX + 5, posY + 5);
        g.drawLine(posX - 5, posY + 5, posX + 5, posY - 5);
    }
}
