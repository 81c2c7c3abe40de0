import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.rms.RecordStore;

public class PuzzleCanvas extends GameCanvas implements Runnable {
  
  //standard resources
  public int lineHeight=12;
  public int msgIndex=0;
  public long lastActivityTime;
  public boolean gameStarted;  
  public  Font font=null;  
  public Image background=null;    
  public Image imgSplash=null;   
  public Image frameImageAlt=null; 
  public Image loadingBubbleImage=null;
  
  //other resources
  public Image backgroundImage=null;
  public Image digitsImage=null;
  public Image bannerImage2=null;      
  public Image frameImage=null;
  public Image flagFranceImage=null;
  public Image arrowImage3=null;
  public Image arrowImage=null;
  public Image highlightIcon=null;
  public Image buttonImage3=null;
  public Image edgeTileAlt=null;
  public Image[] digitImages=new Image[4];
  public Image dialogBox=null;
  public int[] rotationSequence={0,8,2,6,3,5,7,1}; 
  public boolean waitingForInput;
  public byte stateCode;
  public int tickCount=0;
  public byte[] customData=null;
  public GameMIDlet midlet;
  public Image tileImage=null;
  public Image altTileImage=null;
  public int screenWidth;
  public int screenHeight;
  public int tileWidth;
  public int tileHeight;
  public int moveCount;
  public int dataValue;
  public int swapFromPos;
  public int swapToPos;
  public int swapOffsetX;
  public int swapOffsetY;
  public int frameStep1;
  public byte gamePhase;
  public byte tileStyle;
  public byte tileCount;
  public byte[] board=null; 
  public byte blankPosition;
  public byte boardRows;
  public byte currentDifficulty;  
  public byte currentLanguage;   
  public boolean rightPartBusy;
  public boolean playerMode;
  public boolean needsRedraw;
  public boolean autoMixBeforePlay;
  public boolean showMessageAndExit;
  public boolean introAnim;
  public boolean swapBusy;
  public boolean weirdFlag;

  
  
  //browser-specific resources and vars
  public int listColumns;
  public int listBottom;  
  public int cellSize;
  public int centerX;
  public int visibleRows;
  public byte selectedIndex;
  public byte fileBrowseState;
  public boolean fileSelected;
  public boolean flagB;
  public boolean atRoot;
  public boolean dirChanged;
  public String currentPath;
  public Vector entries;
  public Image bgImage2;
  public Image fileIcon;
    
   
public void swapTiles(byte[] tiles, int fromPos, int toPos)
  {
    this.swapBusy = true;
    int i = 4;
    if (this.weirdFlag)
    {
      if (fromPos != toPos)
      {
        this.swapFromPos = fromPos;
        this.swapToPos = toPos;
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        while (((this.swapOffsetX <= this.tileWidth / 2) && (this.waitingForInput || this.gamePhase != 9)) && ((!this.needsRedraw) || (this.gamePhase != 1)))
        {
          waitFrame();
          this.swapOffsetX += i;
          this.frameStep1 += 1;
          if (this.frameStep1 == 4) {
            this.frameStep1 = 0;
          }
        }
        this.swapOffsetX = 0;
        this.swapOffsetY = (this.tileHeight / 2);
        this.frameStep1 = 0;
        byte b = tiles[this.swapToPos];
        tiles[this.swapToPos] = tiles[this.swapFromPos];
        tiles[this.swapFromPos] = b;
        while (((this.swapOffsetY >= 0) && (this.waitingForInput || this.gamePhase != 9)) && ((!this.needsRedraw) || (this.gamePhase != 1)))
        {
          waitFrame();
          this.frameStep1 += 1;
          if (this.frameStep1 == 4) {
            this.frameStep1 = 0;
          }
          this.swapOffsetY -= i;
        }
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        this.frameStep1 = 0;
        this.swapFromPos = -1;
        this.swapToPos = -1;
      }
      this.weirdFlag = false;
    }
    else
    {
      if (fromPos != toPos)
      {
        this.swapFromPos = fromPos;
        this.swapToPos = toPos;
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        while (((this.swapOffsetY <= this.tileHeight / 2) && (this.waitingForInput || this.gamePhase != 9)) && ((!this.needsRedraw) || (this.gamePhase != 1)))
        {
          waitFrame();
          this.swapOffsetY += i;
          this.frameStep1 += 1;
          if (this.frameStep1 == 4) {
            this.frameStep1 = 0;
          }
        }
        this.swapOffsetX = (this.tileWidth / 2);
        this.swapOffsetY = 0;
        this.frameStep1 = 0;
        byte b = tiles[this.swapToPos];
        tiles[this.swapToPos] = tiles[this.swapFromPos];
        tiles[this.swapFromPos] = b;
        for (;;)
        {
          if (this.swapOffsetX < 0) {
            break;
          }
          if ((!this.waitingForInput) && (this.gamePhase == 9)) {
              break;
          }
          if ((this.needsRedraw) && (this.gamePhase == 1)) {
              break;
          }
          waitFrame();
          this.frameStep1 += 1;
          if (this.frameStep1 == 4) {
            this.frameStep1 = 0;
          }
          this.swapOffsetX -= i;
          waitFrame();
        }
        this.swapOffsetX = 0;
        this.swapOffsetY = 0;
        this.frameStep1 = 0;
        this.swapFromPos = -1;
        this.swapToPos = -1;
      }
      this.weirdFlag = true;
    }
    this.swapBusy = false;
  }
    //is square in order?  
    public boolean isSolved () { 
    
        for (byte index = 0;index<tileCount;index++){
            if (board[index]!=index){
                return false;     
        }            
    }    
         return true;
    } 	
    
