/*
 * Tries the Camera picture source twice. With no snapshot configured, New game shows a
 * camera-unavailable notice and play goes on from the menu. With the emulator's snapshot
 * properties set, the viewfinder can be left with Back, or used to capture a photo whose bytes
 * become the shuffled puzzle picture.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class CameraTest {

    @Test
    public void newGameWithTheCameraPlaysThePhoto() throws Exception {
        // A blank 160x120 PNG in a temp file; its exact bytes are later compared with pictureData.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB), "png", photo);
        Phone phone = new Phone();
        phone.toMenu();
        phone.choosePicture(13);                             // Camera
        phone.press(phone.action(8));                        // New game, with no camera yet
        assertTrue((Boolean) phone.get("cameraUnavailable"));   // "Camera not available"
        phone.press(phone.action(8));                        // any key goes back
        assertEquals(3, phone.num("screenState"));
        phone.newGame(14);                                   // and the game runs on: Numbers shuffle
        phone.gameKey(-7);
        assertEquals(12, phone.num("screenState"));          // the pause menu
        // From Resume, three DOWNs reach Back, the fourth pause-menu row.
        for (int i = 0; i < 3; i++) {
            phone.press(phone.action(6));
        }
        phone.press(phone.action(8));                        // Back: "Save the game?"
        phone.press(-7);                                     // No: the menu
        phone.choosePicture(13);
        // These are set only after the first attempt, so that attempt saw no camera. They point
        // the emulator's snapshot at the temp photo and list PNG and JPEG as snapshot encodings.
        System.setProperty("camera.snapshot", photo.getPath());
        System.setProperty("video.snapshot.encodings", "encoding=png encoding=jpeg");
        phone.press(phone.action(8));                        // New game: the viewfinder
        // The viewfinder is a separate canvas that appears asynchronously, so the key is sent only
        // once it exists and reports itself enabled.
        phone.waitFor(() -> phone.get("cameraCanvas") != null && (Boolean) phone.get("cameraEnabled"));
        phone.press(phone.get("cameraCanvas"), -7);          // Back
        assertEquals(3, phone.num("screenState"));
        phone.press(phone.action(8));
        phone.waitFor(() -> phone.get("cameraCanvas") != null && (Boolean) phone.get("cameraEnabled"));
        phone.press(phone.get("cameraCanvas"), -6);          // Capture
        assertEquals(1, phone.num("cameraMode"));
        assertNotNull(phone.get("photoImage"));
        phone.waitFor(() -> (Boolean) phone.get("cameraEnabled"));
        phone.press(-6);                                     // Select: play the photo
        assertArrayEquals(Files.readAllBytes(photo.toPath()), (byte[]) phone.get("pictureData"));
        phone.waitFor(() -> phone.num("screenState") == 4);
        assertEquals(phone.num("chosenTileCount"), phone.num("tileCount"));
        assertEquals(phone.num("tileCount"), phone.num("shuffleCount"));
    }
}
