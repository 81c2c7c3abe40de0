/*
 * Starts the game fresh and confirms the first-start screen (state 13). It then checks the menu's
 * English texts and the board order 0 to 8.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

    @Test
    public void firstStartChoosesEnglishAndReachesTheMenu() throws Exception {
        Phone phone = new Phone();
        assertEquals(13, phone.num("screenState"));
        phone.press(phone.action(8));
        phone.waitFor(() -> phone.num("screenState") == 3);
        String[] texts = phone.texts();
        assertEquals("New game", texts[0]);
        // Index 90 checks a text far into the table, not just the first one.
        assertEquals("Retry", texts[90]);
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, (byte[]) phone.get("board"));
    }
}
