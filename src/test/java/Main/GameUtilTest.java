/*
 * Checks that GameUtil.randomInt returns both of its bounds and every number between them.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GameUtilTest {

    @Test
    public void randomIntGivesEveryNumberFromMinToMax() {
        boolean[] seen = new boolean[3];
        for (int i = 0; i < 1000; i++) {
            // Adding 1 turns -1..1 into array indexes 0..2.
            seen[GameUtil.randomInt(-1, 1) + 1] = true;
        }
        assertArrayEquals(new boolean[] { true, true, true }, seen);
    }
}
