/*
 * Makes one swap in a new game, saves it through the back-key question and restarts the phone. It
 * then resumes and checks that the board, move count, cursor and undo history all came back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResumeTest {

    @Test
    public void aSavedGameComesBackWithItsCursorAndUndoHistory() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.newGame(14);                                   // Numbers, 4x4, hard
        byte[] shuffled = ((byte[]) phone.get("board")).clone();
        int cursor = phone.num("cursorPosition");
        // Takes the cell to the right, or the one to the left when the cursor sits in the last
        // column of the four; e.g. cursor 7 gives 6, and cursor 5 gives 6.
        int neighbour = cursor % 4 == 3 ? cursor - 1 : cursor + 1;
        phone.gameKey(phone.action(8));
        // The key chosen depends on which side of the cursor the neighbour lies.
        phone.gameKey(phone.action(neighbour > cursor ? 5 : 2));
        phone.gameKey(phone.action(8));                      // swap with the neighbour
        assertEquals(1, phone.num("moveCount"));
        byte[] played = ((byte[]) phone.get("board")).clone();
        phone.gameKey(-11);                                  // back: "Save the game?"
        assertTrue((Boolean) phone.get("saveQuestionShown"));
        phone.press(-6);                                     // Yes
        assertEquals(3, phone.num("screenState"));
        assertTrue((Boolean) phone.get("hasSavedGame"));

        phone.restart();
        // The first press passes the start screen, and the test then waits until the menu (state
        // 3) is showing.
        phone.press(phone.action(8));
        phone.waitFor(() -> phone.num("screenState") == 3);
        assertEquals(0, phone.num("menuIndex"));             // Resume
        phone.set("menuRevealHeight", phone.num("screenHeight"));
        phone.press(phone.action(8));
        assertEquals(4, phone.num("screenState"));
        assertEquals(14, phone.num("pictureMode"));
        assertArrayEquals(played, (byte[]) phone.get("board"));
        assertEquals(1, phone.num("moveCount"));
        assertEquals(neighbour, phone.num("cursorPosition"));
        assertEquals(1, phone.num("cursorMode"));
        // One undo must bring back the shuffled board, zero moves and the first cursor, so the
        // undo history was saved with the game.
        phone.gameKey('*');                                  // undo
        assertArrayEquals(shuffled, (byte[]) phone.get("board"));
        assertEquals(0, phone.num("moveCount"));
        assertEquals(cursor, phone.num("cursorPosition"));
    }
}
