/*
 * Covers language choice: French at first start, then German set in Options and kept across a
 * restart. An invalid stored language index leads to a fresh first start. Every one of the eleven
 * languages must load its key texts non-empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void languagesAreChosenKeptByANewStartAndAnInvalidOneStartsAfresh() throws Exception {
        Phone phone = new Phone();
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // Français
        phone.waitFor(() -> phone.num("screenState") == 3);
        assertEquals("Nouvelle partie", phone.texts()[0]);
        phone.press(phone.action(6));                        // finishes the menu's slide-in
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // Options
        // Five DOWNs from the picture row reach the Language row, where LEFT moves languageIndex
        // from 2 to 3.
        for (int row = 6; row < 11; row++) {
            phone.press(phone.action(6));
        }
        phone.press(phone.action(2));                        // Language: Français -> Deutsch
        assertEquals(3, phone.num("languageIndex"));
        assertEquals("Neues Spiel", phone.texts()[0]);
        phone.press(-7);                                     // Back saves the options
        // The texts are blanked so the restart must reload them from the saved language.
        Arrays.fill(phone.texts(), null);
        phone.restart();
        assertEquals(3, phone.num("languageIndex"));
        assertEquals("Neues Spiel", phone.texts()[0]);
        assertEquals("Kamera nicht", phone.texts()[88]);
        RecordStore settings = RecordStore.openRecordStore("GameSettings", false);
        // Record 7 of GameSettings holds the language index as text. 12 lies beyond the eleven
        // languages, so the next start treats the settings as invalid.
        settings.setRecord(7, "12".getBytes(), 0, 2);       // no such language: a first start again
        settings.closeRecordStore();
        phone.restart();
        assertEquals(13, phone.num("screenState"));
        assertFalse((Boolean) phone.get(phone.canvas().getClass(), "hasLanguage"));
        assertEquals(1, RecordStore.listRecordStores().length);  // all wiped; GameSettings opened anew
        phone.press(phone.action(8));                        // English
        phone.waitFor(() -> phone.num("screenState") == 3);
        assertEquals("New game", phone.texts()[0]);
        settings = RecordStore.openRecordStore("GameSettings", false);
        // Choosing English stores index 1 in record 7.
        assertEquals("1", new String(settings.getRecord(7)));
        settings.closeRecordStore();
        // Loads each language index from 1 to 11 directly and checks texts 0, 32, 53, 54 and 90.
        // These include the first menu entry, both help texts and the last text.
        for (byte language = 1; language <= 11; language++) {
            Arrays.fill(phone.texts(), null);
            phone.call("loadLanguage", language);
            for (int text : new int[] {0, 32, 53, 54, 90}) {
                assertTrue("language " + language + " text " + text, phone.texts()[text].length() > 0);
            }
        }
    }
}
