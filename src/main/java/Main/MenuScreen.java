/*
 * Runs the front-end menus as a state machine kept in the state field: two logo fade screens (21
 * and 22), a one-tick step (20), the main carousel (0), and the volume, about, instructions and
 * exit pages (2 to 5), plus state 9. onKey changes the state and selection from key codes, and
 * update advances animations, text scrolling and the logo fades once per tick. paint, paintContent
 * and paintSoftKeys draw the current state, mostly by clipping one strip out of a multi-frame
 * image. Control goes back to the owning MainCanvas by setting its state to 1 or 13, and paint
 * reads that canvas's backup and button-bar images.
 */
package Main;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MenuScreen {

    Image softKeyImage;
    Image menuTextImage;

    private Image mainBackImage;
    private Image flashImage;
    private Image arrowMenuImage;
    private Image arrowImage;
    private Image volumeImage;
    private Image exitImage;
    private Image logo1Image;
    private Image logo2Image;    
	
	String aboutText = "Mood Moderator v1.0 \nMobile Application \nCopyright, 2011 \nSample Studio \nwww.studio.example \nAll rights reserved. \nFor feedback: feedback@studio.example ";

    /**
     * Wrapped into textLines by GameUtil.wrapText, with spaces as separators, each time the
     * instructions page is opened from the main menu.
     */
    String instructionsText = "A fun dependable app you can always turn to whenever you are feeling a little off or in need of a little distraction. Whether you are seeking calm with some Zen influence, or just want to let it out splashing paint or throwing darts, this app has it all.  Get it today! \nInstructions: \nSelect Start and then the relevant modes. \nZen Influence - " +
            "\nInfluence the strength of the wind ever so lightly to see whether the leaf will fall into the water urn, or is the aim to prevent the leaf from falling into the water urn? You decide! Press the \ufffd\ufffdfire\ufffd\ufffd button to increase the strength of the wind. Press and hold for greater effect. " +
            "\nPaint Splatter \ufffdC \nUse the Up/Down/Left/Right keys to move the sight, and Fire key to splash the paint. The 1, 2, 3 number keys selects the background. Press the * key repeatedly to rotate and change the various paint colour. Gingerbread Man - " +
            "\nUse the Up/Down/Left/Right keys to move the sight, and Fire key to throw the dart/shuriken. The 1, 2, 3 number keys select different background. " +
            "\nAt anytime inside each mode, press the left or right function keys to reveal the menu bar for Menu and Back functions. ";

    /**
     * Lines of the current about or instructions text after wrapping to textWidth; paintContent
     * draws them, and update uses their count to cap scrollOffset.
     */
    Vector textLines = new Vector();
    /**
     * Pixels by which the text block is shifted up; update keeps it between 0 and the text height
     * minus viewHeight, and it goes back to 0 whenever a text page opens.
     */
    int scrollOffset = 0;
    private int scrollStep = GameConfig.scrollStepConst;
    final int textWidth = GameConfig.textWidthConst;
    private int viewHeight = GameConfig.viewHeightConst;
    private int screenWidth = GameConfig.screenWidthConst;
    private int screenHeight = GameConfig.screenHeightConst;
    /**
     * When true, the right soft-key label is drawn at x 0 instead of one slot width in from the
     * right edge.
     */
    private static boolean mirrored = false;
    static Font textFont;

    int state;
    private int gridCols;
    private int gridRows;
    /**
     * One random threshold per logo cell, indexed [row][col]; a cell stays covered in white while
     * its value exceeds fadeLevel, so cells show up in a random order as fadeLevel rises.
     */
    private int[][] gridCells;

    private MainCanvas controller;
    private boolean fadeIn;
    /**
     * Moves by one per update between 0 and 15, upward while fadeIn is true.
     */
    private int fadeLevel;
    /**
     * Selected main-menu option, kept in 1..5; on select it becomes the state itself, so 1 opens
     * the game list, 2 volume, 3 about, 4 instructions and 5 exit.
     */
    private int carouselIndex;
    /**
     * Horizontal shift of the carousel strips in pixels, set to plus or minus one strip width on a
     * move and eased back to 0 by update.
     */
    private int slideOffset;
    private int slideSpeed;
	private int carouselY;
    /**
     * Number of filled volume icons, clamped to 0..volumeMax; turned into a 0 to 100 percentage
     * when the volume page closes.
     */
    int volumeLevel;
    int volumeMax;
    private byte flashFrame;
    /**
     * Counts main-menu updates and decides flashFrame, the frame of the four-frame title flash.
     */
    private byte idleTicks;
    /**
     * When nonzero, closing the volume, about or instructions page sets the controller state to 13
     * instead of returning to state 0; choosing an option on the main menu clears it.
     */
    byte fromPauseMenu;
    /**
     * Row of the arrow image for each volume arrow: 1 while highlighted after a press, set back to
     * 0 by resetKeys.
     */
    private byte leftArrowFrame;
    private byte rightArrowFrame;

    static {
        textFont = GameConfig.defaultFont;
    }

    {
        fadeIn = true;
        fadeLevel = 1;
        gridCols = GameConfig.gridColsConst;
        gridRows = GameConfig.gridRowsConst;
        gridCells = new int[gridRows][gridCols];
        carouselIndex = 1;
        slideOffset = 0;
        slideSpeed = 6;
        carouselY = GameConfig.carouselYConst;
        volumeLevel = 3;
        volumeMax = 6;
        flashFrame = 0;
        idleTicks = 0;
        fromPauseMenu = 0;
        leftArrowFrame = 0;
        rightArrowFrame = 0;
    }

    /**
     * Fills gridCells and loads the menu label strip, the main-menu images, both logos and the
     * soft-key image, starting in state 0; the arrow, volume and exit images come later through
     * loadGameImages.
     */
    MenuScreen(MainCanvas controller) {
        this.controller = controller;

		// 為LOGO淡入淡出效果隨機設定每個格子的值
		for (int col = gridCols-1; col >= 0; col--) {
            for (int row = gridRows-1; row >= 0; row--) {
                // fadeLevel runs between 0 and 15, so thresholds drawn from this range make some
                // cells appear early in a fade and others late.
                gridCells[row][col] = GameUtil.randomInt( 0,15);
            } 
		}
        
        menuTextImage = GameUtil.loadImage("/menuStr.png");
        loadMenuImages();

		state = 0;
        logo1Image = GameUtil.loadImage("/logo1.png");
        logo2Image = GameUtil.loadImage("/logo2.png");
		softKeyImage= GameUtil.loadImage("/soft.png");
    }

    /**
     * Draws the background layer: the main-menu backdrop in state 0, or for pages 2 to 5 a white
     * screen with the controller's backUpImage and its button bar; other states draw nothing here.
     */
    final void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        switch (state) {
            case 0:
                g.drawImage(mainBackImage, 0, 0, 0);
				break;
            case 2:
            case 3:
            case 4:
            case 5: 
             
				g.setClip(0, 0, screenWidth,screenHeight);
                    g.setColor(255, 255, 255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
				g.setClip(0, 0, controller.backUpImage.getWidth(), controller.backUpImage.getHeight());
                    g.drawImage(controller.backUpImage, 0, 0, 0);
            	// The clip and draw position put the button bar's bottom edge on the bottom of the
            	// screen.
            	g.setClip(0, screenHeight - controller.buttonBarImage.getHeight(), controller.buttonBarImage.getWidth(), controller.buttonBarImage.getHeight());
                    g.drawImage(controller.buttonBarImage, 0, screenHeight - controller.buttonBarImage.getHeight(), 0);	 
                 
                break;
			case 20:
                break;
            default:
                break;
        }
    }

	//繪製軟體鍵
	final void paintSoftKeys(Graphics g) {
        // softKeyImage stacks three label rows of equal height; the left key shows row 2 and the
        // right key row 1, each clipped to one slot.
        int slotWidth = softKeyImage.getWidth();
        int slotHeight = softKeyImage.getHeight() / 3;
        // Lifts the slot an eighth of its own height above the bottom edge, e.g. a 24 px slot
        // gives 240 - 24 - 3 = 213.
        int baseY = screenHeight - slotHeight - slotHeight / 8;
		

        switch (state) {
            case 2:
			case 5:
            case 9:
                g.setClip(0, baseY, slotWidth, slotHeight);
                // Drawing two slot heights higher puts the third row inside the clip window.
                g.drawImage(softKeyImage, 0, baseY - 2 * slotHeight, 0);
                break;
            default:
                break;
        }
		
		int rightX;       
        if (mirrored) {
            rightX = 0;
        } 
		else {
            rightX = screenWidth - slotWidth;
        }

        switch (state) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 9:
                g.setClip(rightX, baseY, slotWidth, slotHeight);
                g.drawImage(softKeyImage, rightX, baseY - slotHeight, 0);
                break;
            default:
                break;
        }
    }

	/**
	 * Draws the foreground for the current state: the carousel, arrows and flashing title on the
	 * main menu, the title strip and page body for states 2 to 5 and 9, or a logo partly covered
	 * by white cells during the fades.
	 */
	final void paintContent(Graphics g) {
        
        switch (state) {
            case 0:	// 繪製主頁面
                {
                    int textW = menuTextImage.getWidth();
                    // menuTextImage holds seven label rows of equal height; a row is picked by
                    // shifting the image up by row times textH inside a one-row clip.
                    int textH = menuTextImage.getHeight() / 7;
                    int textX = (screenWidth - textW) / 2;
                    int textY = carouselY;
                	
                     
                    g.setClip(textX, textY, textW, textH);
                    // The left neighbour shows row carouselIndex - 2, wrapping to row 4 (option 5)
                    // when option 1 is centred; e.g. carouselIndex 3 draws row 1 on the left.
                    if (carouselIndex - 2 >= 0) {
                        g.drawImage(menuTextImage, textX - textW - slideOffset, textY - (carouselIndex - 2) * textH, 0);
                    } 
					else {
                        g.drawImage(menuTextImage, textX - textW - slideOffset, textY - textH * 4, 0);//繪製左側的選項
                    }
                    
                    // All three strips share slideOffset, so after a move they slide together
                    // until update brings it back to 0.
                    g.drawImage(menuTextImage, textX - slideOffset, textY - (carouselIndex - 1) * textH, 0);//繪製中間的選項

                    // The right neighbour shows row carouselIndex, wrapping to row 0 (option 1)
                    // when option 5 is centred.
                    if (carouselIndex < 5) {
                        g.drawImage(menuTextImage, textX + textW - slideOffset, textY - carouselIndex * textH, 0);
                    } 
					else {
                        g.drawImage(menuTextImage, textX + textW - slideOffset, textY, 0);//繪製右側的選項
                    }//end if
                     

                    // arrowMenuImage holds two frames side by side, each arrowW wide; the left
                    // arrow uses the left frame.
                    int arrowW = arrowMenuImage.getWidth() / 2;
                    int arrowH = arrowMenuImage.getHeight();
                    int arrowLeftX = textX - (arrowW << 1);
                    int arrowLeftY = textY + (arrowH - 6);														
					g.setClip(arrowLeftX, arrowLeftY, arrowW, arrowH);//繪製左方的三角形
					g.drawImage(arrowMenuImage, arrowLeftX, arrowLeftY, 0);
					                    

                    // This works out to textX + textW + arrowW, leaving the same one-arrow gap as
                    // on the left; drawing at arrowRightX - arrowW brings the right frame into the
                    // clip.
                    int arrowRightX = arrowLeftX + (arrowW + menuTextImage.getWidth() + (arrowW << 1));
					g.setClip(arrowRightX, arrowLeftY, arrowW, arrowH);//繪製右方的三角形
                    g.drawImage(arrowMenuImage, arrowRightX - arrowW, arrowLeftY, 0); 

					
                    // flashImage holds four frames across; flashFrame picks one, and at -1 the
                    // image starts just right of the clip, so nothing of it shows.
                    int flashW = flashImage.getWidth() / 4;
                    int flashH = flashImage.getHeight();
                    int flashX = (screenWidth - flashW) / 2 - 3;
                    int flashY = (screenHeight - flashH) / 2 + GameConfig.mainTitleOffsetY;					
					g.setClip(flashX, flashY, flashW, flashH);//繪製圖片閃爍字幕
					g.drawImage(flashImage, flashX - flashFrame *  flashW, flashY, 0);
                    
                    break;
                }
			
			case 1:// 選擇遊戲目錄
                		break;
			case 2:// 音量設定
			case 3:// 關於
            case 4:// 查看遊戲說明
            case 5://退出頁面
            case 9:
                {
                    int textW = menuTextImage.getWidth();
                    int textH = menuTextImage.getHeight() / 7;
                    int textX = (screenWidth - textW) / 2;
                    int textY = GameConfig.listTop;
                     
					g.setClip(textX, textY, textW, textH);
                    // The title row is state - 1, e.g. the volume page (state 2) shows row 1 and
                    // the exit page (state 5) row 4.
                    g.drawImage(menuTextImage, textX, textY - (state - 1) * textH, 0);
					if (state == 9) {
                       break;
                    } 
					else if (state == 2) {
                    	 
                        // volumeImage holds a filled frame on the left and an empty one on the
                        // right, each volW wide.
                        int volW = volumeImage.getWidth() / 2;
                        int volH = volumeImage.getHeight();
                        // Icons step by 2 * volW, so six icons with five gaps span 11 * volW; for
                        // example volW 10 gives firstX = (320 - 110) / 2 = 105, centring the row.
                        int firstX = (screenWidth - volW * 11) / 2;
                        int volY = (screenHeight - volH) / 2;
                        int startX = firstX;
                        for (int i = 0; i < volumeLevel; i++) {//繪製音量圖示
                           g.setClip(startX, volY, volW, volH);
					   g.drawImage(volumeImage, startX, volY, 0);
                            startX += volW * 2;
                        }

                        for (int i = volumeLevel; i < volumeMax; i++) {
							g.setClip(startX, volY, volW, volH);
                            // Shifting left by volW brings the empty right-hand frame into the
                            // clip for the levels above volumeLevel.
                            g.drawImage(volumeImage, startX - volW, volY, 0);
                            startX += volW * 2;
                        }
                         

                        // arrowImage is a 2 by 2 grid: the column picks the left or right arrow,
                        // and the row (leftArrowFrame or rightArrowFrame) picks normal or
                        // highlighted.
                        int leftArrowW = arrowImage.getWidth() / 2;
                        int leftArrowH = arrowImage.getHeight() / 2;
                        // The left arrow sits three arrow widths before the first icon and the
                        // right arrow two widths past the 11 * volW row, so each leaves a
                        // one-arrow gap.
                        int leftArrowX = firstX - leftArrowW * 3;
                        int leftArrowY = (screenHeight - leftArrowH) / 2;						
						g.setClip(leftArrowX, leftArrowY, leftArrowW, leftArrowH);
						g.drawImage(arrowImage, leftArrowX, leftArrowY - leftArrowFrame * leftArrowH, 0);
                         

                        int rightArrowX = firstX + volumeImage.getWidth() / 2 * 11 + leftArrowW * 2;
						g.setClip(rightArrowX, leftArrowY, leftArrowW, leftArrowH);
                        g.drawImage(arrowImage, rightArrowX - leftArrowW, leftArrowY - rightArrowFrame * leftArrowH, 0);
                         
						break;
						
                    } 
					else if (state == 3 || state == 4) {
                        int lineHeight = textFont.getHeight();
                        // Text starts one line height below the title strip, and the viewHeight
                        // clip hides lines scrolled out of the window.
                        int startY = textY + (textH + lineHeight);
                        int lineStep = lineHeight;
                        g.setClip(0, startY, screenWidth, viewHeight);
						
                        g.setFont(textFont);
                        g.setColor(0x5C4033);
                        int drawY = startY - scrollOffset;
                        for (int i = 0; i < textLines.size(); i++) {
                            String lineStr = (String) textLines.elementAt(i);
                            int strW = textFont.stringWidth(lineStr);
                            int drawX = (screenWidth - strW) / 2;
                            g.drawString(lineStr, drawX, drawY, 0);
                            // Line pitch is 5/4 of the font height, e.g. a 16 px font gives 20 px
                            // steps.
                            drawY += lineStep * 5 / 4;
                        }
                         
                    } 
					else if (state == 5) {
                        int exitW = exitImage.getWidth();
                        int exitH = exitImage.getHeight();
                        int exitX = (screenWidth - exitW) / 2;
                        int exitY = (screenHeight - exitH) / 2 + GameConfig.exitOffsetY;
						
                        g.setClip(exitX, exitY, exitW, exitH);
                        g.drawImage(exitImage, exitX, exitY, 0);
						break;
                    }//end if 
                     
					break;
                }			
			
            case 21:// 要載入第一張圖片時
                {
                     
					// The screen is cleared to white first; white cells are then painted over the
					// parts of the logo not yet revealed.
					g.setColor(255,255,255);
                    g.fillRect(0, 0, screenWidth, screenHeight);
                     
                    //繪製第一張LOGO
                    int logoX = (screenWidth - logo1Image.getWidth()) / 2;
                    int logoY = (screenHeight - logo1Image.getHeight()) / 2;
                    
                    g.drawImage(logo1Image, logoX, logoY, 0);                    
                     
                    for (int i = gridCols - 1; i >= 0; i--) {
                        for (int j = gridRows - 1; j >= 0; j--) {
                            // A cell stays covered while its threshold exceeds fadeLevel, so a
                            // higher fadeLevel leaves more of the logo showing.
                            if (gridCells[j][i] > fadeLevel) {
                                // Cell sizes are rounded down by the division, so each rectangle
                                // grows by one pixel to close gaps; positions use i * width /
                                // gridCols so the rounding is spread across the grid.
                                int cellW = logo1Image.getWidth() / gridCols;
                                int cellH = logo1Image.getHeight() / gridRows;
                                int cellX = logoX + i * logo1Image.getWidth() / gridCols;
                                int cellY = logoY + j * logo1Image.getHeight() / gridRows;
                                g.fillRect(cellX, cellY, cellW + 1, cellH + 1);
                            }
                        }
                    }
                     
                    break;
                }
            case 22:// 要載入第二張圖片時
                {
                    g.setColor(255,255,255);
                    g.fillRect(0, 0, screenWidth, screenHeight);

                    int logoX = (screenWidth - logo2Image.getWidth()) / 2;
                    int logoY = (screenHeight - logo2Image.getHeight()) / 2;

                    g.drawImage(logo2Image, logoX, logoY, 0);
                    for (int i = gridCols - 1; i >= 0; i--) {
                        for (int j = gridRows - 1; j >= 0; j--) {
                            // Same cell fade as for the first logo, applied to logo2Image.
                            if (gridCells[j][i] > fadeLevel) {
                                int cellW = logo2Image.getWidth() / gridCols;
                                int cellH = logo2Image.getHeight() / gridRows;
                                int cellX = logoX + i * logo2Image.getWidth() / gridCols;
                                int cellY = logoY + j * logo2Image.getHeight() / gridRows;														
								g.fillRect(cellX, cellY, cellW + 1, cellH + 1);	
                            }//end if
						   
                        }//end for
					}//end for
                    break;
                }//end case
        }//end switch
    }

	/*
		處理玩家用遊戲按鍵 這是屬於類似FSM的功能
	*/
    final void onKey(int key) {
        // Handles keys by state: negative values are raw key codes from -1 to -7, and KEY_NUM5,
        // KEY_NUM6 and KEY_NUM4 work as alternatives for select, next and previous.
        switch (state) {
            case 0:// 主頁面
                switch (key) {
                    case -7:
                        switch (state) {
                            case 3:
                            case 4:
                            case 5:
                                state = 0;
                                break;
                            default:
                                break;
                        }
                        break;
                    case -6:// 關閉遊戲
                        if (state == 5) {
                            GameMID.instance.notifyDestroyed();
                        }
                        break;
                    case -5:// 選擇選項
                    case GameCanvas.KEY_NUM5:
                        // The selected option becomes the state directly; option 1 also hands
                        // control to the controller by setting its state to 1.
                        state = carouselIndex;
                        fromPauseMenu = 0;
                        if (state == 1) {
                            controller.state = 1;
                            break;
                        } 
						else if (state == 3) {
                            // Text is wrapped again to textWidth (220 px) on every open, and
                            // scrolling restarts at the top.
                            textLines = GameUtil.wrapText(aboutText, textFont, textWidth, " ");
                            scrollOffset = 0;
                            break;
                        } 
						else if (state == 4) {
                            textLines = GameUtil.wrapText(instructionsText, textFont, textWidth, " ");
                            scrollOffset = 0;
                            break;
                        }
                        break;
                    case -4: // 選擇下一個
                    case GameCanvas.KEY_NUM6:
                        // Wraps from option 5 back to 1; the negative slideOffset makes the strips
                        // start one width to the right and slide left into place.
                        carouselIndex++;
                        if (carouselIndex == 6) {
                            carouselIndex = 1;
                        }
                        slideOffset = -menuTextImage.getWidth();
                        break;
                    case -3:// 選擇上一個
                    case GameCanvas.KEY_NUM4:
                        // Wraps below 1 to option 5; the positive slideOffset makes the strips
                        // start one width to the left.
                        carouselIndex--;
                        if (carouselIndex == 0) {
                            carouselIndex = 5;
                        }
                        slideOffset = menuTextImage.getWidth();
                        break;
                    case -2:
                    case GameCanvas.KEY_NUM8:
                        break;
                    case -1:
                    case GameCanvas.KEY_NUM2:
                        break;
                }   //end switch
		break; //end case
            case 1:
                break;
            case 2:// 音量設定
                switch (key) {
                    case -7:
                        break;                     
					
					case -6:
					case -5:
                    case GameCanvas.KEY_NUM5:// 選擇並關閉此目錄
                        // Closing goes back to the main menu, or to controller state 13 when
                        // fromPauseMenu is set.
                        if (fromPauseMenu == 0) {
                            state = 0;
                        } 
						else {
                            controller.state = 13;
                        }
                        if (MainCanvas.music != null) {
                            // The level becomes a percentage, e.g. 3 of 6 gives 50 and 6 gives
                            // 100.
                            MainCanvas.music.setVolume(volumeLevel * 100 / volumeMax);
                        }
                        break;
                    case -4:// 音量加一
                    case GameCanvas.KEY_NUM6:
                        volumeLevel++;
                        // Clamped at volumeMax; the right arrow is still highlighted when the
                        // level was already full.
                        if (volumeLevel > volumeMax) {
                            volumeLevel = volumeMax;
                        }
                        rightArrowFrame = 1;
                        break;
                    case -3:// 音量減一
                    case GameCanvas.KEY_NUM4:
                        volumeLevel--;
                        // Clamped at 0, and the left arrow is still highlighted at the bottom.
                        if (volumeLevel < 0) {
                            volumeLevel = 0;
                        }
                        leftArrowFrame = 1;
                        break;
                    case -2:
                    case GameCanvas.KEY_NUM8:
                        break;
                }      
				
					break;
                
            case 3:// 關於
            case 4:// 查看遊戲說明
                // Only key -7 leaves these pages; scrolling is handled in update from the
                // key-state bits.
                if (key == -7) {
                    if (fromPauseMenu == 0) {
                        state = 0;
                    } 
					else {
                        controller.state = 13;
                    }
                } 				
				break;

            case 5:// 退出頁面
                // -6 ends the MIDlet through notifyDestroyed, and -7 returns to the main menu.
                if (key == -6) {
                    GameMID.instance.notifyDestroyed();
                } 
				else if (key == -7) {
                    state = 0;
                } 
				break;

            case 9:
                 // Of the keys listed, only -7 changes anything here, returning to the main menu.
                 switch (key) {
                    case -7:
                        state = 0;
                        break;
                    case -6:
                    case -5:
                    case GameCanvas.KEY_NUM5:
                    case -4:
                    case GameCanvas.KEY_NUM6:
                        break;
                    case -3:
                    case GameCanvas.KEY_NUM4:
                         
                        break;
                    case -2:
                    case GameCanvas.KEY_NUM8: 
                        break;
                }   
				break; 
        }
    }

	
    protected final void resetKeys() {
        // Clears the volume arrow highlights that onKey sets; no other state keeps a highlight
        // after a press.
        switch (state) {
            
			case 2:          
					leftArrowFrame = 0;
					rightArrowFrame = 0; 
                break;

            default:
                break;
        }
    }

    /**
     * Advances one tick: eases the carousel slide and cycles the title flash on the main menu,
     * scrolls the text pages from the GameCanvas key-state bits in keys, moves state 20 to 0, and
     * runs the logo fades.
     */
    final void update(int keys) {
        switch (state) {
            
            case 0:// 主頁面        
                // slideOffset moves toward 0 by slideSpeed (6 px) without passing it; a 120 px
                // strip would take 20 ticks.
                if (slideOffset > 0) {
                    slideOffset -= slideSpeed;
                    if (slideOffset < 0) {
                        slideOffset = 0;
                    	} 
					} 
				else if (slideOffset < 0) {
						slideOffset += slideSpeed;
                    	if (slideOffset > 0) {
                        		slideOffset = 0;
                    		}
                	} //end if
                               
                // idleTicks is a byte; it is reset once it passes 110, which keeps it below the
                // byte limit of 127.
                idleTicks++;
				
                // Ticks 1 to 20, 21 to 40, 41 to 60 and 61 to 80 show frames 0 to 3; ticks 81 to
                // 110 use -1 to hide the title, and tick 111 restarts the count.
                if (idleTicks <= 20) {
                    flashFrame = 0;
                } 
				else if (idleTicks > 20 && idleTicks <= 40) {
                    flashFrame = 1;
                }
				else if (idleTicks > 40 && idleTicks <= 60) {
                    flashFrame = 2;
                } 
				else if (idleTicks > 60 && idleTicks <= 80) {
                    flashFrame = 3;
                }
                else if (idleTicks > 110) {
                    idleTicks = 0;
                } 
				else {
                    flashFrame = -1;
                }                
                break;


	           case 3:// 關於
            case 4:// 遊戲說明
                // UP_PRESSED scrolls back toward the top and stops at 0.
                if ((keys & GameCanvas.UP_PRESSED) != 0) {
                    scrollOffset -= scrollStep;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                }
                if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
                    scrollOffset += scrollStep;
                    if (state == 3) {
                        // The about page allows 7/4 of the font height per line, e.g. 10 lines of
                        // 16 px give 280 - 120 = 160 px of scroll; when the text fits in
                        // viewHeight, the offset is held at 0.
                        if (scrollOffset > textLines.size() * textFont.getHeight() * 7 / 4 - viewHeight) {
                            if (textLines.size() * textFont.getHeight() * 7 / 4 > viewHeight) {
                                scrollOffset = textLines.size() * textFont.getHeight() * 7 / 4 - viewHeight;
                            } 
                            else {
                                scrollOffset = 0;
                            }
                        }
						break;
                    } 
					else {
                        // The instructions use 9/7 of the font height per line, e.g. 10 lines of
                        // 16 px give 1440 / 7 = 205, so the cap is 205 - 120 = 85 px.
                        if (scrollOffset > textLines.size() * textFont.getHeight() * 9 / 7 - viewHeight) {
                            if (textLines.size() * textFont.getHeight() * 9 / 7 > viewHeight) {
                                scrollOffset = textLines.size() * textFont.getHeight() * 9 / 7 - viewHeight;
                            } else {
                                scrollOffset = 0;
                            }
                        }
                    }
                }
                break;
		
			
			
			case 20:// 即將進入選單
                 // State 20 lasts one update before the main menu shows.
                 state = 0;
                break;
	
           

            case 21:// 要載入第一張圖片動畫時
            case 22:// 要載入第二張圖片動畫時	
                // At level 15 the logo stays fully shown for a blocking 1.2 s sleep before fading
                // back out; at 0 the direction turns upward again.
                if (fadeLevel == 15) {
                     
					GameUtil.sleep(1200L);
                     
                    fadeIn = false;
                } 
				else if (fadeLevel == 0) {
                    fadeIn = true;
                }
                
               // From the starting level of 1, the first logo fades in over 14 ticks to 15 and
               // then fades out to 0.
               if (fadeIn) {
                    fadeLevel++;
                } 
				else {
                    fadeLevel--;
                }
                
				// Reaching 0 ends a logo: after the first, logo1Image is released and the second
				// logo starts from 0, which the next tick turns upward; after the second, the
				// state goes to 20. The second loadGameImages call does nothing because exitImage
				// is already loaded.
				if (fadeLevel == 0) {
                    
                       
                loadGameImages(); 
                      
                    switch (state) {
                        case 21:
                            logo1Image = null;
                            state = 22;
                            break;
                        case 22:
                            state = 20;
                            logo2Image = null;
                            break;
                    }
                }
                break;
        }
    }

    final void loadMenuImages() {
		// The check on mainBackImage keeps repeated calls from loading the images again.
		if(mainBackImage==null) {

			mainBackImage =GameUtil.loadImage("/mainback.png");
			flashImage=GameUtil.loadImage("/mainflash.png");
			arrowMenuImage=GameUtil.loadImage("/arrowM.png");
		
        }
    }

    final void unloadMenuImages() {
        // Also clears exitImage, so the next loadGameImages call loads the arrow, volume and exit
        // images again.
        mainBackImage = flashImage =arrowMenuImage =  exitImage = null;
    }	
    
	final void loadGameImages() {
		// exitImage stands in as the load check for all three images.
		if(exitImage == null) {

			arrowImage=GameUtil.loadImage("/arrow.png");
			volumeImage = GameUtil.loadImage("/volume.png");
			exitImage = GameUtil.loadImage("/exit.png");
			
		}
	}
}
