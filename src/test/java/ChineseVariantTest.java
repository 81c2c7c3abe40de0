/*
 * Starts the game with a JAD property that selects the Chinese variant. It checks that the
 * first-start language list has two entries and that the second loads Simplified Chinese texts as
 * language index 7.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class ChineseVariantTest {

    @Test
    public void theChineseVariantOffersTwoLanguagesAndTheSecondIsSimplifiedChinese() throws Exception {
        File jad = File.createTempFile("puzzle", ".jad");
        Files.write(jad.toPath(), "VARIANT: CH_VERSION\n".getBytes("UTF-8"));
        Phone phone = new Phone("--propertiesjad", jad.getPath());
        phone.press(phone.action(6));
        phone.press(phone.action(6));
        // Two DOWNs bring the selection back to the top, which shows the list holds exactly two
        // languages.
        assertEquals(0, phone.num("menuIndex"));             // two languages: the list wraps
        phone.press(phone.action(6));
        phone.press(phone.action(8));                        // 中文
        phone.waitFor(() -> phone.num("screenState") == 3);
        assertEquals(7, phone.num("languageIndex"));
        assertEquals("新游戏", phone.texts()[0]);
        assertEquals("重试", phone.texts()[90]);
    }
}
