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

public class PuzzleCanvas extends GameCanvas implements Runnable {

    static final byte SCREEN_SPLASH 			 	= 0;
    static final byte SCREEN_TRANSITION 			= 1;
    static final byte SCREEN_MAIN_GAME 				= 2;
    static final byte SCREEN_MENU 					= 3;
    static final byte SCREEN_GAME 					= 4;
    static final byte SCREEN_PAUSE 					= 7;
    static final byte SCREEN_INSTRUCTIONS 			= 9;
    
    static final byte SCREEN_RECORD 				= 10;
    
    static final byte SCREEN_GAMELOAD				= 11;
    
    static final byte SCREEN_GAMESETTING 			= 12;
    
    static final byte SCREEN_SPLASH_INTRO 			= 13;
    
    static final byte SCREEN_SELECT_STAGE 			= 15;

    public String statusText = "";
   
    public int lineHeight = 12;

    public int textWidth;

    public int currentFontColor = 0;
    public int tick = 0;

    public long startTime;
    public long lastActivityTime;

    public boolean running;

    public boolean animating;
    
    public Font font = null;
    public Image background = null;
    public Image imgSplash = null;
    public Image splashTextImage = null;
    public Image bannerImage = null;
    public Image loadingBubbleImage = null;
    public Image imgResume = null;
    public Image blankTileImage = null;
    public Image borderImage = null;
    public Image buttonImage2 = null;
    public Image cursorImage = null;
    public Image imgQuit = null;
    public Image imgDeviceMemory = null;
    public Image dialogImage = null;
    public Image exitImage = null;
    public Image imgCamera = null;
    public Image emblemImage = null;
    public Image imgLanguage = null;
    public Image backgroundImage = null;
    public Image frameHighlightImage = null;
    public Image imgBack = null;
    public Image hintImage = null;
    public Image digitsImage = null;
    public Image bannerImage2 = null;
    public Image frameImage = null;
    public Image dimIcon = null;
    public Image flagFranceImage = null;
    public Image flagGermanyImage = null, flagItalyImage = null, flagSpainImage = null,
            buttonImage = null, arrowImage3 = null, arrowImage = null, imgWhiteCursorV = null,
            glowIcon = null, highlightIcon = null, edgeTileA = null, edgeTileB = null,
    cameraImage = null, buttonImage3 = null, edgeTileAlt = null, edgeTileTop = null, 
    bottomImage = null, arrowImage2 = null;
    
    public Image[] digitImages = new Image[4];
    
    public Image dialogBox = null;
    
    public Image[] digitImages2 = new Image[10];

	public boolean dirty;

	public int[] cellOrder = new int[] {0,8,2,6,3,5,7,1};
	public byte[] initialBoard = {8, 7, 6, 5, 4, 3, 2, 1, 0};

    public byte mode;

    public boolean busy;

	// Loading bar and bubble positions
    public int leftButtonX;
	public int loadBarX2;
    public int leftButtonY;
    public int bubbleY;

    public boolean gameOver;

    public int centerX2;
    public int logoY;
    public byte logoDirection;

    public int linesPerPage = 0;
    public int columnCount = 0;
    public int linesScrolled = 0;
    public int scrollOffset = 0;
    public int lineOffset = 0;
	public int pendingAction = -1;

	public int ptrX, ptrY;
  
	public boolean atTop = false;
	public boolean aboutVisible = false;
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

    public Random random;

    /**
     * Screen dimensions
     */
    public int screenWidth, screenHeight;  
	public int gridX;
	/**
	 * Tile dimensions
	 */
	public int tileWidth, tileHeight;
	public int boardX,
		        boardY;
	public int moveCount;
	public int counter;
	public int menuSelection;
	public int stageIndex;
	public int pieceCount;
	public int comboCount;
	public int emptyIndex;
	public int animOffsetB;
	public int animFrame;
	public int animOffsetA;
    public int slideOffsetX, slideOffsetY;