  public void saveMove() {
      
      //Save in order, wait, then refresh board      
      SoundPlayer.play("/snd/Swap.mid", midlet);      
      try {
        
      RecordStore records=RecordStore.openRecordStore("PuzzleMoves",true); //create
      String strData=blankPosition + ":" + boardRows;
      dataValue=records.addRecord(strData.getBytes(),0,strData.getBytes().length);	
      records.closeRecordStore();
      swapTiles(board, blankPosition,boardRows);            
      blankPosition=boardRows;
      
      currentDifficulty=1;
      moveCount++;
  } catch (Exception e) {}    
  }
  
  	public void restoreMove(){ //get last swap value from stack
              
        try {
            String fromText="";
            String toText="";

        RecordStore records=RecordStore.openRecordStore("PuzzleMoves",true); //open
        String strData=new String(records.getRecord(dataValue)); //if works, delete  
        int i = 0;
        System.out.println("strData length : " + strData);
        for (; i< strData.length(); i++) {
            if (strData.charAt(i)==':') 
                {i++;break;}
            else
                fromText=fromText + strData.charAt(i);
        }
        for (; i< strData.length(); i++) {
            toText=toText + strData.charAt(i);           
            }        
        blankPosition=(byte)Integer.parseInt(fromText);
        boardRows=(byte)Integer.parseInt(toText);
                swapTiles(board, blankPosition,boardRows);
        currentDifficulty=1;
        moveCount--;
        records.deleteRecord(dataValue);
        dataValue--;
           while (dataValue!=0){
               try{            
                records.getRecord(dataValue);
                break;   
            } catch (Exception e){
                dataValue--;
            }
        }
        records.closeRecordStore();		
        } catch (Exception e) {}
    }

  public void resetGame2() {
  
    setNextState((byte)0);
    gamePhase = 12;
    showMessageAndExit = true;
    rightPartBusy = true;
  } 
      
  public void buildThumbnails(){

    tileImage=null;

    if (gamePhase==9){
        try {
            if (tileStyle==14){
                altTileImage = Image.createImage("/img/numberTile.png");    
            }else{
                Image image = Image.createImage(screenWidth, screenHeight);
                Graphics g = image.getGraphics();                
                g.drawImage(background, 0, 0, 20);
                if(currentLanguage == 7 || currentLanguage == 9 || currentLanguage == 11){         
                    g.drawImage(frameImageAlt, screenWidth/2+10, screenHeight/2+30, 3);
                }else{
                    g.drawImage(imgSplash, screenWidth/2+10, screenHeight/2+30, 3);   
                }
                
                tileImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 0);       
            }
        } catch (Exception e) {}
    }	   
    
