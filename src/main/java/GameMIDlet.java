import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: it creates the canvas once, shows it and starts the session.
 */
public class GameMIDlet extends MIDlet {

    public PuzzleCanvas startScreen;

    public void startApp() {
        // startApp can run again after a pause; the null check keeps the one canvas and its
        // session instead of building a second.
        if (startScreen == null) {
            startScreen = new PuzzleCanvas(this);
            show(startScreen);
            startScreen.startSession();
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // Stops the canvas's running flag before the MIDlet is torn down.
        startScreen.running = false;
        notifyDestroyed();
    }

    public void show(Displayable screen) {
        if (Display.getDisplay(this).getCurrent() != screen) {   // set again, the current screen would only be hidden
            Display.getDisplay(this).setCurrent(screen);
        }
    }

    public void vibrate(int duration) {
        // The vibration option on the canvas gates every vibration.
        if (startScreen.vibrationOn) {
            Display.getDisplay(this).vibrate(duration);
        }
    }
}
