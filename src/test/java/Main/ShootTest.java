/*
 * Tests the throwing mode, which is entered once for the class. Each throw leaves a dark mark at
 * the sight, a throw at the worm hides it until it returns, and a dart at the gingerbread man sets
 * shootResult. Tests end on the worm picture, which the other test also chooses first.
 */
package Main;

import static Main.Game.canvas;
import static Main.Game.get;
import static Main.Game.pixel;
import static Main.Game.press;
import static Main.Game.pressUntil;
import static Main.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

public class ShootTest {

    @BeforeClass
    public static void start() {
        Game.start();
        Game.enterMode(2);
    }

    @Test
    public void throwsLeaveMarksAndHitOrMissTheWorm() {
        choose(114);
        int x = aimX();
        int y = aimY();
        throwAtSight();
        assertEquals(0x303030, pixel("bufferFull", x, y));
        // Ten left presses of 3 pixels move the sight 30 pixels left, and both marks must stay in
        // the picture.
        press(-3, -3, -3, -3, -3, -3, -3, -3, -3, -3);
        throwAtSight();
        assertEquals(0x303030, pixel("bufferFull", x - 30, y));
        assertEquals(0x303030, pixel("bufferFull", x, y));
        // a throw beside the worm misses; one at it hits, and the worm hides until it comes back
        aimAtWorm(60);
        press(-5);
        // Sixty pixels beside the worm is a miss, so the worm stays visible.
        assertTrue((Boolean) get(canvas, "targetVisible"));
        aimAtWorm(0);
        press(-5);
        assertFalse((Boolean) get(canvas, "targetVisible"));
        waitFor("the worm to come back", () -> (Boolean) get(canvas, "targetVisible"));
    }

    @Test
    public void theDartThatMeetsTheGingerbreadManChangesHisFace() {
        choose(116);
        // Choosing this picture puts the sight at y 10.
        assertEquals(10, aimY());
        pressUntil(-2, "the dart over the gingerbread man", () -> aimY() >= 70);
        // The dart sprite sits 10 pixels above the aim point; waiting for it lets the canvas catch
        // up before the throw.
        waitFor("the dart to be drawn there", () -> ((Sprite) get(canvas, "arrowSprite")).getY() == aimY() - 10);
        press(-5);
        assertEquals((byte) 1, get(canvas, "shootResult"));
        press(-5);
        // A second throw at the same spot gives 2, and a throw 75 pixels to the left, after 25
        // presses of 3, gives 0.
        assertEquals((byte) 2, get(canvas, "shootResult"));
        press(-3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3, -3);
        waitFor("the dart to be drawn there", () -> ((Sprite) get(canvas, "arrowSprite")).getX() == aimX() - 20);
        press(-5);
        assertEquals((byte) 0, get(canvas, "shootResult"));
        choose(114);
    }

    private static void choose(int target) {
        press(target);
        waitFor("the target picture", () -> !(Boolean) get(canvas, "redraw"));
    }

    // fires at the sight and waits until the mark is in the picture
    private static void throwAtSight() {
        press(-5);
        Pointer mark = (Pointer) get(canvas, "pointer");
        waitFor("the mark", () -> !mark.dirty);
    }

    // moves the sight onto the worm, or dx beside it, while the worm stays still, and until the sight is drawn there
    private static void aimAtWorm(int dx) {
        // A wormTimer between 30 and 60, exclusive, is the stretch this helper treats as the worm
        // standing still.
        waitFor("the worm to stay still", () -> {
            int timer = (Integer) get(canvas, "wormTimer");
            return timer > 30 && timer < 60;
        });
        int x = (Integer) get(canvas, "targetX") + dx;
        int y = (Integer) get(canvas, "targetY");
        // With 3-pixel steps the sight comes within 2 pixels of the target, which the < 3 test
        // accepts; the direction is chosen once, before the loop.
        pressUntil(x < aimX() ? -3 : -4, "the sight over x " + x, () -> Math.abs(aimX() - x) < 3);
        pressUntil(y < aimY() ? -1 : -2, "the sight over y " + y, () -> Math.abs(aimY() - y) < 3);
        Sprite sight = (Sprite) get(canvas, "focusSprite");
        // The top-left of the sight sprite sits 15 pixels up and to the left of the aim point.
        waitFor("the sight to be drawn there", () -> sight.getX() == aimX() - 15 && sight.getY() == aimY() - 15);
    }

    private static int aimX() {
        return (Integer) get(canvas, "aimX");
    }

    private static int aimY() {
        return (Integer) get(canvas, "aimY");
    }
}