    if (tileStyle==15){
        try {
            Image image = Image.createImage(screenWidth, screenHeight);
            Graphics g = image.getGraphics();
            g.drawImage(background, 0, 0, 20);    
            if(currentLanguage == 7 || currentLanguage == 9 || currentLanguage == 11){         
                g.drawImage(frameImageAlt, screenWidth/2+10, screenHeight/2+30, 3);
            }else{
                g.drawImage(imgSplash, screenWidth/2+10, screenHeight/2+30, 3);   
            }

            tileImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 0);

        } catch (Exception e) {} 
    } else if  (tileStyle==14){
        altTileImage=null;
        try {
        altTileImage = Image.createImage("/img/numberTile.png");
        } catch (Exception e) {}       
    } else if ((tileStyle==13) || (tileStyle==12)) {
        try {

        if (customData.length!=0) { // Load Data if present                        
            
            tileImage=Image.createImage(customData,0, customData.length);    
            if ((tileImage.getHeight()<screenHeight) || (tileImage.getWidth()<screenWidth)){
                tileImage=scaleImage(tileImage, screenWidth, screenHeight, Config.MODE_NORMAL);      
            }
        }else{
        
        Image image = Image.createImage(screenWidth, screenHeight);
        Graphics g = image.getGraphics();
        g.drawImage(background, 0, 0, 20);  
        if(currentLanguage == 7 || currentLanguage == 9 || currentLanguage == 11){         
            g.drawImage(frameImageAlt, screenWidth/2+10, screenHeight/2+30, 3);
        }else{
            g.drawImage(imgSplash, screenWidth/2+10, screenHeight/2+30, 3);   
        }
        tileImage = Image.createImage(image, 0, 0, image.getWidth(), image.getHeight(), 0);
        }
        } catch (Exception e) {}
    }
}
 
public Player player;
public byte[] buffer;
public VideoControl videoControl;
public boolean captureReady;  
public GameCanvas canvas;
public byte cameraMode;
public Image endImage; 
public boolean captureActive;
public boolean cameraEnabled, cameraError, canceled;
  
  public void startCapture(){

    cameraMode=0;
    gamePhase = 11;
    captureActive=true;
    endImage=null;
    cameraError=false;
    canceled=false;  
    startCameraPreview();	
  }
  
  
  public void startCameraPreview() {
      
    cameraEnabled = false;    
    try {
        canvas = new GameCanvas(false) {
       
            public void paint(Graphics g) {
                font=Font.getFont(0,1,0);
                g.setColor(0);
                g.fillRect(0,0,screenWidth,screenHeight);
                g.setFont(Font.getFont(0, 1, 0)); 
                cameraEnabled=true;
                g.setColor(16777215);
                g.drawString(Config.texts[39],0,screenHeight,36);
                g.drawString(Config.texts[41],screenWidth,screenHeight,40);

                lastActivityTime=System.currentTimeMillis(); 
            }

            public void keyPressed(int keyCode) {

                if (!cameraEnabled) {
                    return;
                }
                
                if ((keyCode==-7) || (keyCode==-11)){ //cancel
                    
                    if (playerMode){ 
                        setNextState((byte)0);
                    }else{
                        setNextState((byte)1);
                    }
                    
                    gamePhase=3;               
                    autoMixBeforePlay=true;
                    midlet.show(midlet.startScreen);
                    stopCamera();
                    canvas=null;
                    
                    
                }else if ((keyCode==-6) || (getGameAction(keyCode) == FIRE)){ //capture
                    
                    try {

                        cameraEnabled=false;      
                        SoundPlayer.play("/snd/CameraFlash.mid", midlet);

                    
                        captureReady=false;                    
                        selectedIndex = 0;
                        endImage=null;                               
                        String str=System.getProperty("video.snapshot.encodings");
                        buffer=videoControl.getSnapshot(str);                               
                        stopCamera();
                        endImage=scaleImage(Image.createImage(buffer,0,buffer.length),screenWidth,screenHeight,Config.MODE_NORMAL); 
                        cameraMode=1;
                        midlet.show(midlet.startScreen);

                        lastActivityTime=System.currentTimeMillis(); 
                        canvas = null;
                        
                    } catch (Exception e) {
                        
                    }
                }
            }
        };        

        videoControl = null;

        waitFrame();
        canvas.setFullScreenMode(true);        
        if (player == null) {
            player=Manager.createPlayer("capture://video");

            player.realize();
        }
        videoControl = (VideoControl) player.getControl("VideoControl");
        if (videoControl != null) {
            videoControl.initDisplayMode(1,canvas);
            videoControl.setVisible(true);
            videoControl.setDisplayLocation(0,0);          
            videoControl.setDisplaySize(screenWidth, screenHeight-lineHeight-8);
            player.start();
            repaint();
            serviceRepaints();
        }
       
        midlet.show(canvas);

    } catch (Exception e) {}
  }
      
