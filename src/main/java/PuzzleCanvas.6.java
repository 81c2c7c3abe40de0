import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

public class PuzzleCanvas extends GameCanvas implements Runnable {
	  public int lastState = 0;
	  public long startTime;
	  public Font font = null;
	  public Image background = null;
	  public Image loadingBubbleImage = null;
	  public Image blankTileImage = null;
	  public Image backgroundImage = null;
	  public Image hintImage = null;
	  public Image digitsImage = null;
	  public Image frameImage = null;
	  public Image flagFranceImage = null;
	  public Image buttonImage = null;
	  public Image arrowImage3 = null;
	  public Image arrowImage = null;
	  public Image glowIcon = null;
	  public Image highlightIcon = null;
	  public Image cameraImage = null;
	  public Image arrowImage2 = null;
	  public Image[] iconImages = new Image[4];
	  public byte menuOption;
	  public int frameIndex = 0;
	  public int tickCount = 0;
	  public int[] bestScores = new int[8];
	  public byte[] customData = null;
	  public GameMIDlet midlet;
	  public Image puzzleImage = null;
	  public int screenWidth;
	  public int screenHeight;
	  public int tileWidth;
	  public int tileHeight;
	  public int boardX;
	  public int boardY;
	  public int moveCount;
	  public int lastMoveRecord;
	  public int selection;
	  public int animationTicks;
	  public int slideX;
	  public int slideY;
	  public byte state;
	  public byte pictureMode;
	  public byte savedPictureMode;
	  public byte tileCount;
	  public byte chosenTileCount;
	  public byte gridSize;
	  public byte chosenGridSize;
	  public byte swapMode;
	  public byte chosenSwapMode;
	  public byte nextState;
	  public byte[] board = null;
	  public byte cursorPosition;
	  public byte targetPosition;
	  public byte cursorMode;
	  public boolean hintShown;
	  public boolean loaded;
	  public boolean solved;
	  public boolean pictureShown;
	  public boolean backToMainMenu;
	  public boolean exitRequested;
	  public boolean resumeShown;
	  public boolean scoreSaving;
	  public boolean stateChanged;
	  public boolean gameEntered;
	  public boolean boardReady;
	  public boolean shuffled;
	  public boolean frameDrawn;
	  public int visibleRows;
	  public int scrollTop;
	  public int selectedRow;
	  public byte optionIndex;
	  public byte fileBrowseState;
	  public boolean fileSelected;
	  public boolean previewOpen;
	  public boolean optionsOpen;
	  public boolean messageShown;
	  public String currentName;
	  public Vector entries;
	  public Image previewImage;
	  public GameCanvas cameraCanvas;
	  public byte cameraMode;
	  public byte[] photoData;
	  public boolean saveFailed;
	  public boolean cameraEnabled;
	  public boolean photoTaken;
	  public boolean busy;
	  public boolean exiting;
	  public static long lastKeyPressTime = 0L;
	  
