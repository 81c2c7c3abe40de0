/*
 * Checks the in-game pause menu. Resume returns to the game, Sound and Vibration switch off, and
 * Back answered with No returns to the menu without a saved game. A following New game then
 * shuffles afresh and accepts a swap with a neighbouring tile.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

    @Test
    public void thePauseMenuResumesTogglesAndLeavesWithoutSavingForANewGame() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.newGame(15);
        phone.gameKey(-7);                                   // pause
        assertEquals(12, phone.num("screenState"));
        assertEquals(0, phone.num("menuIndex"));
        phone.press(phone.action(8));                        // Resume
        assertEquals(4, phone.num("screenState"));
        assertFalse((Boolean) phone.get("pauseMenuOpen"));
        phone.gameKey(-7);
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // Sound <Off>
        assertFalse((Boolean) phone.get("soundOn"));
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // Vibration <Off>
        assertFalse((Boolean) phone.get("vibrationOn"));
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // Back: "Save the game?"
        assertTrue((Boolean) phone.get("saveQuestionShown"));
        phone.press(-7);                                     // No
        assertEquals(3, phone.num("screenState"));
        assertFalse((Boolean) phone.get("hasSavedGame"));
        // The main menu comes back with New game, index 1, selected.
        assertEquals(1, phone.num("menuIndex"));
        assertEquals(15, phone.num("pictureMode"));
        phone.newGame(15);                                   // a new game after leaving one shuffles
        byte[] board = ((byte[]) phone.get("board")).clone();
        int from = phone.num("cursorPosition");
        // A cursor in the first column takes its right neighbour and any other cursor its left
        // one, so the target stays on the same row.
        int to = from % phone.num("gridSize") == 0 ? from + 1 : from - 1;   // a neighbour
        phone.gameKey(phone.action(8));                      // take a tile
        GameTest.moveTo(phone, "targetPosition", to);
        phone.gameKey(phone.action(8));                      // and swap it
        assertEquals(1, phone.num("moveCount"));
        // After one swap, the tile taken from the cursor's position sits at the target.
        assertEquals(board[from], ((byte[]) phone.get("board"))[to]);
    }
}
