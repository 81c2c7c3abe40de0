import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class PuzzleCanvas extends GameCanvas implements Runnable
{
    public int lineHeight = 12;
    public int textWidth;
    public int tick = 0;
    public long startTime;
    public boolean confirmed;
    public Font font = null;
    //Background Images
    public Image background = null;
    //Banner Images
    public Image bannerImage = null;
    public Image loadingBubbleImage = null;
    public Image dimIcon = null;
    public Image glowIcon = null;
    public Image highlightIcon = null;
    public Image hintImage = null;
    public Image buttonImage2 = null;
    public Image buttonImage = null;
    public Image loadBarImage = null;
    public Image hintNumImage = null;
    public Image dialogImage = null;
    public Image frameHighlightImage = null;
    public Image imgBack = null;
    public Image exitImage = null;
    //Middle button of the scrolling text screen
    public Image bottomImage = null;
    //Side arrows of the scrolling text screen
    public Image arrowImage2 = null;
    public Image[] digitImages = new Image[4];
    public Image dialogBox = null;
    public Image[] digitImages2 = new Image[10];                //Numbers to be rendered on each tile
    public boolean dirty;
    //Step of the intro animation
    public byte mode;
    public boolean busy;
    public int leftButtonX;
    public int menuSelection = 0;
    public boolean flagReady;

    //SCROLLING TEXT VARIABLES
    public int focusIndex = 0;// first line shown
    public int hoverIndex = 0; // line after the last one shown
    public int linesPerPage = 0;// lines per page
    public int columnCount = 0;// text width divided by screen width
    public int linesScrolled = 0;//number of lines scrolled
    public int pendingAction = -1;// 0 for up paging, 1 for down paging, 2 for return, 3 for the second text
    public int lastKey;
    public int fontHeight;
    public boolean atTop = false;
    public boolean aboutVisible = false;
    public byte inputState = 0;    //0: both halves of the middle button, 1: upper half only, 2: lower half only
    public char[] charBufferA;
    public char[] charBufferB;  //characters of the scrolling text message
    public int[] bestScores = new int[8];

    //GAME VARIABLES
    public Image tileImage = null;
    public Image altTileImage = null;   //Image for the background of each tile
    public Random random;
    public int screenWidth;              //Width of the screen
    public int screenHeight;             //Height of the screen
    public int textY;
    //Tile sizes
    public int tileWidth;
    public int tileHeight;
    //Offsets (x & y) of board from top left corner
    public int boardX;
    public int boardY;
    public int moveCount;
    public int shuffleCount;
    public int stageIndex;
    public int pieceCount;
    public int comboCount;
    public int emptyIndex;
    public int animOffsetA;                     //Pixel Render offset to move tiles
    public int animOffsetB;                     //Pixel Render offset to move tiles
    public int animFrame;
    public byte screenState;
    public byte nextState;
    public byte tileStyle;
    public byte tileCount;             //Number of tiles on the board
    public byte columnCount2;           //Columns on the board
    public byte boardIndex;
    public byte[] board = null;                    //tile indexes array
    public byte blankPosition;                   //Board Position for the blank space
    public byte boardRows;
    public byte difficultyByte;

    //Control Flags
    public boolean busy3;
    public boolean solved;                         //Puzzle Solved Flag
    public boolean hasExtraRow;
    public boolean needsRedraw;
    public boolean animating2;
    public boolean inputActive;
    public boolean animDone;
    public boolean gameStarted;
    public boolean busy2;
    public boolean gameOver;

    public float progress;
    public int centerX;
    public int displayedCount;
    public int entryCount = 0;
    public boolean fileSelected;
    public boolean dirChanged;
    public String currentName;
    public Vector entries;
    public Vector menuItems;
    public byte cameraMode;
    public static boolean hasLanguage;

    public void drawBoard(Graphics g)
    {
        g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        // Drawboard
        byte j = -1;
        byte k = -1;
        byte i=0;
        while (i<tileCount) {
            if (i % columnCount2 == 0)
            {
                j++;
                k = 0;
            }
            if (comboCount != i && emptyIndex != i)
            {
                g.setClip(boardX + k * tileWidth,
                        boardY + j * tileHeight,
                        tileWidth,
                        tileHeight);

                int x = boardX + (k - board[i] % columnCount2) * tileWidth;
                int y = boardY + (j - board[i] / columnCount2) * tileHeight;
                try
                {
                    if(tileStyle == 14 && screenState != 2 && screenState != 9)
                        g.drawImage(altTileImage, boardX + k*tileWidth, boardY + j*tileHeight, Graphics.LEFT | Graphics.TOP);
                    else
                        g.drawImage(tileImage, x, y, Graphics.LEFT | Graphics.TOP);
                }
                catch(Exception e)
                {
                }
            }
            else if (difficultyByte == 1)
            {
                g.setClip(boardX + k * tileWidth,
                        boardY + j * tileHeight,
                        tileWidth,
                        tileHeight);
                g.setColor(0, 0, 0);
                g.fillRect(boardX + k * tileWidth, boardY + j * tileHeight, tileWidth, tileHeight);

                // Then the inset tile
                g.setClip(boardX + k * tileWidth + animOffsetA,
                        boardY + j * tileHeight + animOffsetB,
                        tileWidth - animOffsetA * 2,
                        tileHeight - animOffsetB * 2);

                int x = boardX + (k - board[i] % columnCount2) * tileWidth;
                int y = boardY + (j - board[i] / columnCount2) * tileHeight;

                if(tileStyle == 14 && screenState != 2 && screenState != 9)
                    g.drawImage(altTileImage, boardX + k*tileWidth + animOffsetA, boardY + j*tileHeight + animOffsetB, Graphics.LEFT | Graphics.TOP);
                else
                    g.drawImage(tileImage, x, y, Graphics.LEFT | Graphics.TOP);
            }
            else if (difficultyByte == 2)
            {
                g.setClip(boardX + k * tileWidth,
                        boardY + j * tileHeight,
                        tileWidth,
                        tileHeight);
                g.setColor(0, 0, 0);
                g.fillRect(boardX + k * tileWidth, boardY + j * tileHeight, tileWidth, tileHeight);

                // Then the inset tile
                g.setClip(boardX + k * tileWidth + animOffsetA,
                        boardY + j * tileHeight + animOffsetB,
                        tileWidth - animOffsetA * 2,
                        tileHeight - animOffsetB * 2);

                int x = boardX + (k - board[i] % columnCount2) * tileWidth;
                int y = boardY + (j - board[i] / columnCount2) * tileHeight;
                try{
                    if(tileStyle == 14 && screenState != 2 && screenState != 9)
                        g.drawImage(altTileImage, boardX + k*tileWidth + animOffsetA, boardY + j*tileHeight + animOffsetB, Graphics.LEFT | Graphics.TOP);
                    else
                        g.drawImage(tileImage, x, y, Graphics.LEFT | Graphics.TOP);

                }catch(Exception e){

                }
            }

            //Draw Numbers
            if((screenState != 2 && screenState != 9) && (boardIndex==0|| tileStyle == 14 || screenState == 9)){
                int numberHeight = digitImages2[0].getHeight() / 2;
                int number = board[i] + 1;
                if(number<10)
                {
                    g.drawImage(digitImages2[number],
                            boardX + k*tileWidth + (tileWidth/2),
                            boardY + j*tileHeight + ((tileHeight/2) - numberHeight),
                            Graphics.HCENTER | Graphics.TOP);
                }
                else
                {
                    int tenth = number/10;
                    int units = number%10;
                    int numberWidth = digitImages2[tenth].getWidth()/2;
                    if(tenth == 1) numberWidth +=2;

                    g.drawImage(digitImages2[tenth],
                            boardX + k*tileWidth + ((tileWidth/2) - numberWidth),
                            boardY + j*tileHeight + ((tileHeight/2) - numberHeight),
                            Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(digitImages2[units],
                            boardX + k*tileWidth + (tileWidth/2) - numberWidth + digitImages2[tenth].getWidth(),
                            boardY + j*tileHeight + ((tileHeight/2) - numberHeight),
                            Graphics.HCENTER | Graphics.TOP);
                }
            }
            k++;
            i++;
        }
        // Draw Lines
        g.setClip(0, 0, screenWidth, screenHeight);
        if(!solved && !animating2){
            g.setColor(0, 0, 0);
            for (i = 0; i <= columnCount2; i++) { // draw lines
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
        if(screenState != 2 && screenState != 9){
            g.setColor(0x0000FF);
            g.drawImage(digitImages[animFrame], screenWidth, 2, Graphics.RIGHT | Graphics.TOP);
            String count = moveCount+"";
            g.drawString(count, screenWidth - digitImages[animFrame].getWidth(), 2, Graphics.RIGHT | Graphics.TOP);
        }
    }

    public void drawCredits(Graphics g)
    {
        int i;
        g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.drawImage(dialogBox, 0, 0, Graphics.LEFT | Graphics.TOP);

        g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));

        textY = 10;
        g.setColor(0xFFFFFF);
        menuItems = null;
        menuItems = new Vector();
        splitText(Texts.strings[51]);
        int savedLineHeight = lineHeight;
        for (i = 0; i < menuItems.size(); i++)
        {
            String text = new String((String)menuItems.elementAt(i));
            textWidth = font.charsWidth(text.toCharArray(), 0, text.length());
            lineHeight = g.getFont().getHeight();
            g.setColor(0xFFFFFF);
            g.drawString(text, screenWidth/2, textY + i*lineHeight, Graphics.TOP | Graphics.HCENTER);
        }
        lineHeight = savedLineHeight;

        //first row (names)
        textY += 45;
        int c1, c2, c3;
        c1 = 35;
        c2 = c1 + 60;
        c3 = c2 + 50;
        g.drawString(Texts.strings[18], c1, textY, Graphics.HCENTER | Graphics.TOP);
        g.drawString(Texts.strings[14], c2, textY, Graphics.HCENTER | Graphics.TOP);
        g.drawString(Texts.strings[13], c3, textY, Graphics.HCENTER | Graphics.TOP);

        //rows of value
        textY += 20;
        int delta = 0;
        for (i = 0; i < 8; i += 2)
        {
            g.setColor(0xFFFFFF);

            //name
            if (i == 0)
                g.drawString(Texts.strings[65], c1, textY, Graphics.HCENTER | Graphics.TOP);
            else if (i == 2)
                g.drawString(Texts.strings[69], c1, textY, Graphics.HCENTER | Graphics.TOP);
            else if (i == 4)
                g.drawString(Texts.strings[70], c1, textY, Graphics.HCENTER | Graphics.TOP);
            else if (i == 6)
                g.drawString(Texts.strings[71], c1, textY, Graphics.HCENTER | Graphics.TOP);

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
        if (dirty)
        {
            g.setColor(0xFFFFFF);
            g.drawString(Texts.strings[78] + " " + Texts.strings[4], screenWidth/2, screenHeight - 50, Graphics.BOTTOM | Graphics.HCENTER);
            g.drawString(Texts.strings[48], 0, screenHeight , Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(Texts.strings[49], screenWidth, screenHeight , Graphics.BOTTOM | Graphics.RIGHT);
        }
        else
        {
            g.setColor(0xFFFFFF);
            if (delta < 8)
                g.drawString(Texts.strings[78] , 0, screenHeight , Graphics.BOTTOM | Graphics.LEFT);
            g.drawString(Texts.strings[41], screenWidth, screenHeight , Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

//draw scrolling context
    public void drawScrollText(Graphics g)
    {
        if(busy){
            drawBoard(g);
            g.setColor(0xFFFFFF);
            g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));
            g.drawString(Texts.strings[41], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }else{
            g.drawImage(background, 0, 0, Graphics.LEFT | Graphics.TOP);

            g.drawImage(dialogBox, 0, 0, Graphics.LEFT | Graphics.TOP);
            //frame around the text
            g.drawRect(7, 7, screenWidth - 15, screenHeight - 30);

            //ABOUT: scrolling text
            Font font = Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM);

            //load the first text
            if (!aboutVisible)
            {
                textWidth = font.stringWidth(Texts.strings[53]);
                fontHeight = font.getHeight();
                charBufferA = new char[Texts.strings[53].length() + 500];
                charBufferB = new char[Texts.strings[53].length()];
                try
                {
                    for (int j = 0; j < Texts.strings[53].length(); j++)
                    {
                        charBufferB[j] = Texts.strings[53].charAt(j);
                    }
                }
                catch (Exception e)
                {
                }

                lastKey = charBufferA.length;
                //Fill the buffer with the end marker '~', then copy the text in
                try
                {
                    for (int j = 0; j < charBufferA.length; j++)
                    {
                        charBufferA[j] = 126;
                    }
                    for (int j = 0;j < charBufferB.length; j++){
                        charBufferA[j] = charBufferB[j];
                    }
                }
                catch (Exception e)
                {
                }
                linesPerPage = screenHeight / fontHeight;
                columnCount = textWidth / screenWidth;
                hoverIndex = focusIndex + linesPerPage;
            }

            //check the pending action
            switch (pendingAction)
            {
                case 0://up
                    if (focusIndex > 0)
                    {
                        focusIndex-= (linesPerPage - 4);
                        hoverIndex-= (linesPerPage - 4);
                        atTop = false;
                    }
                    pendingAction = -1;
                    break;
                case 1://down
                    if (hoverIndex < columnCount + 15)
                    {
                        focusIndex+=(linesPerPage - 4);
                        hoverIndex+=(linesPerPage - 4);
                    }

                    if (hoverIndex >= 15+columnCount)
                        atTop = true;
                    else
                        atTop = false;
                    pendingAction = -1;
                    break;
                case 2://back
                    if (aboutVisible)
                    {
                        focusIndex = 0;
                        hoverIndex = focusIndex + linesPerPage;
                    }
                    aboutVisible = false;
                    pendingAction = -1;
                    break;
                case 3://second text
                    if (!aboutVisible)
                    {
                        try
                        {
                            textWidth = font.stringWidth(Texts.strings[54]);
                            fontHeight = font.getHeight();
                            charBufferA = new char[Texts.strings[54].length() + 1000];
                            charBufferB = Texts.strings[54].toCharArray();
                        }
                        catch (Exception e)
                        {
                        }

                        lastKey = charBufferA.length;
                        //Fill the buffer with the end marker '~', then copy the text in
                        try
                        {
                            for (int j = 0; j < charBufferA.length; j++)
                            {
                                charBufferA[j] = 126;
                            }
                            for (int j = 0; j < charBufferB.length; j++)
                            {
                                charBufferA[j] = charBufferB[j];
                            }
                        }
                        catch (Exception e)
                        {
                        }

                        linesPerPage = screenHeight / fontHeight;
                        columnCount = textWidth / screenWidth;
                        focusIndex = 0;
                        hoverIndex = focusIndex + linesPerPage;
                    }
                    aboutVisible = true;
                    pendingAction = -1;
                    break;
            }

            int startCharCompare = 0;
            int widthdrawn = 0;
            int j = 0;
            char[] destR = new char[15000];

            try
            {
                //Skip lines to get to the first line
                if (focusIndex != 0)
                {
                    for (int i = 0; i < focusIndex; i++)
                    {
                        while (widthdrawn < screenWidth-20 && charBufferA[startCharCompare] != 126)//leave room for the arrows
                        {
                            widthdrawn += font.charWidth(charBufferA[startCharCompare]);
                            startCharCompare++;
                            j++;
                        }

                        if (charBufferA[startCharCompare] != 126)
                        {
                            //If next two characters are 2 white(space) characters, assume
                            //that the line is ending early and keep the two space characters
                            if (!(charBufferA[startCharCompare] == 32 && charBufferA[startCharCompare + 1] == 32))
                            {
                                do
                                {
                                    destR[j] = 32;
                                    j--;
                                    startCharCompare--;
                                } while (charBufferA[startCharCompare] != 32);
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
                    j = 0;
                    //loop to find next line
                    while (widthdrawn < screenWidth - 20 && charBufferA[startCharCompare] != 126 && startCharCompare < charBufferA.length)//leave room for the arrows
                    {
                        destR[j] = charBufferA[startCharCompare];
                        widthdrawn += font.charWidth(charBufferA[startCharCompare]);
                        j++;
                        startCharCompare++;
                    }

                    if (charBufferA[startCharCompare] != 126)
                    {
                        //If next two characters are 2 white(space) characters, assume
                        //that the line is ending early and keep the two space characters
                        if (!(charBufferA[startCharCompare] == 32 && charBufferA[startCharCompare + 1] == 32))
                        {
                            do
                            {
                                destR[j] = 32;
                                j--;
                                startCharCompare--;
                            } while (charBufferA[startCharCompare] != 32);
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
                    g.drawString(drawStr, screenWidth/2, line*fontHeight, Graphics.HCENTER | Graphics.TOP);
                    g.setFont(Font.getFont(Font.FACE_SYSTEM,  Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                    g.drawString(Texts.strings[41], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
                    g.drawString(Texts.strings[79], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);

                    if (aboutVisible)//draw left half of the arrow image
                    {
                        g.setClip(0, screenHeight/2, arrowImage2.getWidth()/2 - 1, arrowImage2.getHeight());
                        g.drawImage(arrowImage2, 0, screenHeight/2, Graphics.LEFT | Graphics.TOP);
                    }
                    else{
                        g.setClip(screenWidth - arrowImage2.getWidth()/2 + 1, screenHeight/2, arrowImage2.getWidth()/2, arrowImage2.getHeight());
                        g.drawImage(arrowImage2, screenWidth-arrowImage2.getWidth(), screenHeight/2, Graphics.LEFT | Graphics.TOP);
                    }

                    //Draw the middle button based on the input state
                    if (inputState == 0)
                    {
                        g.setClip(screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - bottomImage.getHeight(), bottomImage.getWidth(), bottomImage.getHeight() / 2 - 1);
                        g.drawImage(bottomImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                        g.setClip(screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - bottomImage.getHeight() / 2 + 1, bottomImage.getWidth(), bottomImage.getHeight() / 2);
                        g.drawImage(bottomImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    else if (inputState == 1)
                    {
                        g.setClip(screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - bottomImage.getHeight(), bottomImage.getWidth(), bottomImage.getHeight() / 2 - 1);
                        g.drawImage(bottomImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    else if (inputState == 2)
                    {
                        g.setClip(screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - bottomImage.getHeight() / 2 + 1, bottomImage.getWidth(), bottomImage.getHeight() / 2);
                        g.drawImage(bottomImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
                    }
                    g.setClip(0, 0, screenWidth, screenHeight);
                }
            }
            catch (Exception e)
            {
            }
        }
    }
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

    //Scroll The Banner
    public void scrollBanner(){
        waitFrame();
        if(hasLanguage){
            try{
                menuSelection+=5;
                flagReady = false;
                if ((menuSelection + loadingBubbleImage.getWidth()) > leftButtonX + bannerImage.getWidth())
                {
                    menuSelection = leftButtonX;
                    flagReady = true;
                    screenState = 2;
                    inputActive = true;
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    public void animateShuffle()
    {

        if(mode<5){
            //Animate Intro

            waitFrame();
            if(mode<4){
                switch (mode)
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
            mode++;
        }
        else{
            try
            {
                Thread.sleep(600);
            }
            catch (Exception e)
            {
            }
            if (hasExtraRow)
                setNextState((byte)0);
            else
                setNextState((byte)1);

            screenState = 3;
            animDone = true;
        }
    }

    public void redrawScreen(){
        waitFrame();
    }

    public void waitBeforeMove(){
        if(solved == true){
            if(gameStarted == true)
            {
                gameStarted = false;
                waitFrame();
                try{
                    Thread.sleep(3000);}
                catch(Exception e){}

                if(screenState == 4)
                    handleGameKey(KEY_POUND);
            }
        }
        else
        {
            if(busy3 == false && gameStarted == true){
                gameStarted = false;

                if(gameOver == false)
                {
                    waitFrame();
                    if(difficultyByte == 2 && blankPosition == boardRows && gameOver == false)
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

    public void shuffleTiles(){
        if(busy3 == false)
        {
            if( shuffleCount < tileCount){
                difficultyByte = 2;
                do {
                    stageIndex = Math.abs(random.nextInt()) % tileCount;
                    pieceCount = Math.abs(random.nextInt()) % tileCount;
                } while (stageIndex == pieceCount);
                /*swapping*/
                swapTiles(board, stageIndex, pieceCount);
                shuffleCount++;
            }else{
                //find where the last tile ended up
                for(byte y=0;y<tileCount;y++)
                    if(board[y] == tileCount-1){
                        blankPosition = y;
                        difficultyByte = 1;
                    }
                screenState = 4;
                gameStarted = true;
                gameOver = false;
            }
        }
        if(needsRedraw){
            waitFrame();
        }
    }
    public void loadEntries(){
        waitFrame();
        if(dirChanged){
            int size = entries.size();
            progress = ((float)centerX/(float)entryCount);
            progress += 0.5;
            boolean toggle = true;
            int counter = 0;
            //entries are stored in groups of four
            for (int i = 0; i < size; i+=4)
            {
                if (dirChanged == false) break;

                if(toggle){
                    if ( ((String)entries.elementAt(i + 2)).equals("F"))
                    {
                        counter = 0;
                        currentName = (String)entries.elementAt(i);
                        loadThumbnail();
                        //count the steps
                        displayedCount += (int)(progress + 0.5);
                        waitFrame();
                    }
                    toggle=true;
                }
            }
            dirChanged = false;
            startTime = System.currentTimeMillis();
            entryCount = 0;
        }
        else if(fileSelected){
            waitFrame();
            loadThumbnail();
            fileSelected = false;
        }
    }
    public void updatePhase()
    {
        if(cameraMode == 1)
        {
            waitFrame();
        }
    }
    public void refreshDisplay(){
        waitFrame();
    }
    public void stopCamera(){
        waitFrame();
    }
    public void updateFrame(){
        if(!busy2 && gameOver==false){
            if(busy == true)//Animate Intro
            {
                if(mode<5){
                    waitFrame();
                    if(mode<4){
                        switch (mode)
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
                    mode++;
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
                    busy = false;
                    waitFrame();
                }
            }
            else
            {
                busy = false;
                waitFrame();
                if (focusIndex == 0)
                    inputState = 2;
                else if (atTop == true)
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

    public void setState(int state){
        //Set Next State
        screenState=nextState;
    }
}
