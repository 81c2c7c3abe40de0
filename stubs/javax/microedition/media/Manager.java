/*
 * Stand-in for JSR-135's javax.microedition.media.Manager. It stands in front of MicroEmulator's
 * own Manager (it must come before the microemulator jar on the class path), which has no camera.
 * - createPlayer("capture://video") gives a stand-in camera: its snapshot is the picture file that
 *   the system property camera.snapshot names; with no such file the phone has no camera and a
 *   MediaException is thrown. Like a phone's camera, it takes one image type ("encoding=png",
 *   one of the forms that video.snapshot.encodings lists) or none.
 * - createPlayer(InputStream, type) hands the stream on to MicroEmulator's own MIDI player.
 */
package javax.microedition.media;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import javax.microedition.media.control.VideoControl;

public final class Manager {

    public static Player createPlayer(String locator) throws IOException, MediaException {
        String snapshot = System.getProperty("camera.snapshot");
        if (!"capture://video".equals(locator) || snapshot == null || !new File(snapshot).isFile()) {
            throw new MediaException("No camera for " + locator);
        }
        return new Camera(new File(snapshot));
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        MidiAudioPlayer player = new MidiAudioPlayer();
        if (!player.open(stream, type)) {
            throw new MediaException("Cannot play " + type);
        }
        return player;
    }

    /** The stand-in camera: a player whose video control takes the picture file as its snapshot. */
    static class Camera implements Player, VideoControl {

        private final File picture;
        private int state = UNREALIZED;

        Camera(File picture) {
            this.picture = picture;
        }

        public byte[] getSnapshot(String imageType) throws MediaException {
            if (imageType != null && !imageType.matches("encoding=\\S+")) {
                throw new MediaException("Unsupported image type " + imageType);
            }
            try {
                // Returns the file's bytes whatever encoding is asked for, unlike JSR-135, which
                // encodes the snapshot as requested.
                return Files.readAllBytes(picture.toPath());
            } catch (IOException e) {
                throw new MediaException(e.getMessage());
            }
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setVisible(boolean visible) {
        }

        public void setDisplayLocation(int x, int y) {
        }

        public void setDisplaySize(int width, int height) {
        }

        public Control getControl(String type) {
            // Only the short name matches here; JSR-135 also accepts the fully qualified name.
            return "VideoControl".equals(type) ? this : null;
        }

        public Control[] getControls() {
            return new Control[] {this};
        }

        public void realize() {
            state = REALIZED;
        }

        public void prefetch() {
            state = PREFETCHED;
        }

        public void start() {
            state = STARTED;
        }

        public void stop() {
            state = PREFETCHED;
        }

        public void deallocate() {
            state = REALIZED;
        }

        public void close() {
            state = CLOSED;
        }

        public int getState() {
            return state;
        }

        public long setMediaTime(long time) {
            return TIME_UNKNOWN;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "video/x-capture";
        }

        public void setLoopCount(int count) {
        }

        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }
    }
}
