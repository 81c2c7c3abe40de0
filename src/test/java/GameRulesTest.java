import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameRulesTest {

    static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

    /** Puts the board in order but for the cursor's tile and its neighbour, then swaps them back. */
    static void solveWith(Phone phone, int movesBefore) throws Exception {
        // The game's own array, so writes here change the live board.
        byte[] board = (byte[]) phone.get("board");
        for (byte i = 0; i < board.length; i++) {
            board[i] = i;
        }
        int cursor = phone.num("cursorPosition");
        // The neighbour on the same row of a 4x4 board: the left one in the last column, else the
        // right. Cursor 7 gives 6, cursor 5 gives 6.
        int neighbour = cursor % 4 == 3 ? cursor - 1 : cursor + 1;
        // Only these two tiles are out of place, so one swap solves the board.
        board[cursor] = (byte) neighbour;
        board[neighbour] = (byte) cursor;
        // The finishing swap makes the score movesBefore + 1: 8 gives 9, 2 gives 3.
        phone.set("moveCount", movesBefore);
        phone.gameKey(phone.action(FIRE));
        phone.gameKey(phone.action(neighbour > cursor ? RIGHT : LEFT));
        phone.gameKey(phone.action(FIRE));
        assertTrue((Boolean) phone.get("solved"));
        phone.waitFor(() -> phone.num("screenState") == 3);
    }

    static int bestHard4x4(Phone phone) throws Exception {
        phone.call("loadBestScores");
        // Index 3 is the hard 4x4 column.
        return ((int[]) phone.get("bestScores"))[3];
    }

    @Test
    public void swapsUndoPeekAndBestScoresFollowTheRules() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.bestScores(-1, -1, -1, 5, -1, -1, -1, -1);   // the hard 4x4 best: 5 moves
        phone.newGame(14);                                   // Numbers, 4x4, hard
        byte[] board = ((byte[]) phone.get("board")).clone();
        int cursor = phone.num("cursorPosition");
        phone.gameKey(phone.action(FIRE));
        // Moves two rows toward the middle so the target stays on the board: rows 0-1 go down,
        // rows 2-3 go up.
        phone.gameKey(phone.action(cursor / 4 < 2 ? DOWN : UP));
        phone.gameKey(phone.action(cursor / 4 < 2 ? DOWN : UP));
        phone.gameKey(phone.action(FIRE));                   // two rows away: refused
        assertArrayEquals(board, (byte[]) phone.get("board"));
        assertEquals(0, phone.num("moveCount"));
        // cursorMode 2 means a tile is chosen; -6 drops it back to 1.
        assertEquals(2, phone.num("cursorMode"));
        phone.gameKey(-6);                                   // drop the chosen tile
        assertEquals(1, phone.num("cursorMode"));
        phone.gameKey('#');                                  // no whole picture in the hard game
        assertFalse((Boolean) phone.get("pictureShown"));
        phone.gameKey('*');                                  // nothing to undo
        assertArrayEquals(board, (byte[]) phone.get("board"));

        solveWith(phone, 8);
        assertEquals(5, bestHard4x4(phone));                 // a worse score is not kept
        phone.gameKey(phone.action(FIRE));                   // New game, once the game's last key is 250 ms old
        // A 4x4 board takes 16 shuffle steps.
        phone.waitFor(() -> phone.num("screenState") == 4 && phone.num("shuffleCount") == 16);
        solveWith(phone, 2);
        // 3 is better than 5, so it replaces the stored best.
        assertEquals(3, bestHard4x4(phone));
        assertEquals(-1, ((int[]) phone.get("bestScores"))[2]);   // the easy column stays empty

        phone.press(phone.action(DOWN));
        phone.press(phone.action(FIRE));                     // Options
        // Three rows down from the picture row reach Game type, and FIRE sets it to easy.
        for (int row = 6; row < 9; row++) {
            phone.press(phone.action(DOWN));
        }
        phone.press(phone.action(FIRE));                     // Game type: easy
        phone.press(-7);
        phone.press(phone.action(UP));
        phone.gameKey(phone.action(FIRE));
        phone.waitFor(() -> phone.num("screenState") == 4 && phone.num("shuffleCount") == 16);
        cursor = phone.num("cursorPosition");
        phone.gameKey('#');
        assertTrue((Boolean) phone.get("pictureShown"));     // the whole picture
        phone.gameKey(phone.action(cursor / 4 < 2 ? DOWN : UP));
        assertFalse((Boolean) phone.get("pictureShown"));
        assertEquals(cursor, phone.num("cursorPosition"));   // that key only hid it
    }
}
