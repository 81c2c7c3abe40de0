/*
 * Selects Quit from the menu and checks that the game stops and the emulator leaves this MIDlet.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitFromMenuTest {

    @Test
    public void quitInTheMenuEndsTheGame() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        // Four presses of action 6 bring the menu to its Quit entry.
        for (int row = 1; row < 5; row++) {
            phone.press(phone.action(6));
        }
        phone.press(phone.action(8));                        // Quit
        assertFalse((Boolean) phone.get("running"));
        phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
    }
}
