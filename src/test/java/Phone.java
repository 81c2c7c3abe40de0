import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator (headless) and drives its canvas by reflection:
 * the game's classes come from MicroEmulator's own class loader.
 */
public class Phone {

    public final File home;
    public Object midlet;

    public Phone(String... extraArgs) throws Exception {
        home = Files.createTempDirectory("phone").toFile();
        // The device memory's c: root must exist before the emulator starts.
        new File(home, ".microemulator/filesystem/c:").mkdirs();
        // MicroEmulator keeps its .microemulator folder under user.home, so each Phone starts from
        // a fresh temporary home.
        System.setProperty("user.home", home.getPath());
        // 240x320 screen, with the game's classes taken from target/classes.
        String[] args = {"--appclasspath", "target/classes", "--resizableDevice", "240", "320"};
        String[] all = new String[args.length + extraArgs.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(extraArgs, 0, all, args.length, extraArgs.length);
        // The MIDlet class name comes last.
        all[all.length - 1] = "GameMIDlet";
        Headless.main(all);
        // Polls until the current MIDlet is GameMIDlet and its canvas is built.
        waitFor(() -> {
            midlet = MIDletBridge.getCurrentMIDlet();
            return midlet != null && midlet.getClass().getName().equals("GameMIDlet") && get(midlet, "startScreen") != null;
        });
        waitFor(() -> (Boolean) get("sessionStarted"));
    }

    /** A new start of the game: what GameMIDlet.startApp does the first time, on the same phone. */
    public void restart() throws Exception {
        set("running", false);
        // startApp builds a new canvas only while startScreen is null.
        midlet.getClass().getField("startScreen").set(midlet, null);
        midlet.getClass().getMethod("startApp").invoke(midlet);
        waitFor(() -> (Boolean) get("sessionStarted"));
    }

    public String[] texts() throws Exception {
        // Constants as MicroEmulator's class loader has it; the test's own copy of the class would
        // hold separate static fields.
        return (String[]) get(type("Constants"), "texts");
    }

    /** First start: English, then the main menu, slid in. */
    public void toMenu() throws Exception {
        // FIRE on the language list picks its first row, English.
        press(action(8));
        waitFor(() -> num("screenState") == 3);
        set("menuRevealHeight", num("screenHeight"));
    }

    /** From the main menu (New game selected): picture source, New game; a default picture is shuffled. */
    public void newGame(int pictureSource) throws Exception {
        choosePicture(pictureSource);
        press(action(8));                                    // New game
        // Only the default picture waits for a key before shuffling.
        if (pictureSource == 15) {
            gameKey(action(8));                              // "Press any key to shuffle"
        }
        // Shuffling is over once shuffleCount reaches tileCount.
        waitFor(() -> num("screenState") == 4 && num("shuffleCount") == num("tileCount"));
    }

    /** From the main menu (New game selected): Options, the picture source, Back; New game is selected again. */
    public void choosePicture(int pictureSource) throws Exception {
        press(action(6));
        press(action(8));                                    // Options
        // RIGHT steps the picture source through 12 to 15, wrapping.
        while (num("pictureMode") != pictureSource) {
            press(action(5));
        }
        press(-7);
        // UP from Options selects New game again.
        press(action(1));
    }

    /** Stores best scores as the game keeps them: 3x3 easy, 3x3 hard, 4x4 easy, ... (-1: none). */
    public void bestScores(int... scores) throws Exception {
        // In a new store, records added in order get ids 1 to 8; records already there are kept,
        // so this is for a fresh phone.
        RecordStore store = RecordStore.openRecordStore("BestScores", true);
        for (int score : scores) {
            byte[] record = String.valueOf(score).getBytes();
            store.addRecord(record, 0, record.length);
        }
        store.closeRecordStore();
    }

    /** A key in the game, which takes no key within 250 ms of the one before. */
    public void gameKey(int keyCode) throws Exception {
        // 260 ms is just over the game's 250 ms gap between keys.
        Thread.sleep(260);
        press(keyCode);
    }

    public Object canvas() {
        return get(midlet, "startScreen");
    }

    public Object get(String field) {
        return get(canvas(), field);
    }

    public Object get(Object target, String field) {
        try {
            // A Class target reads a static field; only public fields are found.
            Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getField(field);
            return f.get(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void set(String field, Object value) throws Exception {
        canvas().getClass().getField(field).set(canvas(), value);
    }

    public int num(String field) {
        return ((Number) get(field)).intValue();
    }

    /** A class of the game, as MicroEmulator loaded it. */
    public Class<?> type(String name) throws Exception {
        return Class.forName(name, true, midlet.getClass().getClassLoader());
    }

    public Object call(String method, Object... args) throws Exception {
        for (Method m : canvas().getClass().getMethods()) {
            // Takes the first public method with this name and argument count; overloads with the
            // same count are not told apart.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(canvas(), args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    /** The key code of a game action (Canvas.FIRE, UP, ...). */
    public int action(int gameAction) throws Exception {
        // Canvas.getKeyCode maps a game action to this device's key code.
        return (Integer) call("getKeyCode", gameAction);
    }

    /** Presses and releases a key on the canvas, as the phone's keypad does. */
    public void press(int keyCode) throws Exception {
        press(canvas(), keyCode);
    }

    public void press(Object screen, int keyCode) throws Exception {
        for (String event : new String[] {"keyPressed", "keyReleased"}) {
            Class<?> type = screen.getClass();
            // getDeclaredMethod sees only a class's own methods, so walk up to the class that
            // declares the key handler.
            while (!hasMethod(type, event)) {
                type = type.getSuperclass();
            }
            Method m = type.getDeclaredMethod(event, int.class);
            // The key handlers may be protected.
            m.setAccessible(true);
            m.invoke(screen, keyCode);
        }
    }

    private static boolean hasMethod(Class<?> type, String name) {
        try {
            type.getDeclaredMethod(name, int.class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public void waitFor(Check check) throws Exception {
        // Gives up after 30 s, checking every 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public interface Check {
        boolean ok() throws Exception;
    }
}
