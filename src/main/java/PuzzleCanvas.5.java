import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class PuzzleCanvas extends GameCanvas implements Runnable {

    public static boolean hasLanguage = false;
    public Font font = null;
    public int screenHeight;
    public boolean hasExtraRow;
    public byte languageIndex;
    public byte levelCode;
    public byte menuIndex = 0;
    public boolean busy = false;
    public boolean networkAvailable;
    public byte[] board = null;
    public boolean gameOver;
    public boolean gameStarted;
    public byte boardRows;
    public byte columnCount2;
    public byte colCount;
    public byte difficultyByte;
    public byte blankPosition;
    public byte[] customData = null;

    public byte boardIndex;
    public byte tileCount;
    public int moveCount;
    public int tick = 0;
    public boolean busy2;
    public byte mode;

    public byte screenState;
    public boolean soundOn;

    public GameMIDlet midlet;
    public int focusIndex = 0;
    public boolean confirmed;

    public int lastState = 0;
    public long startTime;
    public Image splashImage = null;
    public Image logoImage = null;
    public Image backgroundImage = null;
    public Image menuImage = null;
    public Image cursorImage = null;
    public Image tileImage = null;
    public Image frameImage = null;
    public Image arrowImage = null;
    public Image iconImage = null;
    public Image titleImage = null;
    public Image panelImage = null;
    public Image buttonImage = null;
    public Image borderImage = null;
    public Image overlayImage = null;
    public int pendingAction = -1;
    public boolean aboutVisible = false;
    public byte inputState = 0;
    public byte tileStyle;
    public byte defaultMode;
    public byte gameType;
    public byte pageIndex;
    public boolean vibrationOn;
    public boolean inGame;
    public boolean aboutShown;
    public boolean needsRedraw;
    public boolean animDone;
    public boolean endActive;
    public boolean helpPending;
    public boolean busy4;
    public String variant;

    public void handleLanguageKey(int keyCode) {
        if (keyCode == -7 || keyCode == -11) {
            midlet.destroyApp(true);
        }
        if (hasLanguage) {
            return;
        }
        if (keyCode == -6) {
            int keyCode2 = getKeyCode(8);
            handleLanguageKey(keyCode2);
        } else if (getGameAction(keyCode) == 8) {
            if (variant.equals("EU_VERSION")) {
                if (this.menuIndex == 0) {
                    this.languageIndex = 1;
                    confirmed = true;
                } else if (this.menuIndex == 1) {
                    this.languageIndex = 2;
                    confirmed = true;
                } else if (this.menuIndex == 2) {
                    this.languageIndex = 3;
                    confirmed = true;
                } else if (this.menuIndex == 3) {
                    this.languageIndex = 4;
                    confirmed = true;
                } else if (this.menuIndex == 4) {
                this.languageIndex = 5;
                confirmed = true;
                }
           } else if (variant.equals("CH_VERSION")) {
               if (this.menuIndex == 0) {
                   this.languageIndex = 6;
                   confirmed = true;
               } else if (this.menuIndex == 1) {
                   this.languageIndex = 7;
                   confirmed = false;
                }
            } else if (variant.equals("HK_VERSION")) {
               if (this.menuIndex == 0) {
                   this.languageIndex = 8;
                   confirmed = true;
               } else if (this.menuIndex == 1) {
                   this.languageIndex = 9;
                   confirmed = false;
                }
            } else if (variant.equals("TW_VERSION")) {
               if (this.menuIndex == 0) {
                   this.languageIndex = 10;
                   confirmed = true;
               } else if (this.menuIndex == 1) {
               this.languageIndex = 11;
               confirmed = false;
                }
            }
            createDefaultSettings();
            try {
                RecordStore store = RecordStore.openRecordStore("Language", true);
                store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
                store.closeRecordStore();
            } catch (Exception e) {
            }
            hasLanguage = true;
        } else if (getGameAction(keyCode) == 6) {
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
        } else if (getGameAction(keyCode) == 1) {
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

    public void returnToMenu(int keyCode) {
        this.mode = 4;
        if (this.hasExtraRow) {
            setNextState((byte) 0);
        } else {
            setNextState((byte) 1);
        }
        this.screenState = 3;
        this.animDone = true;
    }

    public void requestRepaint(int keyCode) {
        this.needsRedraw = true;
    }

    public void handleMenuKey(int keyCode) {
        if (this.lastState != this.screenHeight) {
            this.lastState = this.screenHeight;
            return;
        }
        if ((keyCode == -7 || keyCode == -11) && this.inGame) {
            // Records 1..7: tile style, sound, vibration, level, columns, game type, language
            try {
                RecordStore store = RecordStore.openRecordStore("GameSettings", true);
                if (store.getNumRecords() == 0) {
                    store.addRecord(new String("" + this.tileStyle).getBytes(), 0, new String("" + this.tileStyle).getBytes().length);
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
                    store.addRecord(new String("" + this.levelCode).getBytes(), 0, new String("" + this.levelCode).getBytes().length);
                    store.addRecord(new String("" + this.colCount).getBytes(), 0, new String("" + this.colCount).getBytes().length);
                    store.addRecord(new String("" + this.gameType).getBytes(), 0, new String("" + this.gameType).getBytes().length);
                    store.addRecord(new String("" + this.languageIndex).getBytes(), 0, new String("" + this.languageIndex).getBytes().length);
                } else {
                    store.setRecord(1, new String("" + this.tileStyle).getBytes(), 0, new String("" + this.tileStyle).getBytes().length);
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
                    store.setRecord(4, new String("" + this.levelCode).getBytes(), 0, new String("" + this.levelCode).getBytes().length);
                    store.setRecord(5, new String("" + this.colCount).getBytes(), 0, new String("" + this.colCount).getBytes().length);
                    store.setRecord(6, new String("" + this.gameType).getBytes(), 0, new String("" + this.gameType).getBytes().length);
                    store.setRecord(7, new String("" + this.languageIndex).getBytes(), 0, new String("" + this.languageIndex).getBytes().length);
                }
                store.closeRecordStore();
            } catch (Exception e) {
            }
            this.inGame = false;
            setNextState((byte) 2);
            return;
        } else if (keyCode == -11) {
            this.startTime = System.currentTimeMillis();
        } else if (keyCode == -6) {
            if (!this.inGame) {
                int getKeyCodeLeftSoftKey = getKeyCode(8);
                handleMenuKey(getKeyCodeLeftSoftKey);
            }
        } else if (getGameAction(keyCode) == 8) {
            switch (this.menuIndex) {
                case 0: {
                    this.busy4 = true;
                    this.defaultMode = this.tileStyle;
                    waitFrame();
                    loadGame();
                    this.screenState = 4;
                    this.gameStarted = true;
                    this.gameOver = false;
                    this.busy4 = false;
                    break;
                }
                case 1: {
                    this.defaultMode = this.tileStyle;
                    if (this.tileStyle == 12) {
                        pauseGame();
                        initBrowser();
                        resumeGame();
                        break;
                    } else if (this.tileStyle == 13) {
                        pauseGame();
                        startCapture();
                        resumeGame();
                        break;
                    } else if (this.tileStyle == 14) {
                        this.busy4 = true;
                        waitFrame();
                        startNewGame();
                        this.screenState = 4;
                        this.gameStarted = true;
                        this.gameOver = false;
                        if (this.tileStyle != 15) {
                            handleGameKey(35); 
                        }
                        this.busy4 = false;
                        break;
                    } else if (this.tileStyle == 15) {
                        this.busy4 = true;
                        waitFrame();
                        startNewGame();
                        this.screenState = 4;
                        this.gameStarted = true;
                        this.gameOver = false;
                        this.busy4 = false;
                        break;
                    } else {
                        break;
                    }
                }
                case 2: {
                    setNextState((byte) 6);
                    this.pageIndex = 0;
                    this.inGame = true;
                    break;
                }
                case 3: {
                    loadBestScores();
                    this.screenState = 7;
                    this.helpPending = true;
                    break;
                }
                case 4: {
                    pauseGame();
                    this.focusIndex = 0;
                    this.inputState = 2;
                    this.screenState = 9;
                    this.endActive = true;
                    resumeGame();
                    break;
                }
                case 5: {
                    this.midlet.destroyApp(true);
                    break;
                }
                case 6: {
                    if (this.tileStyle == 12) {
                        this.tileStyle = 13;
                    } else if (this.tileStyle == 13) {
                        this.tileStyle = 14;
                    } else if (this.tileStyle == 14) {
                        this.tileStyle = 15;
                    } else if (this.tileStyle == 15) {
                        if (this.networkAvailable) {
                            this.tileStyle = 12;
                        } else {
                            this.tileStyle = 13;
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
                    if (this.gameType == 0) {
                        this.gameType = 1;
                    } else {
                        this.gameType = 0;
                    }
                    break;
                }
                case 10: {
                    if (this.levelCode == 9) {
                        this.levelCode = 16;
                        this.colCount = 4;
                    } else if (this.levelCode == 16) {
                        this.levelCode = 25;
                        this.colCount = 5;
                    } else if (this.levelCode == 25) {
                        this.levelCode = 36;
                        this.colCount = 6;
                    } else if (this.levelCode == 36) {
                        this.levelCode = 9;
                        this.colCount = 3;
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
        } else if (getGameAction(keyCode) == 5) {
            switch (this.menuIndex) {
                case 6: {
                    if (this.tileStyle == 12) {
                        this.tileStyle = 13;
                    } else if (this.tileStyle == 13) {
                        this.tileStyle = 14;
                    } else if (this.tileStyle == 14) {
                        this.tileStyle = 15;
                    } else if (this.tileStyle == 15) {
                        if (this.networkAvailable) {
                            this.tileStyle = 12;
                        } else {
                            this.tileStyle = 13;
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
                    if (this.gameType == 0) {
                        this.gameType = 1;
                    } else {
                        this.gameType = 0;
                    }
                    break;
                }
                case 10: {
                    if (this.levelCode == 9) {
                        this.levelCode = 16;
                        this.colCount = 4;
                    } else if (this.levelCode == 16) {
                        this.levelCode = 25;
                        this.colCount = 5;
                    } else if (this.levelCode == 25) {
                        this.levelCode = 36;
                        this.colCount = 6;
                    } else if (this.levelCode == 36) {
                        this.levelCode = 9;
                        this.colCount = 3;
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
        } else if (getGameAction(keyCode) == 2) {
            switch (this.menuIndex) {
                case 6: {
                    if (this.tileStyle == 13) {
                        if (this.networkAvailable) {
                            this.tileStyle = 12;
                        } else {
                            this.tileStyle = 15;
                        }
                    } else if (this.tileStyle == 14) {
                        this.tileStyle = 13;
                    } else if (this.tileStyle == 15) {
                        this.tileStyle = 14;
                    } else if (this.tileStyle == 12) {
                        this.tileStyle = 15;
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
                    if (this.gameType == 0) {
                        this.gameType = 1;
                    } else {
                        this.gameType = 0;
                    }
                    break;
                }
                case 10: {
                    if (this.levelCode == 36) {
                        this.levelCode = 25;
                        this.colCount = 5;
                    } else if (this.levelCode == 25) {
                        this.levelCode = 16;
                        this.colCount = 4;
                    } else if (this.levelCode == 16) {
                        this.levelCode = 9;
                        this.colCount = 3;
                    } else if (this.levelCode == 9) {
                        this.levelCode = 36;
                        this.colCount = 6;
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
        } else if (getGameAction(keyCode) == 6) {
            this.menuIndex++;
            if (this.inGame) {
                if (this.menuIndex > 11) {
                    setNextState((byte) 6);
                    this.pageIndex = 0;
                }
                if (this.menuIndex > 9 || this.menuIndex > 10) {
                    if (this.pageIndex < 2) {
                        this.pageIndex++;
                    }
                }
            } else if (this.menuIndex > 5) {
                this.menuIndex =  hasExtraRow ? (byte) 0 : (byte) 1;
            }
        } else if (getGameAction(keyCode) == 1) {
            this.menuIndex--;
            if (this.inGame) {
                if (this.menuIndex < 6) {
                    setNextState((byte) 11);
                    this.pageIndex = 2;
                }
                if (this.menuIndex < 7 || this.menuIndex < 8) {
                         if (this.pageIndex > 0) {
                              this.pageIndex--;
                     }
                }
                }
            else if (this.menuIndex < (hasExtraRow ? 0 : 1)) {
                               this.menuIndex = 5;
            }
        }
    }

    public void handleOptionsKey(int keyCode) {
        if (this.aboutShown) {
            if (keyCode == -11) {
                this.aboutShown = false;
                resetGameState();
            } else if (keyCode == -7) {
                this.aboutShown = false;
                this.screenState = 3;
                this.animDone = true;
                if (this.hasExtraRow) {
                    setNextState((byte) 0);
                } else {
                    setNextState((byte) 1);
                }
                this.tileStyle = this.defaultMode;
            } else if (keyCode == -6 || getGameAction(keyCode) == 8) {
                this.aboutShown = false;
                try {
                    try {
                        RecordStore.deleteRecordStore("GameData");
                    } catch (Exception e) {}
                    RecordStore gameDataStore = RecordStore.openRecordStore("GameData", true);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.tileStyle).toString().getBytes(), 0, new StringBuffer().append("").append(this.tileStyle).toString().getBytes().length);
                    if (this.tileStyle == 15) {
                        gameDataStore.addRecord("Default".getBytes(), 0, "Default".getBytes().length);
                    } else if (this.tileStyle == 14) {
                        gameDataStore.addRecord("Number".getBytes(), 0, "Number".getBytes().length);
                    } else if (this.customData.length == 0) {
                        gameDataStore.addRecord("Default".getBytes(), 0, "Default".getBytes().length);
                    } else {
                        gameDataStore.addRecord(this.customData, 0, this.customData.length);
                    }
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.moveCount).toString().getBytes(), 0, new StringBuffer().append("").append(this.moveCount).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.tileCount).toString().getBytes(), 0, new StringBuffer().append("").append(this.tileCount).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.columnCount2).toString().getBytes(), 0, new StringBuffer().append("").append(this.columnCount2).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.boardIndex).toString().getBytes(), 0, new StringBuffer().append("").append(this.boardIndex).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.blankPosition).toString().getBytes(), 0, new StringBuffer().append("").append(this.blankPosition).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.boardRows).toString().getBytes(), 0, new StringBuffer().append("").append(this.boardRows).toString().getBytes().length);
                    gameDataStore.addRecord(new StringBuffer().append("").append(this.difficultyByte).toString().getBytes(), 0, new StringBuffer().append("").append(this.difficultyByte).toString().getBytes().length);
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
                this.hasExtraRow = true;
                this.screenState = 3;
                this.animDone = true;
                if (this.hasExtraRow) {
                    setNextState((byte) 0);
                } else {
                    setNextState((byte) 1);
                }
                this.tileStyle = this.defaultMode;
            }
        } else if (keyCode == -7 || keyCode == -11) {
            resetGameState();
        } else if (keyCode == -6) {
            int keyCode2 = getKeyCode(8);
            handleOptionsKey(keyCode2);
        } else if (getGameAction(keyCode) == 8) {
            if (this.menuIndex == 0) {
                resetGameState();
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
                this.aboutShown = true;
            }
        } else if (getGameAction(keyCode) == 6) {
            this.menuIndex++;
            if (this.menuIndex > 3) {
                this.menuIndex = 0;
            }
        } else if (getGameAction(keyCode) == 1) {
            this.menuIndex--;
            if (this.menuIndex < 0) {
                this.menuIndex = 3;
            }
        }
    }

    public void handlePauseKey(int keyCode) {
        if (keyCode == -7 || keyCode == -11) {
            this.screenState = 3;
            this.animDone = true;
            setNextState((byte) 3);
        } else if (keyCode == -6) {
            resetBestScores();
            loadBestScores();
        }
    }

    public void handleAboutKey(int keyCode) {
        if (this.busy2) {
            return;
        }
        if (this.busy) {
            if (keyCode == -7 || keyCode == -11) {
                this.busy = false;
            }
        } else if (keyCode == -7 || keyCode == -11) {
            this.aboutVisible = false;
            setNextState((byte) 4);
            this.screenState = 3;
            this.animDone = true;
        } else if (keyCode == -6) {
            this.busy4 = true;
            this.busy2 = true;
            waitFrame();
            resetGame();
            this.busy4 = false;
            this.busy2 = false;
            this.busy = true;
        } else if (getGameAction(keyCode) == 1) {
            this.pendingAction = 0;
        } else if (getGameAction(keyCode) == 6) {
            this.pendingAction = 1;
        } else if (getGameAction(keyCode) == 2) {
            this.pendingAction = 2;
        } else if (getGameAction(keyCode) == 5) {
            this.pendingAction = 3;
        }
    }

}
