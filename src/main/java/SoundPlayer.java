/*
 * Plays one MIDI resource at a time through one shared Player, and only while the canvas's sound
 * option is on.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's MIDI sounds while the sound option is on.
 */
public class SoundPlayer {

    public static Player player = null;

    public static void play(String resource, GameMIDlet midlet) {
        if (!midlet.startScreen.soundOn) {
            return;
        }
        stop();
        try {
            // A failed creation is swallowed and leaves player null, as stop has just set it.
            player = Manager.createPlayer(midlet.getClass().getResourceAsStream(resource), "audio/midi");
            player.start();
        } catch (Exception e) {
        }
    }

    public static void stop() {
        if (player != null) {
            player.close();
            player = null;
        }
    }
}
