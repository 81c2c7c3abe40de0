import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

public class PuzzleCanvas extends GameCanvas implements Runnable
{
	public int lineHeight = 12;
	public int textWidth;
	
    public int tick = 0;
    public long startTime;
    
    // False when a Chinese strings file is loaded
    public boolean confirmed;

    public Font font = null;
    
    // ==========================================
    // Resource Images
    // ==========================================
    public Image imgSplash = null;           
    public Image bannerImage = null;         
    public Image imgResume = null;           
    public Image imgNewGame = null;          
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

    public Image overlayImage = null;
    public Image panelImage = null;
    public Image titleImage = null;
    public Image iconImage = null;
    
    public Image imgWhiteCursorV = null;     
    public Image glowIcon = null;            

    public Image edgeTileA = null;           
    public Image edgeTileB = null;           

    
    public Image cameraImage = null;         
    public Image buttonImage3 = null;
    
    public Image edgeTileAlt = null; 
    public Image edgeTileTop = null; 
    
    public Image bottomImage = null; 
    public Image arrowImage2 = null; 
   
    public Image[] digitImages = new Image[4];
    public Image dialogBox = null;

    public Image[] digitImages2 = new Image[10]; 
    
    public int[] cellOrder = { 0, 8, 2, 6, 3, 5, 7, 1 };
    public int focusIndex = 0; 
     
    public int[] bestScores = new int[8]; 
    public byte[] customData = null; 
    
    public int screenWidth;
    public int screenHeight;
    
    public int counter;  
    
    public byte screenState; 
    public byte tileStyle; 
    public byte levelCode; 
    public byte colCount; 
    public byte mode2; 
    public byte languageIndex;  
   
    public boolean paused;         // True if the canvas is paused.
    public boolean busy3;
    public boolean soundOn;      
    public boolean vibrationOn;    
    public boolean hasExtraRow;           // True when the saved game record store exists
    public boolean gameStarted;         // If the game has started
    public boolean gameOver;
    
    public int listColumns;
    public int listBottom;
    public int cellSize;
    public int centerX;
    public int visibleRows;
    public int displayedCount; 
    public int scrollTop;
    public int selectedRow;
    public int entryCount;
    public byte buttonIndex;
    public byte buttonCount;  
    public boolean captureReady;
    public boolean dirChanged;
    
    public String currentPath;
    public String currentName;
    
    // Four elements per entry: name, image data, "D" or "F", thumbnail
    public Vector entries; 
   
    public Image bgImage2;
    public Image fileIcon;

    public Image backgroundImage2;
    
    public boolean networkAvailable;
    
    public Sprite sprite;   
    
