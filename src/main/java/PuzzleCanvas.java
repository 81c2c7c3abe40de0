import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.rms.RecordStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordEnumeration;

public class PuzzleCanvas extends GameCanvas implements Runnable {

    /**
     * Values stored in screenState. paint, run, keyPressed and keyRepeated each switch on them, so
     * a new screen needs a branch in all four. The numbers are not contiguous and SCREEN_SPLASH
     * has no update branch in run.
     */
    static final byte SCREEN_SPLASH 			 	= 0;
    static final byte SCREEN_SHUFFLE 			= 1;
    static final byte SCREEN_INTRO 				= 2;
    static final byte SCREEN_MENU 					= 3;
    static final byte SCREEN_GAME 					= 4;
    static final byte SCREEN_BEST_SCORES 					= 7;
    static final byte SCREEN_INSTRUCTIONS 			= 9;
    
    static final byte SCREEN_FILE_BROWSER 				= 10;
    
    static final byte SCREEN_CAMERA				= 11;
    
    static final byte SCREEN_PAUSE_MENU 			= 12;
    
    static final byte SCREEN_SPLASH_INTRO 			= 13;
    
    static final byte SCREEN_SCREENSAVER 			= 15;

    public String statusText = "";
   
    /**
     * Default line spacing. Several painters overwrite it with the font height while they lay out
     * text and restore the saved value afterwards, and the file-browser options box resets it to
     * 12.
     */
    public int lineHeight = 12;

    /**
     * Scratch width of the widest text line, recomputed by whichever painter is centering a text
     * box, so its value only means something inside that painter.
     */
    public int textWidth;

    public int currentFontColor = 0;
    public int tick = 0;

    /**
     * Timestamp reused by several gestures: keyReleased quits when -11 is released on the menu
     * within 1000 ms of it, the file browser ignores a -7 on a directory within 500 ms of it, and
     * refreshFileList resets it to 0.
     */
    public long startTime;
    /**
     * Time of the last key release, repeat or camera repaint. The run loop switches to the
     * screensaver once 20000 ms pass without an update.
     */
    public long lastActivityTime;

    public boolean running;

    /**
     * In cursor mode 2 each board paint flips this flag, so the target frame is drawn on alternate
     * paints. moveCursor clears it before every slide frame so the slide keeps one drawing path.
     */
    public boolean animating;
    
    public Font font = null;
    public Image background = null;
    public Image splashTextImage = null;
    public Image variantSplashTextImage = null;
    public Image loadingBarImage = null;
    public Image loadingBubbleImage = null;
    public Image imgResume = null;
    public Image newGameImage = null;
    public Image optionsImage = null;
    public Image bestScoreImage = null;
    public Image helpImage = null;
    public Image imgQuit = null;
    public Image imgDeviceMemory = null;
    public Image defaultPictureImage = null;
    public Image numberImage = null;
    public Image imgCamera = null;
    public Image soundOffImage = null;
    public Image soundOnImage = null;
    public Image vibratorOnImage = null;
    public Image vibratorOffImage = null;
    public Image imgBack = null;
    public Image level9Image = null;
    public Image level16Image = null;
    public Image level25Image = null;
    public Image level36Image = null;
    public Image flagEnglandImage = null;
    public Image flagFranceImage = null;
    /**
     * Menu icons, option icons, flags and cursor pieces. England's flag is always loaded, but the
     * other flags are loaded only for the variant that offers them, so in other builds they stay
     * null.
     */
    public Image flagGermanyImage = null, flagItalyImage = null, flagSpainImage = null,
            flagChinaImage = null, flagHongKongImage = null, flagTaiwanImage = null, difficultImage = null,
            easyImage = null, menuSelectorImage = null, cursorHImage = null, cursorVImage = null,
    whiteCursorVImage = null, whiteCursorHImage = null, blackCursorVImage = null, blackCursorHImage = null, 
    arrowsVerImage = null, arrowsHorImage = null;
    
    /**
     * Four frames of the move-counter icon, indexed by counterFrame; swapTiles advances
     * counterFrame through 0..3 while a swap animates.
     */
    public Image[] counterImages = new Image[4];
    
    public Image menuBackground = null;
    
    /**
     * Glyphs for the digits 0..9 used to label tiles; labels of 10 and more are drawn as two
     * glyphs side by side.
     */
    public Image[] digitImages = new Image[10];

	/**
	 * drawBestScores chooses its footer from this flag, showing the reset prompt with two answer
	 * labels when it is set; startSession clears it.
	 */
	public boolean dirty;

	public int[] cellOrder = new int[] {0,8,2,6,3,5,7,1};
	public byte[] initialBoard = {8, 7, 6, 5, 4, 3, 2, 1, 0};

    /**
     * Step counter shared by the intro and the help demo: steps 0..3 each perform one scripted
     * swap, step 4 is a plain frame, and from 5 on the animation ends.
     */
    public byte introStep;

    /**
     * True while the help screen plays the scripted swaps on the board instead of showing text; -7
     * or -11 clears it.
     */
    public boolean demoRunning;

	// Loading bar and bubble positions
    public int loadBarX;
	/**
	 * Left edge of the loading bubble; moveLoadingBubble adds 5 per frame and resets it to
	 * loadBarX when it reaches the end of the bar.
	 */
	public int bubbleX;
    public int loadBarY;
    public int bubbleY;

    public boolean gameOver;

    /**
     * Position of the bouncing splash text on the screensaver, starting at the screen centre;
     * logoDirection is +1 or -1 and each frame moves logoY by twice that.
     */
    public int logoX;
    public int logoY;
    public byte logoDirection;

    /**
     * Layout of the scrolling help: lines that fit on the screen, an estimate of how many lines
     * the text fills, and the first shown line.
     */
    public int linesPerPage = 0;
    public int textLineCount = 0;
    public int linesScrolled = 0;
    public int scrollOffset = 0;
    public int lineOffset = 0;
	/**
	 * Scroll command queued by key handlers and consumed by drawScrollText on the next paint: 0
	 * up, 1 down, 2 back to the first text, 3 switch to the second text, -1 nothing pending.
	 */
	public int pendingAction = -1;

	public int ptrX, ptrY;
  
	/**
	 * Set by a down scroll once bottomLine reaches the end estimate; updateFrame turns it into
	 * inputState 1.
	 */
	public boolean atEnd = false;
	/**
	 * Which help text is shown, false for texts[53] and true for texts[54]; it also selects which
	 * half of the horizontal arrows image is drawn.
	 */
	public boolean aboutVisible = false;
	/**
	 * Which halves of the vertical arrows image the help screen draws: 0 both halves, 1 only the
	 * upper half, 2 only the lower half.
	 */
	public byte inputState = 0; 

	public char[] textBuffer;
	public char[] lineBuffer;
	public int[] values = new int[8];
    public byte[] imgDate = null;

	/**
	 * Application midlet.
	 */
	public GameMIDlet midlet;

    public Thread gameThread = null;

	public Image tileImage = null;
	public Image tileTextImage = null;

    /**
     * Source of the random cell pairs used by shuffleTiles.
     */
    public Random random;

    /**
     * Screen dimensions
     */
    public int screenWidth, screenHeight;  
	/**
	 * Running y coordinate that the menu painters advance row by row while laying out a screen.
	 */
	public int rowY;
	/**
	 * Tile dimensions
	 */
	public int tileWidth, tileHeight;
	/**
	 * Top-left corner of the board. It centers gridSize cells of tileWidth by tileHeight, so the
	 * integer division in the tile size leaves a small margin split between the two sides.
	 */
	public int boardX,
		        boardY;
	/**
	 * Swaps made in the current game. saveMove adds one, restoreMove takes one away, and on a
	 * solve it becomes the score.
	 */
	public int moveCount;
	/**
	 * Record id of the newest move in the PuzzleMoves store, or 0 when there is nothing to undo.
	 */
	public int lastMoveRecord;
	public int menuSelection;
	public int shuffleFrom;
	public int shuffleTo;
	/**
	 * Cells being animated by swapTiles, which drawBoard paints with an inset clip instead of the
	 * full tile. swapTiles sets both to -1 when it finishes.
	 */
	public int swapFromPos;
	public int swapToPos;
	/**
	 * Inset of the animated cells on each side: the cell is blacked out and the piece redrawn
	 * clipped by this many pixels, so a growing inset closes the cell toward its centre line.
	 */
	public int swapOffsetY;
	/**
	 * Index into counterImages, cycled 0..3 during swaps and reset to 0 between them.
	 */
	public int counterFrame;
	public int swapOffsetX;
    /**
     * Pixel offset of the cursor frame while moveCursor slides it toward the next cell; it is back
     * to 0 outside a slide.
     */
    public int slideOffsetX, slideOffsetY;

    /**
     * Current screen. The game thread reads it in run and the event thread writes it in the key
     * handlers, hence volatile.
     */
    public volatile byte screenState;
    /**
     * Screen to return to when the screensaver is dismissed; setState also switches to it.
     */
    public byte nextState;
    /**
     * Picture source, as the code uses it: 12 opens the file browser, 13 the camera, 14 draws
     * numberTileImage in every cell, and 15 uses the composed splash picture.
     */
    public byte pictureMode;
    /**
     * pictureMode as it was when a game started from the menu. loadGame overwrites pictureMode
     * with the saved game's value, so every way back to the menu restores it from here.
     */
    public byte savedPictureMode;
    /**
     * Number of cells in play; every value set in this code is gridSize squared: 9, 16, 25 or 36.
     */
    public byte tileCount;
    /**
     * Cell under the free cursor. In cursor mode 2 it marks the first picked cell, and
     * targetPosition is the cell being aimed at.
     */
    public byte cursorPosition;
    public byte gridSize;
    public byte targetPosition;
    /**
     * 0 lets any two cells swap and allows the reference view with #; 1 only allows swaps between
     * neighbours.
     */
    public byte swapMode;
    public byte levelIndex;
    /**
     * Highlighted row, shared by the language list (0..4 or 0..1), the main menu (0..5, row 0 only
     * with a saved game), the options (6..11) and the pause menu (0..3).
     */
    public byte menuIndex;
    /**
     * Which four-row window of the options is shown when latinScript is false: page 0 starts at
     * the picture row, page 1 one row lower, page 2 two rows lower.
     */
    public byte pageIndex;
    /**
     * board[cell] is the picture piece drawn in that cell. The puzzle is solved when board[i] == i
     * for every cell.
     */
    public byte[] board = null;
    public byte puzzleIndex;
    public byte pictureIndex;
    /**
     * 1 means a single cursor moves freely; 2 means a first cell is held at cursorPosition while
     * targetPosition moves.
     */
    public byte cursorMode;
    /**
     * Language 1..11, as used by loadLanguage: 1-5 are the five European files, 6, 8 and 10 reuse
     * the English file in the other builds, and 7, 9 and 11 load the Chinese files and switch to
     * variantSplashTextImage.
     */
    public byte languageIndex; 

    /**
     * While set, the run loop skips every screen update but keeps looping; hideNotify and the
     * menu's browser, camera and help transitions set it.
     */
    public boolean paused;
    /**
     * Set while handleAboutKey rebuilds the demo board; help-screen keys and updateFrame do
     * nothing while it is true.
     */
    public boolean demoLoading;
    public boolean loadingDone;
    public boolean atList;
    public boolean optionsShown;
    /**
     * False for a new game, when the board is still in order and the instruction box is shown; the
     * first key then starts the shuffle and sets it.
     */
    public boolean boardReady;
    /**
     * Set after a solved game's score is stored; the next key, or the timed key from
     * waitBeforeMove, returns to the menu.
     */
    public boolean solved;
    /**
     * While set, paintBoard shows every piece in its own cell with its number as a reference view;
     * any key clears it.
     */
    public boolean pictureShown;
    /**
     * True when a GameData store exists. It adds the resume row at index 0 of the main menu and
     * decides which row the menu reopens on.
     */
    public boolean hasSavedGame;
    public boolean saveQuestionShown;
    /**
     * True while a solved score is written, so paintBoard draws only the board with no overlay.
     */
    public boolean scoreSaving;
    public boolean waiting;
    /**
     * Per-screen enable flags for the run loop; see run for how a false flag ends the game thread.
     */
    public boolean splashActive;
    public boolean introActive;
    public boolean menuActive;
    public boolean shuffleActive;
    public boolean gameStarted;
    public boolean pauseMenuActive;
    public boolean fileBrowserActive;
    public boolean cameraActive;
    public boolean helpActive;
    public boolean bestScoresActive;
    /**
     * Chooses the options layout: true shows all six rows at once, false shows a window of four
     * rows chosen by pageIndex.
     */
    public boolean latinScript;
    /**
     * True from openPauseMenu until play resumes; shuffleTiles and waitBeforeMove do nothing while
     * it is set.
     */
    public boolean pauseMenuOpen;
    public boolean languageSet;
    public boolean sessionStarted;

    public float zoom;
    public int offsetX;
    public int offsetY;
    public int areaWidth;
    public int areaHeight;
    public int stepX = 1;
    public int stepY = 1;
    public int visibleRows;
    public int rowHeight;
    /**
     * Index of the first file-browser row drawn. selectedRow is the highlighted row and
     * visibleRows sets how many rows fit below the header.
     */
    public int scrollTop;
    public int selectedRow;
    public int listY;

    /**
     * Highlighted row of the file options box, 0..2. Row 1 is skipped while the selected entry
     * already has its bytes loaded.
     */
    public byte fileOptionIndex;
    public byte dialogIndex;
    /**
     * 0 shows the file list; 1 shows the preview, or the hourglass while fileSelected says the
     * preview is still loading.
     */
    public byte fileBrowseState;

    public boolean listLoaded;
    public boolean listChanged;
    public boolean previewOpen;
    public boolean fileOptionsOpen;
    public boolean saving;

    public String fileName;
    public String filePath;
    /**
     * Flat list holding four slots per row: name, raw file bytes or null, "D" or "F", and
     * thumbnail Image or null. Row r starts at index r*4.
     */
    public Vector entries;
    public Vector files;
    public Image previewImage;
    public Image thumbImage;
    public Image captureImage;

    /**
     * Gates picture mode 12 in the options cycles and in the default settings; the constructor
     * sets it.
     */
    public boolean networkAvailable;

    public GameCanvas cameraCanvas;
    /**
     * Capture player, created and realized once, then reused until stopCamera closes it and sets
     * it to null.
     */
    public Player player;
    public VideoControl videoControl;
    public Image snapshot;
    /**
     * 0 while the live preview canvas is up; 1 once a snapshot was taken or the camera could not
     * be opened.
     */
    public byte cameraMode;
    public byte[] snapshotData;
    public boolean cameraStarted;
    public boolean snapshotTaken;
    public boolean saved;

	/**
	 * Hourglass sprite, centered on screen, drawn while blocking work is in progress.
	 */
	public Sprite sprite;
    
    /**
     * While set, paint shows only the loading text and the hourglass, whatever the screen;
     * handlers set it around blocking loads and clear it afterwards.
     */
    public boolean hourglassShown;

    /**
     * Payload of the last JPEG segment read by findExifSegment. parseIfd, readTagValue and
     * readResource all index into it.
     */
    public static byte[] exifBuffer;
    /**
     * Location of the embedded thumbnail inside exifBuffer as found by parseIfd; readResource
     * clears both before each search, and 0 means none was found.
     */
    public long dataOffset = 0L;
    public long dataLength = 0L;
    public static int segmentCount = 0;
    /**
     * Highest offset touched while walking the directories, reset by parseExif.
     */
    public static long exifEnd;
    public static long ifd0Offset;
    /**
     * 1 makes the readInt and readUInt helpers read big-endian, 0 little-endian; parseExif sets it
     * from the byte-order mark.
     */
    public static int bigEndian = 0;

    /**
     * Element size per directory-entry type, indexed by type. parseIfd multiplies it by the count
     * to decide whether a value fits in the entry's four value bytes.
     */
    public static int[] levelTable = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    /**
     * Names for the first-run language menu, one per line of Language.properties; index 5 is the
     * second row that the non-European builds show.
     */
    public static String[] labels = new String[6]; 
    public static boolean hasLanguage;
    public String variant; 

    public boolean exiting;

    /**
     * Footer labels from SelectBack.properties in pairs, left then right. Pair k sits at 2k and
     * 2k+1 and belongs to languageIndex k+1.
     */
    public static String[] pageLabels = new String[22];
    
    /**
     * handleGameKey drops any key that arrives within 250 ms of the previous accepted one; static,
     * so it spans games.
     */
    public static long lastKeyPressTime = 0L;

	/**
	 * Height of the menu uncovered so far. It grows by 4 per paint until it equals screenHeight,
	 * and any menu key jumps it straight to full height.
	 */
	public int menuRevealHeight = 0;
	/**
	 * Options chosen in the menu. startNewGame copies them into tileCount, gridSize and swapMode,
	 * so a running or resumed game keeps its own values.
	 */
	public byte chosenTileCount;
	public byte chosenSwapMode;
	public boolean soundOn; // setup flags
	public boolean vibrationOn;
    /**
     * Image drawn whole in every cell in picture mode 14; the tile numbers are drawn on top from
     * digitImages.
     */
    public Image           numberTileImage    = null;
    /**
     * fileSelected asks the run loop to load the picked file's preview on the game thread.
     * cameraUnavailable marks a failed camera open. cameraEnabled lets handleCameraKey act once
     * the result has been painted.
     */
    public boolean     fileSelected, cameraUnavailable, cameraEnabled;
    public String      currentName;
    public boolean     cameraError;
    
    /**
     * Lines produced by splitText; painters recreate it before filling it, so it only holds the
     * box currently being drawn.
     */
    public Vector textLines;
    // Images
    public Image           filePreviewImage    = null;
    public Image           photoImage            = null;
    public Image loadBarImage = null;
    public Image hintNumImage = null;

    //SCROLLING TEXT VARIABLES
    public int topLine = 0;// first line shown
    public int bottomLine = 0; // line after the last one shown
    public int scrollBufferLength;
    public int fontHeight;
    public char[] scrollBuffer;
    public char[] scrollText;  //characters of the scrolling text message
    /**
     * Best move counts at index 2k + swapMode, where k is 0..3 for 9, 16, 25 and 36 tiles; -1
     * means no score yet. Record n+1 of BestScores holds bestScores[n].
     */
    public int[] bestScores = new int[8];
    public int textY;
    /**
     * Swaps done in the current shuffle; the shuffle makes exactly tileCount random swaps.
     */
    public int shuffleCount;
    /**
     * Set by any key during the shuffle. swapTiles then skips its animation and swaps at once, and
     * shuffleTiles draws one frame per swap.
     */
    public boolean skipShuffleAnimation;

    /**
     * Progress-bar step per thumbnail: centerX divided by the number of files, plus 0.5.
     */
    public float progress;
    /**
     * Half the screen width, which is also the full width of the thumbnail progress bar.
     */
    public int centerX;
    /**
     * Filled width of the progress bar in pixels; drawFileBrowser caps the drawn width at centerX
     * - 2.
     */
    public int displayedCount;
    /**
     * Number of image files in the current listing, used as the divisor for the bar step.
     */
    public int entryCount = 0;
    /**
     * Set by refreshFileList. While true the run loop loads a thumbnail for every file and the
     * browser draws the progress bar.
     */
    public boolean dirChanged;
    public byte chosenGridSize;
    /**
     * Raw bytes of the picture chosen from a file or the camera; handlePauseMenuKey saves them
     * with the game.
     */
    public byte[] pictureData = null;
    public Image splashImage = null;
    public Image logoImage = null;
    public Image menuImage = null;
    public Image iconImage = null;
    public Image titleImage = null;
    public Image panelImage = null;
    public Image overlayImage = null;
	  public Image[] iconImages = new Image[4];
	  public int frameIndex = 0;
	  public int tickCount = 0;
	  /**
	   * While set, the file browser ignores every key except -7 and -11, which clear it.
	   */
	  public boolean messageShown;
	  /**
	   * Raw snapshot bytes in the first encoding the device lists; used as pictureData for a new
	   * game and written to a file when a photo is saved.
	   */
	  public byte[] photoData;
	  /**
	   * saveFailed makes the next camera key do nothing but clear it; photoTaken lets -7 save
	   * photoData to a file instead of leaving the camera.
	   */
	  public boolean saveFailed;
	  public boolean photoTaken;
  public int msgIndex=0;
  public int[] rotationSequence={0,8,2,6,3,5,7,1}; 
  public byte stateCode;
  public boolean swapBusy;
  /**
   * Flipped by every swapTiles call, so successive swaps alternate which axis the cells close
   * along first.
   */
  public boolean horizontalSwap;

  
  
  //browser-specific resources and vars
  public int listColumns;
  /**
   * Thumbnail progress-bar geometry: left x is listColumns (2), top y is listBottom (screenHeight
   * - 15), height is cellSize (13).
   */
  public int listBottom;  
  public int cellSize;
  public boolean flagB;
  public boolean atRoot;
  public String currentPath;
  public Image dirIcon;
  public Image fileIcon;
    public byte buttonCount;  


    /**
     * Constructor. It sets the midlet, the random number generator and all
     * other required initializations.
     * 
     * @param midlet Midlet
     */
    public PuzzleCanvas(GameMIDlet midlet) {
        // false keeps key events flowing to keyPressed, keyReleased and keyRepeated, which all
        // input handling here depends on.
        super(false);
        this.setFullScreenMode(true);
        this.midlet = midlet;
        
        // Set up the screen size
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        screenWidth = getWidth();
        screenHeight = getHeight();
        
        // One generator for the whole session, used for shuffle positions.
        random = new Random();
        
        // Starts on SCREEN_SPLASH, which has no update branch, so the game thread only loops until
        // the state is moved to the splash screen at the end of the constructor.
        screenState = SCREEN_SPLASH;
        nextState = SCREEN_SPLASH;
        splashActive = false;
       
        introActive = false;
        menuActive = false;
        shuffleActive = false;
        introActive = false;
        gameStarted = false;
        fileBrowserActive = false;
        cameraActive = false;
        helpActive = false;

        //flags
        paused = false;
        demoLoading = false;
        optionsShown = false;
        hourglassShown = false;
            
        gameOver = false;
        pauseMenuOpen = false;
        languageSet = false;
        exiting = false;
        hasLanguage = false;
        
        //initialize
        startTime = 0;
        logoX = screenWidth/2;
        logoY = screenHeight/2;
        logoDirection = 1;
        variant = null;
         
        // Images for the splash, loading bar and menu backdrop. initLayout reads loadingBarImage's
        // size, so these must load before it runs.
        try {
            background = Image.createImage("/img/splashscreen.png");
            splashTextImage = Image.createImage("/img/puzzleText/splashScreenTxt.png");
            loadingBarImage = Image.createImage("/img/loadingbar.png");
            loadingBubbleImage = Image.createImage("/img/loadingbubble.png");
            menuBackground = Image.createImage("/img/menuBG.png");
        } catch (Exception e) {
		}

		// Checks and loads the appropriate image according for the variant
        try {
        	// The VARIANT application property selects the build, with EU_VERSION when it is
        	// missing; it decides which flags, splash text and language rows are offered.
        	variant = midlet.getAppProperty("VARIANT");
        } catch (Exception e) {
        }
        if (variant == null) {
        variant = "EU_VERSION";
        }
		// Load image
        try {
            menuSelectorImage = Image.createImage("/img/menuselector.png");
            flagEnglandImage = Image.createImage("/img/flags/england.png"); 
            
            // Only the EU build loads the four extra European flags; the other builds load their
            // own flag and the variant splash text.
            if (variant.equals("EU_VERSION")) {
                flagFranceImage = Image.createImage("/img/flags/france.png");
                flagGermanyImage = Image.createImage("/img/flags/germany.png");
                flagItalyImage = Image.createImage("/img/flags/italy.png");
            	flagSpainImage = Image.createImage("/img/flags/spain.png");
            }
            // Chinese
            else if (variant.equals("CH_VERSION")) {
                variantSplashTextImage = Image.createImage("/img/puzzleText/splashScreenCHTxt.png");
                flagChinaImage = Image.createImage("/img/flags/china.png");
            }
            // Hong Kong
            else if (variant.equals("HK_VERSION")) {
                variantSplashTextImage = Image.createImage("/img/puzzleText/splashScreenHKTxt.png");
                flagHongKongImage = Image.createImage("/img/flags/hongkong.png");
            }
            // Taiwan
            else if (variant.equals("TW_VERSION")) {
                variantSplashTextImage = Image.createImage("/img/puzzleText/splashScreenTWTxt.png");
                flagTaiwanImage = Image.createImage("/img/flags/taiwan.png");
            }
        } catch (Exception e) {
        }
     
        // A record in the Language store means a language was chosen on an earlier run; the chosen
        // index is then read from record 7 of GameSettings.
        try {
                // Reading Language Record Store
                RecordStore store = RecordStore.openRecordStore("Language", true);

                //First time load
                if (store.getNumRecords() == 0) {
                        hasLanguage = false;
                } else {
                        byte activeLanguage = 0;
                        // With an empty settings store activeLanguage stays 0, which fails the
                        // range check below and wipes the stores.
                        RecordStore rms = RecordStore.openRecordStore("GameSettings", true);
                        if (rms.getNumRecords() != 0) {
                        	activeLanguage = Byte.parseByte(new String(rms.getRecord(7)));
                        }
                        rms.closeRecordStore();

                        // An invalid stored language wipes all record stores
                        if (activeLanguage < 1 || activeLanguage > 11) {
                                hasLanguage = false;
                                store.closeRecordStore();
                                // Every record store of the suite is deleted, Language and
                                // GameSettings included, so the next run starts again from the
                                // language menu.
                                String [] store2 = RecordStore.listRecordStores();
                                if (store2 != null && store2.length > 0) {
                                        for( int i = 0; i < store2.length; i++) {
                                                RecordStore.deleteRecordStore(store2[i]);
                                        }
                                }
                        } else {
                                hasLanguage = true;
                        }
                }
                store.closeRecordStore();
        } catch (Exception e) {}
		
		
		// Loading pagination titles
        try {
            // SelectBack.properties is read whole as UTF-8 and split into pageLabels, one label
            // per line; text after the last newline is not stored.
            StringBuffer temp = new StringBuffer(1024);
            InputStreamReader fileInput = new InputStreamReader(temp.getClass().getResourceAsStream("/lan/SelectBack.properties"), "UTF-8");
            char[] cbuf = new char[1024];
            int i;
            while ((i = fileInput.read(cbuf, 0, cbuf.length)) != -1) {
                temp.append(cbuf, 0, i);
            }
            fileInput.close();
            String temp1 = new String(temp);
            i = 0;
            StringBuffer buf = new StringBuffer();
            // Starts at 1, so the first character of the file is never copied.
            for (int s = 1; s < temp1.length(); s++) {
				// Each line ends with a character before '\n' that is dropped
                if (temp1.charAt(s) == '\n') {
                    buf.deleteCharAt(buf.length() - 1);
                    pageLabels[i] = null;
                    pageLabels[i++] = new String(buf);
                    buf = new StringBuffer();
                } else {
                    buf.append(temp1.charAt(s));
                }
            }
        } catch (Exception e) {
        } 
		//Loading Language
        if(!hasLanguage) {
            // Only on first run: Language.properties supplies the names for the language menu,
            // split with the same line rules, and languageIndex starts at 1.
            try {
                StringBuffer temp = new StringBuffer(1024);
                InputStreamReader fileInput = new InputStreamReader(temp.getClass().getResourceAsStream("/lan/Language.properties"), "UTF-8");
				// Allocate characters of fixed size for storage
                char[] cbuf = new char[1024];
                int i;
                while ((i = fileInput.read(cbuf, 0, cbuf.length)) != -1) {
                    temp.append(cbuf, 0, i);
                }
                fileInput.close();
                String temp1 = new String(temp);
                i = 0;
                StringBuffer buf = new StringBuffer();
                for (int s = 1; s < temp1.length(); s++) {
                    if (temp1.charAt(s) == '\n') {
                        buf.deleteCharAt(buf.length() - 1);
                        labels[i] = null;
                        labels[i++] = new String(buf);
                        buf = new StringBuffer();
                    } else {
                        buf.append(temp1.charAt(s));
                    }
                }
            } catch (Exception ex) {}
            languageIndex = 1;
        }

		
		 // A stored setting overrides languageIndex; on first run the store is empty and the value
		 // set above stays.
		 try {
			 RecordStore rms = RecordStore.openRecordStore("GameSettings", true);		
			 if (rms.getNumRecords() != 0) {
				 languageIndex = Byte.parseByte(new String(rms.getRecord(7)));                    
			 }
			 rms.closeRecordStore();
		 } catch (Exception ignored) { }
		
        // Probes the c: root through FileConnection. networkAvailable becomes true only when this
        // throws an IOException; any other exception sets it false, and a clean read leaves it at
        // its default false.
        try {
            FileConnection filecon = (FileConnection) Connector.open("file:///c:/");
            try {
                InputStream  is = filecon.openDataInputStream();
                is.read();
                is.close();
            } finally {
                filecon.close();
            }
        } catch (IOException ioe) {
            networkAvailable = true;
        } catch(Exception e) {
            networkAvailable = false;
        }

        // Must follow the image loads above, because it sizes the loading bar from
        // loadingBarImage.
        initLayout();
        running = true;
        // The thread starts before screenState becomes SCREEN_SPLASH_INTRO; splashActive is set
        // right after, so the splash branch of run finds it true.
        gameThread = new Thread(this);
 
		// Initialize Start time
		this.lastActivityTime = this.startTime = System.currentTimeMillis();
        gameThread.start();
        screenState = SCREEN_SPLASH_INTRO;
        splashActive = true;
		
    }
    