	  public void handleGameKey(int key) {
	    // ignore key presses that follow each other too quickly
	    if (System.currentTimeMillis() - lastKeyPressTime < 250L) {
	      return;
	    }
	    
	    lastKeyPressTime = System.currentTimeMillis();
	    
	    if (this.pictureShown) {
	      this.pictureShown = false;
	    }
	    else if (!this.loaded)
	    {
	      if ((key != -7) && (key != -11))
	      {
	        this.selection = 0;
	        this.resumeShown = false;
	        this.state = 1;
	        this.loaded = true;
	        this.gameEntered = true;
	      }
	      else
	      {
	        this.state = 3;
	        this.stateChanged = true;
	        if (this.backToMainMenu) {
	          setNextState((byte) 0);
	        } else {
	          setNextState((byte) 1);
	        }
	        this.pictureMode = this.savedPictureMode;
	      }
	    }
	    else if (this.solved)
	    {
	      deleteSavedGames();
	      this.backToMainMenu = false;
	      setNextState((byte) 1);
	      this.state = 3;
	      this.stateChanged = true;
	      this.pictureMode = this.savedPictureMode;
	      waitFrame();
	    }
	    else if (key == -11)
	    {
	      resetGame2();
	      this.exitRequested = true;
	    }
	    else if (key == -7)
	    {
	      resetGame2();
	    }
	    else if (key == -6) {
	      if (this.cursorMode == 2)
	      {
	        this.cursorMode = 1;
	        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
	        cancelSelection();
	      }
	    } else if (key == 35) {
	      if (this.swapMode == 0) {
	        this.pictureShown = true;
	      }
	    } else if (key == 42) {
	      if (this.lastMoveRecord != 0)
	        restoreMove();
	    }
	    else if (getGameAction(key) == 6)
	    {
	      if (this.cursorMode == 1)
	      {
	        if (this.cursorPosition + this.gridSize < this.tileCount)
	        {
	          moveTile(this.cursorPosition, (byte)(this.cursorPosition + this.gridSize));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        (this.targetPosition + this.gridSize < this.tileCount))
	      {
	        moveTile(this.targetPosition, (byte)(this.targetPosition + this.gridSize));
	      }
	    }
	    else if (getGameAction(key) == 1)
	    {
	      if (this.cursorMode == 1)
	      {
	        if (this.cursorPosition - this.gridSize >= 0)
	        {
	          moveTile(this.cursorPosition, (byte)(this.cursorPosition - this.gridSize));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        (this.targetPosition - this.gridSize >= 0))
	      {
	        moveTile(this.targetPosition, (byte)(this.targetPosition - this.gridSize));
	      }
	    }
	    else if (getGameAction(key) == 5)
	    {
	      if (this.cursorMode == 1)
	      {
	        if ((this.cursorPosition + 1) % this.gridSize != 0)
	        {
	          moveTile(this.cursorPosition, (byte)(this.cursorPosition + 1));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        ((this.targetPosition + 1) % this.gridSize != 0))
	      {
	        moveTile(this.targetPosition, (byte)(this.targetPosition + 1));
	      }
	    }
	    else if (getGameAction(key) == 2)
	    {
	      if (this.cursorMode == 1)
	      {
	        if (this.cursorPosition % this.gridSize != 0)
	        {
	          moveTile(this.cursorPosition, (byte)(this.cursorPosition - 1));
	        }
	      }
	      else if ((this.cursorMode == 2) && 
	        (this.targetPosition % this.gridSize != 0))
	      {
	        moveTile(this.targetPosition, (byte)(this.targetPosition - 1));
	      }
	    }
	    else if (getGameAction(key) == 8)
	    {
	      if (this.cursorMode == 1)
	      {
	        SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
	        onSelectStart();
	        this.targetPosition = this.cursorPosition;
	        this.cursorMode = 2;
	      }
	      else if (this.cursorMode == 2)
	      {
	        if (this.cursorPosition == this.targetPosition)
	        {
	          this.cursorMode = 1;
	          SoundPlayer.play("/snd/cursorSelection.mid", this.midlet);
	          cancelSelection();
	        }
	        else if (this.swapMode == 0)
	        {
	          if (this.cursorPosition != this.targetPosition) {
	            saveMove();
	          }
	        } else if ((this.swapMode == 1) && (this.cursorPosition != this.targetPosition))
	        {
	          // only tiles next to each other may be swapped
	          if ((this.cursorPosition + 1 == this.targetPosition) && ((this.cursorPosition + 1) % this.gridSize != 0))
	          {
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
	            SoundPlayer.play("/snd/cursorMovement.mid", this.midlet);
	            this.midlet.vibrate(500);
	          }
	        }
	        if (isSolved())
	        {
	          try
	          {
	            this.scoreSaving = true;
	            waitFrame();
	            int i = 0;
	            loadBestScores();
	            RecordStore localRecordStore = RecordStore.openRecordStore("BestScores", true);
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
	  
	  public void handleFileBrowserKey(int key) { if (this.messageShown)
	    {
	      if ((key == -7) || (key == -11))
	      {
	        this.messageShown = false;
	        this.startTime = System.currentTimeMillis();
	      }
	      return;
	    }
	    
	    if (key == -7)
	    {
	      if (this.previewOpen)
	      {
	        this.previewOpen = false;
	        this.fileBrowseState = 0;
	      }
	      else if (this.entries.elementAt(this.selectedRow * 4 + 2) == "D")
	      {
	        if (System.currentTimeMillis() - this.startTime < 500L)
	        {
	          this.startTime = System.currentTimeMillis();
	          return;
	        }
	        this.busy = true;
	        waitFrame();
	        releaseBrowser();
	        if (this.backToMainMenu) {
	          setNextState((byte) 0);
	        } else {
	          setNextState((byte) 1);
	        }
	        this.state = 3;
	        this.stateChanged = true;
	        this.busy = false;
	        waitFrame();
	      }
	      else {
	        if (!this.optionsOpen)
	        {
	          this.optionsOpen = true;
	          this.optionIndex = 0;
	        } }
	    }
	    else if (key == -6)
	    {
	      if (!this.optionsOpen)
	      {
	        int i;
	        if (this.fileBrowseState == 1)
	        {
	          this.busy = true;
	          waitFrame();
	          selectPicture();
	          this.busy = false;
	        }
	        else if (this.fileBrowseState == 0)
	        {
	          i = getKeyCode(8);
	          handleFileBrowserKey(i);
	        }
	      }
	      else
	      {
	        int i = getKeyCode(8);
	        handleFileBrowserKey(i);
	      }
	    }
	    else if (key == -11)
	    {
	      if (this.optionsOpen)
	      {
	        this.optionsOpen = false;
	      } else if (this.previewOpen) {
	        this.previewOpen = false;
	        this.fileBrowseState = 0;
	      } else {
	        this.exiting = true;
	        releaseBrowser();
	        if (this.backToMainMenu) setNextState((byte) 0); else {
	          setNextState((byte) 1);
	        }
	        this.state = 3;
	        this.stateChanged = true;
	      }
	    }
	    else if (getGameAction(key) == 1)
	    {
	      if (this.optionsOpen)
	      {
	        this.optionIndex = (byte)(this.optionIndex - 1);
	        if ((this.optionIndex == 1) && (this.entries.elementAt(this.selectedRow * 4 + 1) != null))
	        {
	          this.optionIndex = (byte)(this.optionIndex - 1);
	        }
	        if (this.optionIndex < 0) this.optionIndex = 2;
	      }
	      else if (!this.previewOpen)
	      {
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
	    } else if (getGameAction(key) == 6)
	    {
	      if (this.optionsOpen)
	      {
	        this.optionIndex = (byte)(this.optionIndex + 1);
	        if ((this.optionIndex == 1) && (this.entries.elementAt(this.selectedRow * 4 + 1) != null))
	        {
	          this.optionIndex = (byte)(this.optionIndex + 1);
	        }
	        if (this.optionIndex > 2) this.optionIndex = 0;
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
	    else if (getGameAction(key) == 8)
	    {
	      this.currentName = ((String)this.entries.elementAt(this.selectedRow * 4));
	      if (this.optionsOpen)
	      {
	        this.optionsOpen = false;
	        switch (this.optionIndex)
	        {
	        case 0: 
	          loadThumbnail();
	          if (this.entries.elementAt(this.selectedRow * 4 + 1) != null)
	          {
	            this.busy = true;
	            waitFrame();
	            selectPicture();
	            this.busy = false;
	            break;
	          }
	          this.previewOpen = true;
	          this.previewImage = null;
	          this.fileBrowseState = 1;
	          break;
	        case 1: 
	          this.busy = true;
	          waitFrame();
	          loadThumbnail();
	          if (this.entries.elementAt(this.selectedRow * 4 + 1) == null)
	          {
	            this.previewOpen = true;
	            this.previewImage = null;
	            this.fileBrowseState = 1;
	          }
	          this.busy = false;
	          break;
	        case 2: 
	          releaseBrowser();
	          if (this.backToMainMenu) {
	            setNextState((byte) 0);
	          } else {
	            setNextState((byte) 1);
	          }
	          this.state = 3;
	          this.stateChanged = true;
	          break;
	        default:
	          break;
	        }
	      }
	      else if (!this.previewOpen)
	      {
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
	        this.busy = true;
	        waitFrame();
	        selectPicture();
	        this.busy = false;
	      }
	    }
	  }
	  
	  public void handleCameraKey(int key) {
	    if (!this.cameraEnabled)
	      return;
	    if (this.saveFailed)
	    {
	      this.photoTaken = false;
	      this.saveFailed = false;
	      return; }
	    if (this.cameraMode == 1)
	    {
	      if (key == -7)
	      {
	        if (this.photoTaken)
	        {
	          try
	          {
	            this.busy = true;
	            waitFrame();
	            String str1 = null;
	            // the counter in "CameraFile" numbers the saved photos
	            RecordStore camera = RecordStore.openRecordStore("CameraFile", true);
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
	            FileConnection imageDir = (FileConnection)Connector.open("file:///c:/image/");
	            if (!imageDir.exists())
	              imageDir.mkdir();
	            FileConnection cameraDir = 
				              (FileConnection)Connector.open("file:///c:/image/camera_semc/");
	            if (!cameraDir.exists())
	            {
	              cameraDir.mkdir();
	            }
	            FileConnection photoDir = (FileConnection)Connector.open("file:///c:/image/camera_semc/100MSDCF/");
	            if (!photoDir.exists())
	            {
	              photoDir.mkdir();
	            }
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
	            
	            if (writeFailed)
	            {
	              this.saveFailed = true;
	              this.busy = false;
	            }
	            this.busy = false;
	            this.photoTaken = false;
	            out.close();
	          }
	          catch (Exception e) { }
	        }
	        else
	        {
	          if (this.backToMainMenu)
	            setNextState((byte) 0);
	          else
	            setNextState((byte) 1);
	          this.state = 3;
	          this.stateChanged = true;
	          this.midlet.showScreen(this.midlet.gameScreen);
	          stopCamera();
	          this.cameraCanvas = null;
	        }
	      }
	      else if (key == -6)
	      {
	        this.busy = true;
	        waitFrame();
	        this.customData = null;
	        this.customData = new byte[this.photoData.length];
	        this.customData = this.photoData;
	        startNewGame2();
	        this.state = 4;
	        this.boardReady = true;
	        this.shuffled = false;
	        if (this.pictureMode != 15)
	          handleGameKey(35);
	        this.busy = false;
	      }
	      else if (key == -11)
	      {
	        if (this.backToMainMenu)
	          setNextState((byte) 0);
	        else
	          setNextState((byte) 1);
	        this.state = 3;
	        this.stateChanged = true;
	        this.midlet.showScreen(this.midlet.gameScreen);
	        this.cameraCanvas = null;
	      }
	      else if (getGameAction(key) == 8)
	      {
	        this.busy = true;
	        waitFrame();
	        this.customData = null;
	        this.customData = new byte[this.photoData.length];
	        this.customData = this.photoData;
	        startNewGame2();
	        this.state = 4;
	        this.boardReady = true;
	        this.shuffled = false;
	        if (this.pictureMode != 15)
	          handleGameKey(35);
	        this.busy = false;
	      }
	    }
	  }
	  
	  public void resetGame()
	  {
	    this.menuOption = 0;
	    this.tileCount = 9;
	    this.gridSize = 3;
	    this.swapMode = 0;
	    this.board = null;
	    this.board = new byte[] { 8, 7, 6, 5, 4, 3, 2, 1, 0 };
	    
	    byte temp = this.pictureMode;
	    this.pictureMode = 15;
	    buildThumbnails();
	    this.pictureMode = temp;
	    
	    int height = this.puzzleImage.getHeight();
	    this.tileWidth = (this.puzzleImage.getWidth() / this.gridSize);
	    this.tileHeight = (height / this.gridSize);
	    this.boardX = (this.screenWidth - this.tileWidth * this.gridSize);
	    this.boardX /= 2;
	    this.boardY = (this.screenHeight - this.tileHeight * this.gridSize);
	    this.boardY /= 2;
	    
	    this.loaded = false;
	    this.hintShown = false;
	    this.moveCount = 0;
	    this.solved = false;
	    this.lastMoveRecord = 0;
	    this.pictureShown = false;
	    this.cursorMode = 1;
	    this.animationTicks = 0;
	  }

	  public void startNewGame2()
	  {
	    this.scoreSaving = false;
	    buildThumbnails();

	    int height;
	    int width;
	    
	    if (this.pictureMode == 14) {
	      height = this.screenHeight;
	      width = this.screenWidth;
	    } else {
	      height = this.puzzleImage.getHeight();
	      width = this.puzzleImage.getWidth();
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
	    
	    this.loaded = false;
	    this.hintShown = false;
	    this.moveCount = 0;
	    this.solved = false;
	    this.lastMoveRecord = 0;
	    this.pictureShown = false;
	    this.cursorMode = 1;
	    this.animationTicks = 0;
	    try {
	      RecordStore.deleteRecordStore("PuzzleMoves");
	    } catch (Exception localException6) {
	    }
	    this.boardReady = true;
	    this.shuffled = false;

	  }

	  public void loadGame()
	  {
	    try {
		   RecordStore store = RecordStore.openRecordStore("GameData", false);
	      this.pictureMode = Byte.parseByte(new String(store.getRecord(1)));
	      if ((this.pictureMode != 15) && (this.pictureMode != 14))
	      {
	        if (!new String(store.getRecord(2)).equals("Default"))
	        {
	          this.customData = null;
	          this.customData = new byte[store.getRecord(2).length];
	          this.customData = store.getRecord(2);
	        }
	      }
	      this.moveCount = Integer.parseInt(new String(store.getRecord(3)));
	      this.tileCount = Byte.parseByte(new String(store.getRecord(4)));
	      this.gridSize = Byte.parseByte(new String(store.getRecord(5)));
	      this.swapMode = Byte.parseByte(new String(store.getRecord(6)));
	      this.cursorPosition = Byte.parseByte(new String(store.getRecord(7)));
	      this.targetPosition = Byte.parseByte(new String(store.getRecord(8)));
	      this.cursorMode = Byte.parseByte(new String(store.getRecord(9)));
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
	      this.loaded = true;
	      buildThumbnails();
	      int j;
	      int k;
	      if (this.pictureMode == 14) {
	        j = this.screenHeight;
	        k = this.screenWidth;
	      } else {
	        j = this.puzzleImage.getHeight();
	        k = this.puzzleImage.getWidth();
	      }
	      this.tileWidth = (k / this.gridSize);
	      this.tileHeight = (j / this.gridSize);
	      this.boardX = (this.screenWidth - this.tileWidth * this.gridSize);
	      this.boardX /= 2;
	      this.boardY = (this.screenHeight - this.tileHeight * this.gridSize);
	      this.boardY /= 2;

          this.hintShown = false;
	      this.solved = false;
	      this.pictureShown = false;
	      this.animationTicks = 0;
	    } catch (Exception localException5) {
	    }
	  }
	  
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
	  
	  public void setNextState(byte state)
	  {
	    this.nextState = state;
	  }

      public void clearScreen(Graphics g)
    {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }
	  
	  public void onSelectStart()
	  {
	  }
	  
	  public void cancelSelection()
	  {
		  
		waitFrame();
		
	  }

	  public void moveTile(byte from, byte to)
	  {
	    this.slideX = 0;
	    this.slideY = 0;
	    // slide the cursor towards the neighbouring tile in steps of 8 pixels
	    if (from + 1 == to)
	    {
	      while (this.slideX < this.tileWidth)
	      {
	        this.slideX += 8;
	        this.frameDrawn = false;
	        waitFrame();
	      }
	    }
	    else if (from - 1 == to)
	    {
	      while (this.slideX > -this.tileWidth)
	      {
	        this.slideX -= 8;
	        this.frameDrawn = false;
	        waitFrame();
	      }
	    }
	    else if (from + this.gridSize == to)
	    {
	      while (this.slideY < this.tileHeight)
	      {
	        this.slideY += 8;
	        this.frameDrawn = false;
	        waitFrame();
	      }
	    }
	    else if (from - this.gridSize == to)
	    {
	      while (this.slideY > -this.tileHeight)
	      {
	        this.slideY -= 8;
	        this.frameDrawn = false;
	        waitFrame();
	      }
	    }
	    this.slideX = 0;
	    this.slideY = 0;
	    if (this.cursorMode == 1) this.cursorPosition = to; else if (this.cursorMode == 2) this.targetPosition = to;
	    this.frameDrawn = false;
	    waitFrame();
	  }
}
