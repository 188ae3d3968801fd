/*
 * Drives the main menu, its text and volume screens, and text wrapping through key presses on one
 * game started for the whole class. Each test ends on the main menu, because Game.open steps the
 * carousel from there.
 */
package Main;

import static Main.Game.canvas;
import static Main.Game.carousel;
import static Main.Game.hold;
import static Main.Game.menu;
import static Main.Game.open;
import static Main.Game.press;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {

    @BeforeClass
    public static void start() {
        Game.start();
    }

    @Test
    public void theLogosFadeThenTheMainMenuShows() {
        // Game.start records each new menu state it polls until the main menu shows, so this
        // assertion fixes the order of those states.
        assertEquals(Arrays.asList(21, 22, 20, 0), Game.startStates);
        assertEquals(0, canvas.state);
    }

    @Test
    public void theMainMenuStepsWrapsAndOpens() {
        int first = carousel();
        press(-4);
        // -4 steps forward through entries 1..5, and from 5 the formula 5 % 5 + 1 gives the wrap
        // to 1.
        assertEquals(first % 5 + 1, carousel());
        while (carousel() != 5) {
            press(54);
        }
        press(-4);
        assertEquals(1, carousel());
        press(52);
        assertEquals(5, carousel());
        press(-3, -3);
        assertEquals(3, carousel());
        press(-5);
        assertEquals(3, menu.state);
        press(-7);
        assertEquals(0, menu.state);
    }

    @Test
    public void aboutAndInstructionsWrapScrollAndGoBack() {
        open(4);
        assertEquals(4, menu.state);
        assertTrue(menu.textLines.size() > 10);
        press(-7);
        open(3);
        assertEquals("Mood Moderator v1.0", menu.textLines.elementAt(0));
        // The text height is 7/4 of the font height per line, less 120; 20 lines of 16 pixels
        // would give 560 - 120 = 440. Holding down must stop exactly there, or the wait times out.
        int bottom = menu.textLines.size() * MenuScreen.textFont.getHeight() * 7 / 4 - 120;
        hold(-2, "the bottom of the text", () -> menu.scrollOffset == bottom);
        long end = System.currentTimeMillis() + 1500;
        // After 1.5 seconds held up, the text must have stopped at offset 0 rather than passing
        // it.
        hold(-1, "the top of the text", () -> System.currentTimeMillis() > end);
        assertEquals(0, menu.scrollOffset);
        press(-7);
        assertEquals(0, menu.state);
    }

    @Test
    public void volumeStaysWithinZeroToSixAndGoesBack() {
        open(2);
        assertEquals(3, menu.volumeLevel);
        // Five steps down from 3, and later eight up from 0, show that the level clamps at both
        // ends; the digit keys 4 and 6 step it too.
        press(-3, -3, -3, -3, 52);
        assertEquals(0, menu.volumeLevel);
        press(-4, -4, -4, -4, -4, -4, -4, 54);
        assertEquals(6, menu.volumeLevel);
        press(-3, -3, -3);
        press(-5);
        assertEquals(0, menu.state);
        open(2);
        press(-6);
        assertEquals(0, menu.state);
    }

    @Test
    public void textBreaksAtTheSeparatorTheWidthAndEachNewLine() {
        Font font = MenuScreen.textFont;
        // The double space gives no empty line, and the newline forces a break.
        Vector lines = GameUtil.wrapText("aa bb  cc\ndd ee", font, font.stringWidth("aa bb c"), " ");
        assertArrayEquals(new Object[] { "aa bb", "cc", "dd ee" }, lines.toArray());
        for (Object line : GameUtil.wrapText(menu.instructionsText, font, menu.textWidth, " ")) {
            // A line may be wider than the text only when it is one word with no space to break
            // at.
            assertTrue(line + " fits", font.stringWidth((String) line) <= menu.textWidth || ((String) line).indexOf(' ') < 0);
        }
    }
}
