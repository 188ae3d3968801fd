/*
 * Plays mode 0, where wind moves leaves, on one game started for the class. It checks mode select,
 * the wind, the urn splash and the pause menu by pressing keys and by reading or setting
 * MainCanvas fields through reflection. Each test goes back to the main menu at its end, where the
 * next Game.open or enterMode begins.
 */
package Main;

import static Main.Game.canvas;
import static Main.Game.get;
import static Main.Game.menu;
import static Main.Game.open;
import static Main.Game.press;
import static Main.Game.set;
import static Main.Game.subMode;
import static Main.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ModeTest {

    @BeforeClass
    public static void start() {
        Game.start();
    }

    @Test
    public void modeSelectCyclesGoesBackAndLoadsTheMode() {
        open(1);
        assertEquals(1, canvas.state);
        // The three modes wrap both ways: -2 and 56 step forward and -1 and 116 step back, so 2 +
        // 1 gives 0 and 0 - 1 gives 2.
        press(-2, 56);
        assertEquals(2, subMode());
        press(-2);
        assertEquals(0, subMode());
        press(-1);
        assertEquals(2, subMode());
        press(116, 116);
        assertEquals(0, subMode());
        press(-7);
        assertEquals(0, canvas.state);
        assertEquals(0, menu.state);
        open(1);
        press(-5);
        // State 12 is passed through on the way into the mode, and the mode's images are loaded by
        // the time state 2 is reached.
        assertEquals(12, canvas.state);
        waitFor("the mode", () -> canvas.state == 2);
        assertNotNull(get(canvas, "windBackImage"));
        Game.leaveMode();
    }

    @Test
    public void theWindPushesTheLeavesUpAndTheUrnSplashes() {
        Game.enterMode(0);
        Sprite2 leaf = leaf();
        waitFor("a falling leaf", () -> leaf().offsetY > 20);
        // calm: the wind blows straight up while it is held
        set(canvas, "windDir", 0);
        set(canvas, "swingTimer", -100000);
        int y = leaf.offsetY;
        canvas.keyPressed(-5);
        // the longer it is held, the harder it blows
        waitFor("the wind to build and lift the leaf", () -> (Integer) get(canvas, "bob") == 10 && leaf.offsetY < y - 30);
        canvas.keyReleased(-5);
        // Releasing ends the build-up at once, so bob is already 0 when keyReleased returns.
        assertEquals(0, get(canvas, "bob"));
        int lifted = leaf.offsetY;
        waitFor("the leaf to fall again", () -> leaf.offsetY > lifted + 10);
        // over the middle of the urn, just above the water
        int urnTop = 240 - canvas.buttonBarImage.getHeight() - (Integer) get(canvas, "waterHeight") / 2;
        set(canvas, "leafAngle", new int[100]);
        leaf.offsetX = 175;
        leaf.offsetY = urnTop - 5;
        waitFor("the splash", () -> (Boolean) get(canvas, "waterVisible"));
        Game.leaveMode();
    }

    @Test
    public void thePauseMenuOpensItsEntriesAndReturns() {
        Game.enterMode(0);
        Game.showBar(-6);
        press(-6);
        assertEquals(13, canvas.state);
        // The pause menu's three entries wrap the same way as mode select.
        press(-2, 56, -2);
        assertEquals(0, get(canvas, "menuSelect"));
        press(-1);
        assertEquals(2, get(canvas, "menuSelect"));
        // Entry 0 opens the volume screen and entry 1 a text screen; leaving either one comes back
        // to the pause menu, state 13.
        press(116, -1, -5);
        assertEquals(0, canvas.state);
        assertEquals(2, menu.state);
        press(-5);
        assertEquals(13, canvas.state);
        press(-2, -5);
        assertEquals(3, menu.state);
        assertTrue(menu.textLines.size() > 1);
        press(-7);
        assertEquals(13, canvas.state);
        press(-7);
        assertEquals(2, canvas.state);
        Game.showBar(-7);
        press(-7);
        assertEquals(12, canvas.state);
        waitFor("mode select", () -> canvas.state == 1);
        // Leaving the mode frees its images and its leaves.
        assertNull(get(canvas, "windBackImage"));
        assertNull(((Sprite2[]) get(canvas, "leaves"))[0]);
        press(-7);
    }

    private static Sprite2 leaf() {
        return ((Sprite2[]) get(canvas, "leaves"))[(Integer) get(canvas, "leafStart")];
    }
}