    public byte screenState;
    public byte nextState;
    public byte tileStyle;
    public byte defaultMode;
    public byte tileCount;
    public byte blankPosition;
    public byte columnCount2;
    public byte boardRows;
    public byte boardIndex;
    public byte levelIndex;
    public byte menuIndex;
    public byte pageIndex;
    public byte[] board = null;
    public byte puzzleIndex;
    public byte pictureIndex;
    public byte difficultyByte;
    public byte languageIndex; 

    public boolean paused;
    public boolean busy2;
    public boolean flagReady;
    public boolean atList;
    public boolean inGame;
    public boolean boardReady;
    public boolean solved;
    public boolean boardMode;
    public boolean hasExtraRow;
    public boolean aboutShown;
    public boolean animating2;
    public boolean waiting;
    public boolean redrawNeeded;
    public boolean inputActive;
    public boolean animDone;
    public boolean loaded;
    public boolean gameStarted;
    public boolean settingActive;
    public boolean introActive;
    public boolean captureActive;
    public boolean endActive;
    public boolean pauseActive;
    public boolean confirmed;
    public boolean forwardPass;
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
    public int scrollTop;
    public int selectedRow;
    public int listY;

    public byte buttonIndex;
    public byte dialogIndex;
    public byte fileBrowseState;

    public boolean listLoaded;
    public boolean listChanged;
    public boolean recordBusy;
    public boolean captureReady;
    public boolean saving;

    public String fileName;
    public String filePath;
    public Vector entries;
    public Vector files;
    public Image previewImage;
    public Image thumbImage;
    public Image captureImage;

    public boolean networkAvailable;

    public GameCanvas cameraCanvas;
    public Player player;
    public VideoControl videoControl;
    public Image snapshot;
    public byte cameraMode;
    public byte[] snapshotData;
    public boolean cameraStarted;
    public boolean snapshotTaken;
    public boolean saved;

	public Sprite sprite;
    
    public boolean spriteActive;

    public static byte[] exifBuffer;
    public long dataOffset = 0L;
    public long dataLength = 0L;
    public static int counterA = 0;
    public static long exifEnd;
    public static long ifd0Offset;
    public static int counterB = 0;

    public static int[] levelTable = {0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8};

    public static String[] labels = new String[6]; 
    public static boolean hasLanguage;
    public String variant; 

    public boolean exiting;

    public static String[] pageLabels = new String[22];
    
    public static long lastKeyPressTime = 0L;

