import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class PuzzleCanvas extends GameCanvas implements Runnable {
	public int lastState = 0;
	public boolean confirmed;
	public Font font = null;
	public Image background = null;
	public Image imgSplash = null;
	public Image altBackground = null;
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
	public Image hintImage = null;
	public Image digitsImage = null;
	public Image bannerImage2 = null;
	public Image frameImage = null;
	public Image dimIcon = null;
	public Image flagFranceImage = null;
	public Image flagGermanyImage = null;
	public Image flagItalyImage = null;
	public Image flagSpainImage = null;
	public Image buttonImage = null;
	public Image arrowImage3 = null;
	public Image arrowImage = null;
	public Image imgWhiteCursorV = null;
	public Image glowIcon = null;
	public Image highlightIcon = null;
	public Image bottomImage = null;
	public Image dialogBox = null;
	public int leftButtonX;
	public int bubbleX;
	public int leftButtonY;
	public int bubbleY;
	public Image tileImage = null;
	public int screenWidth;
	public int screenHeight;
	public int gridX;
	public int tileWidth;
	public int tileHeight;
	public int boardX;
	public int boardY;
	public int counter;
	public byte tileStyle;
	public byte tileCount;
	public byte levelCode;
	public byte columnCount2;
	public byte mode2;
	public byte menuIndex;
	public byte pageIndex;
	public byte[] board = null;
	public byte stage;
	public boolean soundOn; // setup flags
	public boolean vibrationOn;
	public boolean inGame;
	public boolean hasExtraRow;
	public boolean networkAvailable;
	public static String [] labels = new String[6];
	public static boolean hasLanguage;
	public String variant;
	public static String [] pageLabels = new String[22];

	/**
	* Paint the shuffled board and, on top of it, either the buttons or the language menu.
	* @param gc Graphics canvas
	*/
	public void paintScreen(Graphics gc) {
		clearScreen(gc);
		Image mutable = Image.createImage(screenWidth, screenHeight);
		Graphics g = mutable.getGraphics();
		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (stage == 7 || stage == 9 || stage == 11) {
			g.drawImage(altBackground, ((screenWidth) / 2 + 10), ((screenHeight) / 2 +30), Graphics.HCENTER | Graphics.VCENTER);
		} else {
			g.drawImage(imgSplash, ((screenWidth) / 2 + 10), ((screenHeight) / 2 + 30),
			Graphics.HCENTER | Graphics.VCENTER);
		}
		tileImage = mutable;
		// each cell shows the part of the picture whose index is stored in board[k]
		byte i = -1, j = -1;
		for (byte k = 0; k < tileCount; k++) {
			if (k % columnCount2 == 0) {
				i++;
				j = 0;
			}
			gc.setClip(boardX + j * tileWidth, boardY + i * tileHeight, tileWidth, tileHeight);
			gc.drawImage(mutable, boardX + (j - board[k] % columnCount2) * tileWidth,
			boardY + (i - board[k] / columnCount2) * tileHeight, Graphics.TOP | Graphics.LEFT);
			j++;
		}
		gc.setClip(0, 0, screenWidth, screenHeight);
		gc.setColor(0, 0, 0);
		for (byte k = 0; k <= columnCount2; k++) {
			gc.drawLine(boardX + k * tileWidth, 0, boardX + k * tileWidth, screenHeight);
			gc.drawLine(0, boardY + k * tileHeight, screenWidth, boardY + k * tileHeight);
		}
		if (hasLanguage) {
			//language has been selected
			gc.drawImage(bannerImage, leftButtonX, leftButtonY, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(loadingBubbleImage, bubbleX, bubbleY, Graphics.TOP | Graphics.LEFT);

			gc.setColor(0xffffff);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			gc.drawString(pageLabels[(stage - 1) * 2 + 1], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
		} else {
			//language has not been selected
			gc.drawImage(dialogBox, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (variant.equals("EU_VERSION")) {
				//5 items
				gridX = (screenWidth) /2 - 80 + 3;
			} else {
				//2 items
				gridX = (screenWidth) /2 - 40 + 3;
			}
			gc.setColor(128, 128, 255);
			gc.fillRect(5, (35 + (menuIndex - 0) * 20 + gridX), screenWidth, 16);
			gc.drawImage(highlightIcon, 3, 35 + (menuIndex - 0) * 20 + gridX, Graphics.TOP | Graphics.LEFT);
			gc.setColor(255, 255, 255);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			gridX += 35;
			gc.drawString(labels[0],15, gridX, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(dimIcon, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
			gridX += 20;

			gc.setColor(0xffffff);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

			try{
				if (variant.equals("EU_VERSION")) {
					gc.drawString(labels[1], 15, gridX -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagFranceImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;
					gc.drawString(labels[2], 15, gridX -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagGermanyImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;
					gc.drawString(labels[3], 15, gridX -1 , Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagItalyImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;
					gc.drawString(labels[4], 15, gridX -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(flagSpainImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;

					gc.drawString(pageLabels[menuIndex * 2], 2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[menuIndex * 2 + 1] , screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				} else if (variant.equals("CH_VERSION")) {
					gc.drawString(labels[5], 15, gridX - 1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(buttonImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;
					gc.drawString(pageLabels[(menuIndex + 5) * 2],2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[(menuIndex + 5) * 2 + 1],screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

				} else if (variant.equals("HK_VERSION")) {
					gc.drawString(labels[5], 15, gridX - 1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(arrowImage3, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;
					gc.drawString(pageLabels[(menuIndex + 7) * 2], 2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[(menuIndex + 7) * 2 + 1] , screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);

				} else if (variant.equals("TW_VERSION")) {
					gc.drawString(labels[5], 15, gridX -1, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(arrowImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					gridX += 20;
					gc.drawString(pageLabels[(menuIndex + 9) * 2],2, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
					gc.drawString(pageLabels[(menuIndex + 9) * 2 +1],screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				}
			}catch(Exception e){
			}
		}
	}

	public void renderFrame(Graphics gc) {
		drawBoard(gc);
	}

	/**
	* Paint the menu.
	* @param gc Graphics canvas
	*/
	public void paintMenu(Graphics gc) {
		gridX = 3;
		// uncover the menu from the top, 4 pixels per frame
		if (lastState != screenHeight) {
			Image mutable = Image.createImage(screenWidth, screenHeight);
			Graphics g = mutable.getGraphics();
			g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (stage == 7 || stage == 9 || stage == 11) {
				g.drawImage(altBackground, ((screenWidth) / 2 + 10), ((screenHeight) / 2 + 30), Graphics.HCENTER | Graphics.VCENTER);
			} else {
				g.drawImage(imgSplash, ((screenWidth) / 2 + 10), ((screenHeight) / 2 + 30),
				Graphics.HCENTER | Graphics.VCENTER);
			}
			gc.drawImage(mutable, 0, 0, Graphics.TOP | Graphics.LEFT);
			if (lastState < screenHeight) {
				lastState += 4;
			} else {
				lastState = screenHeight;
			}
			gc.setClip(0, 0, screenWidth, lastState);
		} else {
			gc.setClip(0, 0, screenWidth, screenHeight);
		}
		gc.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
		gc.drawImage(dialogBox, 0, 0, Graphics.TOP | Graphics.LEFT);
		if (inGame) {
			if (confirmed) {
				// all settings rows at once
				gc.setColor(128, 128, 255);
				gc.fillRect(5, (18 +((menuIndex - 6) * 34)), screenWidth, 16);
				gc.drawImage(highlightIcon, 3, 18 + ((menuIndex - 6) * 34), Graphics.TOP | Graphics.LEFT);
				gc.setColor(255, 255, 255);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[7], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (tileStyle == 12 && networkAvailable) {
					gc.drawString("<" + Messages.TEXTS[26] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgDeviceMemory, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
				} else if (tileStyle == 13) {
					gc.drawString("<" + Messages.TEXTS[27] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgCamera, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
				} else if (tileStyle == 14) {
					gc.drawString("<" + Messages.TEXTS[17] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(exitImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
				} else if (tileStyle == 15) {
					gc.drawString("<" + Messages.TEXTS[28] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(dialogImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
				}
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gridX += 19;
				gc.drawString(Messages.TEXTS[8], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (soundOn) {
					gc.drawString("<" + Messages.TEXTS[10] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgLanguage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else {
					gc.drawString("<" + Messages.TEXTS[11] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(emblemImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				}
				gridX += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[9], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (vibrationOn) {
					gc.drawString("<" + Messages.TEXTS[10] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(backgroundImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else {
					gc.drawString("<" + Messages.TEXTS[11] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(frameHighlightImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				}
				gridX += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[12], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (mode2 == 1) {
					gc.drawString("<" + Messages.TEXTS[13] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgWhiteCursorV, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else if (mode2 == 0) {
					gc.drawString("<" + Messages.TEXTS[14] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(glowIcon, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				}
				gridX += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[18], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (levelCode == 9) {
					gc.drawString("<" + Messages.TEXTS[65] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(hintImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else if (levelCode == 16) {
					gc.drawString("<" + Messages.TEXTS[69] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(digitsImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else if (levelCode == 25) {
					gc.drawString("<" + Messages.TEXTS[70] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(bannerImage2, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else if (levelCode == 36) {
					gc.drawString("<" + Messages.TEXTS[71] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(frameImage, screenWidth - 2, gridX - 1, Graphics.TOP | Graphics.RIGHT);
				}
				gridX += 19;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[19], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 15;
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
				if (stage != 1 && stage != 6 && stage != 8 && stage != 10) {
					if (stage == 2) {
						gc.drawString("<" + Messages.TEXTS[21] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagFranceImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 3) {
						gc.drawString("<" + Messages.TEXTS[22] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagGermanyImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 4) {
						gc.drawString("<" + Messages.TEXTS[23] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagItalyImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 5) {
						gc.drawString("<" + Messages.TEXTS[24] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(flagSpainImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 7) {
						gc.drawString("<" + Messages.TEXTS[25] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(buttonImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 9) {
						gc.drawString("<" + Messages.TEXTS[25] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(arrowImage3, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 11) {
						gc.drawString("<" + Messages.TEXTS[25] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(arrowImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					}
				} else {
					gc.drawString("<" + Messages.TEXTS[20] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(dimIcon, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
				}

				gc.setColor(0xffffff);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[41],
						screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
			} else {
				// four settings rows at a time, scrolled by pageIndex
				gridX = 0;
				gc.setColor(128, 128, 255);
				gc.fillRect(5, 42 + (menuIndex - pageIndex - 6) * 42, screenWidth, 16);
				gc.drawImage(highlightIcon, 3, 42 + (menuIndex - pageIndex - 6) * 42, Graphics.TOP | Graphics.LEFT);
				gc.setColor(255, 255, 255);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				if (pageIndex == 0) {
					gridX += 25;
					gc.drawString(Messages.TEXTS[7], 15, gridX, Graphics.TOP | Graphics.LEFT);
					gridX += 17;
					if (tileStyle == 12 && networkAvailable) {
						gc.drawString("<" + Messages.TEXTS[26] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(imgDeviceMemory, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (tileStyle == 13) {
						gc.drawString("<" + Messages.TEXTS[27] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(imgCamera, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (tileStyle == 14) {
						gc.drawString("<" + Messages.TEXTS[17] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(exitImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (tileStyle == 15) {
						gc.drawString("<" + Messages.TEXTS[28] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(dialogImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					}
				}
				if (pageIndex == 0 || pageIndex == 1) {
					gridX += 25;
					gc.drawString(Messages.TEXTS[8], 15, gridX, Graphics.TOP | Graphics.LEFT);
					gridX += 17;
					if (soundOn) {
						gc.drawString("<" + Messages.TEXTS[10] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(imgLanguage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
					} else {
						gc.drawString("<" + Messages.TEXTS[11] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(emblemImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
					}
				}
				gridX += 25;
				gc.drawString(Messages.TEXTS[9], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 17;
				if (vibrationOn) {
					gc.drawString("<" + Messages.TEXTS[10] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(backgroundImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else {
					gc.drawString("<" + Messages.TEXTS[11] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(frameHighlightImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				}
				gridX += 25;
				gc.drawString(Messages.TEXTS[12], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gridX += 17;
				if (mode2 == 1) {
					gc.drawString("<" + Messages.TEXTS[13] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(imgWhiteCursorV, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				} else if (mode2 == 0) {
					gc.drawString("<" + Messages.TEXTS[14] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
					gc.drawImage(glowIcon, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				}
				if (pageIndex == 1 || pageIndex == 2) {
					gridX += 25;
					gc.drawString(Messages.TEXTS[18], 15, gridX, Graphics.TOP | Graphics.LEFT);
					gridX += 17;
					if (levelCode == 9) {
						gc.drawString("<" + Messages.TEXTS[65] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(hintImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
					} else if (levelCode == 16) {
						gc.drawString("<" + Messages.TEXTS[69] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(digitsImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
					} else if (levelCode == 25) {
						gc.drawString("<" + Messages.TEXTS[70] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(bannerImage2, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
					} else if (levelCode == 36) {
						gc.drawString("<" + Messages.TEXTS[71] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(frameImage, screenWidth - 2, gridX - 1, Graphics.TOP | Graphics.RIGHT);
					}
				}
				if (pageIndex == 2) {
					gridX += 25;
					gc.drawString(Messages.TEXTS[19], 15, gridX, Graphics.TOP | Graphics.LEFT);
					gridX += 17;
					if (stage == 7) {
						gc.drawString("<" + Messages.TEXTS[25] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(buttonImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 9) {
						gc.drawString("<" + Messages.TEXTS[25] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(arrowImage3, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					} else if (stage == 11) {
						gc.drawString("<" + Messages.TEXTS[25] + ">", 15, gridX, Graphics.TOP | Graphics.LEFT);
						gc.drawImage(arrowImage, screenWidth - 2, gridX + 1, Graphics.TOP | Graphics.RIGHT);
					}
				}
				gc.setColor(0xffffff);
				gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				gc.drawString(Messages.TEXTS[41], screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
				// bottom image drawn in two halves with a small gap between them
				gc.setClip(screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - bottomImage.getHeight(),
						bottomImage.getWidth(), bottomImage.getHeight() / 2 - 1);
				gc.drawImage(bottomImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
				gc.setClip(screenWidth / 2 - bottomImage.getWidth() / 2, screenHeight - bottomImage.getHeight() / 2 + 1,
						bottomImage.getWidth(), bottomImage.getHeight() / 2);
				gc.drawImage(bottomImage, screenWidth / 2, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
			}
		} else {
			// main menu; the first row only shows when hasExtraRow is set
			gc.setColor(128, 128, 255);
			gc.fillRect(5, 38 + (menuIndex - (hasExtraRow ? 0 : 1)) * 25, screenWidth, 16);
			gc.drawImage(highlightIcon, 3, 38 + (menuIndex - (hasExtraRow ? 0 : 1)) * 25, Graphics.TOP | Graphics.LEFT);
			gc.setColor(255, 255, 255);
			gc.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
			gridX += 35;
			if (hasExtraRow) {
				gc.drawString(Messages.TEXTS[1], 15, gridX, Graphics.TOP | Graphics.LEFT);
				gc.drawImage(imgResume, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
				gridX += 25;
			}
			gc.drawString(Messages.TEXTS[0], 15, gridX, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(blankTileImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
			gridX += 25;
			gc.drawString(Messages.TEXTS[3], 15, gridX, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(borderImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
			gridX += 25;
			gc.drawString(Messages.TEXTS[4], 15, gridX, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(buttonImage2, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
			gridX += 25;
			gc.drawString(Messages.TEXTS[5], 15, gridX, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(cursorImage, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
			gridX += 25;
			gc.drawString(Messages.TEXTS[6], 15, gridX, Graphics.TOP | Graphics.LEFT);
			gc.drawImage(imgQuit, screenWidth - 2, gridX, Graphics.TOP | Graphics.RIGHT);
			gridX += 25;
			gc.drawString(Messages.TEXTS[36], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
	}

}
