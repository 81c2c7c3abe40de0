/*
 * Checks the best-scores screen. Scores seeded into the BestScores record store appear in the
 * table, Reset writes -1 into each record, and Back returns to the main menu with that entry
 * selected.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BestScoresTest {

    @Test
    public void theTableShowsTheSavedScoresAndResetClearsThem() throws Exception {
        Phone phone = new Phone();
        phone.toMenu();
        phone.bestScores(-1, -1, -1, 37, -1, -1, -1, -1);   // the hard 4x4 best: 37 moves
        phone.press(phone.action(6));
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // Best scores
        assertEquals(7, phone.num("screenState"));
        int[] shown = (int[]) phone.get("bestScores");
        // Index 3 follows the seeded order 3x3 easy, 3x3 hard, 4x4 easy, 4x4 hard. Record IDs
        // start at 1, so the same score is kept in record 4.
        assertEquals(37, shown[3]);
        assertEquals(-1, shown[2]);
        phone.press(-6);                                     // Reset
        for (int score : (int[]) phone.get("bestScores")) {
            assertEquals(-1, score);
        }
        RecordStore scores = RecordStore.openRecordStore("BestScores", false);
        assertEquals("-1", new String(scores.getRecord(4)));
        scores.closeRecordStore();
        phone.press(-7);
        assertEquals(3, phone.num("screenState"));
        assertEquals(3, phone.num("menuIndex"));
    }
}
