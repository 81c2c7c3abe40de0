/**
 * Shared tables: the texts of the chosen language and the paths of the counter and digit images.
 */
public class Constants {

    /**
     * The values scaleMode can take; code should compare scaleMode against these names rather than
     * the bare numbers.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_MIRROR = 1;
    public static final int MODE_FLIP = 2;

    /**
     * Static, so every class reads and writes this one value; it starts as MODE_NORMAL until
     * something sets it.
     */
    public static int scaleMode = MODE_NORMAL;

    // Filled by PuzzleCanvas.loadLanguage, one text per line of the language file
    public static String[] texts = new String[91];

    // Frames of the move counter icon
    public static String[] counterPaths = {"/img/counter/0.png", "/img/counter/1.png", "/img/counter/2.png", "/img/counter/3.png"};

    // Digits drawn on the tiles
    public static String[] digitPaths = {"/img/digits/0.png", "/img/digits/1.png", "/img/digits/2.png", "/img/digits/3.png",
            "/img/digits/4.png", "/img/digits/5.png", "/img/digits/6.png", "/img/digits/7.png", "/img/digits/8.png", "/img/digits/9.png"};
}
