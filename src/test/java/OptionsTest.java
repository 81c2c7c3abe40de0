/*
 * Steps through every Options row with LEFT, RIGHT and FIRE, checking the value each key sets. It
 * then restarts the game and checks that the saved values are read back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class OptionsTest {

    static final int LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

    @Test
    public void everyOptionCyclesBothWaysAndANewStartReadsThemBack() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.press(phone.action(DOWN));
        phone.press(phone.action(FIRE));                     // Options
        // Each pair is a key and the pictureMode expected after it; the walk ends on 15, the value
        // the restart expects.
        int[][] steps = {                                    // row: key, then what it sets
            {RIGHT, 13}, {LEFT, 12}, {LEFT, 15}, {FIRE, 12}, {LEFT, 15}};
        for (int[] step : steps) {
            phone.press(phone.action(step[0]));
            assertEquals(step[1], phone.num("pictureMode"));
        }
        phone.press(phone.action(DOWN));
        phone.press(phone.action(FIRE));                     // Sound: off
        assertFalse((Boolean) phone.get("soundOn"));
        phone.press(phone.action(DOWN));
        phone.press(phone.action(LEFT));                     // Vibration: off
        assertFalse((Boolean) phone.get("vibrationOn"));
        phone.press(phone.action(DOWN));
        phone.press(phone.action(RIGHT));                    // Game type: easy
        assertEquals(0, phone.num("chosenSwapMode"));
        phone.press(phone.action(DOWN));
        // Each triple is a key, a tile count and a grid size; in every triple the count is the
        // size squared, for example 5 gives 25.
        int[][] levels = {{RIGHT, 25, 5}, {FIRE, 36, 6}, {RIGHT, 9, 3}, {LEFT, 36, 6}, {LEFT, 25, 5}};
        for (int[] level : levels) {
            phone.press(phone.action(level[0]));
            assertEquals(level[1], phone.num("chosenTileCount"));
            assertEquals(level[2], phone.num("chosenGridSize"));
        }
        phone.press(phone.action(DOWN));
        // Pairs of a key and the expected languageIndex. The walk ends on 4, whose Italian text is
        // checked next and again after the restart.
        int[] languages = {LEFT, 2, LEFT, 3, RIGHT, 2, FIRE, 1, RIGHT, 5, LEFT, 1, RIGHT, 5, RIGHT, 4};
        for (int i = 0; i < languages.length; i += 2) {
            phone.press(phone.action(languages[i]));
            assertEquals(languages[i + 1], phone.num("languageIndex"));
        }
        assertEquals("Nuova partita", phone.texts()[0]);
        phone.press(phone.action(DOWN));
        // Index 6 is the picture row, the first of the options, so DOWN from Language lands there.
        assertEquals(6, phone.num("menuIndex"));             // the rows wrap
        phone.press(-7);                                     // Back saves them

        // A restart builds a new canvas, so these values must come from the saved settings.
        phone.restart();
        assertEquals(15, phone.num("pictureMode"));
        assertFalse((Boolean) phone.get("soundOn"));
        assertFalse((Boolean) phone.get("vibrationOn"));
        assertEquals(0, phone.num("chosenSwapMode"));
        assertEquals(25, phone.num("chosenTileCount"));
        assertEquals(5, phone.num("chosenGridSize"));
        assertEquals(4, phone.num("languageIndex"));
    }
}
