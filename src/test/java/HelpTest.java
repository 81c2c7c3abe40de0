/*
 * Walks the help screen. It checks the first text's length, pages down and up, switches to the
 * second text and back, runs the demo until it ends on a solved 3x3 board, and leaves with Back to
 * the main menu at the Help entry.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HelpTest {

    @Test
    public void theHelpPagesBothTextsPlaysTheDemoAndGoesBack() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        // Menu entries count from 1, with New game at 1, so three DOWNs reach Help at index 4.
        for (int row = 1; row < 4; row++) {
            phone.press(phone.action(6));
        }
        phone.press(phone.action(8));                        // Help
        assertEquals(9, phone.num("screenState"));
        // The text is loaded asynchronously; scrollText then holds the whole of text 53 as
        // characters, and topLine is the first visible line.
        phone.waitFor(() -> phone.get("scrollText") != null);
        assertEquals(phone.texts()[53].length(), ((char[]) phone.get("scrollText")).length);
        phone.press(phone.action(6));                        // page down
        phone.waitFor(() -> phone.num("topLine") > 0);
        phone.press(phone.action(1));                        // page up
        phone.waitFor(() -> phone.num("topLine") == 0);
        phone.press(phone.action(5));                        // the second text
        phone.waitFor(() -> (Boolean) phone.get("aboutVisible"));
        assertEquals(phone.texts()[54], new String((char[]) phone.get("scrollText")));
        phone.press(phone.action(2));                        // back to the first
        phone.waitFor(() -> !(Boolean) phone.get("aboutVisible"));
        phone.press(-6);                                     // Demo
        phone.waitFor(() -> !(Boolean) phone.get("demoRunning"));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8}, (byte[]) phone.get("board"));
        phone.press(-7);
        assertEquals(3, phone.num("screenState"));
        assertEquals(4, phone.num("menuIndex"));
        assertFalse((Boolean) phone.get("aboutVisible"));
    }
}
