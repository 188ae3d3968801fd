/*
 * Starts the game on its own and opens the fifth main-menu entry, then checks that one soft key
 * returns to the main menu and the other makes the host end the MIDlet.
 */
package Main;

import static Main.Game.menu;
import static Main.Game.open;
import static Main.Game.press;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

    @Test
    public void exitGoesBackOrEndsTheMidlet() {
        Game.start();
        open(5);
        assertEquals(5, menu.state);
        press(-7);
        assertEquals(0, menu.state);
        open(5);
        press(-6);
        Game.waitFor("the host to end the MIDlet", () -> MIDletBridge.getCurrentMIDlet() != GameMID.instance);
    }
}