    /**
     * Constructor. It sets the midlet, the random number generator and all
     * other required initializations.
     * 
     * @param midlet Midlet
     */
    public PuzzleCanvas(GameMIDlet midlet) {
        super(false);
        this.setFullScreenMode(true);
        this.midlet = midlet;
        
        // Set up the screen size
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        screenWidth = getWidth();
        screenHeight = getHeight();
        
        random = new Random();
        
        screenState = SCREEN_SPLASH;
        nextState = SCREEN_SPLASH;
        redrawNeeded = false;
       
        inputActive = false;
        animDone = false;
        loaded = false;
        inputActive = false;
        gameStarted = false;
        introActive = false;
        captureActive = false;
        endActive = false;

        //flags
        paused = false;
        busy2 = false;
        inGame = false;
        spriteActive = false;
            
        gameOver = false;
        forwardPass = false;
        languageSet = false;
        exiting = false;
        hasLanguage = false;
        
        //initialize
        startTime = 0;
        centerX2 = screenWidth/2;
        logoY = screenHeight/2;
        logoDirection = 1;
        variant = null;
         
        try {
            background = Image.createImage("/img/splashscreen.png");
            imgSplash = Image.createImage("/img/puzzleText/splashScreenTxt.png");
            bannerImage = Image.createImage("/img/loadingbar.png");
            loadingBubbleImage = Image.createImage("/img/loadingbubble.png");
            dialogBox = Image.createImage("/img/menuBG.png");
        } catch (Exception e) {
		}

		// Checks and loads the appropriate image according for the variant
        try {
        	variant = midlet.getAppProperty("VARIANT");
        } catch (Exception e) {
        }
        if (variant == null) {
        variant = "EU_VERSION";
        }
		// Load image
        try {
            highlightIcon = Image.createImage("/img/menuselector.png");
            dimIcon = Image.createImage("/img/flags/england.png"); 
            
            if (variant.equals("EU_VERSION")) {
                flagFranceImage = Image.createImage("/img/flags/france.png");
                flagGermanyImage = Image.createImage("/img/flags/germany.png");
                flagItalyImage = Image.createImage("/img/flags/italy.png");
            	flagSpainImage = Image.createImage("/img/flags/spain.png");
            }
            // Chinese
            else if (variant.equals("CH_VERSION")) {
                splashTextImage = Image.createImage("/img/puzzleText/splashScreenCHTxt.png");
                buttonImage = Image.createImage("/img/flags/china.png");
            }
            // Hong Kong
            else if (variant.equals("HK_VERSION")) {
                splashTextImage = Image.createImage("/img/puzzleText/splashScreenHKTxt.png");
                arrowImage3 = Image.createImage("/img/flags/hongkong.png");
            }
            // Taiwan
            else if (variant.equals("TW_VERSION")) {
                splashTextImage = Image.createImage("/img/puzzleText/splashScreenTWTxt.png");
                arrowImage = Image.createImage("/img/flags/taiwan.png");
            }
        } catch (Exception e) {
        }
     
        try {
                // Reading Language Record Store
                RecordStore store = RecordStore.openRecordStore("Language", true);

                //First time load
                if (store.getNumRecords() == 0) {
                        hasLanguage = false;
                } else {
                        byte activeLanguage = 0;
                        RecordStore rms = RecordStore.openRecordStore("GameSettings", true);
                        if (store.getNumRecords() != 0) {
                        	activeLanguage = Byte.parseByte(new String(rms.getRecord(7)));
                        }
                        rms.closeRecordStore();

                        // An invalid stored language wipes all record stores
                        if (activeLanguage < 1 || activeLanguage > 11) {
                                hasLanguage = false;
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
			Object c = null;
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
            for (int s = 1; s < temp1.length(); s++) {
				// Each line ends with a character before '\n' that is dropped
                if (temp1.charAt(s) == '\n') {
                    buf.deleteCharAt(buf.length() - 1);
                    pageLabels[i] = null;
                    pageLabels[i++] = new String(buf);
                    c = null;
                    buf = new StringBuffer();
                } else {
                    buf.append(temp1.charAt(s));
                }
            }
        } catch (Exception e) {
        } 
		//Loading Language
        if(!hasLanguage) {
            try {
                Object c = null;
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
                        c = null;
                        buf = new StringBuffer();
                    } else {
                        buf.append(temp1.charAt(s));
                    }
                }
            } catch (Exception ex) {}
            languageIndex = 1;
        }

		
		 try {
			 RecordStore rms = RecordStore.openRecordStore("GameSettings", true);		
			 if (rms.getNumRecords() != 0) {
				 languageIndex = Byte.parseByte(new String(rms.getRecord(7)));                    
			 }
			 rms.closeRecordStore();
		 } catch (Exception ignored) { }
		
        try {
            FileConnection filecon = (FileConnection) Connector.open("file:///c:/");
            InputStream  is = filecon.openDataInputStream();
            is.read();
        } catch (IOException ioe) {
            networkAvailable = true;
        } catch(Exception e) {
            networkAvailable = false;
        }

        initLayout();
        running = true;
        gameThread = new Thread(this);
 
		// Initialize Start time
		this.lastActivityTime = this.startTime = System.currentTimeMillis();
        gameThread.start();
        screenState = SCREEN_SPLASH_INTRO;
        redrawNeeded = true;
		
    }
    
