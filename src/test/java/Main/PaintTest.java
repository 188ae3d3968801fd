/*
 * Tests the painting mode, which is entered once for the whole class. Firing draws a Dial splash
 * into the picture at the sight, the colour steps through Dial's four colours, each background
 * redraws clean, and the sight moves and stops above the colour bar.
 */
package Main;

import static Main.Game.canvas;
import static Main.Game.get;
import static Main.Game.pixel;
import static Main.Game.press;
import static Main.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PaintTest {

    @BeforeClass
    public static void start() {
        Game.start();
        Game.enterMode(1);
    }

    @Test
    public void fireSplashesTheColourAtTheSightAndTheColourWraps() {
        press(114);
        waitFor("the wall", () -> !(Boolean) get(canvas, "redraw"));
        int x = (Integer) get(canvas, "aimX");
        int y = (Integer) get(canvas, "aimY");
        int wall = pixel("bufferFull", x, y);
        splash();
        // 0xD02020 is the first of Dial's colours, the one colourIndex 0 picks.
        assertEquals(0xD02020, pixel("bufferFull", x, y));
        // Fourteen left presses of 3 pixels each move the sight 42 pixels left, and then the
        // colour steps to the second one.
        press(-3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, 117);
        splash();
        assertEquals(0x20A030, pixel("bufferFull", x - 42, y));
        // Dial clips each splash to 32 pixels around its centre, so the splash 42 pixels away
        // leaves this one untouched.
        assertEquals(0xD02020, pixel("bufferFull", x, y));
        press(117, 117);
        assertEquals((byte) 3, get(canvas, "colourIndex"));
        press(117);
        assertEquals((byte) 0, get(canvas, "colourIndex"));
        // each background is drawn afresh
        press(114);
        waitFor("the wall again", () -> !(Boolean) get(canvas, "redraw"));
        assertEquals(wall, pixel("bufferFull", x, y));
        press(116);
        waitFor("the men", () -> !(Boolean) get(canvas, "redraw"));
        int men = pixel("bufferWide", 160, 120);
        press(121);
        waitFor("the woman", () -> !(Boolean) get(canvas, "redraw"));
        assertTrue(men != pixel("bufferWide", 160, 120));
    }

    @Test
    public void theSightMovesFasterHeldAndStopsAboveTheColourBar() {
        int x = (Integer) get(canvas, "aimX");
        press(-4);
        canvas.keyRepeated(-4);
        // A press moves 3 pixels, as the 42 pixels of fourteen presses show, and a repeat adds 8
        // more, 11 in all.
        assertEquals(x + 11, get(canvas, "aimX"));
        // The lowest aim is 240 less the button bar, less the colour bar, less half the sight.
        int colourBar = 240 - canvas.buttonBarImage.getHeight() - (Integer) get(canvas, "colourHeight") - (Integer) get(canvas, "focusHeight") / 2;
        Game.pressUntil(-2, "the sight to stop", () -> (Integer) get(canvas, "aimY") >= colourBar);
        int lowest = (Integer) get(canvas, "aimY");
        press(-2);
        canvas.keyRepeated(-2);
        assertEquals(lowest, get(canvas, "aimY"));
        // Undoes the 11-pixel step right taken at the start.
        press(-3);
        canvas.keyRepeated(-3);
    }

    // fires at the sight and waits until the splash is in the picture
    private static void splash() {
        press(-5);
        Dial paint = (Dial) get(canvas, "paintTarget");
        waitFor("the splash", () -> !paint.changed);
    }
}
