/*
 * Exercises the device-memory file browser on a fake file system under the emulator's home. It
 * lists a folder and reads image bytes and thumbnails, including an EXIF thumbnail inside an
 * oversized JPEG. It also enters and leaves a subfolder, previews a broken file, plays a chosen
 * picture, and falls back to other folders when the image folder is renamed or gone.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class FileBrowserTest {

    /**
     * Encodes a blank image of the given size with ImageIO, for files whose bytes the browser must
     * read back unchanged.
     */
    static byte[] picture(String format, int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    /** A JPEG larger than the screen whose EXIF segment holds a thumbnail. */
    static byte[] jpegWithThumbnail(byte[] thumbnail) throws Exception {
        // TIFF body: an 8-byte little-endian header, then IFD0 at 8 with zero entries and a link
        // to IFD1 at 14. IFD1 holds two LONG entries, tag 513 for the thumbnail offset and tag 514
        // for its length, then a zero link. The thumbnail sits at 14 + 2 + 2*12 + 4 = 44.
        ByteBuffer tiff = ByteBuffer.allocate(44 + thumbnail.length).order(ByteOrder.LITTLE_ENDIAN);
        tiff.put("II".getBytes()).putShort((short) 42).putInt(8);
        tiff.putShort((short) 0).putInt(14);                                 // IFD0: no entries, then IFD1
        tiff.putShort((short) 2);
        tiff.putShort((short) 513).putShort((short) 4).putInt(1).putInt(44); // thumbnail offset
        tiff.putShort((short) 514).putShort((short) 4).putInt(1).putInt(thumbnail.length);
        tiff.putInt(0).put(thumbnail);
        byte[] large = picture("jpg", 480, 640);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1});
        // The APP1 length counts its own two bytes, the six-byte Exif header and the TIFF body;
        // for example, 2 + 6 + 44 + the thumbnail length.
        int length = 2 + 6 + tiff.capacity();
        out.write(new byte[] {(byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0});
        out.write(tiff.array());
        // The large JPEG is appended without its own SOI marker, so the file reads as one 480x640
        // JPEG that carries the EXIF segment.
        out.write(large, 2, large.length - 2);
        return out.toByteArray();
    }

    /** The phone's files that the game holds open. */
    static long openFiles(Phone phone) throws Exception {
        // Counts this process's open descriptors that link to a path under the phone's home, where
        // the emulated file system lives; this relies on Linux /proc.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).startsWith(phone.home.toPath());
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    static int row(Phone phone, String name) {
        // Each entry takes four consecutive elements of the entries Vector, starting with its
        // name, so a name's index divided by 4 is its row.
        return ((Vector<?>) phone.get("entries")).indexOf(name) / 4;
    }

    static void select(Phone phone, String name) throws Exception {
        while (phone.num("selectedRow") != row(phone, name)) {
            phone.press(phone.action(6));
        }
    }

    static void browse(Phone phone) throws Exception {
        phone.press(phone.action(8));                        // New game with the device memory
        assertEquals(10, phone.num("screenState"));
        // The listing is built in the background; dirChanged turns false once the entries are
        // ready.
        phone.waitFor(() -> !(Boolean) phone.get("dirChanged"));
    }

    static void backToMenu(Phone phone) throws Exception {
        Thread.sleep(600);
        phone.press(-7);                                     // Back on a folder
        assertEquals(3, phone.num("screenState"));
    }

    @Test
    public void picturesAreBrowsedPreviewedAndPlayed() throws Exception {
        Phone phone = new Phone();
        File image = new File(phone.home, ".microemulator/filesystem/c:/image");
        new File(image, "holiday").mkdirs();
        byte[] small = picture("png", 160, 120);
        byte[] thumbnail = picture("jpg", 160, 120);
        Files.write(new File(image, "small.png").toPath(), small);
        Files.write(new File(image, "large.jpg").toPath(), jpegWithThumbnail(thumbnail));
        Files.write(new File(image, "broken.png").toPath(), "no picture".getBytes());
        Files.write(new File(image, "holiday/sea.png").toPath(), small);
        phone.toMenu();
        browse(phone);
        assertEquals("c:/image/", phone.get("currentPath"));
        Vector<?> entries = (Vector<?>) phone.get("entries");
        int at = entries.indexOf("small.png");
        // The second element of an entry holds picture bytes. For the oversized JPEG these are its
        // EXIF thumbnail, and for the unreadable file the element is null.
        assertArrayEquals(small, (byte[]) entries.elementAt(at + 1));
        assertNotNull(entries.elementAt(at + 3));            // its thumbnail
        at = entries.indexOf("large.jpg");
        assertArrayEquals(thumbnail, (byte[]) entries.elementAt(at + 1));
        assertNull(entries.elementAt(entries.indexOf("broken.png") + 1));
        // Listing and reading the folder must leave no file under home open.
        assertEquals(0, openFiles(phone));

        select(phone, "holiday/");
        phone.press(phone.action(8));
        assertEquals("c:/image/holiday/", phone.get("currentPath"));
        phone.waitFor(() -> !(Boolean) phone.get("dirChanged"));
        // Inside a subfolder the parent link is row 0, so FIRE on that row goes back up.
        assertEquals(0, row(phone, ".."));
        phone.press(phone.action(8));
        assertEquals("c:/image/", phone.get("currentPath"));
        phone.waitFor(() -> !(Boolean) phone.get("dirChanged"));

        select(phone, "broken.png");
        phone.press(phone.action(8));                        // preview
        phone.waitFor(() -> !(Boolean) phone.get("fileSelected"));
        assertEquals(1, phone.num("fileBrowseState"));
        assertNull(phone.get("filePreviewImage"));           // "Cannot open picture"
        phone.press(-7);
        assertEquals(0, phone.num("fileBrowseState"));

        select(phone, "small.png");
        phone.press(-7);                                     // the small menu
        assertTrue((Boolean) phone.get("fileOptionsOpen"));
        phone.press(phone.action(6));
        // Preview is skipped because small.png was already loaded when listed, so one DOWN lands
        // on index 2; UP then leads back to Select picture.
        assertEquals(2, phone.num("fileOptionIndex"));       // Preview is passed over: it is loaded
        phone.press(phone.action(1));
        phone.press(phone.action(8));                        // Select picture
        assertFalse((Boolean) phone.get("fileOptionsOpen"));
        assertArrayEquals(small, (byte[]) phone.get("pictureData"));
        phone.waitFor(() -> phone.num("screenState") == 4);
        // A picture chosen from a file is shuffled straight away, once per tile of the chosen
        // level.
        assertEquals(phone.num("chosenTileCount"), phone.num("shuffleCount"));

        phone.gameKey(-11);
        phone.press(-7);                                     // leave without saving
        // With image renamed to pictures, the browser opens c:/pictures/ instead.
        image.renameTo(new File(image.getParentFile(), "pictures"));
        browse(phone);
        assertEquals("c:/pictures/", phone.get("currentPath"));
        backToMenu(phone);
        // With neither folder present, it falls back to the root listing, whose first row is the
        // c:/ drive.
        new File(image.getParentFile(), "pictures").renameTo(new File(image.getParentFile(), "other"));
        browse(phone);
        assertEquals("/", phone.get("currentPath"));
        assertEquals(0, row(phone, "c:/"));
    }
}