public void stopCamera() {
        try {
            player.stop();
            player.close();
            player=null;
            videoControl=null;
        } catch (Exception e) {
        }
}	

    
  public void initBrowser() {

    entries = new Vector();
        currentPath = "c:/image/";

    visibleRows = (screenHeight - 50 - 15) / 35 - 1;
    captureReady=false;    
    selectedIndex = 0;
    fileSelected = false;
    flagB = false;
    atRoot = false;
    dirChanged = false;
    cellSize = 13;
    listBottom = screenHeight - 15;
    centerX = screenWidth / 2;
    listColumns = 2;

    try {
    bgImage2 = Image.createImage("/img/dirIcon.png");
    fileIcon = Image.createImage("/img/fileIcon.png");
    } catch (Exception e) {}

    fileBrowseState = 0;
    gamePhase = 10;
    refreshFileList();
    introAnim=true;
    
  }

  public void releaseBrowser() {
    entries = null;
    bgImage2 = null;
    fileIcon = null;
  }


  private byte[] readImageFile(String fileName) {

    try {

      FileConnection fileConnection =null;
      DataInputStream dataInputStream=null;

      // convert whitespace to %20
      StringBuffer buffer = new StringBuffer();            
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
      byte[] data = new byte[dataInputStream.available()];
      dataInputStream.readFully(data);

      Image image = Image.createImage(data, 0, data.length);
      dataInputStream.close();

      if ( (image.getWidth()>240 ) || (image.getHeight()>320)  ){
      
          if ( (!fileName.toUpperCase().endsWith(".JPG")) && (!fileName.toUpperCase().endsWith(".JPEG"))){
              return(data);
          }else{
              
              byte[] temparray = null;
              try{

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
  
public Image scaleImage(Image srcImg, int destWidth, int destHeight, int mode) {
      
            int[] rgb;
            long start = System.currentTimeMillis();            
            int width=srcImg.getWidth();
            int srcWidth=srcImg.getWidth();
            int srcHeight=srcImg.getHeight();
                  
            // images larger than the screen in both directions are not scaled
            if ( (srcWidth>screenWidth) && (srcHeight>screenHeight) ){
                return null;
            }
        
            rgb=new int[srcWidth*srcHeight];
            srcImg.getRGB(rgb, 0, width, 0, 0, srcWidth, srcHeight);
            
            int[] rgb2=new int[destWidth*destHeight];

            if(mode == Config.MODE_NORMAL) {
                for(int y2=0, y=0, yd=0; yd < destHeight; y2+=srcHeight, yd+=1) {
                    y = (y2/destHeight)*width;
                    for(int x2 = 0, xd=0; xd < destWidth; x2+=srcWidth, xd+=1) {
                        rgb2[xd+yd*destWidth] = rgb[(x2/destWidth)+y];
                    }
                }                
            } else if(mode == Config.MODE_MIRROR) {
                for(int y2=0, y=0, yd=0; yd < destHeight; y2+=srcHeight, yd+=1) {
                    y = (y2/destHeight)*width;
                    for(int x2 = 0, xd=destWidth; xd != 0; x2+=srcWidth, xd-=1) {
                        rgb2[(xd-1)+yd*destWidth] = rgb[(x2/destWidth)+y];
                    }
                }
            } else if(mode == Config.MODE_FLIP) {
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

            Image newImg = Image.createRGBImage(rgb2, destWidth, destHeight, true);

            long last = System.currentTimeMillis();
            return newImg;           
        }
          


  public static byte[] exifBuffer;
  public long dataOffset = 0;  
  public long dataLength = 0;  
  public static int counterA = 0;  
  public static long exifEnd;
  public static long ifd0Offset;
  public static int counterB = 0;

  public static int readInt16(byte[] data, long offset) {

    int i = (0xFFFFFFFF & ((int)offset));

    if (1 == counterB) {
      return (data[0 + i] << 8 | data[1 + i]);
    }

    return (data[1 + i] << 8 | data[0 + i]);
  }


  public static int readUInt16(byte[] data, long offset) {

    return (readInt16(data, offset) & 0xFFFF);
  }


  public static long readInt32(byte[] data, long offset) {

    int i = (0xFFFFFFFF & ((int)offset));

    if (1 == counterB) {
      return (data[0 + i] << 24 | data[1 + i] << 16 | data[2 + i] << 8 | data[3 + i] << 0);
    }

    return (data[3 + i] << 24 | data[2 + i] << 16 | data[1 + i] << 8 | data[0 + i] << 0);
  }


  public static long readUInt32(byte[] data, long offset) {

    int i = 0xFFFFFFFF & ((int)offset);

    if (1 == counterB) {
      return (((data[i + 0] & 0xFF) << 8 | data[i + 1] & 0xFF) << 8 | data[i + 2] & 0xFF) << 8 | data[i + 3] & 0xFF;
    }

    return (((data[i + 3] & 0xFF) << 8 | data[i + 2] & 0xFF) << 8 | data[i + 1] & 0xFF) << 8 | data[i + 0] & 0xFF;
  }

  // bytes per value for each TIFF field type
  public static int[] levelTable = new int[] { 0, 1, 1, 2, 4, 8, 1, 1, 2, 4, 8, 4, 8 };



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


  public void parseIfd(long ifdOffset, long base, long length, long depth) {

    long thumbOffset = 0L;
    long thumbLength = 0L;

    if (depth > 4L) {
      return;
    }

    int entryCount = readUInt16(exifBuffer, ifdOffset);
    long ifdEnd = ifdOffset + 2L + 12 * entryCount;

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

      if (type - 1 < 12) {

        long size = levelTable[type] * count;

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
            subIfd = base + readUInt32(exifBuffer, entry);

            if ((subIfd >= base) && (subIfd <= base + length)) {
              parseIfd(subIfd, base, length, depth + 1L);
            }


            break;


        }
      }
    }

    if (ifdOffset + 2L + 12 * entryCount + 4L <= base + length) {


      long nextOffset = readUInt32(exifBuffer, ifdOffset + 2L + 12 * entryCount);

      if (nextOffset > 0L) {

        long next = base + nextOffset;

        if ((next <= base + length) && (next <= base + length)) {
          parseIfd(next, base, length, depth + 1L);
        }
      }
    }

    if ((thumbLength > 0L) && (thumbOffset > 0L) && (thumbLength + thumbOffset <= length)) {
      dataOffset = base + thumbOffset;
      dataLength = thumbLength;
    }
  }


  public byte compareBytes(byte[] data, int offset, byte[] pattern, int length) {

    for (int j = 0; j < length; j++) {
      if (data[j + offset] != pattern[j]) {
        return 1;
      }
    }

    return 0;
  }



  public void parseExif(byte[] data, int length) {

    byte result = 0;

    byte[] exifHeader = { 69, 120, 105, 102, 0, 0 };
    byte[] intelOrder = { 73, 73 };
    byte[] motorolaOrder = { 77, 77 };

    int ifdLength = length - 4;
    result = compareBytes(data, 0, exifHeader, 6);

    if (result != 0) {
      return;
    }

    result = compareBytes(data, 6, intelOrder, 2);

    if (0 == result) {
      counterB = 0;
    } else {

      result = compareBytes(data, 6, motorolaOrder, 2);

      if (0 == result) {
        counterB = 1;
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

    parseIfd(6L + firstIfd, 6L, ifdLength, 0L);
  }


  public int findExifSegment(DataInputStream stream, int mode) {
        try {

          if ((stream.readUnsignedByte() != 255) || (stream.readUnsignedByte() != 216)) {
            return 0;
          }

          for (;;) {
            int marker = 0;
            if (counterA >= 20);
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
            int segmentLength = stream.readUnsignedShort();
            exifBuffer = null;                                    
            exifBuffer = new byte[segmentLength];  
            
            if (exifBuffer == null);
            
            int bytesRead = stream.read(exifBuffer, 0, segmentLength - 2);
            
            if (bytesRead != segmentLength - 2);

            counterA++;
 
            switch (marker) {

              case 225:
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
            return 1;
        }
  }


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

}
