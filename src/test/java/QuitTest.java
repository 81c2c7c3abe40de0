/*
 * Checks that key code -7 on the first-start screen stops the game and makes the emulator leave
 * its MIDlet.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

    @Test
    public void theRightSoftKeyOnTheFirstStartQuits() throws Exception {
        Phone phone = new Phone();
        phone.press(-7);
        assertFalse((Boolean) phone.get("running"));
        phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet);
    }
}
