package Main;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the real GameMID in MicroEmulator's headless launcher, as the host does, and presses its keys.
final class Game {

    static MainCanvas canvas;
    static MenuScreen menu;
    // the menu states seen from the start until the main menu
    static List<Integer> startStates = new ArrayList<Integer>();

    static void start() {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "320", "240", "Main.GameMID" });
        waitFor("the canvas", () -> GameMID.instance != null && Display.getDisplay(GameMID.instance).getCurrent() instanceof MainCanvas);
        canvas = (MainCanvas) Display.getDisplay(GameMID.instance).getCurrent();
        menu = (MenuScreen) get(canvas, "menu");
        waitFor("the main menu", () -> {
            if (startStates.isEmpty() || startStates.get(startStates.size() - 1) != menu.state) {
                startStates.add(menu.state);
            }
            return canvas.state == 0 && menu.state == 0;
        });
    }

    static void press(int... keys) {
        for (int key : keys) {
            canvas.keyPressed(key);
            canvas.keyReleased(key);
        }
    }

    // holds a key down through the host, so the canvas' key states carry it too, until done
    static void hold(int key, String what, BooleanSupplier done) {
        DisplayAccess display = MIDletBridge.getMIDletAccess(GameMID.instance).getDisplayAccess();
        display.keyPressed(key);
        waitFor(what, done);
        display.keyReleased(key);
    }

    static void pressUntil(int key, String what, BooleanSupplier done) {
        waitFor(what, () -> {
            if (done.getAsBoolean()) {
                return true;
            }
            press(key);
            return false;
        });
    }

    static void waitFor(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("waited too long for " + what + (menu == null ? "" : " in state " + canvas.state + ", menu state " + menu.state));
            }
            GameUtil.sleep(2);
        }
    }

    // opens an entry (1..5) of the main menu
    static void open(int entry) {
        pressUntil(-4, "entry " + entry, () -> carousel() == entry);
        press(-5);
    }

    static int carousel() {
        return (Integer) get(menu, "carouselIndex");
    }

    // from the main menu into a mode (0, 1, 2), until it runs
    static void enterMode(int mode) {
        open(1);
        pressUntil(-2, "mode " + mode, () -> subMode() == mode);
        press(-5);
        // the picture of a paint or shooting mode is drawn once the mode runs
        waitFor("the mode", () -> canvas.state == 2 && (mode == 0 || !(Boolean) get(canvas, "redraw")));
    }

    static int subMode() {
        return (Byte) get(canvas, "subMode");
    }

    // slides the button bar in with a soft key
    static void showBar(int softKey) {
        press(softKey);
        waitFor("the button bar", () -> (Integer) get(canvas, "holdProgress") == canvas.buttonBarImage.getHeight());
    }

    // from a mode back to the main menu
    static void leaveMode() {
        showBar(-7);
        press(-7);
        waitFor("mode select", () -> canvas.state == 1);
        press(-7);
    }

    static int pixel(String picture, int x, int y) {
        int[] rgb = new int[1];
        ((Image) get(canvas, picture)).getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
