/*
 * Follows the Player of MainCanvas.music through volume changes, through hiding and showing the
 * canvas, and through leaving the mode, all on one game started for the class.
 */
package Main;

import static Main.Game.canvas;
import static Main.Game.menu;
import static Main.Game.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class MusicTest {

    @BeforeClass
    public static void start() {
        Game.start();
    }

    @Test
    public void theMusicFollowsTheVolumeTheModeAndTheScreen() {
        Game.enterMode(0);
        Player player = MainCanvas.music.player;
        assertEquals(Player.STARTED, player.getState());
        // the Volume screen of the pause menu: 0 stops the music, a level above starts it
        Game.showBar(-6);
        // Opens the pause menu's volume screen, steps down three times from 3 to 0, then confirms.
        press(-6, -5, -3, -3, -3, -5);
        assertEquals(13, canvas.state);
        assertTrue(player.getState() != Player.STARTED);
        // Reopens the volume screen, raises the level one step to 1 and confirms.
        press(-5, -4, -5);
        assertEquals(Player.STARTED, player.getState());
        press(-7);
        // hidden and shown again
        Display display = Display.getDisplay(GameMID.instance);
        // Another Displayable takes the screen away from the canvas.
        display.setCurrent(new Form("away"));
        Game.waitFor("the music to stop", () -> player.getState() != Player.STARTED);
        display.setCurrent(canvas);
        Game.waitFor("the music to start", () -> player.getState() == Player.STARTED);
        Game.leaveMode();
        // Leaving the mode drops the shared player entirely.
        assertNull(MainCanvas.music);
        assertTrue(player.getState() != Player.STARTED);
    }

    @Test
    public void aModeEnteredAtVolumeZeroStaysSilent() {
        Game.open(2);
        // Six steps down reach 0 from any level up to 6.
        press(-3, -3, -3, -3, -3, -3, -5);
        Game.enterMode(0);
        assertTrue(MainCanvas.music.player.getState() != Player.STARTED);
        Game.leaveMode();
        Game.open(2);
        // Three steps up restore level 3, which the other test's three steps down rely on to reach
        // 0.
        press(-4, -4, -4, -5);
        assertEquals(0, menu.state);
    }
}
