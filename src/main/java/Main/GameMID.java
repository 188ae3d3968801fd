/*
 * the MIDlet the phone starts: it keeps itself in instance and shows a MainCanvas, built on the
 * first startApp only, so a resume shows the same canvas again
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMID extends MIDlet {

    static GameMID instance;
    private MainCanvas canvas;

    public GameMID() {
        instance = this;
    }

    protected void startApp() {
        if (canvas == null) {
            canvas = new MainCanvas(false);
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
