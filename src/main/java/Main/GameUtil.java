/*
 * static helpers for the game: a pause that ignores interruption, image loading that gives null on
 * failure, random numbers from one shared Random, and word wrapping into a Vector of lines
 */
package Main;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class GameUtil {

    private static Random random = new Random();

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // min and max both included
    public static int randomInt(int min, int max) {
        // nextInt(max - min + 1) gives 0 to max - min, so randomInt(2, 5) picks one of 2, 3, 4 or
        // 5; a max below min makes the bound zero or less and nextInt throws
        return min + random.nextInt(max - min + 1);
    }

    // the lines of text that fit width pixels in font, broken at separator and at each "\n"
    public static Vector wrapText(String text, Font font, int width, String separator) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(separator, start);
            int newLine = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            // a "\n" that comes before the next separator cuts the word there and ends the line
            // after it
            boolean lineEnds = newLine >= 0 && newLine < end;
            if (lineEnds) {
                end = newLine;
            }
            String word = text.substring(start, end);
            // a word that would take the line past width goes to a new line, but a lone word wider
            // than width is kept whole
            if (line.length() > 0 && font.stringWidth(line + separator + word) > width) {
                lines.addElement(line);
                line = "";
            }
            if (word.length() > 0) {
                line = line.length() > 0 ? line + separator + word : word;
            }
            if (lineEnds) {
                lines.addElement(line);
                line = "";
                start = end + 1;
            } else {
                start = end + separator.length();
            }
        }
        if (line.length() > 0) {
            lines.addElement(line);
        }
        return lines;
    }
}