    public void startSession() {
        waitFrame();
        initBrowser();
        loadImages();
        resetBoard();
        busy = false;
        dirty = false;
        sessionStarted = true;
    }
 
    /**
     * Initialize layout parameters: screen and tile dimensions.
     */
    public void initLayout() {
        // Set up game variables
        this.mode = 0;
        this.menuIndex = 0;
        this.tileCount = 9;
        this.columnCount2 = 3;
        this.boardIndex = 0;
        this.board = null;
        //Board
        this.board = new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 0};
        //Size of tiles
        this.tileWidth = screenWidth / this.columnCount2;
        this.tileHeight = screenHeight / this.columnCount2;
        
        // Calculate the top left position of the board (top left corner of the first tile) 
        // Center to the screen
        this.boardX = ((screenWidth - this.tileWidth * this.columnCount2) / 2);
        this.boardY = ((screenHeight - this.tileHeight * this.columnCount2) / 2);        
		// Calculates bar coordinates
        leftButtonX = screenWidth/2-bannerImage.getWidth()/2;
	   loadBarX2 = screenWidth/2-bannerImage.getWidth()/2;
		// Bottom of the screen
        leftButtonY = screenHeight-bannerImage.getHeight()-20;
        bubbleY = (screenHeight-bannerImage.getHeight()-20)+1;
    }
	
	//============================================================
    public void resetBoard() {
        this.mode = (byte)0;
        this.tileCount = 9;  
        this.columnCount2 = 3;  
        this.boardIndex = (byte)0;
        this.board = null;
        //Board
        this.board = new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 0};

        byte cur = this.tileStyle;
        this.tileStyle = (byte)15;   
        if (this.tileImage == null) {
            buildThumbnails();
        }        
        this.tileStyle = cur;
 
        int height = this.tileImage.getHeight();

        this.tileWidth = this.tileImage.getWidth() / this.columnCount2;
        this.tileHeight = height / this.columnCount2;
        
        // Calculate the top left position of the board (top left corner of the first tile) 
        this.boardX = ((screenWidth - this.tileWidth * this.columnCount2) / 2);
        this.boardY = ((screenHeight - this.tileHeight * this.columnCount2) / 2);
        
        
        this.boardReady = false;
        this.busy2 = false;
        this.moveCount = 0;

        this.solved = false;
        this.counter = 0;
        this.boardMode = false;

        this.difficultyByte=1;
        this.animOffsetA = 0;
    }

	
	////////////////////////////////////////////////////////
	public void paint(Graphics g) {
		
		clearScreen(g);
		
        if (spriteActive) {
            g.setColor(0xffffff);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(Constants.texts[75], screenWidth/2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
            sprite.paint(g);
            return;
        }

        switch (screenState) {
   			case SCREEN_TRANSITION:
   				renderFrame(g);
   	    		break;
   			case SCREEN_MAIN_GAME:
   				paintBoard(g);
   		    	break;
        	case SCREEN_MENU:
        		paintMenu(g);
        		break;	
        	case SCREEN_GAME:
   				paintFrame(g);
        		break;
   			case SCREEN_PAUSE:
   				drawBoard(g);
				break;
			case SCREEN_INSTRUCTIONS:
				drawScrollText(g);
   	    		break;
			case SCREEN_RECORD:
				paintState(g);
   	    		break;		
			case SCREEN_GAMELOAD:
       		    paintStatus(g);	
       		    break;
   			case SCREEN_GAMESETTING:
				paintMenu2(g);
   	    		break;
   			case SCREEN_SPLASH_INTRO:
   				paintScreen(g);
       		    break;
       		case SCREEN_SELECT_STAGE:
       			drawBouncingLogo(g);     
   	    		break;	
		    default:
				break;

        }
    }
    
    public void waitFrame() {
        repaint();
        serviceRepaints();
        if (this.screenState != SCREEN_GAME && this.screenState != SCREEN_INSTRUCTIONS) {
        	long t0 = System.currentTimeMillis();
        	int fps = 10;
			try {
				Thread.sleep(Math.max(2L, (t0 + fps - System.currentTimeMillis())));
            } catch (InterruptedException ex) {
            	
            }
       }
    }

	/** Run thread to update UI components
	 * @see java.lang.Runnable#run() */
    public void run() {

       while (this.running) {
			// Switch to the logo screen after 20 seconds without input
			if(screenState == SCREEN_SELECT_STAGE){
            	lastActivityTime = System.currentTimeMillis();
            }	
			else if(screenState != SCREEN_GAMELOAD){
            	if(System.currentTimeMillis() - lastActivityTime >= 20000L) {
            		nextState = screenState;
            		screenState = SCREEN_SELECT_STAGE;
            	}
            }
			else if(screenState == SCREEN_GAMELOAD && cameraMode == 1) {
				if(System.currentTimeMillis() - lastActivityTime >= 20000L) {
            		nextState = screenState;
            		screenState = SCREEN_SELECT_STAGE;
				}
			}
			 else {
                this.screenState = SCREEN_GAMELOAD;
				this.lastActivityTime = System.currentTimeMillis();
            }
			
	    	if (!paused) {
               if(screenState == SCREEN_SELECT_STAGE){
				  pauseFrame();
			   }
			   else if(screenState == SCREEN_SPLASH_INTRO) {
                  if (redrawNeeded) {
                      redrawNeeded = false;
                      loadEntries();
                      redrawNeeded = true;
                  } else {
                      break;
                  }
               } else if(screenState == SCREEN_MAIN_GAME){
                  if (inputActive) {
                      redrawNeeded = false;
                      waitBeforeMove();
                      redrawNeeded = true;
                  } else {
                      break;
                  }
               } else if(screenState == SCREEN_MENU){
                  if (animDone) {
                      animDone = false;
                      redrawScreen();
                      animDone = true;
                  } else {
					  break;
                  }
               } else if(screenState == SCREEN_GAME){
                  shuffleTiles();
               } else if(screenState == SCREEN_TRANSITION){
                  if (this.loaded) {
                      this.loaded = false;
                      scrollBanner();
                      this.loaded = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_RECORD) {
                  if (this.introActive) {
                      this.introActive = false;
                      refreshOverlay();
                      this.introActive = true;
                  }
               } else if(screenState == SCREEN_GAMELOAD) {
                  if (this.captureActive) {
                      this.captureActive = false;
                      updatePhase();
                      this.captureActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_GAMESETTING) {
                  if (this.settingActive) {
                      this.settingActive = false;
                      updateGameSetting();
                      this.settingActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_INSTRUCTIONS) {
                  if (this.endActive) {
                      this.endActive = false;
                      updateFrame();
                      this.endActive = true;
                  } else {
                     break;
                  }
               } else if(screenState == SCREEN_PAUSE) {
                  if (this.pauseActive) {
                      this.pauseActive = false;
                      updatePause();
                      this.pauseActive = true;
                  } else {
                     break;
                  }
               }
            }
        }
    }
  
    public void keyPressed(int keyCode) {
        switch (screenState) {
	    	case SCREEN_TRANSITION:	
         		keyPressInTransition(keyCode);
           		break;
           	case SCREEN_MAIN_GAME:
				keyPressInMainGame(keyCode);
                 break;
           	case SCREEN_MENU:
           		keyPressInMainMenu(keyCode);
                break;
           	case SCREEN_GAME:
           		keyPressInGame(keyCode);
           		break;
           	case SCREEN_PAUSE:
           		keyPressPause(keyCode);	
           		break;
           	case SCREEN_INSTRUCTIONS:
              	keyPressInstruction(keyCode);
            	break;
           	case SCREEN_RECORD:
           		keyPressRecord(keyCode);
               	break;
           	case SCREEN_GAMELOAD:
             	keyPressGameLoad(keyCode);
             	break;
           	case SCREEN_GAMESETTING:
           		keyPressGameSetting(keyCode);
               	break;
           	case SCREEN_SPLASH_INTRO:
				keyPressSplashIntro(keyCode);
             	break;
           	case SCREEN_SELECT_STAGE:
            	keyPressStageSelect(keyCode);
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
    	if(exiting) {
			exiting = false;
    	}
		else if(screenState == SCREEN_SELECT_STAGE) {
			screenState = nextState;
		} 
		else if(screenState == SCREEN_MENU && keyCode == -11 && System.currentTimeMillis()-startTime < 1000L) {
            midlet.destroyApp(true);
		}

		  lastActivityTime = System.currentTimeMillis();
    }

    public void keyRepeated(int keyCode) {
   
		if (screenState == SCREEN_SPLASH_INTRO) {
			if (getGameAction(keyCode) == DOWN) {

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
				if (inGame) {
					if (menuIndex > 11) {
						setNextState((byte) 6);
						
						pageIndex = 0;
					}

					if (menuIndex > 9 || menuIndex > 10) {
						if (pageIndex < 2) {
							pageIndex++;
						}
					}
				} else {
					if (menuIndex > 5) {
						menuIndex = (hasExtraRow ? (byte) 0 : (byte) 1);
					}
				}
			} else if (getGameAction(keyCode) == UP) {
				menuIndex--;
				if (inGame) {
					if (menuIndex < 6) {
						setNextState((byte) 11);
						pageIndex = 2;
					}

					if (menuIndex < 7 || menuIndex < 8) {
						if (pageIndex > 0) {
							pageIndex--;
						}
					}
				} else {
					if (menuIndex < (hasExtraRow ? 0 : 1)) {
						menuIndex = 5;
					}
				}
			}
		} else if (screenState == SCREEN_RECORD) {

			if (!recordBusy) {
				if (captureReady) {
					// Entries are stored in groups of four; the button row skips index 1 when the second item exists
					if (getGameAction(keyCode) == UP)	{
						buttonIndex--;
						if (buttonIndex == 1 && entries.elementAt(selectedRow * 4 + 1) != null) {
							buttonIndex--;
						}
						if (buttonIndex < 0) {
							buttonIndex = 2;
						}
					} else if (getGameAction(keyCode) == DOWN) {
						buttonIndex++;

						if (buttonIndex == 1 && entries.elementAt(selectedRow * 4 + 1) != null) {
							buttonIndex++;
						}
						if (buttonIndex > 2) {
							buttonIndex = 0;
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

			if (getGameAction(keyCode) == UP) {
				pendingAction = 0;
			} else if (getGameAction(keyCode) == DOWN) {
				pendingAction = 1;
			}
		} else if (screenState == SCREEN_GAMESETTING) {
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
				screenState = SCREEN_GAME;
				forwardPass = false;
				gameStarted = true;
		        aboutShown = false;
				waitFrame();
		     }
		}
		
		lastActivityTime = System.currentTimeMillis();
	}
    
    public void drawBouncingLogo(Graphics g) {
  	    // Languages 7, 9 and 11 use the variant-specific splash text
  	    if (languageIndex != 7 && languageIndex != 9 && languageIndex != 11)
		{	
			logoY += logoDirection * 2;
			g.drawImage(imgSplash, centerX2, logoY, Graphics.TOP|Graphics.HCENTER);

			if (logoY + imgSplash.getHeight() >= screenHeight)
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
  			g.drawImage(splashTextImage, centerX2, logoY, Graphics.TOP|Graphics.HCENTER);

  			if (logoY + splashTextImage.getHeight() >= screenHeight)
  			{
  				logoDirection = -1;
  			}
  			else if (logoY <= 0)
  			{
  				logoDirection = 1;
  			}
  	    }
    }
}
