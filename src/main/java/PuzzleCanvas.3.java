import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public class PuzzleCanvas extends GameCanvas implements Runnable
{
    // Generic fields for screen functions
    public int             lineHeight      = 12;
    public int             textWidth;
    public int             tick            = 0;
    public Font            font            = null;

    public Image           imgResume       = null;
    public Image           blankTileImage  = null;
    public Image           buttonImage2    = null;
    public Image           emblemImage     = null;
    public Image           imgLanguage     = null;
    public Image           backgroundImage     = null;
    public Image           frameHighlightImage = null;
    public Image           imgBack         = null;
    public Image           hintImage       = null;
    public Image           digitsImage     = null;
    public Image           dimIcon         = null;
    public Image           arrowImage3     = null;
    public Image           glowIcon        = null;
    public Image           highlightIcon       = null;
    public Image           edgeTileA           = null;
    public Image           edgeTileB           = null;
    public Image           cameraImage         = null;
    public Image           buttonImage3        = null;
    public Image           edgeTileAlt         = null;
    public Image           edgeTileTop         = null;

    public Image           dialogBox       = null;
    public Image[]         digitImages2    = new Image[10];
    public Image           tileImage       = null;
    public Image           altTileImage    = null;
    
    // Generic screen states
    public int             screenWidth, screenHeight;
    public int             gridX, tileWidth, tileHeight, boardX, boardY, moveCount, comboCount, emptyIndex;
    public int             animOffsetA = 0, animOffsetB = 0;
    public int             slideOffsetX = 0,   slideOffsetY   = 0;
    public byte            screenState, tileStyle, tileCount, columnCount2, menuIndex;
    public byte            blankPosition, boardRows, technique;
    public boolean         busy3 = false;

    public boolean         soundOn         = false;
    public boolean         vibrationOn     = false;
    public boolean         boardReady      = false;
    public boolean         solved       = false;
    public boolean         boardMode       = false;
    public boolean         aboutShown      = false;
    public boolean         animating2      = false;
    public boolean         gameOver       = false;
    public boolean         animating       = false;

    public int         selectedRow;
    public byte        fileBrowseState;
    public boolean     fileSelected, canceled, cameraEnabled;
    public String      currentName;
    public byte        cameraMode;
    public boolean     cameraError;
    
    public Vector          entries, menuItems;

    // Images
    public Image           backgroundImage2    = null;
    public Image           endImage            = null;
    
    public Sprite  sprite;

    // Splits the text at each '$' and appends the pieces to menuItems
    public void splitText(String str)
    {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < str.length(); i++)
        {
            if (str.charAt(i) == '$')
            {
                try
                {
                    menuItems.addElement(new String(sb));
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

        for (int i = 0; i < menuItems.size(); i++)
        {
        }
    }

    public void paintBoard(Graphics g)
    {
        if (boardMode)
        {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            byte row = -1, col = -1;

            for (byte i = 0; i < tileCount; i++)
            {
                if (i % columnCount2 == 0)
                {
                    row++;
                    col = 0;
                }

                if (comboCount != i && emptyIndex != i)
                {
                    g.setClip(boardX + (col * tileWidth), boardY + (row * tileHeight), tileWidth, tileHeight);
                    int x = (boardX + ((col - (i % columnCount2)) * tileWidth));
                    int y = (boardY + ((row - (i / columnCount2)) * tileHeight));
                    if (tileStyle != 14)
                    {
                        g.drawImage(tileImage, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(altTileImage, boardX + (col * tileWidth), boardY + (row * tileHeight), Graphics.TOP | Graphics.LEFT);
                    }
                }
                else
                {
                    g.setClip(boardX + (col * tileWidth), boardY + (row * tileHeight), tileWidth, tileHeight);
                    g.setColor(0x000000);
                    g.fillRect(boardX + (col * tileWidth), boardY + (row * tileHeight), tileWidth, tileHeight);
                    g.setClip(boardX + (col * tileWidth) + animOffsetA, boardY + (row * tileHeight) + animOffsetB, tileWidth - (2 * animOffsetA), tileHeight - (2 * animOffsetB));
                    int x = (boardX + ((col - (i % columnCount2)) * tileWidth));
                    int y = (boardY + ((row - (i / columnCount2)) * tileHeight));
                    if (tileStyle != 14)
                    {
                        g.drawImage(tileImage, x, y, Graphics.TOP | Graphics.LEFT);
                    }
                    else
                    {
                        g.drawImage(altTileImage, boardX + (col * tileWidth) + animOffsetA, boardY + (row * tileHeight) + animOffsetB, Graphics.TOP | Graphics.LEFT);
                    }
                }
                int h = (digitImages2[0].getHeight() / 2);
                int px = (i + 1);
                if (px < 10)
                {
                    g.drawImage(digitImages2[px], boardX + (col * tileWidth) + (tileWidth / 2), boardY + (row * tileHeight) + ((tileHeight / 2) - h), Graphics.TOP | Graphics.HCENTER);
                }
                else
                {
                    int num1 = px / 10;
                    int num2 = px % 10;
                    int dw = (digitImages2[num1].getWidth() / 2);
                    if (num1 == 1)
                    {
                        dw += 2;
                    }
                    g.drawImage(digitImages2[num1], boardX + (col * tileWidth) + ((tileWidth / 2) - dw), boardY + (row * tileHeight) + ((tileHeight / 2) - h), Graphics.TOP | Graphics.HCENTER);
                    g.drawImage(digitImages2[num2], boardX + (col * tileWidth) + ((tileWidth / 2) - dw) + digitImages2[num1].getWidth(), boardY + (row * tileHeight) + ((tileHeight / 2) - h), Graphics.TOP | Graphics.HCENTER);
                }
                col++;
            }
            g.setClip(0, 0, screenWidth, screenHeight);
        }
        else
        {
            drawBoard(g);
            if (animating2)
            {
                return;
            }

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            if ((!boardReady) && (screenState != 12))
            {
                menuItems = null;
                menuItems = new Vector();

                splitText(Texts.strings[32]);

                int saveLH = lineHeight;

                String hm = new String(((String) menuItems.elementAt(0)));
                textWidth = font.charsWidth(hm.toCharArray(), 0, hm.length());

                for (int i = 0; i < menuItems.size(); i++)
                {
                    String s = new String(((String) menuItems.elementAt(i)));
                    int sw = font.charsWidth(s.toCharArray(), 0, s.length());

                    if (textWidth < sw)
                    {
                        textWidth = sw;
                    }
                }

                lineHeight = g.getFont().getHeight();

                g.setClip((screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((menuItems.size() / 2) * lineHeight) - 2, textWidth + 8, (menuItems.size() * lineHeight) + 4);
                g.drawImage(dialogBox, (screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((menuItems.size() * lineHeight) / 2) - 2, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                for (int i = 0; i < menuItems.size(); i++)
                {
                    String s = new String(((String) menuItems.elementAt(i)));

                    g.setColor(0xFFFFFF);
                    g.drawString(s, screenWidth / 2, (screenHeight / 2) - ((menuItems.size() / 2) * lineHeight) + (i * lineHeight), Graphics.TOP | Graphics.HCENTER);
                }

                lineHeight = saveLH;

          
                g.setColor(0xFFFFFF);
                g.drawString(Texts.strings[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            }
            else if (solved)
            {
                menuItems = null;
                menuItems = new Vector();

                StringBuffer tmp = new StringBuffer(Texts.strings[50] + "$" + Texts.strings[51]);
                tmp.deleteCharAt(tmp.length() - 1);

                String ja = new String(tmp);

                splitText(ja + " : " + moveCount + "$");

                int saveLH = lineHeight;

                String hm = new String(((String) menuItems.elementAt(0)));
                textWidth = font.charsWidth(hm.toCharArray(), 0, hm.length());

                for (int i = 0; i < menuItems.size(); i++)
                {
                    String s = new String(((String) menuItems.elementAt(i)));
                    int sw = font.charsWidth(s.toCharArray(), 0, s.length());

                    if (textWidth < sw)
                    {
                        textWidth = sw;
                    }
                }

                lineHeight = g.getFont().getHeight();

                g.setClip((screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((menuItems.size() / 2) * lineHeight) - 2, textWidth + 8, (menuItems.size() * lineHeight) + 4);
                g.drawImage(dialogBox, (screenWidth / 2) - (textWidth / 2) - 4, (screenHeight / 2) - ((menuItems.size() * lineHeight) / 2) - 2, Graphics.TOP | Graphics.LEFT);
                g.setClip(0, 0, screenWidth, screenHeight);

                for (int i = 0; i < menuItems.size(); i++)
                {
                    String s = new String(((String) menuItems.elementAt(i)));

                    g.setColor(0xFFFFFF);
                    g.drawString(s, screenWidth / 2, (screenHeight / 2) - ((menuItems.size() / 2) * lineHeight) + (i * lineHeight), Graphics.TOP | Graphics.HCENTER);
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

                if (animating)
                {
                    if (technique == 1)
                    {
                        g.setClip(slideOffsetX + boardX + (blankPosition % columnCount2) * tileWidth, slideOffsetY + boardY + (blankPosition / columnCount2) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(edgeTileA, (slideOffsetX) + boardX + ((blankPosition % columnCount2) * tileWidth), (slideOffsetY - s3dy + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileB, (slideOffsetX - s3dx + boardX + ((blankPosition % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileA, (slideOffsetX + 3 + boardX + ((blankPosition % columnCount2) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileB, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((blankPosition % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                    }
                    else if (technique == 2)
                    {
                        g.setClip(boardX + (blankPosition % columnCount2) * tileWidth, boardY + (blankPosition / columnCount2) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(edgeTileTop, (boardX + ((blankPosition % columnCount2) * tileWidth)), (boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileAlt, (boardX + ((blankPosition % columnCount2) * tileWidth)), (boardY + 3 + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(buttonImage3, (boardX + 3 + ((blankPosition % columnCount2) * tileWidth)), (boardY + (tileHeight - 4) + 1 + s3dy + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cameraImage, (boardX + (tileWidth - 4) + 1 + s3dx + ((blankPosition % columnCount2) * tileWidth)), (boardY + 3 + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        if (blankPosition != boardRows)
                        {
                            g.setClip(slideOffsetX + boardX + (boardRows % columnCount2) * tileWidth, slideOffsetY + boardY + (boardRows / columnCount2) * tileHeight, tileWidth + 1, tileHeight + 1);
                            g.drawImage(edgeTileA, (slideOffsetX + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY - s3dy + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(edgeTileB, (slideOffsetX - s3dx + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(edgeTileA, (slideOffsetX + 3 + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(edgeTileB, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        }
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                    animating = false;
                }
                else
                {
                    if (technique == 1)
                    {
                        g.setClip(slideOffsetX + boardX + (blankPosition % columnCount2) * tileWidth, slideOffsetY + boardY + (blankPosition / columnCount2) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(edgeTileA, (slideOffsetX) + boardX + ((blankPosition % columnCount2) * tileWidth), (slideOffsetY - s3dy + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileB, (slideOffsetX - s3dx + boardX + ((blankPosition % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileA, (slideOffsetX + 3 + boardX + ((blankPosition % columnCount2) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dx + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileB, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((blankPosition % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                    }
                    else if (technique == 2)
                    {
                        g.setClip(boardX + (blankPosition % columnCount2) * tileWidth, boardY + (blankPosition / columnCount2) * tileHeight, tileWidth + 1, tileHeight + 1);
                        g.drawImage(edgeTileTop, (boardX + ((blankPosition % columnCount2) * tileWidth)), (boardY + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(edgeTileAlt, (boardX + ((blankPosition % columnCount2) * tileWidth)), (boardY + 3 + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(buttonImage3, (boardX + 3 + ((blankPosition % columnCount2) * tileWidth)), (boardY + (tileHeight - 4) + 1 + s3dy + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.drawImage(cameraImage, (boardX + (tileWidth - 4) + 1 + s3dx + ((blankPosition % columnCount2) * tileWidth)), (boardY + 3 + ((blankPosition / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        g.setClip(slideOffsetX + boardX + (boardRows % columnCount2) * tileWidth, slideOffsetY + boardY + (boardRows / columnCount2) * tileHeight, tileWidth + 1, tileHeight + 1);

                        if (busy3 == false)
                        {
                            g.drawImage(edgeTileA, (slideOffsetX + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY - s3dy + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(edgeTileB, (slideOffsetX - s3dx + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(edgeTileA, (slideOffsetX + 3 + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            g.drawImage(edgeTileB, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                        }
                        else
                        {
                            if (blankPosition != boardRows)
                            {
                                g.drawImage(edgeTileA, (slideOffsetX + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY - s3dy + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(edgeTileB, (slideOffsetX - s3dx + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(edgeTileA, (slideOffsetX + 3 + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + (tileHeight - 4) + 1 + s3dy + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                                g.drawImage(edgeTileB, (slideOffsetX + (tileWidth - 4) + 1 + s3dx + boardX + ((boardRows % columnCount2) * tileWidth)), (slideOffsetY + 3 + boardY + ((boardRows / columnCount2) * tileHeight)), Graphics.TOP | Graphics.LEFT);
                            }
                        }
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
        drawBoard(g);
    }

    public void paintState(Graphics g)
    {
        switch (fileBrowseState)
        {
            case 0:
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
                    g.drawString(Texts.strings[75], screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    sprite.paint(g);
                }
                else
                {
                    clearScreen(g);
                    if (backgroundImage2 != null)
                    {
                        g.drawImage(backgroundImage2, (screenWidth / 2) - (backgroundImage2.getWidth() / 2), (screenHeight / 2) - (backgroundImage2.getHeight() / 2), Graphics.TOP | Graphics.LEFT);

                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                        int saveLH = lineHeight;

                        lineHeight = g.getFont().getHeight();

                        g.setColor(0x000000);
                        g.fillRect(0, screenHeight - lineHeight - 2, screenWidth, screenHeight);

                        g.setColor(0xFFFFFF);
                        g.drawString(Texts.strings[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

                        g.drawString(Texts.strings[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);

                        lineHeight = saveLH;
                    }
                    else
                    {
                        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                        g.setColor(0xFFFFFF);
                        g.drawString(Texts.strings[85], screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

                        g.setColor(0xFFFFFF);
                        g.drawString(Texts.strings[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                }
                break;
        }
    }

    public void paintStatus(Graphics g)
    {
        if (canceled)
        {
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[88], screenWidth / 2, screenHeight / 2 - 10, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[89], screenWidth / 2, screenHeight / 2 + 10, Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            if (cameraMode == 0)
            {
                g.setColor(0xFFFFFF);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                g.drawString(Texts.strings[75], screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                sprite.paint(g);
            }
            else if (cameraMode == 1)
            {
                clearScreen(g);
                if (endImage == null)
                {
                    g.setColor(0xFFFFFF);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString(Texts.strings[75], screenWidth / 2, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);
                    sprite.paint(g);
                }
                else
                {
                    int saveLH = lineHeight;

                    g.drawImage(endImage, 0, 0, Graphics.TOP | Graphics.LEFT);


                    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

                    lineHeight = g.getFont().getHeight();

                    g.setColor(0x000000);
                    g.fillRect(0, screenHeight - lineHeight - 2, screenWidth, lineHeight + 2);
                 
                    if (cameraError == true)
                    {
                        g.setColor(0xFFFFFF);
                        g.drawString(Texts.strings[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawString(Texts.strings[90], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }
                    else
                    {
                        g.setColor(0xFFFFFF);
                        g.drawString(Texts.strings[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
                        g.drawString(Texts.strings[41], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
                    }

                    cameraEnabled = true;

                    lineHeight = saveLH;
                }
            }
        }
    }

    public void paintMenu2(Graphics g)
    {
        paintBoard(g);

        g.drawImage(dialogBox, 0, 0, Graphics.TOP | Graphics.LEFT);

        if (aboutShown)
        {

            textWidth = font.charsWidth(Texts.strings[47].toCharArray(), 0, Texts.strings[47].length());

            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[47], screenWidth / 2, screenHeight / 2, Graphics.TOP | Graphics.HCENTER);

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[48], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[49], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
        }
        else
        {
            gridX = (screenHeight / 2) - 40;

            g.setColor(128,128,255);
            g.fillRect(5, gridX + (menuIndex * 20), screenWidth, 16);
            g.drawImage(highlightIcon, 3, gridX + (menuIndex * 20), Graphics.TOP | Graphics.LEFT);
            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[1], 15, gridX, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgResume, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);

            gridX += 20;

            if (soundOn)
            {
                g.drawString(Texts.strings[8] + " <" + Texts.strings[10] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
                g.drawImage(imgLanguage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
            }
            else
            {
                g.drawString(Texts.strings[8] + " <" + Texts.strings[11] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
                g.drawImage(emblemImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
            }

            gridX += 20;

            if (vibrationOn)
            {
                g.drawString(Texts.strings[9] + " <" + Texts.strings[10] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
                g.drawImage(backgroundImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
            }
            else
            {
                g.drawString(Texts.strings[9] + " <" + Texts.strings[11] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
                g.drawImage(frameHighlightImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
            }

            gridX += 20;

            g.drawString(Texts.strings[41], 15, gridX, Graphics.TOP | Graphics.LEFT);
            g.drawImage(imgBack, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);

            gridX += 20;

            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
    }
}
