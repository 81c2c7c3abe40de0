/*
 * Plays an easy 3x3 game with the default picture from start to end. It sets the options,
 * shuffles, and solves by putting each tile in place with swaps, then checks the move count and
 * the stored best score. moveTo steers a cursor first by row and then by column, one game key at a
 * time.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {

    static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

    /** Moves the cursor (or the second cursor, while a tile is chosen) to a board position. */
    static void moveTo(Phone phone, String cursor, int position) throws Exception {
        // gridSize is the column count, so position / columns is the row and position % columns
        // the column; for example, position 7 with 3 columns is row 2, column 1.
        int columns = phone.num("gridSize");
        while (phone.num(cursor) != position) {
            int at = phone.num(cursor);
            int action = at / columns < position / columns ? DOWN : at / columns > position / columns ? UP
                    : at % columns < position % columns ? RIGHT : LEFT;
            phone.gameKey(phone.action(action));
        }
    }

    @Test
    public void anEasyGameIsShuffledSolvedAndItsScoreKept() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.press(phone.action(DOWN));
        phone.press(phone.action(FIRE));                     // Options
        // RIGHT cycles the picture source; 15 is the default picture, which waits for a key before
        // it shuffles.
        while (phone.num("pictureMode") != 15) {
            phone.press(phone.action(RIGHT));                // Picture: Default picture
        }
        for (int row = 6; row < 9; row++) {
            phone.press(phone.action(DOWN));
        }
        phone.press(phone.action(FIRE));                     // Game type: Easy
        phone.press(phone.action(DOWN));
        phone.press(phone.action(LEFT));                     // Level: 3x3
        phone.press(-7);
        phone.press(phone.action(UP));
        phone.press(phone.action(FIRE));                     // New game with the default picture
        assertEquals(4, phone.num("screenState"));
        assertFalse((Boolean) phone.get("boardReady"));      // "Press any key to shuffle"
        phone.gameKey(phone.action(FIRE));
        phone.waitFor(() -> phone.num("screenState") == 4);
        byte[] board = (byte[]) phone.get("board");
        assertEquals(9, board.length);
        assertEquals(9, phone.num("shuffleCount"));
        int moves = 0;
        // For each out-of-place position, find where its tile lies, take the tile at the position,
        // move the target there and swap. Each swap fixes at least one position, so 3x3 needs at
        // most 8 swaps.
        for (int position = 0; position < 9; position++) {
            if (board[position] != position) {
                int tile = position;
                int from = 0;
                while (board[from] != tile) {
                    from++;
                }
                moveTo(phone, "cursorPosition", position);
                phone.gameKey(phone.action(FIRE));           // take the tile
                moveTo(phone, "targetPosition", from);
                phone.gameKey(phone.action(FIRE));           // swap
                assertEquals(position, board[position]);
                assertEquals(++moves, phone.num("moveCount"));
            }
        }
        // If the shuffle left the board in order, no swap was made. The cursor's tile is then
        // swapped with position 0 or 1 and back, two moves, so that the solved check runs.
        if (moves == 0) {                                    // shuffled back into order: one swap there and back
            phone.gameKey(phone.action(FIRE));
            moveTo(phone, "targetPosition", phone.num("cursorPosition") == 0 ? 1 : 0);
            phone.gameKey(phone.action(FIRE));
            phone.gameKey(phone.action(FIRE));
            moveTo(phone, "targetPosition", phone.num("cursorPosition") == 0 ? 1 : 0);
            phone.gameKey(phone.action(FIRE));
            moves = 2;
        }
        assertTrue((Boolean) phone.get("solved"));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, board);
        phone.waitFor(() -> phone.num("screenState") == 3);  // "Well done!", then the menu
        phone.call("loadBestScores");
        // Best-score slot 0 is the 3x3 easy game, so it holds the number of moves used here.
        assertEquals(moves, ((int[]) phone.get("bestScores"))[0]);
    }
}