    /**
     * Second start-up stage: paints a frame, loads the stored settings and language texts, loads
     * the menu images, and builds the intro board. loadSettings must come before resetBoard, which
     * needs languageIndex to pick the splash text.
     */
    public void startSession() {
        waitFrame();
        loadSettings();
        loadImages();
        resetBoard();
        demoRunning = false;
        dirty = false;
        sessionStarted = true;
    }
 
    /**
     * Initialize layout parameters: screen and tile dimensions.
     */
    public void initLayout() {
        // Set up game variables
        this.introStep = 0;
        // Intro layout: a 3x3 board with tiles sized from the full screen, before any picture
        // exists.
        this.menuIndex = 0;
        this.tileCount = 9;
        this.gridSize = 3;
        this.swapMode = 0;
        this.board = null;
        //Board
        this.board = new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 0};
        //Size of tiles
        this.tileWidth = screenWidth / this.gridSize;
        // Example: a 240x320 screen gives 80x106 tiles, and boardY is (320 - 318) / 2 = 1.
        this.tileHeight = screenHeight / this.gridSize;
        
        // Calculate the top left position of the board (top left corner of the first tile) 
        // Center to the screen
        this.boardX = ((screenWidth - this.tileWidth * this.gridSize) / 2);
        this.boardY = ((screenHeight - this.tileHeight * this.gridSize) / 2);        
		// Calculates bar coordinates
        loadBarX = screenWidth/2-loadingBarImage.getWidth()/2;
	   // The bubble starts at the left end of the bar, both centered horizontally; the bar sits 20
	   // pixels above the bottom and the bubble one pixel lower.
	   bubbleX = screenWidth/2-loadingBarImage.getWidth()/2;
		// Bottom of the screen
        loadBarY = screenHeight-loadingBarImage.getHeight()-20;
        bubbleY = (screenHeight-loadingBarImage.getHeight()-20)+1;
    }
	
	//============================================================
    public void resetBoard() {
        this.introStep = (byte)0;
        this.tileCount = 9;  
        this.gridSize = 3;  
        this.swapMode = (byte)0;
        this.board = null;
        //Board
        this.board = new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 0};

        byte cur = this.pictureMode;
        this.pictureMode = (byte)15;   
        // When a tileImage already exists (paintSplash sets one on every paint), it is reused
        // unchanged.
        if (this.tileImage == null) {
            buildPuzzleImage();
        }        
        this.pictureMode = cur;
 
        // tileImage must exist here; mode 15 builds a screen-sized image, so the tiles match the
        // initLayout size.
        int height = this.tileImage.getHeight();

        this.tileWidth = this.tileImage.getWidth() / this.gridSize;
        this.tileHeight = height / this.gridSize;
        
        // Calculate the top left position of the board (top left corner of the first tile) 
        this.boardX = ((screenWidth - this.tileWidth * this.gridSize) / 2);
        this.boardY = ((screenHeight - this.tileHeight * this.gridSize) / 2);
        
        
        this.boardReady = false;
        this.demoLoading = false;
        this.moveCount = 0;

        this.solved = false;
        this.lastMoveRecord = 0;
        this.pictureShown = false;

        // Mode 1 with no cell held, so the intro and menu never show a selection.
        this.cursorMode=1;
        this.swapOffsetX = 0;
    }

	
	////////////////////////////////////////////////////////
	public void paint(Graphics g) {
		
		// Called on the event thread after the game thread's repaint; everything starts from a
		// black screen.
		clearScreen(g);
		
        // The hourglass overlay takes over the whole screen on any state, so handlers can show it
        // before a blocking call.
        if (hourglassShown) {
            g.setColor(0xffffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(Constants.texts[75], screenWidth/2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            sprite.paint(g);
            return;
        }

        // One painter per screen. SCREEN_SHUFFLE and SCREEN_INTRO draw only the board, because the
        // motion happens in swapTiles.
        switch (screenState) {
   			case SCREEN_SHUFFLE:
   				renderFrame(g);
   	    		break;
   			case SCREEN_INTRO:
   				paintFrame(g);
   		    	break;
        	case SCREEN_MENU:
        		paintMenu(g);
        		break;	
        	case SCREEN_GAME:
   				paintBoard(g);
        		break;
   			case SCREEN_BEST_SCORES:
   				drawBestScores(g);
				break;
			case SCREEN_INSTRUCTIONS:
				drawScrollText(g);
   	    		break;
			case SCREEN_FILE_BROWSER:
				paintFileBrowser(g);
   	    		break;		
			case SCREEN_CAMERA:
       		    paintCamera(g);	
       		    break;
   			case SCREEN_PAUSE_MENU:
				paintPauseMenu(g);
   	    		break;
   			case SCREEN_SPLASH_INTRO:
   				paintSplash(g);
       		    break;
       		case SCREEN_SCREENSAVER:
       			drawBouncingLogo(g);     
   	    		break;	
		    default:
				break;

        }
    }
    
    /**
     * Frame pacing for the game thread. repaint plus serviceRepaints blocks until paint has run,
     * so the caller never runs ahead of the screen.
     */
    public void waitFrame() {
        repaint();
        serviceRepaints();
        // The game and help screens pace themselves (waitBeforeMove, updateFrame, swapTiles), so
        // no extra sleep is added there.
        if (this.screenState != SCREEN_GAME && this.screenState != SCREEN_INSTRUCTIONS) {
        	long t0 = System.currentTimeMillis();
        	int fps = 10;
			try {
				// t0 is taken after the repaint, so this sleeps about fps (10) milliseconds and
				// never less than 2.
				Thread.sleep(Math.max(2L, (t0 + fps - System.currentTimeMillis())));
            } catch (InterruptedException ex) {
            	
            }
       }
    }

	/** Run thread to update UI components
	 * @see java.lang.Runnable#run() */
    public void run() {

       // Each pass handles the inactivity timeout, then runs one update for the current screen. If
       // a screen's active flag is false when its branch is reached, the loop breaks and the game
       // thread ends; the game and file-browser screens have no such check.
       while (this.running) {
			// Switch to the logo screen after 20 seconds without input
			if(screenState == SCREEN_SCREENSAVER){
            	// The screensaver keeps its own timer fresh, so it never times out into itself.
            	lastActivityTime = System.currentTimeMillis();
            }	
			else if(screenState != SCREEN_CAMERA){
            	// Every screen except the camera preview falls back to the screensaver after 20 s;
            	// nextState remembers where to return.
            	if(System.currentTimeMillis() - lastActivityTime >= 20000L) {
            		nextState = screenState;
            		screenState = SCREEN_SCREENSAVER;
            	}
            }
			else if(screenState == SCREEN_CAMERA && cameraMode == 1) {
				if(System.currentTimeMillis() - lastActivityTime >= 20000L) {
            		nextState = screenState;
            		screenState = SCREEN_SCREENSAVER;
				}
			}
			 else {
				this.lastActivityTime = System.currentTimeMillis();
            }
			
	    	// Pausing skips only the updates, not the timeout check above.
	    	if (!paused) {
               if(screenState == SCREEN_SCREENSAVER){
				  pauseFrame();
			   }
			   else if(screenState == SCREEN_SPLASH_INTRO) {
                  // The flag is cleared during the update and set again after it, around a call
                  // that blocks in waitFrame.
                  if (splashActive) {
                      splashActive = false;
                      moveLoadingBubble();
                      splashActive = true;
                  } else {
                      break;
                  }
               } else if(screenState == SCREEN_INTRO){
                  // This branch tests introActive but clears and restores splashActive around
                  // animateIntro.
                  if (introActive) {
                      splashActive = false;
                      animateIntro();
                      splashActive = true;
                  } else {
                      break;
                  }
               } else if(screenState == SCREEN_MENU){
                  if (menuActive) {
                      menuActive = false;
                      redrawScreen();
                      menuActive = true;
                  } else {
					  break;
                  }
               } else if(screenState == SCREEN_GAME){
                  // The game screen has no enable flag; waitBeforeMove handles both the solve
                  // delay and the frame pacing.
                  waitBeforeMove();
               } else if(screenState == SCREEN_SHUFFLE){
                  if (this.shuffleActive) {
                      this.shuffleActive = false;
                      shuffleTiles();
                      this.shuffleActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_FILE_BROWSER) {
                  // No else branch here, so an inactive browser keeps the loop alive without
                  // updating.
                  if (this.fileBrowserActive) {
                      this.fileBrowserActive = false;
                      loadThumbnails();
                      this.fileBrowserActive = true;
                  }
               } else if(screenState == SCREEN_CAMERA) {
                  if (this.cameraActive) {
                      this.cameraActive = false;
                      updateCamera();
                      this.cameraActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_PAUSE_MENU) {
                  if (this.pauseMenuActive) {
                      this.pauseMenuActive = false;
                      refreshDisplay();
                      this.pauseMenuActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_INSTRUCTIONS) {
                  if (this.helpActive) {
                      this.helpActive = false;
                      updateFrame();
                      this.helpActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_BEST_SCORES) {
                  if (this.bestScoresActive) {
                      this.bestScoresActive = false;
                      updateBestScores();
                      this.bestScoresActive = true;
                  } else {
                     break;
                  }
               }
            }
        }
    }
  
    /**
     * Sends each pressed key to the current screen's handler. During the screensaver the press is
     * swallowed, and keyReleased handles the wake-up.
     */
    public void keyPressed(int keyCode) {
        switch (screenState) {
	    	case SCREEN_SHUFFLE:	
         		handleShuffleKey(keyCode);
           		break;
           	case SCREEN_INTRO:
				returnToMenu(keyCode);
                 break;
           	case SCREEN_MENU:
           		handleMenuKey(keyCode);
                break;
           	case SCREEN_GAME:
           		handleGameKey(keyCode);
           		break;
           	case SCREEN_BEST_SCORES:
           		handleBestScoresKey(keyCode);	
           		break;
           	case SCREEN_INSTRUCTIONS:
              	handleAboutKey(keyCode);
            	break;
           	case SCREEN_FILE_BROWSER:
           		handleFileBrowserKey(keyCode);
               	break;
           	case SCREEN_CAMERA:
             	handleCameraKey(keyCode);
             	break;
           	case SCREEN_PAUSE_MENU:
           		handlePauseMenuKey(keyCode);
               	break;
           	case SCREEN_SPLASH_INTRO:
				handleLanguageKey(keyCode);
             	break;
           	case SCREEN_SCREENSAVER:
                 break;
           	default:
           		break;
       	}
    }

    /**
     * On key release.
     * 
     * @see javax.microedition.lcdui.Canvas#keyReleased(int)
     */
    public void keyReleased(int keyCode) {
    	// Clears the exiting flag set when -11 left the file browser, so that key's release does
    	// nothing else.
    	if(exiting) {
			exiting = false;
    	}
		else if(screenState == SCREEN_SCREENSAVER) {
			screenState = nextState;
		} 
		else if(screenState == SCREEN_MENU && keyCode == -11 && System.currentTimeMillis()-startTime < 1000L) {
            // Quits when -11 is released on the menu within 1000 ms of startTime, which
            // handleMenuKey stamps on the -11 press; a quick tap quits, a longer hold does not.
            midlet.destroyApp(true);
		}

		  // Any release counts as activity for the screensaver timer.
		  lastActivityTime = System.currentTimeMillis();
    }

    /**
     * Held keys repeat navigation without passing through keyPressed: list movement on the
     * language, main, options, browser and pause screens, scroll requests on help, and -11
     * resuming from the pause menu.
     */
    public void keyRepeated(int keyCode) {
   
		if (screenState == SCREEN_SPLASH_INTRO) {
			if (getGameAction(keyCode) == DOWN) {

				// The EU list has five rows (0..4) and the other builds two (0..1); both wrap
				// around at either end.
				if (variant.equals("EU_VERSION")) {
					if (menuIndex == 4) {
					
						menuIndex = 0;
					} else {
						menuIndex++;
					}
				} else {
					if (menuIndex ==  1) {
						menuIndex = 0;
					} else {
						menuIndex++;
					}
				}

			} else if (getGameAction(keyCode) == UP) {

				if (variant.equals("EU_VERSION")) {
					if (menuIndex == 0) {
						menuIndex = 4;
					} else {
						menuIndex--;
					}
				} else {
					if (menuIndex == 0) {
						menuIndex = 1;
					} else {
						menuIndex--;
					}
				}
			}
		} else if (screenState == SCREEN_MENU) {
			if (getGameAction(keyCode) == DOWN) {
				menuIndex++;
				// Options rows 6..11 wrap around. Reaching rows 10 and 11 moves the four-row
				// window down to pageIndex 1 and then 2, and wrapping back to row 6 resets it to
				// 0.
				if (optionsShown) {
					if (menuIndex > 11) {
						setMenuIndex((byte) 6);
						
						pageIndex = 0;
					}

					if (menuIndex > 9 || menuIndex > 10) {
						if (pageIndex < 2) {
							pageIndex++;
						}
					}
				} else {
					// Main-menu rows wrap from 5 to the first visible row, which is 0 with a saved
					// game and 1 without.
					if (menuIndex > 5) {
						menuIndex = (hasSavedGame ? (byte) 0 : (byte) 1);
					}
				}
			} else if (getGameAction(keyCode) == UP) {
				// Going up, wrapping from row 6 jumps to row 11 on page 2, and reaching rows 7 and
				// 6 moves the window back up one page each.
				menuIndex--;
				if (optionsShown) {
					if (menuIndex < 6) {
						setMenuIndex((byte) 11);
						pageIndex = 2;
					}

					if (menuIndex < 7 || menuIndex < 8) {
						if (pageIndex > 0) {
							pageIndex--;
						}
					}
				} else {
					if (menuIndex < (hasSavedGame ? 0 : 1)) {
						menuIndex = 5;
					}
				}
			}
		} else if (screenState == SCREEN_FILE_BROWSER) {

			if (!previewOpen) {
				// While the options box is open, up and down move within its three rows instead of
				// the list.
				if (fileOptionsOpen) {
					// Entries are stored in groups of four; the button row skips index 1 when the second item exists
					if (getGameAction(keyCode) == UP)	{
						fileOptionIndex--;
						if (fileOptionIndex == 1 && entries.elementAt(selectedRow * 4 + 1) != null) {
							fileOptionIndex--;
						}
						if (fileOptionIndex < 0) {
							fileOptionIndex = 2;
						}
					} else if (getGameAction(keyCode) == DOWN) {
						fileOptionIndex++;

						if (fileOptionIndex == 1 && entries.elementAt(selectedRow * 4 + 1) != null) {
							fileOptionIndex++;
						}
						if (fileOptionIndex > 2) {
							fileOptionIndex = 0;
						}
					}
				} else {

					if (getGameAction(keyCode) == UP) {
						if (selectedRow > 0) {
							if (selectedRow == scrollTop) {
								scrollTop--;
							}
							selectedRow--;

						} else {
							// Wrapping from the first row to the last: scrollTop starts at the
							// last row and steps back visibleRows rows when the list is longer
							// than the window, otherwise it is 0.
							selectedRow = entries.size() / 4 - 1;
							scrollTop = selectedRow;
							if (scrollTop >= (visibleRows - 1)) {
								for (int index = 0; index < visibleRows; index++) {
									scrollTop--;
								}
							} else {
								scrollTop = 0;
							}
						}
						fileBrowseState = 0;
					} else if (getGameAction(keyCode) == DOWN) {

						if (selectedRow < entries.size() / 4 - 1) {

							// The list draws visibleRows + 1 rows (slots 0..visibleRows), so it
							// scrolls only once the selection sits in the last slot.
							if (selectedRow - scrollTop == visibleRows) {
								scrollTop++;
							}
							selectedRow++;
						} else {
							selectedRow = 0;
							scrollTop = 0;
						}
						fileBrowseState = 0;

					}
				}
			}
		} else if (screenState == SCREEN_INSTRUCTIONS) {

			// Scrolling is only queued here; drawScrollText performs it on the next paint.
			if (getGameAction(keyCode) == UP) {
				pendingAction = 0;
			} else if (getGameAction(keyCode) == DOWN) {
				pendingAction = 1;
			}
		} else if (screenState == SCREEN_PAUSE_MENU) {
			if (getGameAction(keyCode) == DOWN) {
				menuIndex++;
				if (menuIndex > 3) {
					menuIndex = 0;
				}
			} else if (getGameAction(keyCode) == UP) {
				menuIndex--;
				if (menuIndex < 0) {
					menuIndex = 3;
				}
			} else if (keyCode == -11) {
				// -11 resumes the game straight from the pause menu, like the resume row.
				screenState = SCREEN_GAME;
				pauseMenuOpen = false;
				gameStarted = true;
		        saveQuestionShown = false;
				waitFrame();
		     }
		}
		
		// Any repeat counts as activity for the screensaver timer.
		lastActivityTime = System.currentTimeMillis();
	}
    
    /**
     * Moves the splash text 2 pixels per frame and reverses at the edges: it turns up once the
     * text's bottom reaches screenHeight and down once its top reaches 0. The Chinese languages
     * bounce the variant splash text instead.
     */
    public void drawBouncingLogo(Graphics g) {
  	    // Languages 7, 9 and 11 use the variant-specific splash text
  	    if (languageIndex != 7 && languageIndex != 9 && languageIndex != 11)
		{	
			logoY += logoDirection * 2;
			g.drawImage(splashTextImage, logoX, logoY, Graphics.TOP|Graphics.HCENTER);

			if (logoY + splashTextImage.getHeight() >= screenHeight)
			{
				logoDirection = -1;
			}
			else if (logoY <= 0)
			{
				logoDirection = 1;
			}
		}
  	    else
  	    {
  	    	logoY += logoDirection * 2;
  			g.drawImage(variantSplashTextImage, logoX, logoY, Graphics.TOP|Graphics.HCENTER);

  			if (logoY + variantSplashTextImage.getHeight() >= screenHeight)
  			{
  				logoDirection = -1;
  			}
  			else if (logoY <= 0)
  			{
  				logoDirection = 1;
  			}
  	    }
    }

	/**
	* Paint the shuffled board and, on top of it, either the buttons or the language menu.
	* @param gc Graphics canvas
	*/
	public void paintSplash(Graphics gc) {
		// Draws the loading and language screen on top of the intro board, which shows the splash
		// picture still scrambled.
		clearScreen(gc);
		// The background and splash text are composed into a mutable screen-sized image, which
		// also becomes tileImage, so the intro later cuts its tiles from the same picture.
		Image mutable = Image.createImage(screenWidth, screenHeight);
		Graphics g = mutable.getGraphics();
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (languageIndex == 7 || languageIndex == 9 || languageIndex == 11) {
			g.drawImage(variantSplashTextImage, ((screenWidth) / 2 + 10), ((screenHeight) / 2 +30), Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(splashTextImage, ((screenWidth) / 2 + 10), ((screenHeight) / 2 + 30),
			Graphics.HCENTER | Graphics.VCENTER);
		}
		tileImage = mutable;
		// each cell shows the part of the picture whose index is stored in board[k]
		byte i = -1, j = -1;
		for (byte k = 0; k < tileCount; k++) {
			if (k % gridSize == 0) {
				i++;
				j = 0;
			}
			// Clip to cell (i, j), then shift the whole picture so that piece board[k] lands
			// there; piece p lies at column p % gridSize and row p / gridSize. Example on 3x3:
			// cell 0 with board[0] = 8 draws the picture shifted two tiles left and up, showing
			// its bottom-right piece.
			gc.setClip(boardX + j * tileWidth, boardY + i * tileHeight, tileWidth, tileHeight);
			gc.drawImage(mutable, boardX + (j - board[k] % gridSize) * tileWidth,
			boardY + (i - board[k] / gridSize) * tileHeight, Graphics.TOP | Graphics.LEFT);
			j++;
		}
		gc.setClip(0, 0, screenWidth, screenHeight);
		gc.setColor(0, 0, 0);
		// Grid lines run across the whole screen at every tile boundary, including the outer
		// edges.
		for (byte k = 0; k <= gridSize; k++) {
			gc.drawLine(boardX + k * tileWidth, 0, boardX + k * tileWidth, screenHeight);
			gc.drawLine(0, boardY + k * tileHeight, screenWidth, boardY + k * tileHeight);
		}
		if (hasLanguage) {
			//language has been selected
			gc.drawImage(loadingBarImage, loadBarX, loadBarY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(loadingBubbleImage, bubbleX, bubbleY, Graphics.TOP | Graphics.LEFT);

			gc.setColor(0xffffff);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			// Right-hand footer of pair languageIndex - 1; languageIndex 1 gives pageLabels[1].
			gc.drawString(pageLabels[(languageIndex - 1) * 2 + 1], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
		} else {
			//language has not been selected
			gc.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (variant.equals("EU_VERSION")) {
				//5 items
				rowY = (screenWidth) /2 - 80 + 3;
			} else {
				//2 items
				rowY = (screenWidth) /2 - 40 + 3;
			}
			gc.setColor(128, 128, 255);
			// The highlight sits 35 + 20 * menuIndex below rowY, matching the rows drawn below at
			// 20-pixel spacing.
			gc.fillRect(5, (35 + (menuIndex - 0) * 20 + rowY), screenWidth, 16);
			gc.drawImage(menuSelectorImage, 3, 35 + (menuIndex - 0) * 20 + rowY, Graphics.TOP | Graphics.LEFT);
			gc.setColor(255, 255, 255);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			// rowY now holds the first row's y; each following language row is 20 pixels lower.
			rowY += 35;
			gc.drawString(labels[0],15, rowY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(flagEnglandImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
			rowY += 20;

			gc.setColor(0xffffff);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

			try{
				if (variant.equals("EU_VERSION")) {
					gc.drawString(labels[1], 15, rowY -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagFranceImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;
					gc.drawString(labels[2], 15, rowY -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagGermanyImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;
					gc.drawString(labels[3], 15, rowY -1 , Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagItalyImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;
					gc.drawString(labels[4], 15, rowY -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagSpainImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;

					// The footer pair follows the highlighted row: EU rows 0..4 use pairs 0..4, CH
					// rows use pairs 5 and 6, HK pairs 7 and 8, TW pairs 9 and 10, the same pairs
					// the chosen languageIndex later selects.
					gc.drawString(pageLabels[menuIndex * 2], 2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[menuIndex * 2 + 1] , screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				} else if (variant.equals("CH_VERSION")) {
					// Non-European builds draw only this second row here; the first row, English
					// with its flag, is drawn above for all builds.
					gc.drawString(labels[5], 15, rowY - 1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagChinaImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;
					gc.drawString(pageLabels[(menuIndex + 5) * 2],2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[(menuIndex + 5) * 2 + 1],screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

				} else if (variant.equals("HK_VERSION")) {
					gc.drawString(labels[5], 15, rowY - 1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagHongKongImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;
					gc.drawString(pageLabels[(menuIndex + 7) * 2], 2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[(menuIndex + 7) * 2 + 1] , screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

				} else if (variant.equals("TW_VERSION")) {
					gc.drawString(labels[5], 15, rowY -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagTaiwanImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					rowY += 20;
					gc.drawString(pageLabels[(menuIndex + 9) * 2],2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[(menuIndex + 9) * 2 +1],screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}
			}catch(Exception e){
			}
		}
	}

	/**
	 * The shuffle screen only draws the board; the motion comes from swapTiles changing the insets
	 * between frames.
	 */
	public void renderFrame(Graphics gc) {
		drawBoard(gc);
	}

	/**
	* Paint the menu.
	* @param gc Graphics canvas
	*/
	public void paintMenu(Graphics gc) {
		// Draws either the options or the main menu over the splash background, first uncovering
		// it from the top on entry.
		rowY = 3;
		// uncover the menu from the top, 4 pixels per frame
		if (menuRevealHeight != screenHeight) {
			// During the reveal the full splash picture is drawn first and the menu is then
			// clipped to the top menuRevealHeight pixels, so the menu slides down over the
			// picture.
			Image mutable = Image.createImage(screenWidth, screenHeight);
			Graphics g = mutable.getGraphics();
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (languageIndex == 7 || languageIndex == 9 || languageIndex == 11) {
				g.drawImage(variantSplashTextImage, ((screenWidth) / 2 + 10), ((screenHeight) / 2 + 30), Graphics.HCENTER | Graphics.VCENTER);
			} else {
				g.drawImage(splashTextImage, ((screenWidth) / 2 + 10), ((screenHeight) / 2 + 30),
				Graphics.HCENTER | Graphics.VCENTER);
			}
			gc.drawImage(mutable, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Height grows by 4 until it passes screenHeight, then snaps to it on the next paint;
			// with screenHeight 318 it goes 316, 320, then 318.
			if (menuRevealHeight < screenHeight) {
				menuRevealHeight += 4;
			} else {
				menuRevealHeight = screenHeight;
			}
			gc.setClip(0, 0, screenWidth, menuRevealHeight);
		} else {
			// Once revealed, the menu is drawn over the whole screen with no picture behind the
			// clip.
			gc.setClip(0, 0, screenWidth, screenHeight);
		}
		gc.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		gc.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (optionsShown) {
			if (latinScript) {
				// all settings rows at once
				gc.setColor(128, 128, 255);
				// All six options rows at once, 34 pixels apart starting at y 18; row 6 is the
				// first option.
				gc.fillRect(5, (18 +((menuIndex - 6) * 34)), screenWidth, 16);
				gc.drawImage(menuSelectorImage, 3, 18 + ((menuIndex - 6) * 34), Graphics.TOP | Graphics.LEFT);
				gc.setColor(255, 255, 255);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[7], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				// The picture-source label needs networkAvailable for mode 12; each mode shows its
				// own label and icon.
				if (pictureMode == 12 && networkAvailable) {
					gc.drawString("<" + Constants.texts[26] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgDeviceMemory, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
				} else if (pictureMode == 13) {
					gc.drawString("<" + Constants.texts[27] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgCamera, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
				} else if (pictureMode == 14) {
					gc.drawString("<" + Constants.texts[17] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(numberImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
				} else if (pictureMode == 15) {
					gc.drawString("<" + Constants.texts[28] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(defaultPictureImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
				}
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				rowY += 19;
				gc.drawString(Constants.texts[8], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (soundOn) {
					gc.drawString("<" + Constants.texts[10] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(soundOnImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else {
					gc.drawString("<" + Constants.texts[11] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(soundOffImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				}
				rowY += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[9], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (vibrationOn) {
					gc.drawString("<" + Constants.texts[10] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(vibratorOnImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else {
					gc.drawString("<" + Constants.texts[11] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(vibratorOffImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				}
				rowY += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[12], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				// Swap-mode row: value 1 and value 0 each have their own label and icon.
				if (chosenSwapMode == 1) {
					gc.drawString("<" + Constants.texts[13] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(difficultImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else if (chosenSwapMode == 0) {
					gc.drawString("<" + Constants.texts[14] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(easyImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				}
				rowY += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[18], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				// Level row for 9, 16, 25 or 36 tiles; the 36-tile icon is drawn one pixel higher.
				if (chosenTileCount == 9) {
					gc.drawString("<" + Constants.texts[65] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(level9Image, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else if (chosenTileCount == 16) {
					gc.drawString("<" + Constants.texts[69] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(level16Image, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else if (chosenTileCount == 25) {
					gc.drawString("<" + Constants.texts[70] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(level25Image, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else if (chosenTileCount == 36) {
					gc.drawString("<" + Constants.texts[71] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(level36Image, screenWidth - 2, rowY - 1, Graphics.TOP | Graphics.RIGHT);
				}
				rowY += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[19], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				// Languages 1, 6, 8 and 10 show the English entry; the Chinese languages share
				// texts[25] but show their own variant's flag.
				if (languageIndex != 1 && languageIndex != 6 && languageIndex != 8 && languageIndex != 10) {
					if (languageIndex == 2) {
						gc.drawString("<" + Constants.texts[21] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagFranceImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 3) {
						gc.drawString("<" + Constants.texts[22] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagGermanyImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 4) {
						gc.drawString("<" + Constants.texts[23] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagItalyImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 5) {
						gc.drawString("<" + Constants.texts[24] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagSpainImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 7) {
						gc.drawString("<" + Constants.texts[25] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagChinaImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 9) {
						gc.drawString("<" + Constants.texts[25] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagHongKongImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 11) {
						gc.drawString("<" + Constants.texts[25] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagTaiwanImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					}
				} else {
					gc.drawString("<" + Constants.texts[20] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagEnglandImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
				}

				gc.setColor(0xffffff);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[41],
						screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			} else {
				// four settings rows at a time, scrolled by pageIndex
				rowY = 0;
				gc.setColor(128, 128, 255);
				// Rows are 42 pixels apart. The highlight slot is menuIndex - pageIndex - 6, which
				// the key handlers keep between 0 and 3.
				gc.fillRect(5, 42 + (menuIndex - pageIndex - 6) * 42, screenWidth, 16);
				gc.drawImage(menuSelectorImage, 3, 42 + (menuIndex - pageIndex - 6) * 42, Graphics.TOP | Graphics.LEFT);
				gc.setColor(255, 255, 255);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				// Page 0 shows picture, sound, vibration and swap mode; page 1 sound through
				// level; page 2 vibration through language.
				if (pageIndex == 0) {
					rowY += 25;
					gc.drawString(Constants.texts[7], 15, rowY, Graphics.TOP | Graphics.LEFT);
					rowY += 17;
					if (pictureMode == 12 && networkAvailable) {
						gc.drawString("<" + Constants.texts[26] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(imgDeviceMemory, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (pictureMode == 13) {
						gc.drawString("<" + Constants.texts[27] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(imgCamera, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (pictureMode == 14) {
						gc.drawString("<" + Constants.texts[17] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(numberImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (pictureMode == 15) {
						gc.drawString("<" + Constants.texts[28] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(defaultPictureImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					}
				}
				if (pageIndex == 0 || pageIndex == 1) {
					rowY += 25;
					gc.drawString(Constants.texts[8], 15, rowY, Graphics.TOP | Graphics.LEFT);
					rowY += 17;
					if (soundOn) {
						gc.drawString("<" + Constants.texts[10] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(soundOnImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
					} else {
						gc.drawString("<" + Constants.texts[11] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(soundOffImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
					}
				}
				rowY += 25;
				gc.drawString(Constants.texts[9], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 17;
				if (vibrationOn) {
					gc.drawString("<" + Constants.texts[10] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(vibratorOnImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else {
					gc.drawString("<" + Constants.texts[11] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(vibratorOffImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				}
				rowY += 25;
				gc.drawString(Constants.texts[12], 15, rowY, Graphics.TOP | Graphics.LEFT);
				rowY += 17;
				if (chosenSwapMode == 1) {
					gc.drawString("<" + Constants.texts[13] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(difficultImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				} else if (chosenSwapMode == 0) {
					gc.drawString("<" + Constants.texts[14] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(easyImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				}
				if (pageIndex == 1 || pageIndex == 2) {
					rowY += 25;
					gc.drawString(Constants.texts[18], 15, rowY, Graphics.TOP | Graphics.LEFT);
					rowY += 17;
					if (chosenTileCount == 9) {
						gc.drawString("<" + Constants.texts[65] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(level9Image, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
					} else if (chosenTileCount == 16) {
						gc.drawString("<" + Constants.texts[69] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(level16Image, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
					} else if (chosenTileCount == 25) {
						gc.drawString("<" + Constants.texts[70] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(level25Image, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
					} else if (chosenTileCount == 36) {
						gc.drawString("<" + Constants.texts[71] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(level36Image, screenWidth - 2, rowY - 1, Graphics.TOP | Graphics.RIGHT);
					}
				}
				// The language row only appears on page 2, and this layout only labels the three
				// Chinese languages, the ones that turn latinScript off.
				if (pageIndex == 2) {
					rowY += 25;
					gc.drawString(Constants.texts[19], 15, rowY, Graphics.TOP | Graphics.LEFT);
					rowY += 17;
					if (languageIndex == 7) {
						gc.drawString("<" + Constants.texts[25] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagChinaImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 9) {
						gc.drawString("<" + Constants.texts[25] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagHongKongImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (languageIndex == 11) {
						gc.drawString("<" + Constants.texts[25] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagTaiwanImage, screenWidth - 2, rowY + 1, Graphics.TOP | Graphics.RIGHT);
					}
				}
				gc.setColor(0xffffff);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				// bottom image drawn in two halves with a small gap between them
				gc.setClip(screenWidth / 2 - arrowsVerImage.getWidth() / 2, screenHeight - arrowsVerImage.getHeight(),
						arrowsVerImage.getWidth(), arrowsVerImage.getHeight() / 2 - 1);
				gc.drawImage(arrowsVerImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
				gc.setClip(screenWidth / 2 - arrowsVerImage.getWidth() / 2, screenHeight - arrowsVerImage.getHeight() / 2 + 1,
						arrowsVerImage.getWidth(), arrowsVerImage.getHeight() / 2);
				gc.drawImage(arrowsVerImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			}
		} else {
			// main menu; the first row only shows when hasSavedGame is set
			gc.setColor(128, 128, 255);
			// Highlight y is 38 + 25 * (menuIndex - first), where first is 0 with a saved game and
			// 1 without, so the top drawn row always lines up with the highlight.
			gc.fillRect(5, 38 + (menuIndex - (hasSavedGame ? 0 : 1)) * 25, screenWidth, 16);
			gc.drawImage(menuSelectorImage, 3, 38 + (menuIndex - (hasSavedGame ? 0 : 1)) * 25, Graphics.TOP | Graphics.LEFT);
			gc.setColor(255, 255, 255);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			// Six rows 25 pixels apart starting at 38; the first row is only drawn with a saved
			// game.
			rowY += 35;
			if (hasSavedGame) {
				gc.drawString(Constants.texts[1], 15, rowY, Graphics.TOP | Graphics.LEFT);
				gc.drawImage(imgResume, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
				rowY += 25;
			}
			gc.drawString(Constants.texts[0], 15, rowY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(newGameImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
			rowY += 25;
			gc.drawString(Constants.texts[3], 15, rowY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(optionsImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
			rowY += 25;
			gc.drawString(Constants.texts[4], 15, rowY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(bestScoreImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
			rowY += 25;
			gc.drawString(Constants.texts[5], 15, rowY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(helpImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
			rowY += 25;
			gc.drawString(Constants.texts[6], 15, rowY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(imgQuit, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
			rowY += 25;
			gc.drawString(Constants.texts[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
	}

    // Splits the text at each '$' and appends the pieces to textLines
    public void splitText(String str)
    {
        // Text after the last '$' is dropped, so callers end a string with '$' when its tail must
        // appear; a string without '$' adds no lines.
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) == '$')
            {
                try
                {
                    // Appends to the existing textLines, so callers create a new Vector first.
                    textLines.addElement(new String(sb));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                sb = null;
                sb = new StringBuffer();
            }
            else
            {
                sb.append(str.charAt(i));
            }
        }

        for (int i = 0; i < textLines.size(); i++)
        {
        }
    }

    public void paintBoard(Graphics g)
    {
        // Reference view: each cell i shows piece i, so the picture appears solved, numbered i+1.
        // The two cells being swapped get the inset treatment.
        if (pictureShown)
        {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            byte row = -1, col = -1;

            for (byte i = 0; i < tileCount; i++)
            {
                if (i % gridSize == 0)
                {
                    row++;
                    col = 0;
                }

                if (swapFromPos != i && swapToPos != i)
                {
                    g.setClip(boardX + (col * tileWidth), boardY + (row * tileHeight), tileWidth, tileHeight);
                    // col equals i % gridSize and row equals i / gridSize here, so the picture is
                    // drawn at the board origin and every cell shows its own piece.
                    int x = (boardX + ((col - (i % gridSize)) * tileWidth));
                    int y = (boardY + ((row - (i / gridSize)) * tileHeight));
                    if (pictureMode != 14)
                    {
                        g.drawImage(tileImage, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(numberTileImage, boardX + (col * tileWidth), boardY + (row * tileHeight), Graphics.TOP | Graphics.LEFT);
                    }
                }
                else
                {
                    g.setClip(boardX + (col * tileWidth), boardY + (row * tileHeight), tileWidth, tileHeight);
                    g.setColor(0x000000);
                    g.fillRect(boardX + (col * tileWidth), boardY + (row * tileHeight), tileWidth, tileHeight);
                    g.setClip(boardX + (col * tileWidth) + swapOffsetX, boardY + (row * tileHeight) + swapOffsetY, tileWidth - (2 * swapOffsetX), tileHeight - (2 * swapOffsetY));
                    int x = (boardX + ((col - (i % gridSize)) * tileWidth));
                    int y = (boardY + ((row - (i / gridSize)) * tileHeight));
                    if (pictureMode != 14)
                    {
                        g.drawImage(tileImage, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(numberTileImage, boardX + (col * tileWidth) + swapOffsetX, boardY + (row * tileHeight) + swapOffsetY, Graphics.TOP | Graphics.LEFT);
                    }
                }
                // Numbers are centered on the cell, offset up by half a digit's height.
                int h = (digitImages[0].getHeight() / 2);
                int px = (i + 1);
                if (px < 10)
                {
                    g.drawImage(digitImages[px], boardX + (col * tileWidth) + (tileWidth / 2), boardY + (row * tileHeight) + ((tileHeight / 2) - h), Graphics.TOP | Graphics.HCENTER);
                }
                else
                {
                    // Two-digit labels put the tens glyph left of centre by half its width (2 more
                    // when it is a 1) and the units glyph one glyph width to its right; 12 is
                    // drawn from digitImages[1] and digitImages[2].
                    int num1 = px / 10;
                    int num2 = px % 10;
                    int dw = (digitImages[num1].getWidth() / 2);
                    if (num1 == 1)
                    {
                        dw += 2;
                    }
                    g.drawImage(digitImages[num1], boardX + (col * tileWidth) + ((tileWidth / 2) - dw), boardY + (row * tileHeight) + ((tileHeight / 2) - h), Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(digitImages[num2], boardX + (col * tileWidth) + ((tileWidth / 2) - dw) + digitImages[num1].getWidth(), boardY + (row * tileHeight) + ((tileHeight / 2) - h), Graphics.TOP | Graphics.HCENTER);
                }
                col++;
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else
        {
            drawBoard(g);
            // While a score is being saved only the bare board is shown.
            if (scoreSaving)
            {
                return;
            }

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            // Before the first key of a new game the board is still in order and the instruction
            // box from texts[32] is drawn; the pause menu also calls this painter, so it is
            // skipped there.
            if ((!boardReady) && (screenState != SCREEN_PAUSE_MENU))
            {
                textLines = null;
                textLines = new Vector();

                splitText(Constants.texts[32]);

                int saveLH = lineHeight;

                // The box is as wide as the widest line, found by measuring every line with the
                // canvas font.
                String hm = new String(((String) textLines.elementAt(0)));
                textWidth = font.charsWidth(hm.toCharArray(), 0, hm.length());

                for (int i = 0; i < textLines.size(); i++)
                {
                    String s = new String(((String) textLines.elementAt(i)));
                    int sw = font.charsWidth(s.toCharArray(), 0, s.length());

                    if (textWidth < sw)
                    {
                        textWidth = sw;
                    }
                }

                // The Graphics font height is used for line spacing while drawing the box, and the
                // shared value is restored after it.
                lineHeight = g.getFont().getHeight();

                // menuBackground clipped to the text block plus 4 pixels on each side and 2 above
                // and below serves as the box backdrop.
                g.setClip((screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((textLines.size() / 2) * lineHeight) - 2, textWidth + 8, (textLines.size() * lineHeight) + 4);
                g.drawImage(menuBackground, (screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((textLines.size() * lineHeight) / 2) - 2, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                for (int i = 0; i < textLines.size(); i++)
                {
                    String s = new String(((String) textLines.elementAt(i)));

                    g.setColor(0xFFFFFF);
                    g.drawString(s, screenWidth / 2, (screenHeight / 2) - ((textLines.size() / 2) * lineHeight) + (i * lineHeight), Graphics.TOP | Graphics.HCENTER);
                }

                lineHeight = saveLH;

          
                g.setColor(0xFFFFFF);
                g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
            else if (solved)
            {
                textLines = null;
                textLines = new Vector();

                // The solved message is texts[50] on one line and texts[51] without its last
                // character on the next, followed by " : " and the move count.
                StringBuffer tmp = new StringBuffer(Constants.texts[50] + "$" + Constants.texts[51]);
                tmp.deleteCharAt(tmp.length() - 1);

                String ja = new String(tmp);

                splitText(ja + " : " + moveCount + "$");

                int saveLH = lineHeight;

                String hm = new String(((String) textLines.elementAt(0)));
                textWidth = font.charsWidth(hm.toCharArray(), 0, hm.length());

                for (int i = 0; i < textLines.size(); i++)
                {
                    String s = new String(((String) textLines.elementAt(i)));
                    int sw = font.charsWidth(s.toCharArray(), 0, s.length());

                    if (textWidth < sw)
                    {
                        textWidth = sw;
                    }
                }

                lineHeight = g.getFont().getHeight();

                g.setClip((screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((textLines.size() / 2) * lineHeight) - 2, textWidth + 8, (textLines.size() * lineHeight) + 4);
                g.drawImage(menuBackground, (screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((textLines.size() * lineHeight) / 2) - 2, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                for (int i = 0; i < textLines.size(); i++)
                {
                    String s = new String(((String) textLines.elementAt(i)));

                    g.setColor(0xFFFFFF);
                    g.drawString(s, screenWidth / 2, (screenHeight / 2) - ((textLines.size() / 2) * lineHeight) + (i * lineHeight), Graphics.TOP | Graphics.HCENTER);
                }

                lineHeight = saveLH;
            }
            else if (gameOver)
            {
            }
            else
            {
                int s2dx = 0, s2dy = 0;
                int s3dx = 1, s3dy = 1;

                switch (tileCount)
                {
                    case 9:
                    case 16:
                        s2dx = 1;
                        s2dy = 1;
                        break;
                    case 25:
                        s2dx = 1;
                        s2dy = 1;
                        break;
                    case 36:
                        s2dx = 2;
                        s2dy = 2;
                        break;
                }

                // Cursor frames are built from four bar images, top and bottom from cursorHImage
                // and left and right from cursorVImage, placed just outside the cell by s3dx/s3dy
                // and clipped to the cell plus one pixel; slideOffsetX/Y shift the free frame
                // during moveCursor.
                if (animating)
                {
                    if (cursorMode == 1)
                    {
                        g.setClip(slideOffsetX + boardX + (cursorPosition % gridSize) * tileWidth, slideOffsetY + boardY + (cursorPosition / gridSize) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(cursorHImage, (slideOffsetX) + boardX + ((cursorPosition % gridSize) * tileWidth), (slideOffsetY - s3dy + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cursorVImage, (slideOffsetX - s3dx + boardX + ((cursorPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cursorHImage, (slideOffsetX + 3 + boardX + ((cursorPosition % gridSize) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cursorVImage, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((cursorPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                    }
                    else if (cursorMode == 2)
                    {
                        // In mode 2 the black and white frame marks the held cell at
                        // cursorPosition and never slides.
                        g.setClip(boardX + (cursorPosition % gridSize) * tileWidth, boardY + (cursorPosition / gridSize) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(blackCursorHImage, (boardX + ((cursorPosition % gridSize) * tileWidth)), (boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(blackCursorVImage, (boardX + ((cursorPosition % gridSize) * tileWidth)), (boardY + 3 + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(whiteCursorHImage, (boardX + 3 + ((cursorPosition % gridSize) * tileWidth)), (boardY + (tileHeight - 4) + 1 + s3dy + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(whiteCursorVImage, (boardX + (tileWidth - 4) + 1 + s3dx + ((cursorPosition % gridSize) * tileWidth)), (boardY + 3 + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        // A target that has left the held cell is drawn on every paint. A target
                        // still on it is drawn only on the other pass, so it blinks over the held
                        // frame, and stays hidden while the pause menu is open.
                        if (cursorPosition != targetPosition)
                        {
                            g.setClip(slideOffsetX + boardX + (targetPosition % gridSize) * tileWidth, slideOffsetY + boardY + (targetPosition / gridSize) * tileHeight, tileWidth + 1, tileHeight + 1);
                            g.drawImage(cursorHImage, (slideOffsetX + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY - s3dy + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cursorVImage, (slideOffsetX - s3dx + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cursorHImage, (slideOffsetX + 3 + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cursorVImage, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    // The next paint takes the other branch, which sets the flag again in mode 2.
                    animating = false;
                }
                else
                {
                    if (cursorMode == 1)
                    {
                        g.setClip(slideOffsetX + boardX + (cursorPosition % gridSize) * tileWidth, slideOffsetY + boardY + (cursorPosition / gridSize) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(cursorHImage, (slideOffsetX) + boardX + ((cursorPosition % gridSize) * tileWidth), (slideOffsetY - s3dy + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cursorVImage, (slideOffsetX - s3dx + boardX + ((cursorPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cursorHImage, (slideOffsetX + 3 + boardX + ((cursorPosition % gridSize) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dx + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cursorVImage, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((cursorPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                    }
                    else if (cursorMode == 2)
                    {
                        g.setClip(boardX + (cursorPosition % gridSize) * tileWidth, boardY + (cursorPosition / gridSize) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(blackCursorHImage, (boardX + ((cursorPosition % gridSize) * tileWidth)), (boardY + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(blackCursorVImage, (boardX + ((cursorPosition % gridSize) * tileWidth)), (boardY + 3 + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(whiteCursorHImage, (boardX + 3 + ((cursorPosition % gridSize) * tileWidth)), (boardY + (tileHeight - 4) + 1 + s3dy + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(whiteCursorVImage, (boardX + (tileWidth - 4) + 1 + s3dx + ((cursorPosition % gridSize) * tileWidth)), (boardY + 3 + ((cursorPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.setClip(slideOffsetX + boardX + (targetPosition % gridSize) * tileWidth, slideOffsetY + boardY + (targetPosition / gridSize) * tileHeight, tileWidth + 1, tileHeight + 1);

                        if (pauseMenuOpen == false)
                        {
                            g.drawImage(cursorHImage, (slideOffsetX + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY - s3dy + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cursorVImage, (slideOffsetX - s3dx + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cursorHImage, (slideOffsetX + 3 + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(cursorVImage, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        }
                        else
                        {
                            if (cursorPosition != targetPosition)
                            {
                                g.drawImage(cursorHImage, (slideOffsetX + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY - s3dy + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(cursorVImage, (slideOffsetX - s3dx + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(cursorHImage, (slideOffsetX + 3 + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(cursorVImage, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((targetPosition % gridSize) * tileWidth)), (slideOffsetY + 3 + boardY + ((targetPosition / gridSize) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            }
                        }
                        // Only mode 2 sets the flag again, so mode 1 always takes this branch.
                        animating = true;
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
        }
    }
   
    // Show a frame
    public void paintFrame(Graphics g)
    {
        // The intro draws only the board; animateIntro supplies the motion through swapTiles.
        drawBoard(g);
    }

    public void paintFileBrowser(Graphics g)
    {
        // State 0 draws the list. State 1 shows the hourglass while fileSelected says the game
        // thread still has to load the file, then the preview, or a message when it could not be
        // decoded.
        switch (fileBrowseState)
        {
            case 0:
                // Painting also keeps currentName on the highlighted row, which the key handlers
                // and loadThumbnail rely on.
                currentName = (String) entries.elementAt((selectedRow * 4));
                drawFileBrowser(g);
                break;
            case 1:
                if (fileSelected)
                {
                    currentName = (String) entries.elementAt((selectedRow * 4));
                    clearScreen(g);
                    g.setColor(0xFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString(Constants.texts[75], screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    sprite.paint(g);
                }
                else
                {
                    clearScreen(g);
                    // The preview is centered at its own size, with a black footer strip behind
                    // the two key labels.
                    if (filePreviewImage != null)
                    {
                        g.drawImage(filePreviewImage, (screenWidth / 2) - (filePreviewImage.getWidth() / 2), (screenHeight / 2) - (filePreviewImage.getHeight() / 2), Graphics.TOP | Graphics.LEFT);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                        int saveLH = lineHeight;

                        lineHeight = g.getFont().getHeight();

                        g.setColor(0x000000);
                        g.fillRect(0, screenHeight - lineHeight - 2, screenWidth, screenHeight);

                        g.setColor(0xFFFFFF);
                        g.drawString(Constants.texts[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

                        g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

                        lineHeight = saveLH;
                    }
                    else
                    {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.setColor(0xFFFFFF);
                        g.drawString(Constants.texts[85], screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

                        g.setColor(0xFFFFFF);
                        g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                }
                break;
        }
    }

    public void paintCamera(Graphics g)
    {
        // A failed camera shows two message lines. Mode 0 shows the hourglass while the preview
        // canvas is set up; mode 1 shows the scaled snapshot with a footer.
        if (cameraUnavailable)
        {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[88], screenWidth / 2, screenHeight / 2 - 10, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[89], screenWidth / 2, screenHeight / 2 + 10, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            if (cameraMode == 0)
            {
                g.setColor(0xFFFFFF);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString(Constants.texts[75], screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                sprite.paint(g);
            }
            else if (cameraMode == 1)
            {
                clearScreen(g);
                if (photoImage == null)
                {
                    g.setColor(0xFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString(Constants.texts[75], screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    sprite.paint(g);
                }
                else
                {
                    int saveLH = lineHeight;

                    g.drawImage(photoImage, 0, 0, Graphics.TOP | Graphics.LEFT);


                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                    lineHeight = g.getFont().getHeight();

                    g.setColor(0x000000);
                    g.fillRect(0, screenHeight - lineHeight - 2, screenWidth, lineHeight + 2);
                 
                    // cameraError only changes the right-hand footer label.
                    if (cameraError == true)
                    {
                        g.setColor(0xFFFFFF);
                        g.drawString(Constants.texts[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawString(Constants.texts[90], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                    else
                    {
                        g.setColor(0xFFFFFF);
                        g.drawString(Constants.texts[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }

                    // Keys on this screen are ignored until the snapshot has been painted once;
                    // this is where handleCameraKey's gate opens.
                    cameraEnabled = true;

                    lineHeight = saveLH;
                }
            }
        }
    }

    public void paintPauseMenu(Graphics g)
    {
        // The board is painted first, then menuBackground over it. screenState is the pause menu
        // here, so paintBoard skips its instruction box.
        paintBoard(g);

        g.drawImage(menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (saveQuestionShown)
        {

            textWidth = font.charsWidth(Constants.texts[47].toCharArray(), 0, Constants.texts[47].length());

            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[47], screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[48], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[49], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
        else
        {
            // Four rows 20 pixels apart starting 40 pixels above the centre: resume, sound,
            // vibration and back.
            rowY = (screenHeight / 2) - 40;

            g.setColor(128,128,255);
            g.fillRect(5, rowY + (menuIndex * 20), screenWidth, 16);
            g.drawImage(menuSelectorImage, 3, rowY + (menuIndex * 20), Graphics.TOP | Graphics.LEFT);
            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[1], 15, rowY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgResume, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);

            rowY += 20;

            if (soundOn)
            {
                g.drawString(Constants.texts[8] + " <" + Constants.texts[10] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(soundOnImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
            }
            else
            {
                g.drawString(Constants.texts[8] + " <" + Constants.texts[11] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(soundOffImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
            }

            rowY += 20;

            if (vibrationOn)
            {
                g.drawString(Constants.texts[9] + " <" + Constants.texts[10] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(vibratorOnImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
            }
            else
            {
                g.drawString(Constants.texts[9] + " <" + Constants.texts[11] + ">", 15, rowY, Graphics.TOP | Graphics.LEFT);
                g.drawImage(vibratorOffImage, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);
            }

            rowY += 20;

            g.drawString(Constants.texts[41], 15, rowY, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgBack, screenWidth - 2, rowY, Graphics.TOP | Graphics.RIGHT);

            rowY += 20;

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
    }

    /**
     * Draws cell i at column k and row j, filling it with piece board[i] cut from tileImage, or
     * with numberTileImage in mode 14 outside the intro and help screens. The two swapping cells
     * are blacked out and redrawn inset, which is how swapTiles animates; labels, grid lines and
     * the move counter follow.
     */
    public void drawBoard(Graphics g)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        // Drawboard
        byte j = -1;
        byte k = -1;
        byte i=0;
        while (i<tileCount) {
            // k and j track column and row as i walks the cells in row order.
            if (i % gridSize == 0)
            {
                j++;
                k = 0;
            }
            if (swapFromPos != i && swapToPos != i)
            {
                g.setClip(boardX + k * tileWidth,
                        boardY + j * tileHeight,
                        tileWidth,
                        tileHeight);

                // Shift the picture so piece board[i] (column board[i] % gridSize, row board[i] /
                // gridSize) falls in this cell; in 4x4, piece 5 sits one tile right and one down
                // in the picture.
                int x = boardX + (k - board[i] % gridSize) * tileWidth;
                int y = boardY + (j - board[i] / gridSize) * tileHeight;
                try
                {
                    if(pictureMode == 14 && screenState != SCREEN_INTRO && screenState != SCREEN_INSTRUCTIONS)
                        g.drawImage(numberTileImage, boardX + k*tileWidth, boardY + j*tileHeight, Graphics.LEFT | Graphics.TOP);
                    else
                        g.drawImage(tileImage, x, y, Graphics.LEFT | Graphics.TOP);
                }
                catch(Exception e)
                {
                }
            }
            else if (cursorMode == 1)
            {
                // Swapping cell: black background first, then the piece clipped to the inset
                // rectangle, so the cell visibly closes and reopens.
                g.setClip(boardX + k * tileWidth,
                        boardY + j * tileHeight,
                        tileWidth,
                        tileHeight);
                g.setColor(0, 0, 0);
                g.fillRect(boardX + k * tileWidth, boardY + j * tileHeight, tileWidth, tileHeight);

                // Then the inset tile
                g.setClip(boardX + k * tileWidth + swapOffsetX,
                        boardY + j * tileHeight + swapOffsetY,
                        tileWidth - swapOffsetX * 2,
                        tileHeight - swapOffsetY * 2);

                int x = boardX + (k - board[i] % gridSize) * tileWidth;
                int y = boardY + (j - board[i] / gridSize) * tileHeight;

                if(pictureMode == 14 && screenState != SCREEN_INTRO && screenState != SCREEN_INSTRUCTIONS)
                    g.drawImage(numberTileImage, boardX + k*tileWidth + swapOffsetX, boardY + j*tileHeight + swapOffsetY, Graphics.LEFT | Graphics.TOP);
                else
                    g.drawImage(tileImage, x, y, Graphics.LEFT | Graphics.TOP);
            }
            else if (cursorMode == 2)
            {
                g.setClip(boardX + k * tileWidth,
                        boardY + j * tileHeight,
                        tileWidth,
                        tileHeight);
                g.setColor(0, 0, 0);
                g.fillRect(boardX + k * tileWidth, boardY + j * tileHeight, tileWidth, tileHeight);

                // Then the inset tile
                g.setClip(boardX + k * tileWidth + swapOffsetX,
                        boardY + j * tileHeight + swapOffsetY,
                        tileWidth - swapOffsetX * 2,
                        tileHeight - swapOffsetY * 2);

                int x = boardX + (k - board[i] % gridSize) * tileWidth;
                int y = boardY + (j - board[i] / gridSize) * tileHeight;
                try{
                    if(pictureMode == 14 && screenState != SCREEN_INTRO && screenState != SCREEN_INSTRUCTIONS)
                        g.drawImage(numberTileImage, boardX + k*tileWidth + swapOffsetX, boardY + j*tileHeight + swapOffsetY, Graphics.LEFT | Graphics.TOP);
                    else
                        g.drawImage(tileImage, x, y, Graphics.LEFT | Graphics.TOP);

                }catch(Exception e){

                }
            }

            //Draw Numbers
            if((screenState != SCREEN_INTRO && screenState != SCREEN_INSTRUCTIONS) && (swapMode==0|| pictureMode == 14 || screenState == SCREEN_INSTRUCTIONS)){
                // Labels are board[i] + 1, the piece's own number, so a label travels with its
                // tile. They appear only in game screens, and only in swap mode 0 or number mode.
                int numberHeight = digitImages[0].getHeight() / 2;
                int number = board[i] + 1;
                if(number<10)
                {
                    g.drawImage(digitImages[number],
                            boardX + k*tileWidth + (tileWidth/2),
                            boardY + j*tileHeight + ((tileHeight/2) - numberHeight),
                            Graphics.HCENTER | Graphics.TOP);
                }
                else
                {
                    int tenth = number/10;
                    int units = number%10;
                    int numberWidth = digitImages[tenth].getWidth()/2;
                    if(tenth == 1) numberWidth +=2;

                    g.drawImage(digitImages[tenth],
                            boardX + k*tileWidth + ((tileWidth/2) - numberWidth),
                            boardY + j*tileHeight + ((tileHeight/2) - numberHeight),
                            Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(digitImages[units],
                            boardX + k*tileWidth + (tileWidth/2) - numberWidth + digitImages[tenth].getWidth(),
                            boardY + j*tileHeight + ((tileHeight/2) - numberHeight),
                            Graphics.HCENTER | Graphics.TOP);
                }
            }
            k++;
            i++;
        }
        // Draw Lines
        g.setClip(0, 0, screenWidth, screenHeight);
        // Grid lines are dropped once solved or while saving, so the finished picture shows whole.
        if(!solved && !scoreSaving){
            g.setColor(0, 0, 0);
            for (i = 0; i <= gridSize; i++) { // draw lines
                g.drawLine(
                        boardX + i * tileWidth,
                        0,
                        boardX + i * tileWidth,
                        screenHeight);
                g.drawLine(
                        0,
                        boardY + i * tileHeight,
                        screenWidth,
                        boardY + i * tileHeight);
            }
        }

        //Draw the counter in the top right corner
        if(screenState != SCREEN_INTRO && screenState != SCREEN_INSTRUCTIONS){
            // Move counter at the top right: the current counter frame with the count drawn to its
            // left.
            g.setColor(0x0000FF);
            g.drawImage(counterImages[counterFrame], screenWidth, 2, Graphics.RIGHT | Graphics.TOP);
            String count = moveCount+"";
            g.drawString(count, screenWidth - counterImages[counterFrame].getWidth(), 2, Graphics.RIGHT | Graphics.TOP);
        }
    }

    /**
     * Title lines from texts[51], a header row, then one row per level with the swap-mode-0 score
     * in the middle column and the swap-mode-1 score on the right, 15 pixels apart; -1 is shown as
     * a dash.
     */
    public void drawBestScores(Graphics g)
    {
        int i;
        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        textY = 10;
        g.setColor(0xFFFFFF);
        textLines = null;
        textLines = new Vector();
        splitText(Constants.texts[51]);
        int savedLineHeight = lineHeight;
        for (i = 0; i < textLines.size(); i++)
        {
            String text = new String((String)textLines.elementAt(i));
            textWidth = font.charsWidth(text.toCharArray(), 0, text.length());
            lineHeight = g.getFont().getHeight();
            g.setColor(0xFFFFFF);
            g.drawString(text, screenWidth/2, textY + i*lineHeight, Graphics.TOP | Graphics.HCENTER);
        }
        lineHeight = savedLineHeight;

        //first row (names)
        textY += 45;
        int c1, c2, c3;
        // Column centres at x 35, 95 and 145.
        c1 = 35;
        c2 = c1 + 60;
        c3 = c2 + 50;
        g.drawString(Constants.texts[18], c1, textY, Graphics.HCENTER | Graphics.TOP);
        g.drawString(Constants.texts[14], c2, textY, Graphics.HCENTER | Graphics.TOP);
        g.drawString(Constants.texts[13], c3, textY, Graphics.HCENTER | Graphics.TOP);

        //rows of value
        textY += 20;
        int delta = 0;
        // i steps by two because bestScores[i] and bestScores[i + 1] are the two swap modes of the
        // same level.
        for (i = 0; i < 8; i += 2)
        {
            g.setColor(0xFFFFFF);

            //name
            if (i == 0)
                g.drawString(Constants.texts[65], c1, textY, Graphics.HCENTER | Graphics.TOP);
            else if (i == 2)
                g.drawString(Constants.texts[69], c1, textY, Graphics.HCENTER | Graphics.TOP);
            else if (i == 4)
                g.drawString(Constants.texts[70], c1, textY, Graphics.HCENTER | Graphics.TOP);
            else if (i == 6)
                g.drawString(Constants.texts[71], c1, textY, Graphics.HCENTER | Graphics.TOP);

            //value
            g.setColor(0xFFFF00);
            if (bestScores[i] == -1)
            {
                delta++;
                g.drawString("-", c2, textY, Graphics.HCENTER | Graphics.TOP);
            }
            else
                g.drawString(bestScores[i] + "", c2, textY, Graphics.HCENTER | Graphics.TOP);

            if (bestScores[i + 1] == -1)
            {
                delta++;
                g.drawString("-", c3, textY, Graphics.HCENTER | Graphics.TOP);
            }
            else
                g.drawString(bestScores[i + 1] + "", c3, textY, Graphics.HCENTER | Graphics.TOP);

            textY += 15;
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        // delta counts empty entries, so the left reset label appears only when at least one of
        // the eight scores exists.
        if (dirty)
        {
            g.setColor(0xFFFFFF);
            g.drawString(Constants.texts[78] + " " + Constants.texts[4], screenWidth/2, screenHeight - 50, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString(Constants.texts[48], 0, screenHeight , Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(Constants.texts[49], screenWidth, screenHeight , Graphics.BOTTOM | Graphics.RIGHT);
        }
        else
        {
            g.setColor(0xFFFFFF);
            if (delta < 8)
                g.drawString(Constants.texts[78] , 0, screenHeight , Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(Constants.texts[41], screenWidth, screenHeight , Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

//draw scrolling context
    public void drawScrollText(Graphics g)
    {
        // The demo shows the board with a single back label; otherwise the scrolling text is laid
        // out from scratch on every paint.
        if(demoRunning){
            drawBoard(g);
            g.setColor(0xFFFFFF);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }else{
            g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

            g.drawImage(menuBackground, 0, 0, Graphics.LEFT | Graphics.TOP);
            //frame around the text
            g.drawRect(7, 7, screenWidth - 15, screenHeight - 30);

            //ABOUT: scrolling text
            Font font = Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM);

            //load the first text
            if (!aboutVisible)
            {
                // Rebuilt on every paint while the first text is shown: the buffer is texts[53]
                // followed by 500 padding characters, and bottomLine follows topLine.
                textWidth = font.stringWidth(Constants.texts[53]);
                fontHeight = font.getHeight();
                scrollBuffer = new char[Constants.texts[53].length() + 500];
                scrollText = new char[Constants.texts[53].length()];
                try
                {
                    for (int j = 0; j < Constants.texts[53].length(); j++)
                    {
                        scrollText[j] = Constants.texts[53].charAt(j);
                    }
                }
                catch (Exception e)
                {
                }

                scrollBufferLength = scrollBuffer.length;
                //Fill the buffer with the end marker '~', then copy the text in
                try
                {
                    // Padding with 126 marks the end of text for the line breaker, and the extra
                    // room lets it look one character past the text.
                    for (int j = 0; j < scrollBuffer.length; j++)
                    {
                        scrollBuffer[j] = 126;
                    }
                    for (int j = 0;j < scrollText.length; j++){
                        scrollBuffer[j] = scrollText[j];
                    }
                }
                catch (Exception e)
                {
                }
                // Example: 320 pixels high with a 16-pixel font gives 20 lines per page; a
                // 3000-pixel-wide text on a 240-pixel screen estimates 12 lines.
                linesPerPage = screenHeight / fontHeight;
                textLineCount = textWidth / screenWidth;
                bottomLine = topLine + linesPerPage;
            }

            //check the pending action
            switch (pendingAction)
            {
                case 0://up
                    if (topLine > 0)
                    {
                        // One page step is linesPerPage - 4 lines, which equals the number of text
                        // rows drawn below; with 20 lines per page it is 16.
                        topLine-= (linesPerPage - 4);
                        bottomLine-= (linesPerPage - 4);
                        atEnd = false;
                    }
                    pendingAction = -1;
                    break;
                case 1://down
                    // Down scrolls while bottomLine is under the estimate plus 15, and atEnd
                    // reports reaching it; with an estimate of 12 the limit is 27, so one step
                    // from 20 to 36 ends the scrolling.
                    if (bottomLine < textLineCount + 15)
                    {
                        topLine+=(linesPerPage - 4);
                        bottomLine+=(linesPerPage - 4);
                    }

                    if (bottomLine >= 15+textLineCount)
                        atEnd = true;
                    else
                        atEnd = false;
                    pendingAction = -1;
                    break;
                // Going back resets to the top only when the second text is showing.
                case 2://back
                    if (aboutVisible)
                    {
                        topLine = 0;
                        bottomLine = topLine + linesPerPage;
                    }
                    aboutVisible = false;
                    pendingAction = -1;
                    break;
                // The second text gets 1000 padding characters and starts at the top; setting
                // aboutVisible keeps the first-text rebuild from replacing it.
                case 3://second text
                    if (!aboutVisible)
                    {
                        try
                        {
                            textWidth = font.stringWidth(Constants.texts[54]);
                            fontHeight = font.getHeight();
                            scrollBuffer = new char[Constants.texts[54].length() + 1000];
                            scrollText = Constants.texts[54].toCharArray();
                        }
                        catch (Exception e)
                        {
                        }

                        scrollBufferLength = scrollBuffer.length;
                        //Fill the buffer with the end marker '~', then copy the text in
                        try
                        {
                            for (int j = 0; j < scrollBuffer.length; j++)
                            {
                                scrollBuffer[j] = 126;
                            }
                            for (int j = 0; j < scrollText.length; j++)
                            {
                                scrollBuffer[j] = scrollText[j];
                            }
                        }
                        catch (Exception e)
                        {
                        }

                        linesPerPage = screenHeight / fontHeight;
                        textLineCount = textWidth / screenWidth;
                        topLine = 0;
                        bottomLine = topLine + linesPerPage;
                    }
                    aboutVisible = true;
                    pendingAction = -1;
                    break;
            }

            // Lines are formed greedily: characters are taken until their width reaches
            // screenWidth - 20 or the end marker. Unless the buffer continues with two spaces, the
            // break then steps back to the previous space so no word is split.
            int startCharCompare = 0;
            int widthdrawn = 0;
            int j = 0;
            // Scratch buffer for one line's characters; j indexes it and ends as that line's
            // length.
            char[] destR = new char[15000];

            try
            {
                //Skip lines to get to the first line
                if (topLine != 0)
                {
                    // The first topLine lines are broken the same way but not drawn, so every
                    // paint re-breaks the text from the start.
                    for (int i = 0; i < topLine; i++)
                    {
                        while (widthdrawn < screenWidth-20 && scrollBuffer[startCharCompare] != 126)//leave room for the arrows
                        {
                            widthdrawn += font.charWidth(scrollBuffer[startCharCompare]);
                            startCharCompare++;
                            j++;
                        }

                        if (scrollBuffer[startCharCompare] != 126)
                        {
                            //If next two characters are 2 white(space) characters, assume
                            //that the line is ending early and keep the two space characters
                            if (!(scrollBuffer[startCharCompare] == 32 && scrollBuffer[startCharCompare + 1] == 32))
                            {
                                // Steps back over the partial word, leaving startCharCompare on
                                // the space, where the next line starts.
                                do
                                {
                                    destR[j] = 32;
                                    j--;
                                    startCharCompare--;
                                } while (scrollBuffer[startCharCompare] != 32);
                            }
                        }
                        else
                        {
                            //end marker: step past it
                            startCharCompare++;
                        }

                        //Reset values between drawn lines
                        widthdrawn = 0;
                        linesScrolled++;
                    }
                }

            }
            catch (Exception e)
            {
            }

            try
            {
                //Draw the rest of the lines
                for (int line = 2; line < screenHeight / fontHeight - 2; line++)
                {
                    // Text rows run from row 2 to row n - 3 at y = line * fontHeight, where n is
                    // screenHeight / fontHeight; with n = 20 that is 16 rows, the same as the page
                    // step.
                    j = 0;
                    //loop to find next line
                    while (widthdrawn < screenWidth - 20 && scrollBuffer[startCharCompare] != 126 && startCharCompare < scrollBuffer.length)//leave room for the arrows
                    {
                        destR[j] = scrollBuffer[startCharCompare];
                        widthdrawn += font.charWidth(scrollBuffer[startCharCompare]);
                        j++;
                        startCharCompare++;
                    }

                    if (scrollBuffer[startCharCompare] != 126)
                    {
                        //If next two characters are 2 white(space) characters, assume
                        //that the line is ending early and keep the two space characters
                        if (!(scrollBuffer[startCharCompare] == 32 && scrollBuffer[startCharCompare + 1] == 32))
                        {
                            do
                            {
                                destR[j] = 32;
                                j--;
                                startCharCompare--;
                            } while (scrollBuffer[startCharCompare] != 32);
                        }
                    }
                    else
                    {
                        //end marker: step past it
                        startCharCompare++;
                    }

                    widthdrawn = 0;		//Reset for next line
                    String drawStr = String.valueOf(destR, 0, j);
                    drawStr.trim();

                    g.setColor(0xFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    // Each line is centered; the footer labels and arrows are redrawn for every
                    // line.
                    g.drawString(drawStr, screenWidth/2, line*fontHeight, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
                    g.drawString(Constants.texts[79], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

                    if (aboutVisible)//draw left half of the arrow image
                    {
                        g.setClip(0, screenHeight/2, arrowsHorImage.getWidth()/2 - 1, arrowsHorImage.getHeight());
                        g.drawImage(arrowsHorImage, 0, screenHeight/2, Graphics.LEFT | Graphics.TOP);
                    }
                    else{
                        g.setClip(screenWidth - arrowsHorImage.getWidth()/2 + 1, screenHeight/2, arrowsHorImage.getWidth()/2, arrowsHorImage.getHeight());
                        g.drawImage(arrowsHorImage, screenWidth-arrowsHorImage.getWidth(), screenHeight/2, Graphics.LEFT | Graphics.TOP);
                    }

                    //Draw the middle button based on the input state
                    if (inputState == 0)
                    {
                        // The vertical arrows image is drawn in two clipped halves with a
                        // one-pixel gap, so each half can be shown alone.
                        g.setClip(screenWidth / 2 - arrowsVerImage.getWidth() / 2, screenHeight - arrowsVerImage.getHeight(), arrowsVerImage.getWidth(), arrowsVerImage.getHeight() / 2 - 1);
                        g.drawImage(arrowsVerImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                        g.setClip(screenWidth / 2 - arrowsVerImage.getWidth() / 2, screenHeight - arrowsVerImage.getHeight() / 2 + 1, arrowsVerImage.getWidth(), arrowsVerImage.getHeight() / 2);
                        g.drawImage(arrowsVerImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    else if (inputState == 1)
                    {
                        g.setClip(screenWidth / 2 - arrowsVerImage.getWidth() / 2, screenHeight - arrowsVerImage.getHeight(), arrowsVerImage.getWidth(), arrowsVerImage.getHeight() / 2 - 1);
                        g.drawImage(arrowsVerImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    else if (inputState == 2)
                    {
                        g.setClip(screenWidth / 2 - arrowsVerImage.getWidth() / 2, screenHeight - arrowsVerImage.getHeight() / 2 + 1, arrowsVerImage.getWidth(), arrowsVerImage.getHeight() / 2);
                        g.drawImage(arrowsVerImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            catch (Exception e)
            {
            }
        }
    }
    /**
     * Screensaver update: one frame plus a 100 ms sleep, so the text moves about 2 pixels every
     * 110 ms.
     */
    public void pauseFrame()
    {
        waitFrame();
        try
        {
            Thread.sleep(100);
        }
        catch (Exception e)
        {
        }
    }

    //Move the bubble along the loading bar
    public void moveLoadingBubble(){
        // The bubble only moves once a language is chosen, so the bar stays still under the
        // first-run language menu.
        waitFrame();
        if(hasLanguage){
            try{
                bubbleX+=5;
                loadingDone = false;
                // When the bubble's right edge passes the bar's end, the bubble is reset and the
                // intro starts. A 200-pixel bar and a 20-pixel bubble take 37 steps of 5.
                if ((bubbleX + loadingBubbleImage.getWidth()) > loadBarX + loadingBarImage.getWidth())
                {
                    bubbleX = loadBarX;
                    loadingDone = true;
                    screenState = SCREEN_INTRO;
                    introActive = true;
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public void animateIntro()
    {

        // Steps 0..3 each perform one scripted swap, step 4 is a plain frame, and from step 5 on
        // the menu follows.
        if(introStep<5){
            //Animate Intro

            waitFrame();
            if(introStep<4){
                // From the reversed board, swapping cells 0-8, 6-2, 5-3 and 7-1 puts every piece
                // in place (4 already is), so the intro ends on the unscrambled picture.
                switch (introStep)
                {
                    case 0:
                        swapTiles(board, 0, 8);
                        break;
                    case 1:
                        swapTiles(board, 6, 2);
                        break;
                    case 2:
                        swapTiles(board, 5, 3);
                        break;
                    case 3:
                        swapTiles(board, 7, 1);
                        break;
                }
            }
            introStep++;
        }
        else{
            // After the last step the solved picture holds for 600 ms, then the main menu opens on
            // its first visible row.
            try
            {
                Thread.sleep(600);
            }
            catch (Exception e)
            {
            }
            if (hasSavedGame)
                setMenuIndex((byte)0);
            else
                setMenuIndex((byte)1);

            screenState = SCREEN_MENU;
            menuActive = true;
        }
    }

    public void redrawScreen(){
        waitFrame();
    }

    public void waitBeforeMove(){
        // Once a game is solved, waits 3 s with the result shown, then sends a # key so
        // handleGameKey takes its solved path back to the menu, unless the player already left the
        // screen.
        if(solved == true){
            if(gameStarted == true)
            {
                gameStarted = false;
                waitFrame();
                try{
                    Thread.sleep(3000);}
                catch(Exception e){}

                if(screenState == SCREEN_GAME)
                    handleGameKey(KEY_POUND);
            }
        }
        else
        {
            // Otherwise one paced frame per pass. gameStarted is cleared for the frame and set
            // again afterward.
            if(pauseMenuOpen == false && gameStarted == true){
                gameStarted = false;

                if(gameOver == false)
                {
                    waitFrame();
                    // While a cell is held and the target still sits on it, each frame lasts an
                    // extra 500 ms, which sets the blink rate of the target frame.
                    if(cursorMode == 2 && cursorPosition == targetPosition && gameOver == false)
                    {
                        try{
                            Thread.sleep(500);}
                        catch(InterruptedException e){}
                    }
                }
                gameStarted = true;
                gameOver = false;
            }
        }
    }

    /**
     * One random swap of two different cells per call until tileCount swaps are made; then the
     * cursor goes to the cell holding the last piece and play starts.
     */
    public void shuffleTiles(){
        if(pauseMenuOpen == false)
        {
            if( shuffleCount < tileCount){
                // Mode 2 during the shuffle so drawBoard, which handles swapping cells only in
                // modes 1 and 2, draws the animation.
                cursorMode = 2;
                do {
                    shuffleFrom = Math.abs(random.nextInt()) % tileCount;
                    shuffleTo = Math.abs(random.nextInt()) % tileCount;
                } while (shuffleFrom == shuffleTo);
                /*swapping*/
                swapTiles(board, shuffleFrom, shuffleTo);
                shuffleCount++;
            }else{
                //find where the last tile ended up
                for(byte y=0;y<tileCount;y++)
                    if(board[y] == tileCount-1){
                        cursorPosition = y;
                        cursorMode = 1;
                    }
                screenState = SCREEN_GAME;
                gameStarted = true;
                gameOver = false;
            }
        }
        // After a skip swapTiles no longer paces itself, so one frame is drawn here per swap
        // instead.
        if(skipShuffleAnimation){
            waitFrame();
        }
    }
    public void loadThumbnails(){
        // Browser update: after a new listing, loads a thumbnail for every file in list order,
        // advancing the progress bar and repainting after each; otherwise it loads a single
        // pending file selection.
        waitFrame();
        if(dirChanged){
            int size = entries.size();
            // Example: 8 files and a 120-pixel bar give a step of 15.5, and each file adds
            // (int)(15.5 + 0.5) = 16 pixels; drawFileBrowser caps the fill.
            progress = ((float)centerX/(float)entryCount);
            progress += 0.5;
            boolean toggle = true;
            //entries are stored in groups of four
            for (int i = 0; i < size; i+=4)
            {
                if (dirChanged == false) break;

                if(toggle){
                    // Only rows marked "F" get thumbnails; directories and ".." are passed over.
                    if ( ((String)entries.elementAt(i + 2)).equals("F"))
                    {
                        currentName = (String)entries.elementAt(i);
                        loadThumbnail();
                        //count the steps
                        displayedCount += (int)(progress + 0.5);
                        waitFrame();
                    }
                    toggle=true;
                }
            }
            // Stamping startTime makes handleFileBrowserKey ignore a -7 on a directory within 500
            // ms of the thumbnails finishing.
            dirChanged = false;
            startTime = System.currentTimeMillis();
            entryCount = 0;
        }
        else if(fileSelected){
            // Loads the file picked in the list; the preview painter shows the hourglass until
            // fileSelected clears.
            waitFrame();
            loadThumbnail();
            fileSelected = false;
        }
    }
    public void updateCamera()
    {
        // Only the snapshot view repaints from the game thread; during the live preview a separate
        // canvas is on screen.
        if(cameraMode == 1)
        {
            waitFrame();
        }
    }
    public void refreshDisplay(){
        waitFrame();
    }
    public void updateBestScores(){
        waitFrame();
    }
    public void updateFrame(){
        // Help-screen update: plays the demo like animateIntro, holding the solved board for 1.5 s
        // before returning to the text; otherwise repaints and picks the arrow halves from the
        // scroll position. Every pass ends with a 100 ms sleep.
        if(!demoLoading && gameOver==false){
            if(demoRunning == true)//Animate Intro
            {
                if(introStep<5){
                    waitFrame();
                    if(introStep<4){
                        switch (introStep)
                        {
                            case 0:
                                swapTiles(board, 0, 8);
                                break;
                            case 1:
                                swapTiles(board, 6, 2);
                                break;
                            case 2:
                                swapTiles(board, 5, 3);
                                break;
                            case 3:
                                swapTiles(board, 7, 1);
                                break;
                        }
                    }
                    introStep++;
                }
                else
                {
                    try
                    {
                        Thread.sleep(1500);
                    }
                    catch (Exception e)
                    {
                    }
                    demoRunning = false;
                    waitFrame();
                }
            }
            else
            {
                demoRunning = false;
                waitFrame();
                // At the top only the lower arrow half shows, at the end only the upper half, in
                // between both.
                if (topLine == 0)
                    inputState = 2;
                else if (atEnd == true)
                    inputState = 1;
                else
                    inputState = 0;
            }
            try
            {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Switches to nextState, the screen remembered when the screensaver started.
     */
    public void setState(int state){
        //Set Next State
        screenState=nextState;
    }

    public void handleLanguageKey(int keyCode) {
        // -7 and -11 quit from this screen even after a language is chosen; once hasLanguage is
        // set, other keys do nothing while the loading bar runs.
        if (keyCode == -7 || keyCode == -11) {
            midlet.destroyApp(true);
        }
        if (hasLanguage) {
            return;
        }
        // -6 acts as FIRE by calling this handler again with the FIRE key code; other handlers use
        // the same pattern.
        if (keyCode == -6) {
            handleLanguageKey(getKeyCode(FIRE));
        } else if (getGameAction(keyCode) == FIRE) {
            // Row to language: EU rows 0..4 give 1..5; in the other builds row 0 gives English (6,
            // 8 or 10) and row 1 the variant's Chinese (7, 9 or 11).
            if (variant.equals("EU_VERSION")) {
                if (this.menuIndex == 0) {
                    this.languageIndex = 1;
                    latinScript = true;
                } else if (this.menuIndex == 1) {
                    this.languageIndex = 2;
                    latinScript = true;
                } else if (this.menuIndex == 2) {
                    this.languageIndex = 3;
                    latinScript = true;
                } else if (this.menuIndex == 3) {
                    this.languageIndex = 4;
                    latinScript = true;
                } else if (this.menuIndex == 4) {
                this.languageIndex = 5;
                latinScript = true;
                }
           } else if (variant.equals("CH_VERSION")) {
               if (this.menuIndex == 0) {
                   this.languageIndex = 6;
                   latinScript = true;
               } else if (this.menuIndex == 1) {
                   this.languageIndex = 7;
                   latinScript = false;
                }
            } else if (variant.equals("HK_VERSION")) {
               if (this.menuIndex == 0) {
                   this.languageIndex = 8;
                   latinScript = true;
               } else if (this.menuIndex == 1) {
                   this.languageIndex = 9;
                   latinScript = false;
                }
            } else if (variant.equals("TW_VERSION")) {
               if (this.menuIndex == 0) {
                   this.languageIndex = 10;
                   latinScript = true;
               } else if (this.menuIndex == 1) {
               this.languageIndex = 11;
               latinScript = false;
                }
            }
            // createDefaultSettings stores the seven settings with this languageIndex and loads
            // its texts; the Language record then marks the choice for later runs.
            createDefaultSettings();
            try {
                RecordStore store = RecordStore.openRecordStore("Language", true);
                store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
                store.closeRecordStore();
            } catch (Exception e) {
            }
            hasLanguage = true;
        } else if (getGameAction(keyCode) == DOWN) {
            // In the non-EU builds the highlight also sets languageIndex to 1 or 7, so the splash
            // behind the menu previews the splash text for that row.
            if (variant.equals("EU_VERSION")) {
                if (this.menuIndex == 4) {
                    this.menuIndex = 0;
                } else {
                    this.menuIndex++;
                }
            } else {
                if (this.menuIndex == 1) {
                    this.menuIndex = 0;
                    this.languageIndex = 1;
                } else {
                    this.menuIndex++;
                    this.languageIndex = 7;
                }
            }
        } else if (getGameAction(keyCode) == UP) {
            if (variant.equals("EU_VERSION")) {
                if (this.menuIndex == 0) {
                    this.menuIndex = 4;
                } else {
                    this.menuIndex--;
                }
            } else {
                if (this.menuIndex == 0) {
                    this.menuIndex = 1;
                    this.languageIndex = 7;
                } else {
                    this.menuIndex--;
                    this.languageIndex = 1;
                }
            }
        }
    }

    /**
     * Any key during the intro goes straight to the main menu; the board keeps whatever swaps were
     * already done.
     */
    public void returnToMenu(int keyCode) {
        this.introStep = 4;
        if (this.hasSavedGame) {
            setMenuIndex((byte) 0);
        } else {
            setMenuIndex((byte) 1);
        }
        this.screenState = SCREEN_MENU;
        this.menuActive = true;
    }

    /**
     * Any key makes the remaining shuffle swaps instant; the shuffle still completes all tileCount
     * swaps.
     */
    public void handleShuffleKey(int keyCode) {
        this.skipShuffleAnimation = true;
    }

    public void handleMenuKey(int keyCode) {
        // The first key during the reveal only completes it.
        if (this.menuRevealHeight != this.screenHeight) {
            this.menuRevealHeight = this.screenHeight;
            return;
        }
        // Leaving the options with -7 or -11 saves all seven settings: on an empty store they are
        // added in order and get ids 1..7, otherwise each id is overwritten. Values are decimal
        // strings, and booleans are "1" or "0".
        if ((keyCode == -7 || keyCode == -11) && this.optionsShown) {
            // Records 1..7: picture source, sound, vibration, level, columns, game type, language
            try {
                RecordStore store = RecordStore.openRecordStore("GameSettings", true);
                if (store.getNumRecords() == 0) {
                    store.addRecord(new String("" + this.pictureMode).getBytes(), 0, new String("" + this.pictureMode).getBytes().length);
                    if (this.soundOn) {
                        store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
                    } else {
                        store.addRecord(new String("0").getBytes(), 0, new String("0").getBytes().length);
                    }
                    if (this.vibrationOn) {
                        store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
                    } else {
                        store.addRecord(new String("0").getBytes(), 0, new String("0").getBytes().length);
                    }
                    store.addRecord(new String("" + this.chosenTileCount).getBytes(), 0, new String("" + this.chosenTileCount).getBytes().length);
                    store.addRecord(new String("" + this.chosenGridSize).getBytes(), 0, new String("" + this.chosenGridSize).getBytes().length);
                    store.addRecord(new String("" + this.chosenSwapMode).getBytes(), 0, new String("" + this.chosenSwapMode).getBytes().length);
                    store.addRecord(new String("" + this.languageIndex).getBytes(), 0, new String("" + this.languageIndex).getBytes().length);
                } else {
                    store.setRecord(1, new String("" + this.pictureMode).getBytes(), 0, new String("" + this.pictureMode).getBytes().length);
                    if (this.soundOn) {
                        store.setRecord(2, new String("1").getBytes(), 0, new String("1").getBytes().length);
                    } else {
                        store.setRecord(2, new String("0").getBytes(), 0, new String("0").getBytes().length);
                    }
                    if (this.vibrationOn) {
                        store.setRecord(3, new String("1").getBytes(), 0, new String("1").getBytes().length);
                    } else {
                        store.setRecord(3, new String("0").getBytes(), 0, new String("0").getBytes().length);
                    }
                    store.setRecord(4, new String("" + this.chosenTileCount).getBytes(), 0, new String("" + this.chosenTileCount).getBytes().length);
                    store.setRecord(5, new String("" + this.chosenGridSize).getBytes(), 0, new String("" + this.chosenGridSize).getBytes().length);
                    store.setRecord(6, new String("" + this.chosenSwapMode).getBytes(), 0, new String("" + this.chosenSwapMode).getBytes().length);
                    store.setRecord(7, new String("" + this.languageIndex).getBytes(), 0, new String("" + this.languageIndex).getBytes().length);
                }
                store.closeRecordStore();
            } catch (Exception e) {
            }
            this.optionsShown = false;
            setMenuIndex((byte) 2);
            return;
        } else if (keyCode == -11) {
            this.startTime = System.currentTimeMillis();
        } else if (keyCode == -6) {
            // -6 acts as FIRE on the main menu only; in the options it does nothing.
            if (!this.optionsShown) {
                handleMenuKey(getKeyCode(FIRE));
            }
        } else if (getGameAction(keyCode) == FIRE) {
            switch (this.menuIndex) {
                // Resume: loadGame restores the saved board, so the game opens directly in play
                // without instruction box or shuffle.
                case 0: {
                    this.hourglassShown = true;
                    this.savedPictureMode = this.pictureMode;
                    waitFrame();
                    loadGame();
                    this.screenState = SCREEN_GAME;
                    this.gameStarted = true;
                    this.gameOver = false;
                    this.hourglassShown = false;
                    break;
                }
                case 1: {
                    this.savedPictureMode = this.pictureMode;
                    // Picking a file or taking a photo comes first. The run loop skips updates
                    // while paused, so the new screen's fields are all set before the game thread
                    // sees it.
                    if (this.pictureMode == 12) {
                        pauseGame();
                        initBrowser();
                        resumeGame();
                        break;
                    } else if (this.pictureMode == 13) {
                        pauseGame();
                        startCapture();
                        resumeGame();
                        break;
                    } else if (this.pictureMode == 14) {
                        this.hourglassShown = true;
                        waitFrame();
                        startNewGame();
                        this.screenState = SCREEN_GAME;
                        this.gameStarted = true;
                        this.gameOver = false;
                        // Always true in this branch. The # key takes handleGameKey's not-ready
                        // path, which starts the shuffle at once without the instruction box.
                        if (this.pictureMode != 15) {
                            handleGameKey(KEY_POUND); 
                        }
                        this.hourglassShown = false;
                        break;
                    } else if (this.pictureMode == 15) {
                        // The built-in picture is the only source that shows the instruction box
                        // before the shuffle.
                        this.hourglassShown = true;
                        waitFrame();
                        startNewGame();
                        this.screenState = SCREEN_GAME;
                        this.gameStarted = true;
                        this.gameOver = false;
                        this.hourglassShown = false;
                        break;
                    } else {
                        break;
                    }
                }
                // Opens the options on their first row with the window at the top.
                case 2: {
                    setMenuIndex((byte) 6);
                    this.pageIndex = 0;
                    this.optionsShown = true;
                    break;
                }
                case 3: {
                    // Scores are loaded first so the screen has values, and an empty store gets
                    // its eight records.
                    loadBestScores();
                    this.screenState = SCREEN_BEST_SCORES;
                    this.bestScoresActive = true;
                    break;
                }
                case 4: {
                    // Help starts at the top of the first text, with only the lower arrow half
                    // showing.
                    pauseGame();
                    this.topLine = 0;
                    this.inputState = 2;
                    this.screenState = SCREEN_INSTRUCTIONS;
                    this.helpActive = true;
                    resumeGame();
                    break;
                }
                case 5: {
                    this.midlet.destroyApp(true);
                    break;
                }
                // FIRE and RIGHT cycle 12, 13, 14, 15 and back to 12, skipping 12 without
                // networkAvailable; LEFT cycles the other way.
                case 6: {
                    if (this.pictureMode == 12) {
                        this.pictureMode = 13;
                    } else if (this.pictureMode == 13) {
                        this.pictureMode = 14;
                    } else if (this.pictureMode == 14) {
                        this.pictureMode = 15;
                    } else if (this.pictureMode == 15) {
                        if (this.networkAvailable) {
                            this.pictureMode = 12;
                        } else {
                            this.pictureMode = 13;
                        }
                    }
                    break;
                }
                // Turning sound on plays a sample as feedback; turning it off stops playback.
                case 7: {
                    if (this.soundOn) {
                        this.soundOn = false;
                        SoundPlayer.stop();
                    } else {
                        this.soundOn = true;
                        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
                    }
                    break;
                }
                // Turning vibration on vibrates 500 ms as feedback (1000 ms through LEFT).
                case 8: {
                    if (this.vibrationOn) {
                        this.vibrationOn = false;
                    } else {
                        this.vibrationOn = true;
                        this.midlet.vibrate(500);
                    }
                    break;
                }
                case 9: {
                    if (this.chosenSwapMode == 0) {
                        this.chosenSwapMode = 1;
                    } else {
                        this.chosenSwapMode = 0;
                    }
                    break;
                }
                // Levels cycle 9, 16, 25, 36 with the matching grid size; LEFT runs the cycle
                // backwards.
                case 10: {
                    if (this.chosenTileCount == 9) {
                        this.chosenTileCount = 16;
                        this.chosenGridSize = 4;
                    } else if (this.chosenTileCount == 16) {
                        this.chosenTileCount = 25;
                        this.chosenGridSize = 5;
                    } else if (this.chosenTileCount == 25) {
                        this.chosenTileCount = 36;
                        this.chosenGridSize = 6;
                    } else if (this.chosenTileCount == 36) {
                        this.chosenTileCount = 9;
                        this.chosenGridSize = 3;
                    }
                    break;
                }
                // FIRE and RIGHT step 5, 4, 3, 2, 1 and back to 5 in the EU list and toggle within
                // each pair 6/7, 8/9 and 10/11; the texts are reloaded at once.
                case 11: {
                    if (this.languageIndex == 5) {
                        this.languageIndex = 4;
                    } else if (this.languageIndex == 4) {
                        this.languageIndex = 3;
                    } else if (this.languageIndex == 3) {
                        this.languageIndex = 2;
                    } else if (this.languageIndex == 2) {
                        this.languageIndex = 1;
                    } else if (this.languageIndex == 1) {
                        this.languageIndex = 5;
                    } else if (this.languageIndex == 7) {
                        this.languageIndex = 6;
                    } else if (this.languageIndex == 6) {
                        this.languageIndex = 7;
                    } else if (this.languageIndex == 9) {
                        this.languageIndex = 8;
                    } else if (this.languageIndex == 8) {
                        this.languageIndex = 9;
                    } else if (this.languageIndex == 11) {
                        this.languageIndex = 10;
                    } else if (this.languageIndex == 10) {
                        this.languageIndex = 11;
                    }
                    loadLanguage(this.languageIndex);
                    break;
                }
            }
        } else if (getGameAction(keyCode) == RIGHT) {
            // RIGHT changes the highlighted option the same way FIRE does.
            switch (this.menuIndex) {
                case 6: {
                    if (this.pictureMode == 12) {
                        this.pictureMode = 13;
                    } else if (this.pictureMode == 13) {
                        this.pictureMode = 14;
                    } else if (this.pictureMode == 14) {
                        this.pictureMode = 15;
                    } else if (this.pictureMode == 15) {
                        if (this.networkAvailable) {
                            this.pictureMode = 12;
                        } else {
                            this.pictureMode = 13;
                        }
                    }
                    break;
                }

                case 7: {
                    if (this.soundOn) {
                        this.soundOn = false;
                        SoundPlayer.stop();
                    } else {
                        this.soundOn = true;
                        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
                    }
                    break;
                }
                case 8: {
                    if (this.vibrationOn) {
                        this.vibrationOn = false;
                    } else {
                        this.vibrationOn = true;
                        this.midlet.vibrate(500);
                    }
                    break;
                }
                case 9: {
                    if (this.chosenSwapMode == 0) {
                        this.chosenSwapMode = 1;
                    } else {
                        this.chosenSwapMode = 0;
                    }
                    break;
                }
                case 10: {
                    if (this.chosenTileCount == 9) {
                        this.chosenTileCount = 16;
                        this.chosenGridSize = 4;
                    } else if (this.chosenTileCount == 16) {
                        this.chosenTileCount = 25;
                        this.chosenGridSize = 5;
                    } else if (this.chosenTileCount == 25) {
                        this.chosenTileCount = 36;
                        this.chosenGridSize = 6;
                    } else if (this.chosenTileCount == 36) {
                        this.chosenTileCount = 9;
                        this.chosenGridSize = 3;
                    }
                    break;
                }
                case 11: {
                    if (this.languageIndex == 5) {
                        this.languageIndex = 4;
                    } else if (this.languageIndex == 4) {
                        this.languageIndex = 3;
                    } else if (this.languageIndex == 3) {
                        this.languageIndex = 2;
                    } else if (this.languageIndex == 2) {
                        this.languageIndex = 1;
                    } else if (this.languageIndex == 1) {
                        this.languageIndex = 5;
                    } else if (this.languageIndex == 7) {
                        this.languageIndex = 6;
                    } else if (this.languageIndex == 6) {
                        this.languageIndex = 7;
                    } else if (this.languageIndex == 9) {
                        this.languageIndex = 8;
                    } else if (this.languageIndex == 8) {
                        this.languageIndex = 9;
                    } else if (this.languageIndex == 11) {
                        this.languageIndex = 10;
                    } else if (this.languageIndex == 10) {
                        this.languageIndex = 11;
                    }
                    loadLanguage(this.languageIndex);
                    break;
                }
            }
        } else if (getGameAction(keyCode) == LEFT) {
            switch (this.menuIndex) {
                case 6: {
                    // Without networkAvailable, LEFT from the camera skips device memory and wraps
                    // to the built-in picture.
                    if (this.pictureMode == 13) {
                        if (this.networkAvailable) {
                            this.pictureMode = 12;
                        } else {
                            this.pictureMode = 15;
                        }
                    } else if (this.pictureMode == 14) {
                        this.pictureMode = 13;
                    } else if (this.pictureMode == 15) {
                        this.pictureMode = 14;
                    } else if (this.pictureMode == 12) {
                        this.pictureMode = 15;
                    }
                    break;
                }
                case 7: {
                    if (this.soundOn) {
                        this.soundOn = false;
                        SoundPlayer.stop();
                    } else {
                        this.soundOn = true;
                        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
                    }
                    break;
                }
                case 8: {
                    if (this.vibrationOn) {
                        this.vibrationOn = false;
                    } else {
                        this.vibrationOn = true;
                        this.midlet.vibrate(1000);
                    }
                    break;
                }
                case 9: {
                    if (this.chosenSwapMode == 0) {
                        this.chosenSwapMode = 1;
                    } else {
                        this.chosenSwapMode = 0;
                    }
                    break;
                }
                case 10: {
                    if (this.chosenTileCount == 36) {
                        this.chosenTileCount = 25;
                        this.chosenGridSize = 5;
                    } else if (this.chosenTileCount == 25) {
                        this.chosenTileCount = 16;
                        this.chosenGridSize = 4;
                    } else if (this.chosenTileCount == 16) {
                        this.chosenTileCount = 9;
                        this.chosenGridSize = 3;
                    } else if (this.chosenTileCount == 9) {
                        this.chosenTileCount = 36;
                        this.chosenGridSize = 6;
                    }
                    break;
                }
                case 11: {
                    if (this.languageIndex == 4) {
                        this.languageIndex = 5;
                    } else if (this.languageIndex == 3) {
                        this.languageIndex = 4;
                    } else if (this.languageIndex == 2) {
                        this.languageIndex = 3;
                    } else if (this.languageIndex == 1) {
                        this.languageIndex = 2;
                    } else if (this.languageIndex == 5) {
                        this.languageIndex = 1;
                    } else if (this.languageIndex == 7) {
                        this.languageIndex = 6;
                    } else if (this.languageIndex == 6) {
                        this.languageIndex = 7;
                    } else if (this.languageIndex == 9) {
                        this.languageIndex = 8;
                    } else if (this.languageIndex == 8) {
                        this.languageIndex = 9;
                    } else if (this.languageIndex == 11) {
                        this.languageIndex = 10;
                    } else if (this.languageIndex == 10) {
                        this.languageIndex = 11;
                    }
                    loadLanguage(this.languageIndex);
                    break;
                }
            }
        } else if (getGameAction(keyCode) == DOWN) {
            // Same list movement as the repeat handler: options rows 6..11 with a moving four-row
            // window, main rows 0..5.
            this.menuIndex++;
            if (this.optionsShown) {
                if (this.menuIndex > 11) {
                    setMenuIndex((byte) 6);
                    this.pageIndex = 0;
                }
                if (this.menuIndex > 9 || this.menuIndex > 10) {
                    if (this.pageIndex < 2) {
                        this.pageIndex++;
                    }
                }
            } else if (this.menuIndex > 5) {
                this.menuIndex =  hasSavedGame ? (byte) 0 : (byte) 1;
            }
        } else if (getGameAction(keyCode) == UP) {
            this.menuIndex--;
            if (this.optionsShown) {
                if (this.menuIndex < 6) {
                    setMenuIndex((byte) 11);
                    this.pageIndex = 2;
                }
                if (this.menuIndex < 7 || this.menuIndex < 8) {
                         if (this.pageIndex > 0) {
                              this.pageIndex--;
                     }
                }
                }
            else if (this.menuIndex < (hasSavedGame ? 0 : 1)) {
                               this.menuIndex = 5;
            }
        }
    }

    public void handlePauseMenuKey(int keyCode) {
        // Save question: -11 returns to the game, -7 leaves for the menu without saving, -6 or
        // FIRE saves and leaves.
        if (this.saveQuestionShown) {
            if (keyCode == -11) {
                this.saveQuestionShown = false;
                returnToGame();
            } else if (keyCode == -7) {
                this.saveQuestionShown = false;
                this.pauseMenuOpen = false;
                this.screenState = SCREEN_MENU;
                this.menuActive = true;
                if (this.hasSavedGame) {
                    setMenuIndex((byte) 0);
                } else {
                    setMenuIndex((byte) 1);
                }
                // The menu's picture-source option gets back the mode it had before the game.
                this.pictureMode = this.savedPictureMode;
            } else if (keyCode == -6 || getGameAction(keyCode) == FIRE) {
                this.saveQuestionShown = false;
                this.pauseMenuOpen = false;
                // GameData layout by record id: 1 picture mode, 2 picture bytes or the word
                // Default or Number, 3 moves, 4 tiles, 5 grid size, 6 swap mode, 7 cursor, 8
                // target, 9 cursor mode, 10 board, then 11 onward the moves copied from
                // PuzzleMoves.
                try {
                    try {
                        // Deleting first makes the new store number its records from 1 again, as
                        // loadGame expects.
                        RecordStore.deleteRecordStore("GameData");
                    } catch (Exception e) {}
                    RecordStore gameDataStore = RecordStore.openRecordStore("GameData", true);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.pictureMode).toString().getBytes(), 0, new StringBuffer().append("").append(this.pictureMode).toString().getBytes().length);
                    if (this.pictureMode == 15) {
                        gameDataStore.addRecord("Default".getBytes(), 0, "Default".getBytes().length);
                    } else if (this.pictureMode == 14) {
                        gameDataStore.addRecord("Number".getBytes(), 0, "Number".getBytes().length);
                    } else if (this.pictureData.length == 0) {
                        gameDataStore.addRecord("Default".getBytes(), 0, "Default".getBytes().length);
                    } else {
                        gameDataStore.addRecord(this.pictureData, 0, this.pictureData.length);
                    }
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.moveCount).toString().getBytes(), 0, new StringBuffer().append("").append(this.moveCount).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.tileCount).toString().getBytes(), 0, new StringBuffer().append("").append(this.tileCount).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.gridSize).toString().getBytes(), 0, new StringBuffer().append("").append(this.gridSize).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.swapMode).toString().getBytes(), 0, new StringBuffer().append("").append(this.swapMode).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.cursorPosition).toString().getBytes(), 0, new StringBuffer().append("").append(this.cursorPosition).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.targetPosition).toString().getBytes(), 0, new StringBuffer().append("").append(this.targetPosition).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.cursorMode).toString().getBytes(), 0, new StringBuffer().append("").append(this.cursorMode).toString().getBytes().length);
                    // The board is stored as raw bytes, one per cell, so loadGame can use the
                    // record directly as the board.
                    gameDataStore.addRecord(this.board, 0, this.board.length);
                    RecordStore moveData = RecordStore.openRecordStore("PuzzleMoves", true);
                    RecordEnumeration moveEnum = moveData.enumerateRecords(null, null, false);
                    while (moveEnum.hasNextElement()) {
                        byte[] record = moveEnum.nextRecord();
                        gameDataStore.addRecord(record, 0, record.length);
                    }
                    moveData.closeRecordStore();
                    gameDataStore.closeRecordStore();
                } catch (Exception e) {}
                // Resume becomes the menu's row 0 from now on.
                this.hasSavedGame = true;
                this.screenState = SCREEN_MENU;
                this.menuActive = true;
                if (this.hasSavedGame) {
                    setMenuIndex((byte) 0);
                } else {
                    setMenuIndex((byte) 1);
                }
                this.pictureMode = this.savedPictureMode;
            }
        } else if (keyCode == -7 || keyCode == -11) {
            // Outside the question, -7 and -11 go straight back to the game.
            returnToGame();
        } else if (keyCode == -6) {
            handlePauseMenuKey(getKeyCode(FIRE));
        } else if (getGameAction(keyCode) == FIRE) {
            // Rows: 0 resume, 1 sound, 2 vibration, 3 back to the menu through the save question.
            if (this.menuIndex == 0) {
                returnToGame();
            } else if (this.menuIndex == 1) {
                if (this.soundOn) {
                    this.soundOn = false;
                    SoundPlayer.stop();
                } else {
                    this.soundOn = true;
                    SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
                }
            } else if (this.menuIndex == 2) {
                if (this.vibrationOn) {
                    this.vibrationOn = false;
                } else {
                    this.vibrationOn = true;
                    this.midlet.vibrate(1000);
                }
            } else if (this.menuIndex == 3) {
                this.saveQuestionShown = true;
            }
        } else if (getGameAction(keyCode) == DOWN) {
            this.menuIndex++;
            if (this.menuIndex > 3) {
                this.menuIndex = 0;
            }
        } else if (getGameAction(keyCode) == UP) {
            this.menuIndex--;
            if (this.menuIndex < 0) {
                this.menuIndex = 3;
            }
        }
    }

    public void handleBestScoresKey(int keyCode) {
        // Back returns to the menu on its best-scores row.
        if (keyCode == -7 || keyCode == -11) {
            this.screenState = SCREEN_MENU;
            this.menuActive = true;
            setMenuIndex((byte) 3);
        } else if (keyCode == -6) {
            // -6 resets all eight scores to -1 and reloads them for display.
            resetBestScores();
            loadBestScores();
        }
    }

    public void handleAboutKey(int keyCode) {
        // Keys are ignored while the demo board is being rebuilt.
        if (this.demoLoading) {
            return;
        }
        // While the demo runs, only -7 or -11 stop it and return to the text.
        if (this.demoRunning) {
            if (keyCode == -7 || keyCode == -11) {
                this.demoRunning = false;
            }
        } else if (keyCode == -7 || keyCode == -11) {
            this.aboutVisible = false;
            setMenuIndex((byte) 4);
            this.screenState = SCREEN_MENU;
            this.menuActive = true;
        } else if (keyCode == -6) {
            // -6 starts the demo: resetGame rebuilds the reversed 3x3 board with the hourglass
            // shown, then demoRunning lets updateFrame play it.
            this.hourglassShown = true;
            this.demoLoading = true;
            waitFrame();
            resetGame();
            this.hourglassShown = false;
            this.demoLoading = false;
            this.demoRunning = true;
        } else if (getGameAction(keyCode) == UP) {
            // Arrows only queue a scroll command for drawScrollText.
            this.pendingAction = 0;
        } else if (getGameAction(keyCode) == DOWN) {
            this.pendingAction = 1;
        } else if (getGameAction(keyCode) == LEFT) {
            this.pendingAction = 2;
        } else if (getGameAction(keyCode) == RIGHT) {
            this.pendingAction = 3;
        }
    }
	  
	  public void handleGameKey(int key) {
	    // ignore key presses that follow each other too quickly
	    if (System.currentTimeMillis() - lastKeyPressTime < 250L) {
	      return;
	    }
	    
	    // Only keys that pass the 250 ms gap reset the timer.
	    lastKeyPressTime = System.currentTimeMillis();
	    
	    // Any key closes the reference view and does nothing else.
	    if (this.pictureShown) {
	      this.pictureShown = false;
	    }
	    else if (!this.boardReady)
	    {
	      // Before the first move, -7 or -11 abandon the new game for the menu; any other key
	      // starts the shuffle.
	      if ((key != -7) && (key != -11))
	      {
	        this.shuffleCount = 0;
	        this.skipShuffleAnimation = false;
	        this.screenState = SCREEN_SHUFFLE;
	        this.boardReady = true;
	        this.shuffleActive = true;
	      }
	      else
	      {
	        this.screenState = SCREEN_MENU;
	        this.menuActive = true;
	        if (this.hasSavedGame) {
	          setMenuIndex((byte) 0);
	        } else {
	          setMenuIndex((byte) 1);
	        }
	        this.pictureMode = this.savedPictureMode;
	      }
	    }
	    else if (this.solved)
	    {
	      // After a solve, the next key deletes the saved game and move history and returns to the
	      // menu on its first new-game row.
	      deleteSavedGames();
	      this.hasSavedGame = false;
	      setMenuIndex((byte) 1);
	      this.screenState = SCREEN_MENU;
	      this.menuActive = true;
	      this.pictureMode = this.savedPictureMode;
	      waitFrame();
	    }
	    else if (key == -11)
	    {
	      // -11 opens the pause menu directly on the save question; -7 opens the pause menu
	      // itself.
	      openPauseMenu();
	      this.saveQuestionShown = true;
	    }
	    else if (key == -7)
	    {
	      openPauseMenu();
	    }
	    else if (key == -6) {
	      // -6 cancels a held selection.
	      if (this.cursorMode == 2)
	      {
	        this.cursorMode = 1;
	        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
	        cancelSelection();
	      }
	    } else if (key == KEY_POUND) {
	      // # shows the reference view, only in swap mode 0.
	      if (this.swapMode == 0) {
	        this.pictureShown = true;
	      }
	    } else if (key == KEY_STAR) {
	      // * undoes the last recorded move, if any.
	      if (this.lastMoveRecord != 0)
	        restoreMove();
	    }
	    else if (getGameAction(key) == DOWN)
	    {
	      // Arrows move the free cursor in mode 1 or the target in mode 2, staying inside the
	      // grid. Right needs (pos + 1) % gridSize != 0 so it never wraps to the next row; on 3x3,
	      // right from cell 5 is refused because 6 % 3 == 0.
	      if (this.cursorMode == 1)
	      {
	        if (this.cursorPosition + this.gridSize < this.tileCount)
	        {
	          moveCursor(this.cursorPosition, (byte)(this.cursorPosition + this.gridSize));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        (this.targetPosition + this.gridSize < this.tileCount))
	      {
	        moveCursor(this.targetPosition, (byte)(this.targetPosition + this.gridSize));
	      }
	    }
	    else if (getGameAction(key) == UP)
	    {
	      if (this.cursorMode == 1)
	      {
	        if (this.cursorPosition - this.gridSize >= 0)
	        {
	          moveCursor(this.cursorPosition, (byte)(this.cursorPosition - this.gridSize));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        (this.targetPosition - this.gridSize >= 0))
	      {
	        moveCursor(this.targetPosition, (byte)(this.targetPosition - this.gridSize));
	      }
	    }
	    else if (getGameAction(key) == RIGHT)
	    {
	      if (this.cursorMode == 1)
	      {
	        if ((this.cursorPosition + 1) % this.gridSize != 0)
	        {
	          moveCursor(this.cursorPosition, (byte)(this.cursorPosition + 1));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        ((this.targetPosition + 1) % this.gridSize != 0))
	      {
	        moveCursor(this.targetPosition, (byte)(this.targetPosition + 1));
	      }
	    }
	    else if (getGameAction(key) == LEFT)
	    {
	      if (this.cursorMode == 1)
	      {
	        if (this.cursorPosition % this.gridSize != 0)
	        {
	          moveCursor(this.cursorPosition, (byte)(this.cursorPosition - 1));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        (this.targetPosition % this.gridSize != 0))
	      {
	        moveCursor(this.targetPosition, (byte)(this.targetPosition - 1));
	      }
	    }
	    else if (getGameAction(key) == FIRE)
	    {
	      // FIRE in mode 1 holds the current cell and puts the target on it.
	      if (this.cursorMode == 1)
	      {
	        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
	        onSelectStart();
	        this.targetPosition = this.cursorPosition;
	        this.cursorMode = 2;
	      }
	      else if (this.cursorMode == 2)
	      {
	        // FIRE on the held cell itself cancels the selection.
	        if (this.cursorPosition == this.targetPosition)
	        {
	          this.cursorMode = 1;
	          SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
	          cancelSelection();
	        }
	        else if (this.swapMode == 0)
	        {
	          // Swap mode 0 swaps any two different cells.
	          if (this.cursorPosition != this.targetPosition) {
	            saveMove();
	          }
	        } else if ((this.swapMode == 1) && (this.cursorPosition != this.targetPosition))
	        {
	          // only tiles next to each other may be swapped
	          if ((this.cursorPosition + 1 == this.targetPosition) && ((this.cursorPosition + 1) % this.gridSize != 0))
	          {
	            // Right neighbour: the target is cursor + 1 on the same row; on 3x3, cursor 2 and
	            // target 3 are refused because 3 % 3 == 0.
	            saveMove();
	          }
	          else if ((this.cursorPosition - 1 == this.targetPosition) && ((this.targetPosition + 1) % this.gridSize != 0))
	          {
	            saveMove();
	          }
	          else if (this.cursorPosition + this.gridSize == this.targetPosition)
	          {
	            saveMove();
	          }
	          else if (this.cursorPosition - this.gridSize == this.targetPosition)
	          {
	            saveMove();
	          }
	          else
	          {
	            // A non-adjacent target in swap mode 1 is refused with a sound and a vibration.
	            SoundPlayer.play("/snd/cursorMovement.mid", this.midlet);
	            this.midlet.vibrate(500);
	          }
	        }
	        // Checked after every FIRE in mode 2, so a swap that completes the picture ends the
	        // game at once.
	        if (isSolved())
	        {
	          try
	          {
	            // scoreSaving lets paintBoard show the bare board while the score is written.
	            this.scoreSaving = true;
	            waitFrame();
	            int i = 0;
	            // Loading first makes sure the store has its eight records, so setRecord below
	            // finds them.
	            loadBestScores();
	            RecordStore localRecordStore = RecordStore.openRecordStore("BestScores", true);
	            // The record id is 2k + 1 in swap mode 0 and 2k + 2 in swap mode 1, where k is
	            // 0..3 for 9..36 tiles; a score is written only when the slot is empty (-1) or the
	            // new count is lower.
	            if (this.swapMode == 0)
	            {
	              if (this.tileCount == 9)
	              {
	                if ((this.bestScores[0] > this.moveCount) || (this.bestScores[0] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(1, arrayOfByte, 0, i);
	                }
	              }
	              else if (this.tileCount == 16) {
	                if ((this.bestScores[2] > this.moveCount) || (this.bestScores[2] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(3, arrayOfByte, 0, i);
	                }
	              }
	              else if (this.tileCount == 25)
	              {
	                if ((this.bestScores[4] > this.moveCount) || (this.bestScores[4] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(5, arrayOfByte, 0, i);
	                }
	              }
	              else if (this.tileCount == 36)
	              {
	                if ((this.bestScores[6] > this.moveCount) || (this.bestScores[6] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(7, arrayOfByte, 0, i);
	                }
	              }
	            }
	            else if (this.swapMode == 1)
	            {
	              if (this.tileCount == 9)
	              {
	                if ((this.bestScores[1] > this.moveCount) || (this.bestScores[1] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(2, arrayOfByte, 0, i);
	                }
	              }
	              else if (this.tileCount == 16) {
	                if ((this.bestScores[3] > this.moveCount) || (this.bestScores[3] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(4, arrayOfByte, 0, i);
	                }
	              }
	              else if (this.tileCount == 25)
	              {
	                if ((this.bestScores[5] > this.moveCount) || (this.bestScores[5] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(6, arrayOfByte, 0, i);
	                }
	              }
	              else if (this.tileCount == 36)
	              {
	                if ((this.bestScores[7] > this.moveCount) || (this.bestScores[7] == -1))
	                {
	                  i = new String("" + this.moveCount).getBytes().length;
	                  byte[] arrayOfByte = new String("" + this.moveCount).getBytes();
	                  localRecordStore.setRecord(8, arrayOfByte, 0, i);
	                }
	              }
	            }
	            localRecordStore.closeRecordStore();
	          }
	          catch (Exception localException) {}
	          try
	          {
	            // A one-second pause on the finished board before the solved message and sound.
	            Thread.sleep(1000L);
	          }
	          catch (Exception localException2) {}
	          this.solved = true;
	          this.scoreSaving = false;
	          SoundPlayer.play("/snd/win.mid", this.midlet);
	          waitFrame();
	        }
	      }
	    }
	  }
	  
	  /**
	   * While a message is shown only -7 and -11 act, dismissing it.
	   */
	  public void handleFileBrowserKey(int key) { if (this.messageShown)
	    {
	      if ((key == -7) || (key == -11))
	      {
	        this.messageShown = false;
	        this.startTime = System.currentTimeMillis();
	      }
	      return;
	    }
	    
	    // -7 closes the preview; on a directory row it leaves the browser, and on a file row it
	    // opens the options box.
	    if (key == -7)
	    {
	      if (this.previewOpen)
	      {
	        this.previewOpen = false;
	        this.fileBrowseState = 0;
	      }
	      else if (this.entries.elementAt(this.selectedRow * 4 + 2) == "D")
	      {
	        // The "D" slot holds the same interned literal that refreshFileList stores, so the
	        // reference comparison matches directory rows. A -7 within 500 ms of the thumbnail
	        // pass ending is ignored and restarts the wait.
	        if (System.currentTimeMillis() - this.startTime < 500L)
	        {
	          this.startTime = System.currentTimeMillis();
	          return;
	        }
	        this.hourglassShown = true;
	        waitFrame();
	        releaseBrowser();
	        if (this.hasSavedGame) {
	          setMenuIndex((byte) 0);
	        } else {
	          setMenuIndex((byte) 1);
	        }
	        this.screenState = SCREEN_MENU;
	        this.menuActive = true;
	        this.hourglassShown = false;
	        waitFrame();
	      }
	      else {
	        if (!this.fileOptionsOpen)
	        {
	          this.fileOptionsOpen = true;
	          this.fileOptionIndex = 0;
	        } }
	    }
	    else if (key == -6)
	    {
	      // -6 selects the previewed picture in state 1; in the list, or with the options box
	      // open, it acts as FIRE.
	      if (!this.fileOptionsOpen)
	      {
	        int i;
	        if (this.fileBrowseState == 1)
	        {
	          this.hourglassShown = true;
	          waitFrame();
	          selectPicture();
	          this.hourglassShown = false;
	        }
	        else if (this.fileBrowseState == 0)
	        {
	          i = getKeyCode(FIRE);
	          handleFileBrowserKey(i);
	        }
	      }
	      else
	      {
	        int i = getKeyCode(FIRE);
	        handleFileBrowserKey(i);
	      }
	    }
	    else if (key == -11)
	    {
	      // -11 closes the options box, then the preview, and otherwise leaves the browser;
	      // exiting makes keyReleased ignore this key's release.
	      if (this.fileOptionsOpen)
	      {
	        this.fileOptionsOpen = false;
	      } else if (this.previewOpen) {
	        this.previewOpen = false;
	        this.fileBrowseState = 0;
	      } else {
	        this.exiting = true;
	        releaseBrowser();
	        if (this.hasSavedGame) setMenuIndex((byte) 0); else {
	          setMenuIndex((byte) 1);
	        }
	        this.screenState = SCREEN_MENU;
	        this.menuActive = true;
	      }
	    }
	    else if (getGameAction(key) == UP)
	    {
	      if (this.fileOptionsOpen)
	      {
	        // In the options box, row 1 is skipped when the entry's bytes are already loaded.
	        this.fileOptionIndex = (byte)(this.fileOptionIndex - 1);
	        if ((this.fileOptionIndex == 1) && (this.entries.elementAt(this.selectedRow * 4 + 1) != null))
	        {
	          this.fileOptionIndex = (byte)(this.fileOptionIndex - 1);
	        }
	        if (this.fileOptionIndex < 0) this.fileOptionIndex = 2;
	      }
	      else if (!this.previewOpen)
	      {
	        // List movement works as in the repeat handler, including the wrap-around and window
	        // scroll.
	        if (this.selectedRow > 0)
	        {
	          if (this.selectedRow == this.scrollTop)
	          {
	            this.scrollTop -= 1;
	          }
	          this.selectedRow -= 1;
	        }
	        else
	        {
	          // wrap around to the last entry
	          this.selectedRow = (this.entries.size() / 4 - 1);
	          this.scrollTop = this.selectedRow;
	          if (this.scrollTop >= this.visibleRows - 1)
	          {
	            for (int i = 0; i < this.visibleRows; i++)
	            {
	              this.scrollTop -= 1;
	            }
	          } else {
	            this.scrollTop = 0;
	          }
	        }
	        this.fileBrowseState = 0;
	      }
	    } else if (getGameAction(key) == DOWN)
	    {
	      if (this.fileOptionsOpen)
	      {
	        this.fileOptionIndex = (byte)(this.fileOptionIndex + 1);
	        if ((this.fileOptionIndex == 1) && (this.entries.elementAt(this.selectedRow * 4 + 1) != null))
	        {
	          this.fileOptionIndex = (byte)(this.fileOptionIndex + 1);
	        }
	        if (this.fileOptionIndex > 2) this.fileOptionIndex = 0;
	      }
	      else if (!this.previewOpen)
	      {
	        if (this.selectedRow < this.entries.size() / 4 - 1)
	        {
	          if (this.selectedRow - this.scrollTop == this.visibleRows)
	            this.scrollTop += 1;
	          this.selectedRow += 1;
	        }
	        else
	        {
	          this.selectedRow = 0;
	          this.scrollTop = 0;
	        }
	        this.fileBrowseState = 0;
	      }
	    }
	    else if (getGameAction(key) == FIRE)
	    {
	      // currentName is taken from the highlighted row before any loading, since loadThumbnail
	      // looks it up.
	      this.currentName = ((String)this.entries.elementAt(this.selectedRow * 4));
	      if (this.fileOptionsOpen)
	      {
	        this.fileOptionsOpen = false;
	        // Options row 0 loads the file and starts the game if it decoded, otherwise opens the
	        // preview with the could-not-load message. Row 1 loads it, opening that message only
	        // on failure. Row 2 leaves the browser.
	        switch (this.fileOptionIndex)
	        {
	        case 0: 
	          loadThumbnail();
	          if (this.entries.elementAt(this.selectedRow * 4 + 1) != null)
	          {
	            this.hourglassShown = true;
	            waitFrame();
	            selectPicture();
	            this.hourglassShown = false;
	            break;
	          }
	          this.previewOpen = true;
	          this.filePreviewImage = null;
	          this.fileBrowseState = 1;
	          break;
	        case 1: 
	          this.hourglassShown = true;
	          waitFrame();
	          loadThumbnail();
	          if (this.entries.elementAt(this.selectedRow * 4 + 1) == null)
	          {
	            this.previewOpen = true;
	            this.filePreviewImage = null;
	            this.fileBrowseState = 1;
	          }
	          this.hourglassShown = false;
	          break;
	        case 2: 
	          releaseBrowser();
	          if (this.hasSavedGame) {
	            setMenuIndex((byte) 0);
	          } else {
	            setMenuIndex((byte) 1);
	          }
	          this.screenState = SCREEN_MENU;
	          this.menuActive = true;
	          break;
	        default:
	          break;
	        }
	      }
	      else if (!this.previewOpen)
	      {
	        // A plain file opens its preview and asks the run loop to load it; a directory or ".."
	        // changes the path and relists.
	        if ((!this.currentName.endsWith("/")) && (!this.currentName.endsWith("..")))
	        {
	          this.fileBrowseState = 1;
	          this.previewOpen = true;
	          this.fileSelected = true;
	        }
	        else
	        {
	          this.fileBrowseState = 0;
	          enterDirectory();
	          refreshFileList();
	        }
	      }
	      else if (this.entries.elementAt(this.selectedRow * 4 + 1) != null)
	      {
	        // In the preview, FIRE starts the game only when the file's bytes were loaded.
	        this.hourglassShown = true;
	        waitFrame();
	        selectPicture();
	        this.hourglassShown = false;
	      }
	    }
	  }
	  
	  /**
	   * Camera result screen. Keys are ignored until the snapshot has been painted. When the
	   * camera could not open, every key is turned into -7, which returns to the menu because no
	   * photo was taken.
	   */
	  public void handleCameraKey(int key) {
	    if (!this.cameraEnabled)
	      return;
	    if (this.cameraUnavailable)
	      key = -7;
	    // After a failed save, the next key only clears the flags.
	    if (this.saveFailed)
	    {
	      this.photoTaken = false;
	      this.saveFailed = false;
	      return; }
	    if (this.cameraMode == 1)
	    {
	      // With photoTaken set, -7 writes photoData to a numbered JPEG file; without it, -7
	      // returns to the menu and releases the camera.
	      if (key == -7)
	      {
	        if (this.photoTaken)
	        {
	          try
	          {
	            this.hourglassShown = true;
	            waitFrame();
	            String str1 = null;
	            // the counter in "CameraFile" numbers the saved photos
	            RecordStore camera = RecordStore.openRecordStore("CameraFile", true);
	            // The counter in record 1 starts at 0 with the name 000000. Later saves increment
	            // it, wrapping from 999999 to 0, and pad it to six digits, so counter 42 gives
	            // 000042.
	            if (camera.getNumRecords() == 0)
	            {
	              camera.addRecord("0".getBytes(), 0, "0".getBytes().length);
	              str1 = new String("000000");
	            } else {
	              int i = Integer.parseInt(new String(camera.getRecord(1)));
	              i++;
	              if (i == 1000000) i = 0;
	              camera.setRecord(1, new StringBuffer().append("").append(i).toString().getBytes(), 0, new StringBuffer().append("").append(i).toString().getBytes().length);
	              int k = String.valueOf(i).length();
	              // pad the number with zeros to six digits
	              while (k < 6)
	              {
	                if (str1 == null) str1 = "0"; else
	                  str1 = new StringBuffer().append(str1).append("0").toString();
	                k++;
	              }
	              str1 = new StringBuffer().append(str1).append(i).toString();
	            }
	            camera.closeRecordStore();
	            // Directories are created one level at a time because FileConnection.mkdir creates
	            // only the last level.
	            FileConnection imageDir = (FileConnection)Connector.open("file:///c:/image/");
	            if (!imageDir.exists())
	              imageDir.mkdir();
	            imageDir.close();
	            FileConnection cameraDir = 
				              (FileConnection)Connector.open("file:///c:/image/camera_semc/");
	            if (!cameraDir.exists())
	            {
	              cameraDir.mkdir();
	            }
	            cameraDir.close();
	            FileConnection photoDir = (FileConnection)Connector.open("file:///c:/image/camera_semc/100MSDCF/");
	            if (!photoDir.exists())
	            {
	              photoDir.mkdir();
	            }
	            photoDir.close();
	            // A file with the same name is replaced.
	            FileConnection photoFile = (FileConnection)Connector.open(new StringBuffer().append("file:///c:/image/camera_semc/100MSDCF/PS").append(str1).append(".jpg").toString());
	            
	            if (photoFile.exists())
	            {
	              photoFile.delete();
	            }
	            
	            photoFile.create();
	            photoFile.setWritable(true);
	             
	            DataOutputStream out = photoFile.openDataOutputStream();
	            boolean writeFailed = false;
	            try
	            {
	              out.write(this.photoData, 0, this.photoData.length);
	            }
	            catch (Exception e)
	            {
	              writeFailed = true;
	            }
	            
	            // A failed write only sets saveFailed; the hourglass and photoTaken are cleared
	            // either way before the streams close.
	            if (writeFailed)
	            {
	              this.saveFailed = true;
	              this.hourglassShown = false;
	            }
	            this.hourglassShown = false;
	            this.photoTaken = false;
	            out.close();
	            photoFile.close();
	          }
	          catch (Exception e) { }
	        }
	        else
	        {
	          if (this.hasSavedGame)
	            setMenuIndex((byte) 0);
	          else
	            setMenuIndex((byte) 1);
	          this.screenState = SCREEN_MENU;
	          this.menuActive = true;
	          this.midlet.show(this.midlet.startScreen);
	          stopCamera();
	          this.cameraCanvas = null;
	        }
	      }
	      else if (key == -6)
	      {
	        // -6 uses the photo as the puzzle picture. pictureData ends up referring to the
	        // photoData array itself, because the new array is replaced on the next line but one.
	        this.hourglassShown = true;
	        waitFrame();
	        this.pictureData = null;
	        this.pictureData = new byte[this.photoData.length];
	        this.pictureData = this.photoData;
	        startNewGame();
	        this.screenState = SCREEN_GAME;
	        this.gameStarted = true;
	        this.gameOver = false;
	        // The synthetic # key starts the shuffle at once, as for file pictures.
	        if (this.pictureMode != 15)
	          handleGameKey(KEY_POUND);
	        this.hourglassShown = false;
	      }
	      else if (key == -11)
	      {
	        // -11 returns to the menu without saving.
	        if (this.hasSavedGame)
	          setMenuIndex((byte) 0);
	        else
	          setMenuIndex((byte) 1);
	        this.screenState = SCREEN_MENU;
	        this.menuActive = true;
	        this.midlet.show(this.midlet.startScreen);
	        this.cameraCanvas = null;
	      }
	      else if (getGameAction(key) == FIRE)
	      {
	        // FIRE behaves like -6 and starts a game with the photo.
	        this.hourglassShown = true;
	        waitFrame();
	        this.pictureData = null;
	        this.pictureData = new byte[this.photoData.length];
	        this.pictureData = this.photoData;
	        startNewGame();
	        this.screenState = SCREEN_GAME;
	        this.gameStarted = true;
	        this.gameOver = false;
	        if (this.pictureMode != 15)
	          handleGameKey(KEY_POUND);
	        this.hourglassShown = false;
	      }
	    }
	  }
	  
	  /**
	   * Demo board for the help screen: the reversed 3x3 board, and a splash picture always
	   * rebuilt in mode 15 (unlike resetBoard, which reuses an existing one), with tiles sized
	   * from it.
	   */
	  public void resetGame()
	  {
	    this.introStep = 0;
	    this.tileCount = 9;
	    this.gridSize = 3;
	    this.swapMode = 0;
	    this.board = null;
	    this.board = new byte[] { 8, 7, 6, 5, 4, 3, 2, 1, 0 };
	    
	    byte temp = this.pictureMode;
	    this.pictureMode = 15;
	    // screenState is the help screen here, so buildPuzzleImage also runs its help block; the
	    // mode-15 block then sets the final tileImage.
	    buildPuzzleImage();
	    this.pictureMode = temp;
	    
	    int height = this.tileImage.getHeight();
	    this.tileWidth = (this.tileImage.getWidth() / this.gridSize);
	    this.tileHeight = (height / this.gridSize);
	    this.boardX = (this.screenWidth - this.tileWidth * this.gridSize);
	    this.boardX /= 2;
	    this.boardY = (this.screenHeight - this.tileHeight * this.gridSize);
	    this.boardY /= 2;
	    
	    this.boardReady = false;
	    this.demoLoading = false;
	    this.moveCount = 0;
	    this.solved = false;
	    this.lastMoveRecord = 0;
	    this.pictureShown = false;
	    this.cursorMode = 1;
	    this.swapOffsetX = 0;
	  }

	  /**
	   * Builds the picture for pictureMode, copies the chosen options into the game, lays the
	   * board out solved (board[i] = i) and clears the move history. The shuffle only happens on
	   * the first key.
	   */
	  public void startNewGame()
	  {
	    this.scoreSaving = false;
	    buildPuzzleImage();

	    int height;
	    int width;
	    
	    // Mode 14 has no whole picture, so tiles are sized from the screen; 240x320 at 4x4 gives
	    // 60x80 tiles.
	    if (this.pictureMode == 14) {
	      height = this.screenHeight;
	      width = this.screenWidth;
	    } else {
	      height = this.tileImage.getHeight();
	      width = this.tileImage.getWidth();
	    }
	    this.tileCount = this.chosenTileCount;
	    this.gridSize = this.chosenGridSize;
	    this.swapMode = this.chosenSwapMode;
	    this.board = null;
	    this.board = new byte[this.tileCount];
	    for (byte i = 0; i < this.tileCount; i = (byte)(i + 1)) {
	      this.board[i] = i;
	    }
	    this.tileWidth = (width / this.gridSize);
	    this.tileHeight = (height / this.gridSize);
	    this.boardX = (this.screenWidth - this.tileWidth * this.gridSize);
	    this.boardX /= 2;
	    this.boardY = (this.screenHeight - this.tileHeight * this.gridSize);
	    this.boardY /= 2;
	    
	    this.boardReady = false;
	    this.demoLoading = false;
	    this.moveCount = 0;
	    this.solved = false;
	    this.lastMoveRecord = 0;
	    this.pictureShown = false;
	    this.cursorMode = 1;
	    this.swapOffsetX = 0;
	    // The move history is dropped so undo cannot reach into an earlier game.
	    try {
	      RecordStore.deleteRecordStore("PuzzleMoves");
	    } catch (Exception localException6) {
	    }
	    this.gameStarted = true;
	    this.gameOver = false;

	  }

	  /**
	   * Reads GameData by the record ids handlePauseMenuKey writes and copies records 11 onward
	   * into a fresh PuzzleMoves store, so lastMoveRecord ends on the newest move and undo
	   * continues where it stopped.
	   */
	  public void loadGame()
	  {
	    try {
		   RecordStore store = RecordStore.openRecordStore("GameData", false);
	      this.pictureMode = Byte.parseByte(new String(store.getRecord(1)));
	      if ((this.pictureMode != 15) && (this.pictureMode != 14))
	      {
	        // pictureData is replaced only when picture bytes were stored; for the word Default
	        // the current pictureData stays.
	        if (!new String(store.getRecord(2)).equals("Default"))
	        {
	          this.pictureData = null;
	          this.pictureData = new byte[store.getRecord(2).length];
	          this.pictureData = store.getRecord(2);
	        }
	      }
	      this.moveCount = Integer.parseInt(new String(store.getRecord(3)));
	      this.tileCount = Byte.parseByte(new String(store.getRecord(4)));
	      this.gridSize = Byte.parseByte(new String(store.getRecord(5)));
	      this.swapMode = Byte.parseByte(new String(store.getRecord(6)));
	      this.cursorPosition = Byte.parseByte(new String(store.getRecord(7)));
	      this.targetPosition = Byte.parseByte(new String(store.getRecord(8)));
	      this.cursorMode = Byte.parseByte(new String(store.getRecord(9)));
	      // The stored board bytes become the board directly, one byte per cell.
	      this.board = store.getRecord(10);
	      try
	      {
	        RecordStore.deleteRecordStore("PuzzleMoves");
	      } catch (Exception localException3) {
	      }
	      // records from 11 on hold the move history
	      RecordStore store2 = RecordStore.openRecordStore("PuzzleMoves", true);
	      for (int i = 11; i <= store.getNumRecords(); i++)
	      {
	        this.lastMoveRecord = store2.addRecord(store.getRecord(i), 0, store.getRecord(i).length);
	      }
	      store2.closeRecordStore();
	      store.closeRecordStore();
	      // boardReady skips the instruction box and the shuffle, so play resumes on the saved
	      // board.
	      this.boardReady = true;
	      buildPuzzleImage();
	      int j;
	      int k;
	      // Tile size is recomputed from the rebuilt picture, as in startNewGame, since the
	      // picture was not saved at its scaled size.
	      if (this.pictureMode == 14) {
	        j = this.screenHeight;
	        k = this.screenWidth;
	      } else {
	        j = this.tileImage.getHeight();
	        k = this.tileImage.getWidth();
	      }
	      this.tileWidth = (k / this.gridSize);
	      this.tileHeight = (j / this.gridSize);
	      this.boardX = (this.screenWidth - this.tileWidth * this.gridSize);
	      this.boardX /= 2;
	      this.boardY = (this.screenHeight - this.tileHeight * this.gridSize);
	      this.boardY /= 2;

          this.demoLoading = false;
	      this.solved = false;
	      this.pictureShown = false;
	      this.swapOffsetX = 0;
	    } catch (Exception localException5) {
	    }
	  }
	  
	  /**
	   * Drops the move history and the saved game, ending the resume option.
	   */
	  public void deleteSavedGames()
	  {
	    try
	    {
	      RecordStore.deleteRecordStore("PuzzleMoves");
	      RecordStore.deleteRecordStore("GameData");
	    }
	    catch (Exception localException) {
	    }
	  }
	  
	  public void setMenuIndex(byte index)
	  {
	    this.menuIndex = index;
	  }

      public void clearScreen(Graphics g)
    {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }
	  
	  public void onSelectStart()
	  {
	  }
	  
	  /**
	   * Repaints so the held-cell frame disappears.
	   */
	  public void cancelSelection()
	  {
		  
		waitFrame();
		
	  }

	  /**
	   * Slides the cursor frame to a neighbouring cell, 8 pixels per frame, until a whole tile is
	   * covered, then commits the new cell to cursorPosition in mode 1 or targetPosition in mode
	   * 2. With tileWidth 60 that takes 8 frames, overshooting to 64 before the reset.
	   */
	  public void moveCursor(byte from, byte to)
	  {
	    this.slideOffsetX = 0;
	    this.slideOffsetY = 0;
	    // slide the cursor towards the neighbouring tile in steps of 8 pixels
	    if (from + 1 == to)
	    {
	      while (this.slideOffsetX < this.tileWidth)
	      {
	        this.slideOffsetX += 8;
	        // Cleared every frame so paintBoard draws the slide on the same branch each time.
	        this.animating = false;
	        waitFrame();
	      }
	    }
	    else if (from - 1 == to)
	    {
	      while (this.slideOffsetX > -this.tileWidth)
	      {
	        this.slideOffsetX -= 8;
	        this.animating = false;
	        waitFrame();
	      }
	    }
	    else if (from + this.gridSize == to)
	    {
	      while (this.slideOffsetY < this.tileHeight)
	      {
	        this.slideOffsetY += 8;
	        this.animating = false;
	        waitFrame();
	      }
	    }
	    else if (from - this.gridSize == to)
	    {
	      while (this.slideOffsetY > -this.tileHeight)
	      {
	        this.slideOffsetY -= 8;
	        this.animating = false;
	        waitFrame();
	      }
	    }
	    // The offsets return to 0 before the new cell is committed, so the final frame draws the
	    // cursor in place.
	    this.slideOffsetX = 0;
	    this.slideOffsetY = 0;
	    if (this.cursorMode == 1) this.cursorPosition = to; else if (this.cursorMode == 2) this.targetPosition = to;
	    this.animating = false;
	    waitFrame();
	  }
    
   
/**
 * Animates and performs one swap on tiles. The two cells close along one axis (inset growing 4
 * pixels per frame past half a tile), the pieces are exchanged, then the cells reopen along the
 * other axis while the counter icon cycles. The animation is cut short on the help screen when the
 * demo is not running and during a skipped shuffle; the exchange always happens when the cells
 * differ.
 */
public void swapTiles(byte[] tiles, int fromPos, int toPos)
  {
    this.swapBusy = true;
    int i = 4;
    if (this.horizontalSwap)
    {
      if (fromPos != toPos)
      {
        this.swapFromPos = fromPos;
        this.swapToPos = toPos;
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        // Example: tileWidth 60 closes in 8 frames (inset 4..32, ending past 30).
        while (((this.swapOffsetX <= this.tileWidth / 2) && (this.demoRunning || this.screenState != SCREEN_INSTRUCTIONS)) && ((!this.skipShuffleAnimation) || (this.screenState != SCREEN_SHUFFLE)))
        {
          waitFrame();
          this.swapOffsetX += i;
          this.counterFrame += 1;
          if (this.counterFrame == 4) {
            this.counterFrame = 0;
          }
        }
        this.swapOffsetX = 0;
        // The reopening starts fully closed along the other axis, with an inset of half the tile
        // height.
        this.swapOffsetY = (this.tileHeight / 2);
        this.counterFrame = 0;
        // The exchange happens at the midpoint, while both cells are closed, so the new pieces
        // appear as they reopen.
        byte b = tiles[this.swapToPos];
        tiles[this.swapToPos] = tiles[this.swapFromPos];
        tiles[this.swapFromPos] = b;
        while (((this.swapOffsetY >= 0) && (this.demoRunning || this.screenState != SCREEN_INSTRUCTIONS)) && ((!this.skipShuffleAnimation) || (this.screenState != SCREEN_SHUFFLE)))
        {
          waitFrame();
          this.counterFrame += 1;
          if (this.counterFrame == 4) {
            this.counterFrame = 0;
          }
          this.swapOffsetY -= i;
        }
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        this.counterFrame = 0;
        // -1 ends the special drawing of these cells in drawBoard and paintBoard.
        this.swapFromPos = -1;
        this.swapToPos = -1;
      }
      // The next swap closes along the other axis first, even when no swap was needed.
      this.horizontalSwap = false;
    }
    else
    {
      if (fromPos != toPos)
      {
        this.swapFromPos = fromPos;
        this.swapToPos = toPos;
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        // Vertical-first variant: the cells close top to bottom, then reopen left to right.
        while (((this.swapOffsetY <= this.tileHeight / 2) && (this.demoRunning || this.screenState != SCREEN_INSTRUCTIONS)) && ((!this.skipShuffleAnimation) || (this.screenState != SCREEN_SHUFFLE)))
        {
          waitFrame();
          this.swapOffsetY += i;
          this.counterFrame += 1;
          if (this.counterFrame == 4) {
            this.counterFrame = 0;
          }
        }
        this.swapOffsetX = (this.tileWidth / 2);
        this.swapOffsetY = 0;
        this.counterFrame = 0;
        byte b = tiles[this.swapToPos];
        tiles[this.swapToPos] = tiles[this.swapFromPos];
        tiles[this.swapFromPos] = b;
        for (;;)
        {
          if (this.swapOffsetX < 0) {
            break;
          }
          if ((!this.demoRunning) && (this.screenState == SCREEN_INSTRUCTIONS)) {
              break;
          }
          if ((this.skipShuffleAnimation) && (this.screenState == SCREEN_SHUFFLE)) {
              break;
          }
          waitFrame();
          this.counterFrame += 1;
          if (this.counterFrame == 4) {
            this.counterFrame = 0;
          }
          this.swapOffsetX -= i;
          // This variant draws two frames per step, so it reopens at half the speed of the other.
          waitFrame();
        }
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        this.counterFrame = 0;
        this.swapFromPos = -1;
        this.swapToPos = -1;
      }
      this.horizontalSwap = true;
    }
    this.swapBusy = false;
  }
    //is square in order?  
    public boolean isSolved () { 
    
        // Stops at the first cell whose piece is not its own, so a scrambled board is rejected
        // early.
        for (byte index = 0;index<tileCount;index++){
            if (board[index]!=index){
                return false;     
        }            
    }    
         return true;
    } 	
    
  /**
   * Records the pending swap as "cursor:target" in PuzzleMoves, performs it, leaves the cursor on
   * the target cell in mode 1 and counts the move. A store failure skips the swap and the count as
   * well.
   */
  public void saveMove() {
      
      //Save in order, wait, then refresh board      
      SoundPlayer.play("/snd/Swap.mid", midlet);      
      try {
        
      RecordStore records=RecordStore.openRecordStore("PuzzleMoves",true); //create
      // Example record: cells 3 and 7 are stored as "3:7".
      String strData=cursorPosition + ":" + targetPosition;
      lastMoveRecord=records.addRecord(strData.getBytes(),0,strData.getBytes().length);	
      records.closeRecordStore();
      swapTiles(board, cursorPosition,targetPosition);            
      cursorPosition=targetPosition;
      
      cursorMode=1;
      moveCount++;
  } catch (Exception e) {}    
  }
  
  	/**
  	 * Undo: reads record lastMoveRecord ("from:to") and swaps the same two cells again, which
  	 * reverses the move. The record is then deleted and lastMoveRecord steps down to the previous
  	 * id that still exists, or 0.
  	 */
  	public void restoreMove(){ //get last swap value from stack
              
        try {
            String fromText="";
            String toText="";

        RecordStore records=RecordStore.openRecordStore("PuzzleMoves",true); //open
        String strData=new String(records.getRecord(lastMoveRecord)); //if works, delete  
        int i = 0;
        System.out.println("strData length : " + strData);
        // Everything before ':' is the first cell and everything after it the second; "3:7" gives
        // 3 and 7.
        for (; i< strData.length(); i++) {
            if (strData.charAt(i)==':') 
                {i++;break;}
            else
                fromText=fromText + strData.charAt(i);
        }
        for (; i< strData.length(); i++) {
            toText=toText + strData.charAt(i);           
            }        
        cursorPosition=(byte)Integer.parseInt(fromText);
        targetPosition=(byte)Integer.parseInt(toText);
                swapTiles(board, cursorPosition,targetPosition);
        cursorMode=1;
        moveCount--;
        records.deleteRecord(lastMoveRecord);
        lastMoveRecord--;
           // Record ids of deleted records are not reused, so the loop steps down until getRecord
           // succeeds or reaches 0.
           while (lastMoveRecord!=0){
               try{            
                records.getRecord(lastMoveRecord);
                break;   
            } catch (Exception e){
                lastMoveRecord--;
            }
        }
        records.closeRecordStore();		
        } catch (Exception e) {}
    }

  /**
   * Opens the pause menu on its first row; pauseMenuOpen also stops shuffle steps and game frames
   * in the run loop.
   */
  public void openPauseMenu() {
  
    setMenuIndex((byte)0);
    screenState = SCREEN_PAUSE_MENU;
    pauseMenuActive = true;
    pauseMenuOpen = true;
  } 
      
  /**
   * Sets tileImage, or numberTileImage in mode 14, from pictureMode. Mode 15 composes the splash
   * picture at screen size; modes 12 and 13 decode pictureData and stretch it to the screen when
   * either side is smaller, falling back to the splash picture when it is empty.
   */
  public void buildPuzzleImage(){

    tileImage=null;

    // On the help screen the demo picture is prepared first; a mode-15 build below then replaces
    // it.
    if (screenState==SCREEN_INSTRUCTIONS){
        try {
            if (pictureMode==14){
                numberTileImage = Image.createImage("/img/numberTile.png");    
            }else{
                Image image = Image.createImage(screenWidth, screenHeight);
                Graphics g = image.getGraphics();                
                g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
                if(languageIndex == 7 || languageIndex == 9 || languageIndex == 11){         
                    g.drawImage(variantSplashTextImage, screenWidth/2+10, screenHeight/2+30, Graphics.HCENTER | Graphics.VCENTER);
                }else{
                    g.drawImage(splashTextImage, screenWidth/2+10, screenHeight/2+30, Graphics.HCENTER | Graphics.VCENTER);   
                }
                
                // The mutable composition is copied into an immutable image that becomes the tile
                // source.
                tileImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 0);       
            }
        } catch (Exception e) {}
    }	   
    
    if (pictureMode==15){
        try {
            Image image = Image.createImage(screenWidth, screenHeight);
            Graphics g = image.getGraphics();
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);    
            if(languageIndex == 7 || languageIndex == 9 || languageIndex == 11){         
                g.drawImage(variantSplashTextImage, screenWidth/2+10, screenHeight/2+30, Graphics.HCENTER | Graphics.VCENTER);
            }else{
                g.drawImage(splashTextImage, screenWidth/2+10, screenHeight/2+30, Graphics.HCENTER | Graphics.VCENTER);   
            }

            tileImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 0);

        } catch (Exception e) {} 
    } else if  (pictureMode==14){
        numberTileImage=null;
        try {
        numberTileImage = Image.createImage("/img/numberTile.png");
        } catch (Exception e) {}       
    } else if ((pictureMode==13) || (pictureMode==12)) {
        try {

        if (pictureData.length!=0) { // Load Data if present                        
            
            tileImage=Image.createImage(pictureData,0, pictureData.length);    
            // Scaled only when smaller than the screen on some side; a 400x200 picture on a
            // 240x320 screen is stretched to 240x320.
            if ((tileImage.getHeight()<screenHeight) || (tileImage.getWidth()<screenWidth)){
                tileImage=scaleImage(tileImage, screenWidth, screenHeight, Constants.MODE_NORMAL);      
            }
        }else{
        
        Image image = Image.createImage(screenWidth, screenHeight);
        Graphics g = image.getGraphics();
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);  
        if(languageIndex == 7 || languageIndex == 9 || languageIndex == 11){         
            g.drawImage(variantSplashTextImage, screenWidth/2+10, screenHeight/2+30, Graphics.HCENTER | Graphics.VCENTER);
        }else{
            g.drawImage(splashTextImage, screenWidth/2+10, screenHeight/2+30, Graphics.HCENTER | Graphics.VCENTER);   
        }
        tileImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 0);
        }
        } catch (Exception e) {}
    }
}
  
  /**
   * Resets the camera state to the live preview and opens it; screenState switches to the camera
   * before the preview canvas is shown.
   */
  public void startCapture(){

    cameraMode=0;
    screenState = SCREEN_CAMERA;
    cameraActive=true;
    photoImage=null;
    cameraError=false;
    cameraUnavailable=false;  
    startCameraPreview();	
  }
  
  
  /**
   * Shows a separate full-screen canvas carrying the live video. The capture player is created and
   * realized once, its VideoControl draws directly on that canvas above a footer of lineHeight + 8
   * pixels, and the canvas's own keys take the snapshot or cancel. Any exception marks the camera
   * unavailable and switches to the message view with keys enabled.
   */
  public void startCameraPreview() {
      
    cameraEnabled = false;    
    try {
        cameraCanvas = new GameCanvas(false) {
       
            public void paint(Graphics g) {
                font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
                g.setColor(0);
                g.fillRect(0,0,screenWidth,screenHeight);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM)); 
                // Keys on the preview canvas only act after its first paint; a repaint also counts
                // as activity.
                cameraEnabled=true;
                g.setColor(16777215);
                g.drawString(Constants.texts[39],0,screenHeight,Graphics.BOTTOM | Graphics.LEFT);
                g.drawString(Constants.texts[41],screenWidth,screenHeight,Graphics.BOTTOM | Graphics.RIGHT);

                lastActivityTime=System.currentTimeMillis(); 
            }

            public void keyPressed(int keyCode) {

                // Keys are disabled again as soon as a capture begins, so a second press cannot
                // start another one.
                if (!cameraEnabled) {
                    return;
                }
                
                if ((keyCode==-7) || (keyCode==-11)){ //cancel
                    
                    if (hasSavedGame){ 
                        setMenuIndex((byte)0);
                    }else{
                        setMenuIndex((byte)1);
                    }
                    
                    screenState=SCREEN_MENU;               
                    menuActive=true;
                    midlet.show(midlet.startScreen);
                    stopCamera();
                    cameraCanvas=null;
                    
                    
                }else if ((keyCode==-6) || (getGameAction(keyCode) == FIRE)){ //capture
                    
                    try {

                        cameraEnabled=false;      
                        SoundPlayer.play("/snd/CameraFlash.mid", midlet);

                    
                        fileOptionsOpen=false;                    
                        fileOptionIndex = 0;
                        photoImage=null;                               
                        // The property lists encodings separated by spaces and only the first is
                        // requested; when it is missing, getSnapshot receives null and uses the
                        // default encoding.
                        String str=System.getProperty("video.snapshot.encodings");
                        if (str != null && str.indexOf(' ') > 0) str = str.substring(0, str.indexOf(' ')); // the first of the listed encodings
                        photoData=videoControl.getSnapshot(str);                               
                        // The player is closed right after the snapshot, so the next preview
                        // creates a new one.
                        stopCamera();
                        // The displayed photo is stretched to the screen; the raw bytes stay in
                        // photoData for the game and for saving.
                        photoImage=scaleImage(Image.createImage(photoData,0,photoData.length),screenWidth,screenHeight,Constants.MODE_NORMAL); 
                        cameraMode=1;
                        midlet.show(midlet.startScreen);

                        lastActivityTime=System.currentTimeMillis(); 
                        cameraCanvas = null;
                        
                    } catch (Exception e) {
                        
                    }
                }
            }
        };        

        videoControl = null;

        waitFrame();
        cameraCanvas.setFullScreenMode(true);        
        // The player is created once and reused across previews until stopCamera drops it.
        if (player == null) {
            player=Manager.createPlayer("capture://video");

            player.realize();
        }
        videoControl = (VideoControl) player.getControl("VideoControl");
        if (videoControl != null) {
            videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO,cameraCanvas);
            videoControl.setVisible(true);
            videoControl.setDisplayLocation(0,0);          
            // The video leaves room at the bottom for the two key labels the preview canvas draws.
            videoControl.setDisplaySize(screenWidth, screenHeight-lineHeight-8);
            player.start();
            repaint();
            serviceRepaints();
        }
       
        midlet.show(cameraCanvas);

    } catch (Exception e) {
        cameraUnavailable = true;     // "Camera not available": any key goes back to the menu
        cameraMode = 1;
        cameraEnabled = true;
    }
  }
      
/**
 * Stops and closes the player and drops both references, so the next preview builds a new player.
 */
public void stopCamera() {
        try {
            player.stop();
            player.close();
            player=null;
            videoControl=null;
        } catch (Exception e) {
        }
}	

    
  /**
   * Starts browsing at c:/image/ (refreshFileList falls back to c:/pictures/ and then the roots)
   * and sets up the list and progress-bar geometry.
   */
  public void initBrowser() {

    entries = new Vector();
        currentPath = "c:/image/";

    // Rows below the 50-pixel header, less one; a 320-pixel screen gives (320 - 65) / 35 - 1 = 6,
    // and drawFileBrowser shows 7 rows.
    visibleRows = (screenHeight - 50 - 15) / 35 - 1;
    fileOptionsOpen=false;    
    fileOptionIndex = 0;
    fileSelected = false;
    flagB = false;
    atRoot = false;
    dirChanged = false;
    cellSize = 13;
    listBottom = screenHeight - 15;
    centerX = screenWidth / 2;
    listColumns = 2;

    try {
    dirIcon = Image.createImage("/img/dirIcon.png");
    fileIcon = Image.createImage("/img/fileIcon.png");
    } catch (Exception e) {}

    fileBrowseState = 0;
    screenState = SCREEN_FILE_BROWSER;
    // Listing before fileBrowserActive is set means the first run-loop update already sees
    // dirChanged.
    refreshFileList();
    fileBrowserActive=true;
    
  }

  /**
   * Drops the list and icons, including any loaded file bytes and thumbnails held in entries.
   */
  public void releaseBrowser() {
    entries = null;
    dirIcon = null;
    fileIcon = null;
  }


  /**
   * Reads a file from currentPath and returns its bytes when they decode as an image. Up to
   * 240x320 they are returned as they are; a larger JPEG is replaced by the thumbnail embedded in
   * it, or null when none decodes, and larger files of other types are returned unchanged.
   */
  private byte[] readImageFile(String fileName) {

    try {

      FileConnection fileConnection =null;
      DataInputStream dataInputStream=null;

      // convert whitespace to %20
      StringBuffer buffer = new StringBuffer();            
      // Spaces become %20 because the name is put into a file URL.
      for (int i = 0; i < fileName.length (); i++) {   
            if ((fileName.charAt(i)) != ' '){
                buffer.append(fileName.charAt(i));                     
            }else{
               buffer.append('%');
               buffer.append('2');
               buffer.append('0');  
            }         
      }      
      fileName = new String(buffer);        
            
      try {
        fileConnection = (FileConnection) Connector.open("file:///" + currentPath + fileName);
      } catch (Exception e) {
          e.printStackTrace();
          return null;
      }

      if (!fileConnection.exists()) {
        throw new IOException("File does not exists");
      }

      dataInputStream = fileConnection.openDataInputStream();
      // The buffer is sized from available() and filled by readFully in one call.
      byte[] data = new byte[dataInputStream.available()];
      dataInputStream.readFully(data);
      dataInputStream.close();
      fileConnection.close();

      // Decoding here both validates the bytes and gives the size for the limit test; a file that
      // does not decode ends in the outer catch and returns null.
      Image image = Image.createImage(data, 0, data.length);

      if ( (image.getWidth()>240 ) || (image.getHeight()>320)  ){
      
          if ( (!fileName.toUpperCase().endsWith(".JPG")) && (!fileName.toUpperCase().endsWith(".JPEG"))){
              return(data);
          }else{
              
              byte[] temparray = null;
              try{

                  // The thumbnail is taken from the file's own segments; it is returned only if it
                  // decodes as an image.
                  temparray = this.readResource(currentPath, fileName);

                  try {
                      Image.createImage(temparray, 0, temparray.length); 
                      return temparray;  

                  } catch (Exception e) {}
                  return null;
                                    
              }catch(Exception e){
                
                return temparray;                
              }
              
          }          
      }
      
      return(data);      
      
    } catch (Exception e) {
        
    }
    return null;
  }
  
/**
 * Nearest-neighbour resize through ARGB arrays. Destination pixel (xd, yd) takes source pixel (xd
 * * srcWidth / destWidth, yd * srcHeight / destHeight), computed with running sums instead of
 * multiplications; 120 pixels stretched to 240 repeats each source column twice.
 */
public Image scaleImage(Image srcImg, int destWidth, int destHeight, int mode) {
      
            int[] rgb;
            int width=srcImg.getWidth();
            int srcWidth=srcImg.getWidth();
            int srcHeight=srcImg.getHeight();
                  
            // images larger than the screen in both directions are not scaled
            if ( (srcWidth>screenWidth) && (srcHeight>screenHeight) ){
                // Returns null without scaling when the source exceeds the screen in both
                // directions.
                return null;
            }
        
            // Memory is srcWidth * srcHeight ints for the source plus destWidth * destHeight for
            // the result.
            rgb=new int[srcWidth*srcHeight];
            srcImg.getRGB(rgb, 0, width, 0, 0, srcWidth, srcHeight);
            
            int[] rgb2=new int[destWidth*destHeight];

            if(mode == Constants.MODE_NORMAL) {
                // y2 grows by srcHeight per destination row, so y2 / destHeight is the source row
                // and y its start offset in rgb.
                for(int y2=0, y=0, yd=0; yd < destHeight; y2+=srcHeight, yd+=1) {
                    y = (y2/destHeight)*width;
                    for(int x2 = 0, xd=0; xd < destWidth; x2+=srcWidth, xd+=1) {
                        rgb2[xd+yd*destWidth] = rgb[(x2/destWidth)+y];
                    }
                }                
            } else if(mode == Constants.MODE_MIRROR) {
                // MODE_MIRROR writes each row right to left, giving a left-right mirror.
                for(int y2=0, y=0, yd=0; yd < destHeight; y2+=srcHeight, yd+=1) {
                    y = (y2/destHeight)*width;
                    for(int x2 = 0, xd=destWidth; xd != 0; x2+=srcWidth, xd-=1) {
                        rgb2[(xd-1)+yd*destWidth] = rgb[(x2/destWidth)+y];
                    }
                }
            } else if(mode == Constants.MODE_FLIP) {
                // MODE_FLIP fills rows bottom to top, giving an upside-down copy.
                for(int y2=0, y=destHeight; y != 0; y2+=srcHeight, y-=1) {
                    int yd=(y-1)*destWidth;
                    int ys=(y2/destHeight)*width;
                    for(int x2 = 0, xd=0; xd < destWidth; x2+=srcWidth, xd+=1) {
                        rgb2[xd+yd] = rgb[(x2/destWidth)+ys];
                    }
                }
            } else {
                return null;
            }

            // Alpha from the source pixels is kept in the new image.
            Image newImg = Image.createRGBImage(rgb2, destWidth, destHeight, true);

            return newImg;           
        }

  /**
   * 16-bit read at offset in the order set by bigEndian; the high byte keeps its sign.
   * Little-endian bytes 2A 00 give 42, and readUInt16 masks the result to 0..65535.
   */
  public static int readInt16(byte[] data, long offset) {

    int i = (0xFFFFFFFF & ((int)offset));

    if (1 == bigEndian) {
      return (data[0 + i] << 8 | data[1 + i] & 0xFF);
    }

    return (data[1 + i] << 8 | data[0 + i] & 0xFF);
  }


  public static int readUInt16(byte[] data, long offset) {

    return (readInt16(data, offset) & 0xFFFF);
  }


  /**
   * 32-bit read in the selected order, assembled in int and widened to long with its sign.
   */
  public static long readInt32(byte[] data, long offset) {

    int i = (0xFFFFFFFF & ((int)offset));

    if (1 == bigEndian) {
      return (data[0 + i] << 24 | (data[1 + i] & 0xFF) << 16 | (data[2 + i] & 0xFF) << 8 | (data[3 + i] & 0xFF) << 0);
    }

    return (data[3 + i] << 24 | (data[2 + i] & 0xFF) << 16 | (data[1 + i] & 0xFF) << 8 | (data[0 + i] & 0xFF) << 0);
  }


  /**
   * Builds a 32-bit value from four masked bytes in the selected order; little-endian bytes 08 00
   * 00 00 give 8.
   */
  public static long readUInt32(byte[] data, long offset) {

    int i = 0xFFFFFFFF & ((int)offset);

    if (1 == bigEndian) {
      return (((data[i + 0] & 0xFF) << 8 | data[i + 1] & 0xFF) << 8 | data[i + 2] & 0xFF) << 8 | data[i + 3] & 0xFF;
    }

    return (((data[i + 3] & 0xFF) << 8 | data[i + 2] & 0xFF) << 8 | data[i + 1] & 0xFF) << 8 | data[i + 0] & 0xFF;
  }



  /**
   * Reads one value of an entry type from exifBuffer: types 1 and 6 one signed byte, 3 unsigned
   * 16-bit, 8 signed 16-bit, 4 and 9 32-bit; 11, 12 and any other type give 0.
   */
  public static double readTagValue(long offset, long type) {

    double d = 0.0D;
    int i = (int)(0xFFFFFFFF & type);
    int j = (int)(0xFFFFFFFF & offset);

    switch (i) {
      case 1:
        d = exifBuffer[j];
        break;

      case 6:
        d = exifBuffer[j];
        break;

      case 8:
        d = (short)readUInt16(exifBuffer, j);
        break;

      case 3:
        d = readUInt16(exifBuffer, j);
        break;

      case 9:
        d = readInt32(exifBuffer, j);
        break;

      case 4:
        d = readUInt32(exifBuffer, j);
        break;

      case 11:
        d = 0.0D;
        break;

      case 12:
        d = 0.0D;
        break;
    

    }

    return d;
  }


  /**
   * Walks one directory in exifBuffer at ifdOffset: a 16-bit entry count, 12-byte entries (tag,
   * type, count, then value or offset), then the 32-bit offset of the next directory. Offsets
   * inside are relative to base. Nested directories and the next-directory link are followed
   * recursively up to depth 4, and a thumbnail whose two tags both appear in this directory and
   * fit within length sets dataOffset and dataLength.
   */
  public void parseIfd(long ifdOffset, long base, long length, long depth) {

    long thumbOffset = 0L;
    long thumbLength = 0L;

    if (depth > 4L) {
      return;
    }

    int entryCount = readUInt16(exifBuffer, ifdOffset);
    // Example: 5 entries at offset 14 end at 14 + 2 + 60 = 76, where the next-directory offset is
    // read.
    long ifdEnd = ifdOffset + 2L + 12 * entryCount;

    // A directory running past the segment end is skipped, unless it ends exactly at the end or 2
    // bytes before it.
    if ((ifdEnd + 4L > base + length) && (ifdEnd + 2L != base + length) && (ifdEnd != base + length)) {
      return;
    }

    if (ifdEnd > exifEnd) {
      exifEnd = ifdEnd;
    }



    for (int j = 0; j < entryCount; j++) {

      long entry = ifdOffset + 2L + 12 * j;
      int tag = readUInt16(exifBuffer, entry);
      int type = readUInt16(exifBuffer, entry + 2L);
      long count = readUInt32(exifBuffer, entry + 4L);

      // Types up to 12 are handled, sized through levelTable; larger types are skipped.
      if (type - 1 < 12) {

        long size = levelTable[type] * count;

        // Values over 4 bytes are stored elsewhere: the entry's last four bytes hold their offset
        // from base, and a value reaching past length is ignored. Type 3 with count 2 is 4 bytes,
        // read inline; with count 3 it is 6 bytes, read at base plus the offset.
        if (size > 4L) {

          long valueOffset = readUInt32(exifBuffer, entry + 8L);

          if (valueOffset + size > length) {
            continue;
          }

          entry = valueOffset + base;
        } else {

          entry += 8L;
        }

        if (exifEnd < entry + size) {
          exifEnd = entry + size;
        }
        long subIfd;

        switch (tag) {

          // thumbnail offset
          case 513:
            // The thumbnail offset is relative to base; the recorded directory goes to ifd0Offset.
            thumbOffset = (int)readTagValue(entry, type);
            ifd0Offset = ifdOffset;
            break;
          // thumbnail length
          case 514:
            thumbLength = (int)readTagValue(entry, type);
            break;
          // pointers to nested directories
          case 34665:
          case 40965:
            // The nested directory's offset is relative to base, and it is followed only when it
            // lands inside the segment.
            subIfd = base + readUInt32(exifBuffer, entry);

            if ((subIfd >= base) && (subIfd <= base + length)) {
              parseIfd(subIfd, base, length, depth + 1L);
            }


            break;


        }
      }
    }

    // The next-directory link is read only when its four bytes lie within the segment; 0 means no
    // further directory.
    if (ifdOffset + 2L + 12 * entryCount + 4L <= base + length) {


      long nextOffset = readUInt32(exifBuffer, ifdOffset + 2L + 12 * entryCount);

      if (nextOffset > 0L) {

        long next = base + nextOffset;

        if ((next <= base + length) && (next <= base + length)) {
          parseIfd(next, base, length, depth + 1L);
        }
      }
    }

    // Both values must be positive and the thumbnail must end within length; dataOffset becomes an
    // index into exifBuffer by adding base.
    if ((thumbLength > 0L) && (thumbOffset > 0L) && (thumbLength + thumbOffset <= length)) {
      dataOffset = base + thumbOffset;
      dataLength = thumbLength;
    }
  }


  /**
   * Returns 0 when length bytes at data[offset] match the pattern, 1 at the first difference.
   */
  public byte compareBytes(byte[] data, int offset, byte[] pattern, int length) {

    for (int j = 0; j < length; j++) {
      if (data[j + offset] != pattern[j]) {
        return 1;
      }
    }

    return 0;
  }



  /**
   * Validates a segment payload whose byte 0 is the first byte after the segment length: a
   * six-byte header at 0, a byte-order mark at 6 (intelOrder selects little-endian, motorolaOrder
   * big-endian), the value 42 at 8, then the first directory offset at 10.
   */
  public void parseExif(byte[] data, int length) {

    byte result = 0;

    byte[] exifHeader = { 69, 120, 105, 102, 0, 0 };
    byte[] intelOrder = { 73, 73 };
    byte[] motorolaOrder = { 77, 77 };

    // Bounds checks in parseIfd use the segment length minus 4.
    int ifdLength = length - 4;
    result = compareBytes(data, 0, exifHeader, 6);

    if (result != 0) {
      return;
    }

    result = compareBytes(data, 6, intelOrder, 2);

    if (0 == result) {
      bigEndian = 0;
    } else {

      result = compareBytes(data, 6, motorolaOrder, 2);

      if (0 == result) {
        bigEndian = 1;
      } else {
        return;
      }
    }


    if (readUInt16(data, 8L) != 42) {
      return;
    }


    long firstIfd = readUInt32(data, 10L);
    exifEnd = 0L;
    ifd0Offset = 0L;

    // Directory offsets count from the byte-order mark at 6, so base is 6 and the first directory
    // is at 6 plus its offset.
    parseIfd(6L + firstIfd, 6L, ifdLength, 0L);
  }


  /**
   * Scans a JPEG stream one segment at a time: the file must start with bytes 255 216, and each
   * segment's payload is read into exifBuffer. In mode 1, marker 225 is parsed and returns 1;
   * marker 218 also returns 1, while 217, a bad start or any read failure return 0.
   */
  public int findExifSegment(DataInputStream stream, int mode) {
        try {

          if ((stream.readUnsignedByte() != 255) || (stream.readUnsignedByte() != 216)) {
            return 0;
          }

          for (;;) {
            int marker = 0;
            if (segmentCount >= 20);
            // Reads the marker byte, skipping 255 fill bytes; seven 255s in a row give up.
            for (int tries = 0; tries < 7; tries++) {
                marker = stream.readUnsignedByte();
                if (marker != 255) {
                    break;
                }
                if (tries >= 6) {
                    return 0;
                }
            }

            new DataInputStream(stream);
            // The big-endian length counts its own two bytes, so the payload is 2 bytes shorter.
            int segmentLength = stream.readUnsignedShort();
            exifBuffer = null;                                    
            exifBuffer = new byte[segmentLength];  
            
            if (exifBuffer == null);
            
            int bytesRead = stream.read(exifBuffer, 0, segmentLength - 2);
            
            if (bytesRead != segmentLength - 2);

            segmentCount++;
 
            switch (marker) {

              case 225:
                // Outside mode 1 these segments are skipped like any other.
                if (mode != 1) {
                    break;
                }
                parseExif(exifBuffer, segmentLength);
                return 1;


              case 218:
                return 1;


              case 217:
                return 0;
            }
          }
        } catch (Exception e) {
            return 0;
        }
  }


  /**
   * Opens path + fileName as a file URL and returns findExifSegment's result, or 0 on any failure.
   */
  public int readExifFromFile(String path, String fileName, int mode) {

  int i = 0;

    try {

      FileConnection fileConnection = (FileConnection)Connector.open("file:///" + path + fileName);

      if (!fileConnection.exists()) {
        throw new IOException("File does not exists");
      }

      DataInputStream dataInputStream = fileConnection.openDataInputStream();

      i = findExifSegment(dataInputStream, mode);
      dataInputStream.close();

      fileConnection.close();

    } catch (Exception e) {}

    return i;
  }
    
	/**
	 * Returns a copy of the embedded thumbnail found in the file, or null when no segment was
	 * parsed. When no thumbnail was found, offset and length stay 0 and an empty array comes back,
	 * which then fails to decode in readImageFile.
	 */
	public byte[] readResource(String str, String str2)
	{
		// 读取文件信息结果指针
		int offset = 0;
		int length = 0;
		dataOffset = 0L;
		dataLength = 0L;
		
		if (0 == readExifFromFile(str, str2, 1)) return null;
		
		try 
		{
    		if (0L != dataOffset || 0L != dataLength)
			{
    			// & ~0L keeps every bit, so this is a plain narrowing to int.
    			offset = (int)(dataOffset & ~0L);
    			length = (int)(dataLength & ~0L);
			}
			
		} catch (Exception e) {
		}
		
		try
		{
			byte[] buf = null;
			// dataOffset already includes base, so the copy reads straight from the segment
			// buffer.
			buf = new byte[length];
 	        
 	        for (int i = 0; i < length; i++)
 	        {
 	        	buf[i] = (byte)exifBuffer[offset + i];
 	        }
 	        return buf;
        }
		catch (Exception e)
		{
			return null;
		}
	}
    
    /**
     * Lists currentPath into entries, four slots per row: ".." first except at the roots, then
     * directories, then image files by extension. When c:/image/ cannot be listed it falls back to
     * c:/pictures/ and then the roots; any other unreadable path also ends at the roots.
     * Afterwards the thumbnail pass is armed and the selection goes back to the top.
     */
    public void refreshFileList()
    {
    	// Reset so the 500 ms guard on -7 is not active during the listing.
    	startTime = 0;
    	
    	int x = 0;
        int index = 0;
        
        Enumeration en = null;
        FileConnection dc = null;
        Vector dirs2 = new Vector();
        Vector files2 = new Vector();
        
        int dircount = 0;  
        int filecount = 0;
        
        try
        {
          if( "/".equals(currentPath) )
          {
            try
            { 
              en = FileSystemRegistry.listRoots();
              index = 1;
            }
            catch(Exception ex)
            {
              ex.printStackTrace();
              index = 0;
            }
          }
          else
          {
        	  
        	  if (currentPath.equals("c:/image/")) //  Reset to "c:/image/" Folder
        	  {
                  try
                  {
                    dc = (FileConnection) Connector.open("file:///"+currentPath);
                    en = dc.list();
                    index = 1;
                  } 
                  catch(Exception ex)
                  {
                    index = 0; // 当前通道不可用
                  }
                  
                  if (0 == index)
                  {
                	  currentPath = "c:/pictures/";
                	  if (dc != null) dc.close();
                	  
                      try
                      {
                        dc = (FileConnection) Connector.open("file:///"+currentPath);
                        en = dc.list();
                        index = 1;
                      } 
                      catch(Exception ex)
                      {
                        index = 0; // 当前通道不可用
                      }
                  }
                  
                  if (0 == index)
                  {
            		  currentPath = "/";
            		  
                      try
                      {
                        en = FileSystemRegistry.listRoots();
                        index = 1;
                      }
                      catch(Exception ex)
                      {
                        ex.printStackTrace();
                        index = 0;
                      }
                  }	  
        	  }
        	  else
        	  {
                  try
                  {
                    dc = (FileConnection) Connector.open("file:///"+currentPath);
                    en = dc.list();
                    index = 1;
                  } 
                  catch(Exception ex)
                  {
                    ex.printStackTrace();
                    index = 0; // 当前通道不可用
                  }
        	  }
        	  
          }
          
          
          // Old rows are cleared before the new ones are added.
          if(entries.isEmpty() == false) entries.removeAllElements();
          
          // Enable enter the upper folder
          if(!currentPath.equals("/"))
          {	
        	entries.addElement("..");
       		entries.addElement((byte[])null); 
       		entries.addElement("D");
       		entries.addElement((Image)null); 
          }
          
          // A failed listing falls back to the roots and drops the ".." row added above.
          if(en == null)
          {
        	  currentPath = "/";
        	  
 			  try
 		      {
 		        en = FileSystemRegistry.listRoots();
 		        if(entries.isEmpty() == false) entries.removeAllElements();
 		      }
 		      catch(Exception ex)
 		      {
 		        ex.printStackTrace();
 		      }
          }
          
          while(en.hasMoreElements())
          {
            String dir = (String) en.nextElement();
            // Names ending in '/' are directories, except a bare "/".
            if(dir.endsWith("/")||dir.endsWith(".."))
            {
              if(!dir.equals("/"))
              {
            	dirs2.addElement(dir);
              }
            }
            else 
            {
         	  // Only names with these extensions, in any letter case, are listed as files.
         	  if(dir.toUpperCase().endsWith(".WBMP")||
         	    dir.toUpperCase().endsWith(".GIF") ||
         	    dir.toUpperCase().endsWith(".PNG") ||
         	    dir.toUpperCase().endsWith(".JPEG")||
         	    dir.toUpperCase().endsWith(".JPG")
               )
                {
         		  files2.addElement(dir);
                }
            }
          }
          for(dircount = 0; dircount < dirs2.size(); dircount++)
    	  {
     		String newDirectory = (String) dirs2.elementAt(dircount);
 				
     		entries.addElement(newDirectory);
    		entries.addElement((byte[])null); 
     		entries.addElement("D");
     		entries.addElement((Image)null);
    	  }
          for (filecount=0;filecount< files2.size(); filecount++)
          {
     		  String newFiles = (String) files2.elementAt(filecount);
     		  
     	      entries.addElement(newFiles);
     	      entries.addElement((byte[])null); 
     	      entries.addElement("F");
     		  entries.addElement((Image)null); 
           }
          
          // Refresh the container with new filelist
          entryCount = filecount;
          // Only files count toward the progress bar; directories get no thumbnail.
          displayedCount = 0;
 		  dirChanged = true; 
 		  scrollTop = 0;
 		  selectedRow = 0;
 		  
          buttonCount = 0;
        }
        catch(IOException ex)
        {
          ex.printStackTrace(); 
        }
        finally
        {
          try { if(dc != null) dc.close(); } catch(IOException ex) {}
        }

    }
    
    // 共用这个函数进行目录的进入
    public void enterDirectory()    
    {          
      // Updates currentPath for the chosen row: at the roots a root name becomes the path. ".."
      // drops the last segment, so c:/image/camera/ becomes c:/image/ and c:/ becomes "/"; any
      // other name is appended.
      if(currentPath.equals("/"))
      {
    	  if (currentName.equals(".."))
    	  {
        		return; 
          }
    	  else
    	  {
              currentPath = currentName;
    	  }
      }
      else
      {
      if (currentName.equals(".."))
      {
  	    // Searching from length - 2 skips the trailing '/', finding the slash before the last
  	    // segment.
  	    int backIndex=currentPath.lastIndexOf('/', currentPath.length()-2);
  	    if(backIndex != -1)
   		{
   	      currentPath = currentPath.substring(0, backIndex+1);
    	}
        else
        {
      	  currentPath = "/";
        }
      }
      else
      {
         currentPath = currentPath + currentName;
      }
      }
   }  
    
    /**
     * Rows are 35 pixels apart from y 50, with the icon centered at x 30 and the name from x 50; a
     * file row shows its thumbnail once loaded. Above them come a title bar and the current path,
     * and below them the progress bar, the options box or the key labels.
     */
    public void drawFileBrowser(Graphics g)
    {
    	int number = 0;
    	String pathprint = "";
    	
    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        int i, j, size=entries.size();
                
        clearScreen(g);
        
        g.setColor(0x93b3ee);
        
        // The highlight band is drawn first, behind the icons and names.
        g.fillRect(0, 50 + (selectedRow - scrollTop)*35, screenWidth, 30);
        
        g.setColor(0xffff00);
        
        // Draws rows scrollTop through scrollTop + visibleRows, which is visibleRows + 1 rows,
        // stopping at the end of the list.
        for(i=(scrollTop*4),j=0; ((i<=(scrollTop+visibleRows)*4)&&(i<size)); i+=4,j++)
        {
	        if(entries.elementAt(i+2) == "D")
	        {
	          g.drawImage(dirIcon, 30, 50 + 15 + j*35, Graphics.VCENTER|Graphics.HCENTER);
	        }
	        else
	        {
		      if(entries.elementAt(i+3) == null)
		      {
	              g.drawImage(fileIcon, 30, 50 + 15 + j*35, Graphics.VCENTER|Graphics.HCENTER);
		      }
		      else
		      {
	              g.drawImage((Image)entries.elementAt(i+3), 30, 50 + 15 + j*35, Graphics.VCENTER|Graphics.HCENTER);
		      }
	        }
	        
	        	      
	        g.drawString((String)entries.elementAt(i), 50, 50 + 15 + j*35 - g.getFont().getHeight()/2, Graphics.TOP|Graphics.LEFT);
        }
        
        // Print the top title
        int topHeight = 0;
        
        topHeight = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM).getHeight();
        
        g.setColor(128, 0, 0);
        g.fillRect(0, 0, screenWidth, 2);
        
        g.setColor(0xffff00);
        g.drawString(Constants.texts[82], screenWidth / 2, 2, Graphics.TOP|Graphics.HCENTER);
        
        g.setColor(128, 0, 0);
        g.fillRect(0, topHeight + 2, screenWidth, 2);
        
        g.setColor(0xffff00);
        
        pathprint = "";
        number = 0;
       
        for (j=0; j<currentPath.length(); j++)
        {
        	if(currentPath.charAt(j) == '/')
            {
            	number++;
            }
        }
        // Paths with more than two '/' are shortened: everything between the first '/' and the
        // last segment becomes "../", so c:/image/camera/ prints as c:/../camera/.
        if (number > 2)
        {
            for (j=0; j<currentPath.length(); j++)
            {
            	// 简化
                if((currentPath.charAt(j) == '/') && (number > 1))
    	        {
    	        	pathprint += currentPath.charAt(j);
    	        	pathprint += "../";
    	        	
    	        	number--;
    	        	j++;
    	        	
    	        	while(number > 1)
    	        	{
    	        		if((currentPath.charAt(j) == '/')) number--;
    	        		j++;
    	        	}
    	        	
    	        	pathprint += currentPath.charAt(j);
    	        	
    	        }
                else
                {
                    pathprint += currentPath.charAt(j);
                }
            }
        }
        else
        {
        	pathprint = currentPath;
        }
        
        // At the roots currentPath is the "/" literal assigned in this class, and the reference
        // test hides the path there.
        if (pathprint !="/")
        {
        	g.drawString(pathprint, screenWidth / 2, topHeight + 4, Graphics.TOP|Graphics.HCENTER);
        }
        
        g.setColor(128, 0, 0);
        g.fillRect(0, topHeight * 2 + 4, screenWidth, 2);
        
        g.setColor(0xffff00);   
 	    
        if(dirChanged)
        {
          g.setColor(0xffffff);
          g.drawString(Constants.texts[74], screenWidth, screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
          g.setColor(0x0000ff);
          // Outline as wide as centerX, filled to displayedCount pixels and capped at centerX - 2
          // once it reaches the full width.
          g.drawRect(listColumns, listBottom, centerX, cellSize);
          if(displayedCount < centerX)
          {
            g.fillRect(listColumns, listBottom, displayedCount, cellSize);
          }
          else
          {
        	  g.fillRect(listColumns, listBottom, centerX - 2, cellSize);
          }  
        }
        else if(fileOptionsOpen)
        {
     	  g.setColor(0xffffff);
	      g.drawString(Constants.texts[36], 0, screenHeight - 5, Graphics.BOTTOM|Graphics.LEFT);
 	      
 	      textWidth = font.charsWidth(Constants.texts[83].toCharArray(), 0, Constants.texts[83].length());
 	      lineHeight = font.getHeight(); 
     
 	      // Draw a temporary container: 3 * lineHeight.
 	      g.setColor(0xffffff);
 	      // Three lines stacked above the bottom edge, each lineHeight + 5 apart. The highlight
 	      // for row r sits (3 - r) steps up, so row 0 is the topmost.
 	      g.fillRect(screenWidth - textWidth - 10, screenHeight - 3*lineHeight - 15, textWidth + 10, lineHeight*3 + 15);
 	      g.setColor(0xffff00);
 	      g.fillRect(screenWidth - textWidth - 10, screenHeight - lineHeight*(3 - fileOptionIndex) - (3 - fileOptionIndex) * 5, textWidth + 10, lineHeight);
 	      
 	      g.setColor(0x000000);
 	      g.drawString(Constants.texts[82], screenWidth - textWidth - 5, screenHeight - 3*lineHeight - 15, Graphics.TOP|Graphics.LEFT);
 	      
 	      // The middle row is greyed out when the file's bytes are already loaded, matching the
 	      // skip in the key handlers.
 	      if(entries.elementAt(selectedRow * 4 +1) != null) g.setColor(128, 128, 128); 
          g.drawString(Constants.texts[83], screenWidth - textWidth - 5, screenHeight - 2*lineHeight - 10, Graphics.TOP|Graphics.LEFT);
          
          g.setColor(0x000000);
 	      g.drawString(Constants.texts[41], screenWidth - textWidth - 5, screenHeight - lineHeight - 5, Graphics.TOP|Graphics.LEFT);
 	      
 	      // Restores the shared line height after the box.
 	      lineHeight = 12;
        }
        else
        {
  	      String camString = "";
          
          if(entries.elementAt(selectedRow * 4 +2) == "D")
          {
              camString = Constants.texts[40];
            
              g.setColor(0xffffff);
              g.drawString(camString, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
              g.drawString(Constants.texts[41], screenWidth, screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
          }
          else
          {
              camString = Constants.texts[40];
            
              g.setColor(0xffffff);
              g.drawString(camString, 0, screenHeight, Graphics.BOTTOM|Graphics.LEFT);
              g.drawString(Constants.texts[30], screenWidth, screenHeight, Graphics.BOTTOM|Graphics.RIGHT);
          }
          
           // The vertical arrows are shown unless the list has a single row.
           if (entries.size() / 4 != 1) g.drawImage(arrowsVerImage, screenWidth/2, screenHeight, Graphics.BOTTOM|Graphics.HCENTER);

        }
	
    }
    
    /**
     * Loads all menu, option, cursor and digit images; the first failure stops the rest and leaves
     * the later fields null.
     */
    public void loadImages()
    {
    	try
        {
            imgResume = Image.createImage("/img/resume.png");
            newGameImage = Image.createImage("/img/newgame.png");
            optionsImage = Image.createImage("/img/options.png");
            bestScoreImage = Image.createImage("/img/bestscore.png");
            helpImage = Image.createImage("/img/help.png");
            imgQuit = Image.createImage("/img/quit.png");
            imgDeviceMemory = Image.createImage("/img/devicememory.png");
            imgCamera = Image.createImage("/img/camera.png");
            defaultPictureImage = Image.createImage("/img/defaultpicturesource.png");
            numberImage = Image.createImage("/img/number.png");
            soundOffImage = Image.createImage("/img/soundoff.png");
            soundOnImage = Image.createImage("/img/soundon.png");
            vibratorOnImage = Image.createImage("/img/vibratoron.png");
            vibratorOffImage = Image.createImage("/img/vibratoroff.png");
            imgBack = Image.createImage("/img/back.png");
            level9Image = Image.createImage("/img/9.png");
            level16Image = Image.createImage("/img/16.png");
            level25Image = Image.createImage("/img/25.png");
            level36Image = Image.createImage("/img/36.png");
            difficultImage = Image.createImage("/img/difficult.png");
            easyImage = Image.createImage("/img/easy.png");
            cursorHImage = Image.createImage("/img/cursorh.png");
            cursorVImage = Image.createImage("/img/cursorv.png");
            whiteCursorVImage = Image.createImage("/img/whitecursorv.png");
            whiteCursorHImage = Image.createImage("/img/whitecursorh.png");
            blackCursorVImage = Image.createImage("/img/blackcursorv.png");
            blackCursorHImage = Image.createImage("/img/blackcursorh.png");
            arrowsVerImage = Image.createImage("/img/arrowsVer.png");
            arrowsHorImage = Image.createImage("/img/arrowsHor.png");
            counterImages[0] = Image.createImage(Constants.counterPaths[0]);
            counterImages[1] = Image.createImage(Constants.counterPaths[1]);
            counterImages[2] = Image.createImage(Constants.counterPaths[2]);
            counterImages[3] = Image.createImage(Constants.counterPaths[3]);

            for(int i=0;i<10;i++)
            {
              digitImages[i] = Image.createImage(Constants.digitPaths[i]);
            }
            
            // Hourglass sprite with 33x53 frames, centered on the screen.
            sprite = new Sprite(Image.createImage("/img/hourglass.png"), 29+4, 49+4);
            sprite.setPosition(((screenWidth/2)-(sprite.getWidth()/2)), ((screenHeight/2)-(sprite.getHeight()/2)));

    	}
    	catch(Exception e)
        {
    		
        }

    }
    
    /**
     * Reads GameSettings records 1..7 (the layout handleMenuKey writes) into the current options.
     * The texts for languageIndex are loaded even if the read failed, and hasSavedGame follows
     * whether GameData can be opened without creating it.
     */
    public void loadSettings()
    {
        try
        {
    	  int number = 0;
    	  
          RecordStore store = RecordStore.openRecordStore("GameSettings", true);
          pictureMode = Byte.parseByte(new String(store.getRecord(1)));
          
          number = Integer.parseInt(new String(store.getRecord(2)));  //sound on/off
          
          if (0 == number) soundOn = false;
          else soundOn = true;
          
          number = Integer.parseInt(new String(store.getRecord(3)));  //vibrator on/off
          
          if (0 == number) vibrationOn = false;
          else vibrationOn = true;
         
          chosenTileCount = Byte.parseByte(new String(store.getRecord(4)));
          chosenGridSize = Byte.parseByte(new String(store.getRecord(5)));
          
          chosenSwapMode = Byte.parseByte(new String(store.getRecord(6)));
          
          languageIndex = Byte.parseByte(new String(store.getRecord(7)));
          
          store.closeRecordStore();         
        }
        catch (Exception e)
        {
        	;
        }
        
        loadLanguage(languageIndex);
        
        try
        {
          // Opening with createIfNecessary false throws when no saved game exists, which is the
          // test.
          RecordStore store = RecordStore.openRecordStore("GameData", false);
          
          hasSavedGame = true;
          
          store.closeRecordStore();  
          
        }
        catch (Exception e)
        {
          hasSavedGame = false;
          
        }        
    }
    
    /**
     * Reads the language file for the given index into Constants.texts, one entry per line, and
     * sets latinScript. For the three Chinese files reading starts at index 1, skipping the file's
     * first character; an unknown index makes the read fail and keeps the old texts.
     */
    public void loadLanguage(byte languageIndex2)
    {
    	InputStreamReader isr = null; 
	  	StringBuffer sb = new StringBuffer(1024);
	    char[] chbuf = new char[1024];
	    int size = 0;
	    int j = 0;
	    int index = 0;
	      
	    try
	    {
	 
	    	switch (languageIndex2)
		    {	
			    case 1:   	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
			    case 2:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_French.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
			    case 3:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_German.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
			    case 4:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_Italian.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
		        case 5:     	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_Spanish.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
		        case 6:     	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
			    case 7:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/CH_Simplified_Chinese.properties"),"UTF-8");
			      	latinScript = false; 
			      	// index is where line parsing starts; the other languages start at 0.
			      	index = 1;
			        break;
			        
			    case 8:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
			    case 9:   	   
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/HK_Traditional_Chinese.properties"),"UTF-8");
			      	latinScript = false; 
			      	index = 1;
			        break;
			        
			    case 10:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	latinScript = true; 
			        break;
			        
			    case 11:    	     
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/TW_Traditional_Chinese.properties"),"UTF-8");
			      	latinScript = false; 
			      	index = 1;
			        break;

	default:
		break;
		    }
	    
        while ((size = isr.read(chbuf, 0, chbuf.length)) != -1)
        {
      	  sb.append(chbuf, 0, size);
        }
  	    isr.close();
  	    
  	  String textBuffer  = new String(sb);
  	  StringBuffer ctextBuffer = new StringBuffer();
  	  
  	  // Each line ends with "\r\n"; the trailing '\r' is dropped
  	  for(int i = index; i < textBuffer.length(); i++)
  	  {
  		  if(textBuffer.charAt(i) == '\n')
  		  {
  			  // Each line loses the character before its '\n', and text after the last '\n' is not
  			  // stored.
  			  ctextBuffer.deleteCharAt(ctextBuffer.length()-1);
  			 
  			  Constants.texts[j] = null;
  			 
  			  Constants.texts[j] = new String(ctextBuffer);
  			   
  			  ++j;
  	            
  		      ctextBuffer = null;
  		      
  	    	  ctextBuffer = new StringBuffer();
  		  }
  		  else
  		  {
  	          ctextBuffer.append(textBuffer.charAt(i));
  		  }
  	  }
	    }
	    catch(Exception e)
	    {
	    }
    }
    
    /**
     * On an empty settings store, writes defaults in record order 1..7: picture 12 or 15 depending
     * on networkAvailable, sound and vibration on, 16 tiles, grid 4, swap mode 1 and the chosen
     * language. The fields are set to match; a store that already has records is left alone.
     */
    public void createDefaultSettings()
    {
        try
        {
        	RecordStore store = RecordStore.openRecordStore("GameSettings", true);
        	
            if ( store.getNumRecords() == 0 )
            {    
        	  if (networkAvailable)
        	  {
                    pictureMode = 12;
        	  }
        	  else
        	  {
                    pictureMode = 15;
        	  }
       	      
        	  store.addRecord(new String(""+pictureMode).getBytes(), 0, new String(""+pictureMode).getBytes().length);
        	  store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
        	  store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
        	  store.addRecord(new String("16").getBytes(), 0, new String("16").getBytes().length);
        	  store.addRecord(new String("4").getBytes(), 0, new String("4").getBytes().length);    
        	  store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
        	  store.addRecord(new String(""+languageIndex).getBytes(), 0, new String(""+languageIndex).getBytes().length);
        	  
        	  // Define the defaut settings as soundon,vibraton and 4x4
        	  soundOn = true;
        	  vibrationOn = true;
        	  chosenTileCount = 16;
        	  chosenGridSize = 4;
        	  chosenSwapMode = 1;
        	      	  
              loadLanguage(languageIndex);
            }
            
            store.closeRecordStore();
        }
        catch(Exception e)
        {
        	
        }	
    }
    
    /**
     * Finds currentName's row with indexOf (the first equal entry), reads the file once and caches
     * its bytes in slot +1, then stores a thumbnail in slot +3. filePreviewImage keeps the full
     * decoded image for the preview.
     */
    public void loadThumbnail()
    {
    	int index = entries.indexOf(currentName);
	    byte[] newData = null;
	    int widths = 0;
	    int height = 0;
	    
	    filePreviewImage = null;
	      
	    try
	    {
       	  filePreviewImage = null;
          // Cached bytes are decoded again without touching the file; with no cache the cast of
          // null fails and the file is read below.
          filePreviewImage = Image.createImage((byte[])entries.elementAt(index + 1), 0, ((byte[])entries.elementAt(index + 1)).length);
	    }
	    catch(Exception e)
	    {
	     
	    	
	    }
	      
	    if(filePreviewImage == null)
	    {
	    	newData = readImageFile(currentName);
	  
	    	if(newData != null)
	    	{
	    	  entries.removeElementAt(index+1);
	          entries.insertElementAt(newData, index+1);
	          
	          try
	    	  {
	      	    filePreviewImage = Image.createImage( (byte[])entries.elementAt(index+1),0,( (byte[])entries.elementAt(index+1)).length );
	    	  
	    	  }
	    	  catch(Exception e)
	    	  {
	    		  
	    	  }
	    	    
	    	  if(filePreviewImage != null)
	    	  {
	    	    // The thumbnail is 20/screenWidth and 30/screenHeight of the image's size; a
	    	    // 120x160 picture on a 240x320 screen gives 10x15.
	    	    widths = filePreviewImage.getWidth() * 20 / screenWidth;
	    	    height = filePreviewImage.getHeight() * 30 / screenHeight;
	      
	    	    Image scaledImage = scaleImage(filePreviewImage, widths, height, Constants.scaleMode);
	      
	    	    if(scaledImage != null)
	    	    {
	    	      entries.removeElementAt(index + 3); //old image	    
	              entries.insertElementAt(scaledImage, index + 3);
	    	    }
	    	    else
	    	    {
	    	      // When scaling returns null the cached bytes are dropped too, so the row counts
	    	      // as not loadable.
	    	      entries.removeElementAt(index + 1);
	              entries.insertElementAt((byte[])null, index + 1);

	              filePreviewImage = null;
	              newData = null;
	    	    }
	    	  }
	    	}
	    }
    }
    
    /**
     * Starts a game with the highlighted row's cached bytes and does nothing when they are not
     * loaded. The browser is released first, and the synthetic # key then starts the shuffle at
     * once unless the mode is 15.
     */
    public void selectPicture()
    {
		if (entries.elementAt(selectedRow * 4 +1) != null)
		{
		  pictureData = null;
		  
		  pictureData = new byte[((byte[])entries.elementAt(selectedRow * 4 +1)).length];

		  pictureData = (byte[])entries.elementAt(selectedRow * 4 +1);
		  
		  releaseBrowser();
		      
		  startNewGame();
	      
		  screenState = SCREEN_GAME;
		      
		  gameStarted = true;
		  
		  gameOver = false;
		  
		  if(pictureMode != 15) handleGameKey(Canvas.KEY_POUND);
		}
    }
    
    /**
     * Creates eight "-1" records on first use; otherwise reads records 1..8 into bestScores.
     */
    public void loadBestScores()
    {
        try
        {
    	  int length = 0;
          String content = "";
          
          RecordStore store = RecordStore.openRecordStore("BestScores", true);
          if ( store.getNumRecords() == 0 )
            {
          	  for (int index = 0; index < 8; index++)
              {
              store.addRecord(new String("-1").getBytes(), 0, new String("-1").getBytes().length);
              bestScores[index] = -1;
              }
            }
            else
            {
              for (int index = 0; index < 8; index++)
              {
                content = new String(store.getRecord(index + 1));
                length = content.length();
                
                int beginIndex = 0;
                String realContent = "";
                
                // Copies the record text character by character, unchanged, before parsing it as a
                // number.
                while(beginIndex < length)
                {
                	realContent += content.charAt(beginIndex);
                	beginIndex++;
                }
                
                bestScores[index] = Integer.parseInt(realContent);
              }  
            }
          	
          	store.closeRecordStore(); 
          }	  
          catch (Exception e)
          {
          	
          }
    }
    
    /**
     * Overwrites all eight records with -1 and mirrors that in bestScores.
     */
    public void resetBestScores()
    {
        try
        {
          RecordStore store = RecordStore.openRecordStore("BestScores", true);
          
          for (int i = 0; i < 8; i++)
          {
            store.setRecord(i + 1, new String("-1").getBytes(), 0, new String("-1").getBytes().length);
            bestScores[i] = -1;
          }

          store.closeRecordStore();
        }
        
        catch(Exception e)
        {
          
        }
        
    }
    
    /**
     * Stops and restarts the run loop's screen updates; the loop itself keeps running.
     */
    public void pauseGame()
    {
        paused = true;
    }

    public void resumeGame()
    {
        paused = false;
    }
    
    /**
     * Back to play from the pause menu; gameStarted lets waitBeforeMove draw frames again.
     */
    public void returnToGame()
    {
        screenState = SCREEN_GAME;
        gameStarted = true;
        gameOver = false;

        pauseMenuOpen = false;
    }
    
    /**
     * Called by the platform when the canvas becomes visible again; screen updates resume.
     */
    public void showNotify() 
    {   
        if (this.paused)
        {
            resumeGame();
        }
    }

    /**
     * Called by the platform when another screen covers the canvas: updates stop, and a running
     * game drops into the pause menu so it does not continue unseen.
     */
    public void hideNotify()
    {
  	  pauseGame();

  	  if (screenState == SCREEN_GAME)
        {
            openPauseMenu();
        }

    }

}
