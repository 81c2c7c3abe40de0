/*
 * Backdates the last key time so that the menu turns into the screensaver (state 15). It then
 * checks that one key returns to the menu without moving its selection.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScreensaverTest {

    @Test
    public void twentySecondsWithoutAKeyStartTheScreensaverAndAKeyEndsIt() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.press(phone.action(6));                        // Options selected
        // Moving the time back twenty seconds avoids a real wait.
        phone.set("lastActivityTime", System.currentTimeMillis() - 20000);
        phone.waitFor(() -> phone.num("screenState") == 15);
        phone.press(phone.action(6));
        assertEquals(3, phone.num("screenState"));
        assertEquals(2, phone.num("menuIndex"));             // the key only woke the menu
    }
}