	public byte[] readResource(String str, String str2)
	{
		// 读取文件信息结果指针
		int offset = 0;
		int length = 0;
		
		if (0 == readExifFromFile(str, str2, 1)) return null;
		
		try 
		{
    		if (0L != dataOffset || 0L != dataLength)
			{
    			offset = (int)(dataOffset & ~0L);
    			length = (int)(dataLength & ~0L);
			}
			
		} catch (Exception e) {
		}
		
		try
		{
			byte[] buf = null;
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
    
    public void refreshFileList()
    {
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
          
          
          if(entries.isEmpty() == false) entries.removeAllElements();
          
          // Enable enter the upper folder
          if(!currentPath.equals("/"))
          {	
        	entries.addElement("..");
       		entries.addElement((byte[])null); 
       		entries.addElement("D");
       		entries.addElement((Image)null); 
          }
          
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
            if(dir.endsWith("/")||dir.endsWith(".."))
            {
              if(!dir.equals("/"))
              {
            	dirs2.addElement(dir);
              }
            }
            else 
            {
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
          displayedCount = 0;
 		  dirChanged = true; 
 		  scrollTop = 0;
 		  selectedRow = 0;
 		  
          if(dc != null) dc.close();
          buttonCount = 0;
        }
        catch(IOException ex)
        {
          ex.printStackTrace(); 
        }

    }
    
    // 共用这个函数进行目录的进入
    public void enterDirectory()    
    {          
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
    
    public void drawFileBrowser(Graphics g)
    {
    	int number = 0;
    	String pathprint = "";
    	
    	g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
        int i, j, size=entries.size();
                
        clearScreen(g);
        
        g.setColor(0x93b3ee);
        
        g.fillRect(0, 50 + (selectedRow - scrollTop)*35, screenWidth, 30);
        
        g.setColor(0xffff00);
        
        for(i=(scrollTop*4),j=0; ((i<=(scrollTop+visibleRows)*4)&&(i<size)); i+=4,j++)
        {
	        if( (String)entries.elementAt(i+2) == "D")
	        {
	          g.drawImage(bgImage2, 30, 50 + 15 + j*35, Graphics.VCENTER|Graphics.HCENTER);
	        }
	        else
	        {
		      if( (Image)entries.elementAt(i+3)== null)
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
        else if(captureReady)
        {
     	  g.setColor(0xffffff);
	      g.drawString(Constants.texts[36], 0, screenHeight - 5, Graphics.BOTTOM|Graphics.LEFT);
 	      
 	      textWidth = font.charsWidth(Constants.texts[83].toCharArray(), 0, Constants.texts[83].length());
 	      lineHeight = font.getHeight(); 
     
 	      // Draw a temporary container: 3 * lineHeight.
 	      g.setColor(0xffffff);
 	      g.fillRect(screenWidth - textWidth - 10, screenHeight - 3*lineHeight - 15, textWidth + 10, lineHeight*3 + 15);
 	      g.setColor(0xffff00);
 	      g.fillRect(screenWidth - textWidth - 10, screenHeight - lineHeight*(3 - buttonIndex) - (3 - buttonIndex) * 5, textWidth + 10, lineHeight);
 	      
 	      g.setColor(0x000000);
 	      g.drawString(Constants.texts[82], screenWidth - textWidth - 5, screenHeight - 3*lineHeight - 15, Graphics.TOP|Graphics.LEFT);
 	      
 	      if(entries.elementAt(selectedRow * 4 +1) != null) g.setColor(128, 128, 128); 
          g.drawString(Constants.texts[83], screenWidth - textWidth - 5, screenHeight - 2*lineHeight - 10, Graphics.TOP|Graphics.LEFT);
          
          g.setColor(0x000000);
 	      g.drawString(Constants.texts[41], screenWidth - textWidth - 5, screenHeight - lineHeight - 5, Graphics.TOP|Graphics.LEFT);
 	      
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
          
           if (entries.size() / 4 != 1) g.drawImage(bottomImage, screenWidth/2, screenHeight, Graphics.BOTTOM|Graphics.HCENTER);

        }
	
    }
    
    public void loadImages()
    {
    	try
        {
            imgResume = Image.createImage("/img/resume.png");
            imgNewGame = Image.createImage("/img/newgame.png");
            borderImage = Image.createImage("/img/options.png");
            buttonImage2 = Image.createImage("/img/bestscore.png");
            cursorImage = Image.createImage("/img/help.png");
            imgQuit = Image.createImage("/img/quit.png");
            imgDeviceMemory = Image.createImage("/img/devicememory.png");
            imgCamera = Image.createImage("/img/camera.png");
            dialogImage = Image.createImage("/img/defaultpicturesource.png");
            exitImage = Image.createImage("/img/number.png");
            emblemImage = Image.createImage("/img/soundoff.png");
            imgLanguage = Image.createImage("/img/soundon.png");
            backgroundImage = Image.createImage("/img/vibratoron.png");
            frameHighlightImage = Image.createImage("/img/vibratoroff.png");
            imgBack = Image.createImage("/img/back.png");
            hintImage = Image.createImage("/img/9.png");
            digitsImage = Image.createImage("/img/16.png");
            bannerImage2 = Image.createImage("/img/25.png");
            frameImage = Image.createImage("/img/36.png");
            imgWhiteCursorV = Image.createImage("/img/difficult.png");
            glowIcon = Image.createImage("/img/easy.png");
            edgeTileA = Image.createImage("/img/cursorh.png");
            edgeTileB = Image.createImage("/img/cursorv.png");
            cameraImage = Image.createImage("/img/whitecursorv.png");
            buttonImage3 = Image.createImage("/img/whitecursorh.png");
            edgeTileAlt = Image.createImage("/img/blackcursorv.png");
            edgeTileTop = Image.createImage("/img/blackcursorh.png");
            bottomImage = Image.createImage("/img/arrowsVer.png");
            arrowImage2 = Image.createImage("/img/arrowsHor.png");
            digitImages[0] = Image.createImage(Constants.edgePaths[0]);
            digitImages[1] = Image.createImage(Constants.edgePaths[1]);
            digitImages[2] = Image.createImage(Constants.edgePaths[2]);
            digitImages[3] = Image.createImage(Constants.edgePaths[3]);

            for(int i=0;i<10;i++)
            {
              digitImages2[i] = Image.createImage(Constants.digitPaths[i]);
            }
            
            sprite = new Sprite(Image.createImage("/img/hourglass.png"), 29+4, 49+4);
            sprite.setPosition(((screenWidth/2)-(sprite.getWidth()/2)), ((screenHeight/2)-(sprite.getHeight()/2)));

    	}
    	catch(Exception e)
        {
    		
        }

    }
    
    public void loadSettings()
    {
        try
        {
    	  int number = 0;
    	  
          RecordStore store = RecordStore.openRecordStore("GameSettings", true);
          tileStyle = (byte)Byte.parseByte(new String(store.getRecord(1)));
          
          number = Integer.parseInt(new String(store.getRecord(2)));  //sound on/off
          
          if (0 == number) soundOn = false;
          else soundOn = true;
          
          number = Integer.parseInt(new String(store.getRecord(3)));  //vibrator on/off
          
          if (0 == number) vibrationOn = false;
          else vibrationOn = true;
         
          levelCode = (byte)Byte.parseByte(new String(store.getRecord(4)));
          colCount = (byte)Byte.parseByte(new String(store.getRecord(5)));
          
          mode2 = (byte)Byte.parseByte(new String(store.getRecord(6)));
          
          languageIndex = (byte)Byte.parseByte(new String(store.getRecord(7)));
          
          store.closeRecordStore();         
        }
        catch (Exception e)
        {
        	;
        }
        
        loadLanguage(languageIndex);
        
        try
        {
          RecordStore store = RecordStore.openRecordStore("GameData", false);
          
          hasExtraRow = true;
          
          store.closeRecordStore();  
          
        }
        catch (Exception e)
        {
          hasExtraRow = false;
          
        }        
    }
    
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
			      	confirmed = true; 
			        break;
			        
			    case 2:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_French.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
			    case 3:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_German.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
			    case 4:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_Italian.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
		        case 5:     	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_Spanish.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
		        case 6:     	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
			    case 7:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/CH_Simplified_Chinese.properties"),"UTF-8");
			      	confirmed = false; 
			      	index = 1;
			        break;
			        
			    case 8:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
			    case 9:   	   
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/HK_Traditional_Chinese.properties"),"UTF-8");
			      	confirmed = false; 
			      	index = 1;
			        break;
			        
			    case 10:    	    
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/EU_English.properties"),"UTF-8");
			      	confirmed = true; 
			        break;
			        
			    case 11:    	     
			      	isr = new InputStreamReader(sb.getClass().getResourceAsStream("/lan/TW_Traditional_Chinese.properties"),"UTF-8");
			      	confirmed = false; 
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
    
    public void createDefaultSettings()
    {
        try
        {
        	RecordStore store = RecordStore.openRecordStore("GameSettings", true);
        	
            if ( store.getNumRecords() == 0 )
            {    
        	  if (networkAvailable)
        	  {
                    tileStyle = 12;
        	  }
        	  else
        	  {
                    tileStyle = 15;
        	  }
       	      
        	  store.addRecord(new String(""+tileStyle).getBytes(), 0, new String(""+tileStyle).getBytes().length);
        	  store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
        	  store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
        	  store.addRecord(new String("16").getBytes(), 0, new String("16").getBytes().length);
        	  store.addRecord(new String("4").getBytes(), 0, new String("4").getBytes().length);    
        	  store.addRecord(new String("1").getBytes(), 0, new String("1").getBytes().length);
        	  store.addRecord(new String(""+languageIndex).getBytes(), 0, new String(""+languageIndex).getBytes().length);
        	  
        	  // Define the defaut settings as soundon,vibraton and 4x4
        	  soundOn = true;
        	  vibrationOn = true;
        	  levelCode = 16;
        	  colCount = 4;
        	  mode2 = 1;
        	      	  
              loadLanguage(languageIndex);
            }
            
            store.closeRecordStore();
        }
        catch(Exception e)
        {
        	
        }	
    }
    
    public void loadThumbnail()
    {
    	int index = entries.indexOf(currentName);
	    byte[] newData = null;
	    int widths = 0;
	    int height = 0;
	    
	    backgroundImage2 = null;
	      
	    try
	    {
       	  backgroundImage2 = null;
          backgroundImage2 = Image.createImage((byte[])entries.elementAt(index + 1), 0, ((byte[])entries.elementAt(index + 1)).length);
	    }
	    catch(Exception e)
	    {
	     
	    	
	    }
	      
	    if(backgroundImage2 == null)
	    {
	    	newData = readImageFile(currentName);
	  
	    	if(newData != null)
	    	{
	    	  entries.removeElementAt(index+1);
	          entries.insertElementAt(newData, index+1);
	          
	          try
	    	  {
	      	    backgroundImage2 = Image.createImage( (byte[])entries.elementAt(index+1),0,( (byte[])entries.elementAt(index+1)).length );
	    	  
	    	  }
	    	  catch(Exception e)
	    	  {
	    		  
	    	  }
	    	    
	    	  if(backgroundImage2 != null)
	    	  {
	    	    widths = backgroundImage2.getWidth() * 20 / screenWidth;
	    	    height = backgroundImage2.getHeight() * 30 / screenHeight;
	      
	    	    Image scaledImage = null;
	    	    scaledImage = scaleImage(backgroundImage2, widths, height, Constants.scaleMode);
	      
	    	    if(scaledImage != null)
	    	    {
	    	      entries.removeElementAt(index + 3); //old image	    
	              entries.insertElementAt(scaledImage, index + 3);
	    	    }
	    	    else
	    	    {
	    	      entries.removeElementAt(index + 1);
	              entries.insertElementAt((byte[])null, index + 1);

	              backgroundImage2 = null;
	              newData = null;
	    	    }
	    	  }
	    	}
	    }
    }
    
    public void selectPicture()
    {
		if ((byte[])entries.elementAt(selectedRow * 4 +1) != null)
		{
		  customData = null;
		  
		  customData = new byte[((byte[])entries.elementAt(selectedRow * 4 +1)).length];

		  customData = (byte[])entries.elementAt(selectedRow * 4 +1);
		  
		  releaseBrowser();
		      
		  startNewGame();
	      
		  screenState = 4;
		      
		  gameStarted = true;
		  
		  gameOver = false;
		  
		  if(tileStyle != 15) handleKey(Canvas.KEY_POUND);
		}
    }
    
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
                content = (String)(new String(store.getRecord(index + 1)));
                length = content.length();
                
                int beginIndex = 0;
                String realContent = "";
                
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
    
    public void pauseGame()
    {
        paused = true;
    }

    public void resumeGame()
    {
        paused = false;
    }
    
    public void resetGameState()
    {
        screenState = 4;
        gameStarted = true;
        gameOver = false;

        busy3 = false;
    }
    
    public void showNotify() 
    {   
        if (this.paused)
        {
            resumeGame();
        }
    }

    public void hideNotify()
    {
  	  pauseGame();

  	  if (screenState == 4)
        {
            resetGame2();
        }

    }

    public static byte[] exifBuffer;
    public long dataOffset = 0L;
    public long dataLength = 0L;
  
}
