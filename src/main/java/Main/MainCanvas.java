/*
 * Runs a small MIDP game canvas around a MenuScreen: a mode list, a loading bar, a pause list and
 * three play modes. The modes are leaves falling onto a water strip, painting shapes over a wall
 * or figure image, and aiming a crosshair or dart at a drifting target sprite. The constructor
 * starts one thread whose run loop repeats forever: update the current state, repaint the whole
 * screen into the GameCanvas buffer, flush, then call GameUtil.sleep(30L). Key callbacks run on
 * the platform's event thread. They mostly change shared fields such as state, subMode, the aim
 * position and the hold flags, and the loop reads those on its next pass. Entering a mode goes
 * through the loading state, which creates that mode's images and buffers. Leaving goes through
 * the same state again, which nulls them.
 */
package Main;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class MainCanvas extends GameCanvas implements Runnable {

	/**
	 * Slid up from the bottom edge by holdProgress during play; its height, buttonBarHeight, is
	 * the unit most vertical limits in this class are measured in.
	 */
	Image buttonBarImage;

	private Image modeSelectImage;

	private Image loadStrImage;

	Image backUpImage;

	private Image backDownImage;

	private Image loadingImage;

	private Image sanImage;

	private Image leafImage;

	private Image lightImage;

	private Image shooterImage;

	private Image focusImage;

	private Image wormImage;

	private Image gingerbreadImage;

	private Image gingerbreadBImage;

	private Image arrowLeftImage;

	private Image browImage;

	private Image coloursImage;

	private Image wallImage;

	private Image menImage;

	private Image womanImage;

	private Image waterImage;

	private Image windBackImage;

	private Image waterBottomImage;

	/**
	 * Taken from GameConfig constants rather than queried from the canvas, so every layout
	 * calculation assumes that fixed size.
	 */
	private int screenWidth;

	private int screenHeight;

	/**
	 * When true, the right soft-key label is drawn at x 0 instead of at the right edge; the static
	 * initialiser sets it false.
	 */
	private static boolean mirrored;

	/**
	 * Screen state read by both threads: 0 hands input and drawing to the menu, 1 and 10 show the
	 * mode list, 12 runs the loading bar, 2 plays the chosen mode and 13 shows the pause list.
	 */
	int state;

	private Graphics frontGraphics;

	private MenuScreen menu;

	/**
	 * Chosen play mode, wrapping between 0 and maxSubMode on the mode list: 0 leaves and water, 1
	 * painting, 2 aiming. Loading also reads it to decide which resources to create or free.
	 */
	private byte subMode;

	private byte maxSubMode;

	/**
	 * Pixel width of the loading bar. Loading ends once loadProgress reaches it, so at 3 px a
	 * frame a 90 px bar takes 30 frames.
	 */
	private int loadingWidth;

	/**
	 * Direction of the pending load: 0 enters subMode's play screen from the mode list, 1 frees
	 * that mode's resources and returns to the mode list.
	 */
	private byte enterMode;

	private int buttonBarHeight;

	private int waterHeight;

	private int waterWidth;

	private int waterFrameHeight;

	private int waterBottomWidth;

	private int menuSelect;

	private int menuItemCount;

	/**
	 * Dart-hit counter that picks the buffer to show: a miss sets 0, the first hit sets 1, and
	 * later hits alternate between 2 and 1. Paint shows bufferFull, bufferHalf or bufferWide to
	 * match.
	 */
	private byte shootResult;

	/**
	 * Off-screen images keep drawn marks between frames. Painting uses bufferFull and bufferWide,
	 * one per background choice. Aiming uses all three, each holding the same scene with a
	 * different brow frame, so hits can be stamped into all of them.
	 */
	private Image bufferFull;

	private Image bufferHalf;

	private Image bufferWide;

	private Graphics bufferGfxFull;

	private Graphics bufferGfxHalf;

	private Graphics bufferGfxWide;

	private Sprite gingerbreadSprite;

	private Sprite arrowSprite;

	private Sprite wormSprite;

	private Sprite focusSprite;

	/**
	 * Pool of 100 leaf sprites, filled on entering mode 0 and indexed in step with the per-leaf
	 * arrays below. Only indices leafStart to leafStart + leafCount - 1 form the active window.
	 */
	private Sprite2[] leaves;

	/**
	 * Swing value per leaf, kept within ±leafAngleLimit and used as the horizontal step of each
	 * frame's move.
	 */
	private int[] leafAngle;

	private int[] leafSpeed;

	/**
	 * Swing amplitude. It starts at 12, drops by one each time the angle passes half of it, stops
	 * at 4, and is reset to 12 when a leaf crosses a side edge or is released.
	 */
	private int[] leafAngleLimit;

	/**
	 * Extra horizontal step during a gust, counted from 0 to +10 or -10 and then cleared.
	 */
	private int[] leafDrift;

	/**
	 * Shared wind steps applied to active leaves while leavesPaused is set. sway is the horizontal
	 * step, clamped to ±10; bob is the upward step, capped at 10. Key release zeroes both.
	 */
	private int sway;

	private int bob;

	/**
	 * First index of the active leaf window. It moves past leaves that land or reach the ground,
	 * and wraps to 0 after the last pool slot.
	 */
	private int leafStart;

	/**
	 * Ground lift per leaf. A leaf comes to rest at y = screenHeight + leafOffset, and this value
	 * is always 0 or below once set.
	 */
	private int[] leafOffset;

	/**
	 * Number of leaves in the active window: starts at 1 and grows only while below 3.
	 */
	private int leafCount;

	/**
	 * Frame sequences that alternate frameTable rows 0 and 3 in opposite phase; the swing
	 * direction decides which one a leaf uses.
	 */
	private int[] frameRight;

	private int[] frameLeft;

	/**
	 * Set while the centre key is held in mode 0. It switches the update from swing-driven frame
	 * changes to the shared sway and bob wind.
	 */
	private boolean leavesPaused;

	/**
	 * Starts the 16-frame ripple drawn from waterBottomImage; set when a leaf first enters the
	 * water zone.
	 */
	private boolean waterVisible;

	/**
	 * Only its length, 100, is read, as the pool size in the window bounds.
	 */
	private int[] leafSlots;

	/**
	 * Marks leaves that have entered the water zone, so the ripple starts only on a leaf's first
	 * frame there.
	 */
	private boolean[] leafLanded;

	/**
	 * Frame shown once a leaf lies on the ground, chosen from 0 to 5 in the constructor.
	 */
	private int[] leafFrameIndex;

	/**
	 * +1 or -1 step added to leafAngle each frame. It flips at each limit and is turned inward
	 * when the leaf passes a side edge.
	 */
	private int[] leafSwingDir;

	private int swingTimer;

	/**
	 * Re-rolled every 21 frames as nextInt() % 3, giving -2 to 2, because Java's % keeps the sign
	 * of the dividend.
	 */
	private int windDir;

	/**
	 * Counts to 20, at which point the leaf rolls leafMode as nextInt() % 5, giving -4 to 4. Only
	 * 1 and -1 start a gust.
	 */
	private int[] leafTimer;

	private int[] leafMode;

	/**
	 * Gust and pause sequence over frameTable rows 5, 6 and 7, each held for two frames.
	 */
	private int[] leafFrames;

	/**
	 * One row per frame in leaf.png: source x, source y, width and height, as the leaf drawing in
	 * paintState reads them.
	 */
	private int[][] frameTable;

	private Random random;

	private int waterFrame;

	private int waterTimer;

	/**
	 * Mark drawn into the aiming buffers at the last shot position whenever its dirty flag is set.
	 */
	private Pointer pointer;

	/**
	 * Centre of the crosshair or dart: 3 px per key press, 8 px per key repeat.
	 */
	private int aimX;

	private int aimY;

	/**
	 * Target cycle counter. The target is visible below 260 and hidden from 260, and it is
	 * relocated once the counter passes 300. A hit sets it to 261, which hides the target for the
	 * 40 frames left before relocation.
	 */
	private int wormTimer;

	/**
	 * Per-frame target step, each value from GameUtil.randomInt(-1, 1). It is active from cycle
	 * frame 2 to 30 and again from 90 to 110.
	 */
	private int driftY;

	private int targetX;

	private int targetY;

	private int driftX;

	private boolean targetVisible;

	/**
	 * Aiming variant set by key codes 114, 116 and 121 to 0, 1 and 2. Variant 1 throws a dart and
	 * tests it against gingerbreadSprite.
	 */
	static byte shooterMode;

	static byte shotHit;

	/**
	 * Chosen per dart throw by GameUtil.randomInt(0, 1); it picks GameConfig's first or second
	 * mark offset for the pointer.
	 */
	static int hitResult;

	private int arrowFrameHeight;

	private int arrowWidth;

	private int wormWidth;

	private int wormHeight;

	private int focusWidth;

	private int focusHeight;

	/**
	 * True while the key thread is inside GameUtil.sleep(200L) after a throw, so the loop draws
	 * dart frame 2 at the throw offset meanwhile.
	 */
	private boolean shooting;

	/**
	 * Selected swatch, cycling through 0 to colourCount (four values), which matches the four
	 * columns cut from coloursImage.
	 */
	private static byte colourIndex;

	private byte colourCount;

	/**
	 * Paint background: 0 draws the centred wall into bufferFull, 1 and 2 draw a figure image into
	 * bufferWide. Only 0 shows bufferFull.
	 */
	private byte wallMode;

	/**
	 * Stamp target whose fields the centre key overwrites; its changed flag makes paintState draw
	 * it into both paint buffers once.
	 */
	private Dial paintTarget;

	private static int shapeIndex;

	private static int quarterTurns;

	private Image bufferWaterImage;

	private int colourHeight;

	/**
	 * Cleared by hideNotify. The play-state update runs only while it is true, but drawing
	 * continues either way.
	 */
	private boolean visible;

	static MidiPlayer music;

	private boolean pressing;

	/**
	 * Loading-bar fill in pixels, stepped by 3 from 0. Resources load only when it equals exactly
	 * 9, so every entry to state 12 must reset it to 0.
	 */
	private int loadProgress;

	/**
	 * Time of the last soft-key press in play; the hold lapses 5000 ms after it. Starting at -1
	 * makes that test true until the first press.
	 */
	private long pressStart;

	/**
	 * Requests that the off-screen backgrounds be rebuilt. The paint and aim branches of run clear
	 * it once they have rebuilt them.
	 */
	private boolean redraw;

	private boolean holdDown;

	/**
	 * How far the button bar has slid up, from 0 to buttonBarHeight. Soft keys act only at exactly
	 * buttonBarHeight, which the clamp in run makes reachable.
	 */
	private int holdProgress;

	/**
	 * Time play was entered; sanImage is overlaid for the first 7000 ms unless the bar is held.
	 */
	private long messageStart;

	protected MainCanvas(boolean suppress) {
		// GameCanvas(false) keeps key events flowing to keyPressed, keyRepeated and keyReleased
		// alongside getKeyStates.
		super(false);
		screenWidth = GameConfig.screenWidthConst;
		screenHeight = GameConfig.screenHeightConst;
		menu = new MenuScreen(this);
		subMode = 0;
		maxSubMode = 2;
		menuSelect = 0;
		menuItemCount = 3;
		shootResult = 0;
		leaves = new Sprite2[100];
		leafAngle = new int[100];
		leafSpeed = new int[100];
		leafAngleLimit = new int[100];
		leafDrift = new int[100];
		sway = 0;
		bob = 0;
		leafStart = 0;
		leafCount = 1;
		leavesPaused = false;
		waterVisible = false;
		leafLanded = new boolean[100];
		leafFrameIndex = new int[100];
		leafSwingDir = new int[100];
		swingTimer = 0;
		windDir = 0;
		leafTimer = new int[100];
		leafMode = new int[100];
		leafFrames = new int[] { 5, 5, 6, 6, 7, 7 };
		random = new Random();
		waterFrame = 0;
		waterTimer = 0;
		colourCount = 3;
		visible = true;
		pressing = false;
		loadProgress = 0;
		pressStart = -1L;
		redraw = true;
		messageStart = -1L;
		super.setFullScreenMode(true);
		// GameCanvas's own back buffer; everything drawn here appears only when run calls
		// flushGraphics.
		frontGraphics = super.getGraphics();
		lightImage = GameUtil.loadImage("/light.png");
		modeSelectImage = GameUtil.loadImage("/modeselect.png");
		loadStrImage = GameUtil.loadImage("/loadStr.png");
		backUpImage = GameUtil.loadImage("/backUp.png");
		backDownImage = GameUtil.loadImage("/backDo.png");
		loadingImage = GameUtil.loadImage("/loading.png");
		loadingWidth = loadingImage.getWidth();
		sanImage = GameUtil.loadImage("/san.png");
		state = 0;
		menu.state = 21;
		// The loop thread starts here, while the remaining images and leaf tables below are still
		// being set up on this thread.
		new Thread(this).start();
		leafImage = GameUtil.loadImage("/wind/leaf.png");
		waterBottomImage = GameUtil.loadImage("/wind/waterbo.png");
		// Row 0, {6, 4, 37, 19}, is a 37 by 19 frame whose top-left corner sits at (6, 4) in
		// leaf.png.
		frameTable = new int[][] { { 6, 4, 37, 19 }, { 48, 4, 36, 19 }, { 90, 2, 30, 24 }, { 125, 2, 41, 22 },
				{ 170, 5, 34, 17 }, { 213, 0, 21, 28 }, { 234, 1, 34, 25 }, { 272, 0, 19, 28 } };
		frameRight = new int[] { 0, 0, 3, 3, 0, 0 };
		frameLeft = new int[] { 3, 3, 0, 0, 3, 3 };
		for (int i = 0; i < leafAngleLimit.length; ++i) {
			leafAngleLimit[i] = 12;
			leafSwingDir[i] = 1;
		}
		for (int k = 0; k < leafAngle.length; ++k) {
			// nextInt() % 11 can be negative, so each start angle falls between -10 and 10.
			leafAngle[k] = random.nextInt() % (leafAngleLimit[k] - 1);
			leafSpeed[k] = 1;
			// Math.abs of nextInt() % 6 gives a frame from 0 to 5.
			leafFrameIndex[k] = Math.abs(random.nextInt() % frameLeft.length);
		}
		buttonBarImage = GameUtil.loadImage("/gamebutton.png");
		buttonBarHeight = buttonBarImage.getHeight();
		leafSlots = new int[100];
		leafOffset = new int[100];
		leavesPaused = false;
		waterVisible = false;
	}

	/**
	 * Handles single key presses according to state. On the mode list it moves subMode and starts
	 * loading. In play, the two soft keys first slide the button bar in, and a second press with
	 * the bar fully shown leaves or pauses. Other keys steer the aim, switch backgrounds or
	 * variants, and fire. On the pause list they move menuSelect or hand a screen to the menu.
	 */
	@Override
	protected final void keyPressed(final int n) {
		switch (state) {
			case 0: {
				menu.onKey(n);
				break;
			}
			case 1:
			case 10: {
				switch (n) {
					// Key code -7 on the mode list returns to the menu, setting both this canvas's
					// state and the menu's state to 0.
					case -7: {
						state = menu.state = 0;
						break;
					}
					// Starts loading with enterMode 0. Resetting loadProgress keeps the exact test
					// against 9 in run reachable, and messageStart starts the 7-second overlay.
					case -6:
					case -5: {
						state = 12;
						loadProgress = 0;
						enterMode = 0;
						messageStart = System.currentTimeMillis();
						redraw = true;
						break;
					}
					case -2:
					case KEY_NUM8: {
						// Wraps forward: from subMode 2, 3 exceeds maxSubMode, so it becomes 0.
						++subMode;
						if (subMode > maxSubMode) {
							subMode = 0;
						}
						break;
					}
					case -1:
					case 116: {
						--subMode;
						if (subMode < 0) {
							subMode = maxSubMode;
						}
						break;
					}
				}
				break;
			}
			case 2: {
				// The soft keys only act once the button bar has slid fully in; the first press starts the slide
				switch (subMode) {
					case 0: {
						switch (n) {
							case -7: {
								// A press with the bar fully shown starts unloading back to the
								// mode list; any other press only starts the slide and restarts
								// the 5-second hold window.
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 12;
									enterMode = 1;
									loadProgress = 0;
									holdProgress = 0;
									holdDown = false;
									redraw = true;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -6: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 13;
									holdProgress = 0;
									holdDown = false;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -5:
							case KEY_NUM5: {
								// Ignored while the bar is held. Otherwise it pauses the swing and
								// turns each active leaf outside the water zone into a gust frame
								// with no drift.
								if (!holdDown) {
									leavesPaused = true;
									for (int i = leafStart; i < leafStart + leafCount; ++i) {
										// Water zone test. x must lie strictly between the strip's
										// left edge plus a quarter of its width and its right
										// edge; y must lie from halfway down the water, raised by
										// half of leafOffset, up to three fifths down. For
										// example, screenWidth 176 and waterBottomWidth 120 give
										// an x range of 58 to 148, exclusive.
										if (leaves[i].offsetX <= (screenWidth - waterBottomWidth) / 2 + waterBottomWidth / 4 || leaves[i].offsetX >= (screenWidth - waterBottomWidth) / 2 + waterBottomWidth || leaves[i].offsetY < screenHeight - buttonBarHeight - waterHeight + waterHeight / 2 + leafOffset[i] / 2 || leaves[i].offsetY >= screenHeight - buttonBarHeight - waterHeight + waterHeight * 3 / 5) {
											leaves[i].setFrameSequence(leafFrames);
											leafDrift[i] = 0;
										}
									}
								}
								break;
							}
							case KEY_POUND: {
								break;
							}
						}
						break;
					}
					case 1: {
						switch (n) {
							case -7: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 12;
									enterMode = 1;
									loadProgress = 0;
									redraw = true;
									holdProgress = 0;
									holdDown = false;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -6: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 13;
									holdProgress = 0;
									holdDown = false;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -5:
							case KEY_NUM5: {
								holdDown = false;
								// Each stamp gets a new shape and rotation, and the current aim
								// and swatch are copied into paintTarget; paintState draws it on
								// the next frame because changed is set.
								MainCanvas.shapeIndex = GameUtil.randomInt(0, 2);
								MainCanvas.quarterTurns = GameUtil.randomInt(0, 3);
								if (paintTarget != null) {
									paintTarget.posX = aimX;
									paintTarget.posY = aimY;
									paintTarget.colourIndex = MainCanvas.colourIndex;
									paintTarget.shapeIndex = MainCanvas.shapeIndex;
									paintTarget.quarterTurns = MainCanvas.quarterTurns;
									paintTarget.changed = true;
								}
								break;
							}
							case -4:
							case KEY_NUM6: {
								holdDown = false;
								aimX += 3;
								break;
							}
							case -3:
							case KEY_NUM4: {
								holdDown = false;
								aimX -= 3;
								break;
							}
							case -2:
							case KEY_NUM8: {
								holdDown = false;
								// Downward moves stop once the crosshair centre would pass above
								// the swatch strip by less than half the crosshair height.
								if (aimY < screenHeight - buttonBarHeight - colourHeight - focusHeight / 2) {
									aimY += 3;
								}
								break;
							}
							case -1: {
								holdDown = false;
								aimY -= 3;
								break;
							}
							case 114: {
								holdDown = false;
								wallMode = 0;
								redraw = true;
								break;
							}
							case 116: {
								holdDown = false;
								wallMode = 1;
								redraw = true;
								break;
							}
							case 117: {
								holdDown = false;
								// Pre-increment then wrap: colourIndex 3 becomes 4, which is above
								// colourCount, so it returns to 0.
								if (++MainCanvas.colourIndex > colourCount) {
									MainCanvas.colourIndex = 0;
								}
								break;
							}
							case 121: {
								holdDown = false;
								wallMode = 2;
								redraw = true;
								break;
							}
						}
						break;
					}
					case 2: {
						switch (n) {
							case -7: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 12;
									enterMode = 1;
									loadProgress = 0;
									holdProgress = 0;
									holdDown = false;
									redraw = true;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -6: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 13;
									holdProgress = 0;
									holdDown = false;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -5:
							case KEY_NUM5: {
								holdDown = false;
								// The dart variant calls GameUtil.sleep(300L) on the key thread,
								// then tests the dart tip against the figure and the target using
								// sprite positions set by the last paint.
								if (shooterMode == 1) {
									GameUtil.sleep(300L);
									// the dart's tip rectangle, not its pixels: MicroEmulator 2.0.4 reads a sprite of several rows at the wrong frame and throws
									if (arrowSprite.collidesWith(gingerbreadSprite, false)) {
										// Consecutive hits alternate 1, 2, 1, 2; a miss drops back
										// to 0.
										if (shootResult == 1) {
											shootResult = 2;
										}
										else {
											shootResult = 1;
										}
									}
									else {
										shootResult = 0;
									}
									if (targetVisible && arrowSprite.collidesWith(wormSprite, false)) {
										// Stamps the lower half of worm.png, its second frame, at
										// the hit point into all three buffers, so the mark shows
										// whichever buffer shootResult selects.
										bufferGfxFull.setClip(targetX - GameConfig.wormHitOffsetX, targetY - GameConfig.wormHitOffsetY, wormImage.getWidth(), wormImage.getHeight() / 2);
										bufferGfxFull.drawImage(wormImage, targetX - GameConfig.wormHitOffsetX, targetY - wormImage.getHeight() / 2 - GameConfig.wormHitOffsetY, 0);
										bufferGfxHalf.setClip(targetX - GameConfig.wormHitOffsetX, targetY - GameConfig.wormHitOffsetY, wormImage.getWidth(), wormImage.getHeight() / 2);
										bufferGfxHalf.drawImage(wormImage, targetX - GameConfig.wormHitOffsetX, targetY - wormImage.getHeight() / 2 - GameConfig.wormHitOffsetY, 0);
										bufferGfxWide.setClip(targetX - GameConfig.wormHitOffsetX, targetY - GameConfig.wormHitOffsetY, wormImage.getWidth(), wormImage.getHeight() / 2);
										bufferGfxWide.drawImage(wormImage, targetX - GameConfig.wormHitOffsetX, targetY - wormImage.getHeight() / 2 - GameConfig.wormHitOffsetY, 0);
										// Hiding the target and setting wormTimer to 261 keeps it
										// away until the cycle passes 300 and relocates it.
										targetVisible = false;
										wormTimer = 261;
									}
									// shooting is set across the 200 ms call so the loop can draw
									// the throw frame; hitResult then picks where the pointer mark
									// lands.
									shooting = true;
									GameUtil.sleep(200L);
									MainCanvas.hitResult = GameUtil.randomInt(0, 1);
									shooting = false;
									if (MainCanvas.hitResult == 0) {
										if (pointer != null) {
											pointer.posX = aimX + GameConfig.firstMarkOffsetX;
											pointer.posY = aimY + GameConfig.firstMarkOffsetY;
											pointer.dirty = true;
										}
									}
									else if (pointer != null) {
										pointer.posX = aimX + GameConfig.secondMarkOffsetX;
										pointer.posY = aimY + GameConfig.secondMarkOffsetY;
										pointer.dirty = true;
									}
								}
								else {
									// The crosshair variants use a pixel-level test through the
									// central collision rectangle set at load time; only
									// bufferFull is stamped because these variants display only
									// that buffer.
									if (targetVisible && focusSprite.collidesWith(wormSprite, true)) {
										MainCanvas.shotHit = 1;
										bufferGfxFull.setClip(targetX, targetY, wormImage.getWidth(), wormImage.getHeight() / 2);
										bufferGfxFull.drawImage(wormImage, targetX, targetY - wormImage.getHeight() / 2, 0);
										targetVisible = false;
										wormTimer = 261;
									}
									else {
										MainCanvas.shotHit = 0;
									}
									if (pointer != null) {
										pointer.posX = aimX;
										pointer.posY = aimY;
										pointer.dirty = true;
									}
								}
								break;
							}
							case -4:
							case KEY_NUM6: {
								holdDown = false;
								aimX += 3;
								break;
							}
							case -3:
							case KEY_NUM4: {
								holdDown = false;
								aimX -= 3;
								break;
							}
							case -2:
							case KEY_NUM8: {
								holdDown = false;
								// Downward aim stops two bar heights above the bottom edge.
								if (aimY < screenHeight - (buttonBarHeight << 1)) {
									aimY += 3;
								}
								break;
							}
							case -1: {
								holdDown = false;
								aimY -= 3;
								break;
							}
							case KEY_POUND: {
								holdDown = false;
								break;
							}
							// Switching variant relocates the target and sets redraw, so run
							// rebuilds all three buffers with the new figure.
							case 114: {
								holdDown = false;
								shooterMode = 0;
								targetX = GameUtil.randomInt(0, screenWidth);
								targetY = GameUtil.randomInt(0, screenHeight - (buttonBarHeight << 1));
								redraw = true;
								break;
							}
							case 116: {
								holdDown = false;
								shooterMode = 1;
								targetX = GameUtil.randomInt(0, screenWidth);
								targetY = GameUtil.randomInt(0, screenHeight - (buttonBarHeight << 1));
								// The dart restarts at top centre. For example, arrowFrameHeight
								// 40 gives 40 / 9 = 4 and 4 * 5 = 20, so aimY is 20.
								aimX = (screenWidth - arrowWidth) / 2;
								aimY = arrowFrameHeight / 9 * 5;
								redraw = true;
								break;
							}
							case 117: {
								holdDown = false;
								break;
							}
							case 121: {
								holdDown = false;
								shooterMode = 2;
								targetX = GameUtil.randomInt(0, screenWidth);
								targetY = GameUtil.randomInt(0, screenHeight - (buttonBarHeight << 1));
								redraw = true;
								break;
							}
						}
						break;
					}
					case 3: {
						switch (n) {
							case -7: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 12;
									enterMode = 1;
									loadProgress = 0;
									holdProgress = 0;
									holdDown = false;
									redraw = true;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
							case -6: {
								if (holdDown && holdProgress == buttonBarHeight) {
									state = 13;
									holdProgress = 0;
									holdDown = false;
									break;
								}
								holdDown = true;
								pressStart = System.currentTimeMillis();
								break;
							}
						}
						break;
					}
				}
				break;
			}
			case 13: {
				switch (n) {
					case -7: {
						// -7 resumes play; updates restart because run checks for state 2.
						state = 2;
						break;
					}
					case -6:
					case -5:
					case KEY_NUM5: {
						// Each choice hands the screen to the menu in a different menu state, with
						// fromPauseMenu set to 1. The two text choices rewrap their text to
						// menu.textWidth and scroll to the top first.
						menu.fromPauseMenu = 1;
						switch (menuSelect) {
							case 0: {
								state = 0;
								menu.state = 2;
								break;
							}
							case 1: {
								state = 0;
								menu.state = 3;
								menu.textLines = GameUtil.wrapText(menu.aboutText, MenuScreen.textFont, menu.textWidth, " ");
								menu.scrollOffset = 0;
								break;
							}
							case 2: {
								state = 0;
								menu.state = 4;
								menu.textLines = GameUtil.wrapText(menu.instructionsText, MenuScreen.textFont, menu.textWidth, " ");
								menu.scrollOffset = 0;
								break;
							}
						}
						break;
					}
					case -2:
					case KEY_NUM8: {
						// Wraps through menuItemCount entries: from 2, 3 exceeds 2, so it becomes
						// 0.
						++menuSelect;
						if (menuSelect > menuItemCount - 1) {
							menuSelect = 0;
						}
						break;
					}
					case -1:
					case 116: {
						--menuSelect;
						if (menuSelect < 0) {
							menuSelect = menuItemCount - 1;
						}
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Handles held keys in play: aim moves 8 px per repeat in painting and aiming. In the
	 * crosshair variants of aiming, a held centre key also jolts the aim by a random amount and
	 * fires from there.
	 */
	@Override
	protected final void keyRepeated(final int n) {
		switch (state) {
			case 2: {
				switch (subMode) {
					case 1: {
						switch (n) {
							case -5:
							case KEY_NUM5: {
								break;
							}
							case -4:
							case KEY_NUM6: {
								aimX += 8;
								break;
							}
							case -3:
							case KEY_NUM4: {
								aimX -= 8;
								break;
							}
							case -2:
							case KEY_NUM8: {
								if (aimY < screenHeight - buttonBarHeight - colourHeight - focusHeight / 2) {
									aimY += 8;
								}
								break;
							}
							case -1:
							case 116: {
								aimY -= 8;
								break;
							}
						}
						break;
					}
					case 2: {
						switch (n) {
							case -5:
							case KEY_NUM5: {
								if (shooterMode == 1) {
									break;
								}
								// The jolt pulls a position that is off screen back by 60 to 80
								// px; otherwise it shifts it by up to 50 px either way.
								// Vertically, the lower limit is three bar heights above the
								// bottom.
								if (aimX < 0) {
									aimX -= GameUtil.randomInt(-80, -60);
								}
								else if (aimX > screenWidth) {
									aimX -= GameUtil.randomInt(60, 80);
								}
								else {
									aimX -= GameUtil.randomInt(-50, 50);
								}
								if (aimY < 0) {
									aimY -= GameUtil.randomInt(-80, -60);
								}
								else if (aimY > screenHeight - buttonBarHeight * 3) {
									aimY -= GameUtil.randomInt(60, 80);
								}
								else {
									aimY += GameUtil.randomInt(-50, 50);
								}
								// Same hit test and stamp as a single press, but the mark is a new
								// Pointer at the jolted position.
								if (targetVisible && focusSprite.collidesWith(wormSprite, true)) {
									shotHit = 1;
									bufferGfxFull.setClip(targetX, targetY, wormImage.getWidth(), wormImage.getHeight() / 2);
									bufferGfxFull.drawImage(wormImage, targetX, targetY - wormImage.getHeight() / 2, 0);
									targetVisible = false;
									wormTimer = 261;
								}
								else {
									shotHit = 0;
								}
								(pointer = new Pointer(aimX, aimY)).dirty = true;
								break;
							}
							case -4:
							case KEY_NUM6: {
								aimX += 8;
								break;
							}
							case -3:
							case KEY_NUM4: {
								aimX -= 8;
								break;
							}
							case -2:
							case KEY_NUM8: {
								if (aimY < screenHeight - (buttonBarHeight << 1)) {
									aimY += 8;
								}
								break;
							}
							case -1:
							case 116: {
								aimY -= 8;
								break;
							}
						}
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Releases return the menu to its key-up state while state is 0. Otherwise they act by
	 * subMode: in mode 0 they let paused leaves swing again, and in mode 2 they clear pressing.
	 */
	@Override
	protected final void keyReleased(final int n) {
		if (state == 0) {
			menu.resetKeys();
			return;
		}
		switch (subMode) {
			case 0: {
				switch (n) {
					case -5:
					case KEY_NUM5: {
						// state is rechecked here because this switch looks only at subMode and
						// would also run on the mode list and pause screens.
						if (!holdDown && state == 2 && subMode == 0) {
							for (int i = leafStart; i < leafStart + leafCount; ++i) {
								// Leaves inside the water zone stay as they are; every other
								// active leaf gets a fresh amplitude, a random start angle and the
								// left swing sequence.
								if (leaves[i].offsetX > (screenWidth - waterBottomWidth) / 2 + waterBottomWidth / 4 && leaves[i].offsetX < (screenWidth - waterBottomWidth) / 2 + waterBottomWidth && leaves[i].offsetY >= screenHeight - buttonBarHeight - waterHeight + waterHeight / 2 + leafOffset[i] / 2 && leaves[i].offsetY < screenHeight - buttonBarHeight - waterHeight + waterHeight * 3 / 5) {
									continue;
								}
								leavesPaused = false;
								sway = 0;
								bob = 0;
								leafAngleLimit[i] = 12;
								leafAngle[i] = random.nextInt() % (leafAngleLimit[i] - 1);
								leaves[i].setFrameSequence(frameLeft);
							}
						}
						break;
					}
				}
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				pressing = false;
				break;
			}
		}
	}

	/**
	 * Game loop, run forever on the thread started by the constructor. It updates only the current
	 * state: menu polling, loading steps, or, in play while visible, the hold slide and the leaf
	 * or target simulation. The pause list and a hidden canvas still redraw but do not advance. It
	 * then clears and redraws the full frame, paints the bar and soft-key labels, flushes and
	 * calls GameUtil.sleep(30L).
	 */
	public final void run() {
		while (true) {
			// Polled key states go only to the menu; play uses the key callbacks instead.
			final int keyStates = super.getKeyStates();
			if (state != 1 && state != 10) {
				if (state == 0) {
					menu.update(keyStates);
				}
				else if (state == 12) {
					loadProgress += 3;
					if (enterMode == 0) {
						// Resources are created once, on the third loading frame (3, 6, 9), after
						// two frames of the bar have been drawn.
						if (loadProgress == 9) {
							// The player is created on each entry, because returning to the mode
							// list drops it.
							if (MainCanvas.music == null) {
								MainCanvas.music = new MidiPlayer("/moodMusic.mid");
							}
							menu.unloadMenuImages();
							switch (subMode) {
								case 0: {
									windBackImage = GameUtil.loadImage("/wind/windBack.png");
									waterImage = GameUtil.loadImage("/wind/water.png");
									waterBottomImage = GameUtil.loadImage("/wind/waterbo.png");
									waterHeight = waterImage.getHeight();
									waterWidth = waterImage.getWidth();
									// waterbo.png holds three ripple frames stacked vertically.
									waterFrameHeight = waterBottomImage.getHeight() / 3;
									waterBottomWidth = waterBottomImage.getWidth();
									bufferWaterImage = Image.createImage(screenWidth, waterHeight);
									for (int i = 0; i < leafOffset.length; ++i) {
										// nextInt() % 19 uses frame 0's height as the modulus;
										// negating the positive results leaves -18 to 0, so leaves
										// rest up to 18 px above the bottom edge.
										leafOffset[i] = random.nextInt() % frameTable[0][3];
										if (leafOffset[i] > 0) {
											leafOffset[i] = -leafOffset[i];
										}
									}
									for (int j = 0; j < leaves.length; ++j) {
										// Sprites are created only in empty slots and only if
										// leaf.png loaded.
										if (leaves[j] == null && leafImage != null) {
											leaves[j] = new Sprite2(leafImage, frameTable);
										}
									}
									break;
								}
								case 1: {
									wallImage = GameUtil.loadImage("/paint/wall.png");
									coloursImage = GameUtil.loadImage("/paint/colours.png");
									focusImage = GameUtil.loadImage("/shoot/focus.png");
									menImage = GameUtil.loadImage("/paint/men.png");
									womanImage = GameUtil.loadImage("/paint/woman.png");
									colourHeight = coloursImage.getHeight();
									focusHeight = focusImage.getHeight();
									// Painting uses two buffers: bufferFull stops above the bar,
									// bufferWide covers the full screen.
									bufferFull = Image.createImage(screenWidth, screenHeight - buttonBarHeight);
									bufferWide = Image.createImage(screenWidth, screenHeight);
									bufferGfxFull = bufferFull.getGraphics();
									bufferGfxWide = bufferWide.getGraphics();
									aimX = screenWidth / 2;
									aimY = screenHeight / 2;
									// An existing paint target is reused; returning to the mode
									// list nulls it, so each new entry builds one at the screen
									// centre.
									if (paintTarget == null) {
										paintTarget = new Dial(aimX, aimY);
									}
									break;
								}
								case 2: {
									shooterImage = GameUtil.loadImage("/shoot/shooter.png");
									focusImage = GameUtil.loadImage("/shoot/focus.png");
									wormImage = GameUtil.loadImage("/shoot/worm.png");
									gingerbreadImage = GameUtil.loadImage("/shoot/gingerbread.png");
									gingerbreadBImage = GameUtil.loadImage("/shoot/gingerbreadB.png");
									arrowLeftImage = GameUtil.loadImage("/shoot/arrL.png");
									browImage = GameUtil.loadImage("/shoot/brow.png");
									arrowWidth = arrowLeftImage.getWidth();
									// arrL.png holds four frames stacked vertically and worm.png
									// two, which sets the frame heights used by the sprites.
									arrowFrameHeight = arrowLeftImage.getHeight() / 4;
									wormWidth = wormImage.getWidth();
									wormHeight = wormImage.getHeight() / 2;
									focusWidth = focusImage.getWidth();
									focusHeight = focusImage.getHeight();
									gingerbreadSprite = new Sprite(gingerbreadImage);
									arrowSprite = new Sprite(arrowLeftImage, arrowWidth, arrowFrameHeight);
									wormSprite = new Sprite(wormImage, wormWidth, wormHeight);
									focusSprite = new Sprite(focusImage, focusWidth, focusHeight);
									wormSprite.setFrame(0);
									// The crosshair collides only through its central half. For
									// example, 40 by 40 gives a rectangle at (10, 10), 20 by 20.
									focusSprite.defineCollisionRectangle(focusWidth / 4, focusHeight / 4, focusWidth / 2, focusHeight / 2);
									// (arrowWidth / 5) << 2 puts the rectangle on the dart's right
									// fifth, top fifth of the frame. For example, width 50 and
									// frame height 40 give (40, 0), 10 by 8.
									arrowSprite.defineCollisionRectangle(arrowWidth / 5 << 2, 0, arrowWidth / 5, arrowFrameHeight / 5);
									arrowSprite.setFrame(3);
									bufferFull = Image.createImage(screenWidth, screenHeight);
									bufferHalf = Image.createImage(screenWidth, screenHeight - buttonBarHeight);
									bufferWide = Image.createImage(screenWidth, screenHeight - buttonBarHeight);
									bufferGfxFull = bufferFull.getGraphics();
									bufferGfxHalf = bufferHalf.getGraphics();
									bufferGfxWide = bufferWide.getGraphics();
									targetVisible = true;
									targetX = GameUtil.randomInt(0, screenWidth);
									targetY = GameUtil.randomInt(0, screenHeight - (buttonBarHeight << 1));
									if (MainCanvas.shooterMode == 1) {
										aimX = (screenWidth - arrowWidth) / 2;
										aimY = arrowFrameHeight / 9 * 5;
									}
									else {
										aimX = screenWidth / 2;
										aimY = screenHeight / 2;
									}
									if (pointer == null) {
										pointer = new Pointer(aimX, aimY);
									}
									break;
								}
							}
						}
						// Play starts when the bar is full. Volume becomes a percentage: for
						// example, level 3 of a maximum 5 gives 60.
						if (loadProgress >= loadingWidth) {
							state = 2;
							if (MainCanvas.music != null) {
								MainCanvas.music.setVolume(menu.volumeLevel * 100 / menu.volumeMax);
							}
						}
					}
					else if (enterMode == 1) {
						// Leaving play mutes and drops the player and restores the menu images
						// before freeing the mode's own resources.
						if (loadProgress == 9) {
							if (MainCanvas.music != null) {
								MainCanvas.music.setVolume(0);
								MainCanvas.music = null;
							}
							menu.loadMenuImages();
							menu.loadGameImages();
							switch (subMode) {
								case 0: {
									// The whole leaf pool is dropped and the window reset, so the
									// next entry recreates the sprites.
									for (int i = 0; i < leaves.length; ++i) {
										if (leaves[i] != null) {
											leaves[i] = null;
										}
									}
									leafCount = 1;
									leafStart = 0;
									windBackImage = null;
									waterImage = null;
									waterBottomImage = null;
									bufferWaterImage = null;
									break;
								}
								case 1: {
									wallImage = null;
									coloursImage = null;
									focusImage = null;
									menImage = null;
									womanImage = null;
									bufferFull = null;
									bufferWide = null;
									bufferGfxFull = null;
									bufferGfxWide = null;
									paintTarget = null;
									break;
								}
								case 2: {
									shooterImage = null;
									focusImage = null;
									wormImage = null;
									gingerbreadImage = null;
									gingerbreadBImage = null;
									arrowLeftImage = null;
									browImage = null;
									gingerbreadSprite = null;
									arrowSprite = null;
									wormSprite = null;
									focusSprite = null;
									bufferFull = null;
									bufferHalf = null;
									bufferGfxFull = null;
									bufferGfxHalf = null;
									pointer = null;
									break;
								}
							}
						}
						if (loadProgress >= loadingWidth) {
							state = 1;
						}
					}
				}
				else if (state == 2 && visible) {
					// A hold lapses 5 seconds after the last soft-key press even without a
					// release.
					if (System.currentTimeMillis() - pressStart > 5000L) {
						holdDown = false;
					}
					if (holdDown) {
						// The bar slides in 6 px a frame in mode 0 and 4 px in the other modes.
						// With a 30 px bar, that is 5 frames or 8 frames (4 * 8 = 32, clamped to
						// 30).
						if (holdProgress < buttonBarHeight) {
							if (subMode == 0) {
								holdProgress += 6;
							}
							else {
								holdProgress += 4;
							}
						}
						if (holdProgress >= buttonBarHeight) {
							holdProgress = buttonBarHeight;
						}
					}
					else {
						// Without a hold the bar slides out 2 px a frame; the leaf simulation
						// below runs only then.
						if (holdProgress > 0) {
							holdProgress -= 2;
						}
						else {
							holdProgress = 0;
						}
						if (subMode == 0) {
							for (int n2 = leafStart; n2 < leafStart + leafCount; ++n2) {
								// A leaf at or past its resting height is pinned there and shown
								// at its chosen ground frame.
								if (leaves[n2].offsetY >= screenHeight + leafOffset[n2]) {
									leaves[n2].offsetY = screenHeight + leafOffset[n2];
									if (leaves[n2].frameSequence != frameRight || leaves[n2].frameSequence != frameLeft) {
										leaves[n2].setFrameSequence(frameLeft);
										if (leaves[n2].currentFrame != leafFrameIndex[n2]) {
											leaves[n2].setFrame(leafFrameIndex[n2]);
										}
									}
									// While the window's end is short of the last slot, a grounded
									// last leaf moves the window past it. The next slot, if it is
									// already on the ground, is recycled to (0, 0) so it can fall
									// again.
									if (leafStart + leafCount - 1 < leafSlots.length - 1) {
										if (leaves[leafStart + leafCount - 1].offsetY == screenHeight + leafOffset[leafStart + leafCount - 1]) {
											leafStart += leafCount;
											leafCount = 1;
										}
										if (leafStart + leafCount < leafSlots.length - 1 && leaves[leafStart + leafCount].offsetY == screenHeight + leafOffset[leafStart + leafCount]) {
											leaves[leafStart + leafCount].offsetY = 0;
											leaves[leafStart + leafCount].offsetX = 0;
										}
									}
									// Once the window has reached slot 99 and that leaf is
									// grounded, the window wraps to slot 0.
									if (leafStart + leafCount - 1 >= leafSlots.length - 1 && leaves[leafSlots.length - 1].offsetY == screenHeight + leafOffset[leafSlots.length - 1]) {
										leafStart = 0;
										leafCount = 1;
									}
								}
								else if (leaves[n2].offsetX > (screenWidth - waterBottomWidth) / 2 + waterBottomWidth / 4 && leaves[n2].offsetX < (screenWidth - waterBottomWidth) / 2 + waterBottomWidth && leaves[n2].offsetY >= screenHeight - buttonBarHeight - waterHeight + waterHeight / 2 + leafOffset[n2] / 2 && leaves[n2].offsetY < screenHeight - buttonBarHeight - waterHeight + waterHeight * 3 / 5) {
									// the leaf has landed on the water
									if (leafStart + leafCount - 1 < leafSlots.length - 1) {
										// The ripple starts only on a leaf's first frame in the
										// zone; when the window's last leaf lands, the window
										// advances past it.
										if (!leafLanded[n2]) {
											waterVisible = true;
										}
										leafLanded[n2] = true;
										swingTimer = 0;
										if (n2 == leafStart + leafCount - 1) {
											leafStart += leafCount;
											leafCount = 1;
										}
									}
								}
								else {
									if (leaves[n2].offsetY >= screenHeight + leafOffset[n2]) {
										leaves[n2].offsetY = screenHeight + leafOffset[n2];
										if (leaves[n2].frameSequence != frameRight || leaves[n2].frameSequence != frameLeft) {
											leaves[n2].setFrameSequence(frameLeft);
											if (leaves[n2].currentFrame != leafFrameIndex[n2]) {
												leaves[n2].setFrame(leafFrameIndex[n2]);
											}
										}
									}
									// Ping-pong swing. With a limit of 12 the angle climbs to 12,
									// is clamped there, and flips direction; below ±12 it keeps
									// stepping by one.
									leafAngle[n2] += leafSwingDir[n2];
									if (leafAngle[n2] > leafAngleLimit[n2]) {
										leafAngle[n2] = leafAngleLimit[n2];
									}
									if (leafAngle[n2] < -leafAngleLimit[n2]) {
										leafAngle[n2] = -leafAngleLimit[n2];
									}
									if (leafAngle[n2] == leafAngleLimit[n2] || leafAngle[n2] == -leafAngleLimit[n2]) {
										leafSwingDir[n2] = -leafSwingDir[n2];
									}
									// windDir is re-rolled every 21 frames, counting frames of
									// every active leaf together.
									if (++swingTimer > 20) {
										windDir = random.nextInt() % 3;
										swingTimer = 0;
									}
									if (!leavesPaused) {
										// A new leaf joins the window when the first leaf is
										// exactly one or two thirds down the screen and nextInt()
										// % 3 is 0, while the window holds fewer than 3 leaves and
										// has room in the pool.
										if ((leaves[leafStart].offsetY == screenHeight / 3 || leaves[leafStart].offsetY == screenHeight / 3 << 1) && random.nextInt() % 3 == 0 && leafCount < 3 && leafStart + leafCount - 1 < leafSlots.length - 1) {
											++leafCount;
										}
										// Each pass through half the amplitude narrows the swing
										// by one, down to 4, so falling leaves settle.
										if (leafAngle[n2] == leafAngleLimit[n2] / 2 || leafAngle[n2] == -leafAngleLimit[n2] / 2) {
											--leafAngleLimit[n2];
											if (leafAngleLimit[n2] <= 4) {
												leafAngleLimit[n2] = 4;
											}
										}
										// The frame sequence follows the swing: moving right
										// through the negative half point selects frameRight,
										// moving left through the positive half point selects
										// frameLeft.
										if (leafAngle[n2] == -leafAngleLimit[n2] / 2 && leafSwingDir[n2] > 0) {
											leaves[n2].setFrameSequence(frameRight);
										}
										if (leafAngle[n2] == leafAngleLimit[n2] / 2 && leafSwingDir[n2] < 0) {
											leaves[n2].setFrameSequence(frameLeft);
										}
										leaves[n2].nextFrame();
										if (leaves[n2].currentFrame == 1) {
											leaves[n2].setFrame(0);
										}
									}
									else {
										// While paused, leaves only animate their frames and
										// receive the shared wind; sway and bob stay clamped at
										// ±10 and 10.
										leaves[n2].nextFrame();
										if (windDir > 0) {
											--sway;
											if (sway < -10) {
												sway = -10;
											}
										}
										if (windDir < 0) {
											++sway;
											if (sway > 10) {
												sway = 10;
											}
										}
										if (windDir == 0) {
											++bob;
											if (bob > 10) {
												bob = 10;
											}
										}
									}
									// Past a side edge, the swing is widened back to 12 and turned
									// inward so the leaf drifts back on screen.
									if (leaves[n2].offsetX > screenWidth) {
										leafAngleLimit[n2] = 12;
										if (leafSwingDir[n2] > 0) {
											leafSwingDir[n2] = -leafSwingDir[n2];
										}
									}
									if (leaves[n2].offsetX < 0) {
										leafAngleLimit[n2] = 12;
										if (leafSwingDir[n2] < 0) {
											leafSwingDir[n2] = -leafSwingDir[n2];
										}
									}
									// Gust drift is cleared at the edges and while paused, and
									// accumulates only in between.
									if (leaves[n2].offsetX <= 0 || leaves[n2].offsetX >= screenWidth) {
										leafDrift[n2] = 0;
									}
									else if (!leavesPaused) {
										++leafTimer[n2];
										if (leafTimer[n2] == 20) {
											leafMode[n2] = random.nextInt() % 5;
											if (leafMode[n2] == 1 || leafMode[n2] == -1) {
												leaves[n2].setFrameSequence(leafFrames);
											}
										}
										if (leafTimer[n2] > 20) {
											// A gust of 1 pushes right for 10 frames and -1 pushes
											// left. When the gust ends, the leaf goes back to a
											// swing sequence and the 20-frame timer restarts.
											if (leafMode[n2] == 1) {
												++leafDrift[n2];
												leaves[n2].nextFrame();
												if (leafDrift[n2] > 10) {
													leafDrift[n2] = 0;
													leafTimer[n2] = 0;
													if (subMode == 0) {
														leaves[n2].setFrameSequence(frameRight);
													}
													else {
														leaves[n2].setFrameSequence(null);
													}
												}
											}
											if (leafMode[n2] == -1) {
												--leafDrift[n2];
												leaves[n2].nextFrame();
												if (leafDrift[n2] < -10) {
													leafDrift[n2] = 0;
													leafTimer[n2] = 0;
													leaves[n2].setFrameSequence(frameRight);
												}
											}
											// Any other roll simply restarts the 20-frame wait.
											if (leafMode[n2] != 1 && leafMode[n2] != -1 && leafTimer[n2] > 20) {
												leafTimer[n2] = 0;
											}
										}
									}
									else {
										leafDrift[n2] = 0;
									}
									// The three moves add the swing and fall, then the shared
									// wind, then the gust drift.
									leaves[n2].move(leafAngle[n2], leafSpeed[n2]);
									leaves[n2].move(sway, -bob);
									leaves[n2].move(leafDrift[n2], 0);
								}
							}
							// leaves that have left the active window keep falling until they reach the ground
							for (int n13 = 0; n13 < leafStart; ++n13) {
								// Leaves behind the window that are neither in the water zone nor
								// on the ground keep swinging and falling, without wind or gusts.
								if ((leaves[n13].offsetX <= (screenWidth - waterBottomWidth) / 2 + waterBottomWidth / 4 || leaves[n13].offsetX >= (screenWidth - waterBottomWidth) / 2 + waterBottomWidth || leaves[n13].offsetY < screenHeight - buttonBarHeight - waterHeight + waterHeight / 2 + leafOffset[n13] / 2 || leaves[n13].offsetY >= screenHeight - buttonBarHeight - waterHeight + waterHeight * 3 / 5) && leaves[n13].offsetY < screenHeight + leafOffset[n13]) {
									leafAngle[n13] += leafSwingDir[n13];
									if (leafAngle[n13] > leafAngleLimit[n13]) {
										leafAngle[n13] = leafAngleLimit[n13];
									}
									if (leafAngle[n13] < -leafAngleLimit[n13]) {
										leafAngle[n13] = -leafAngleLimit[n13];
									}
									if (leafAngle[n13] == leafAngleLimit[n13] || leafAngle[n13] == -leafAngleLimit[n13]) {
										leafSwingDir[n13] = -leafSwingDir[n13];
									}
									if (leafAngle[n13] == leafAngleLimit[n13] / 2 || leafAngle[n13] == -leafAngleLimit[n13] / 2) {
										--leafAngleLimit[n13];
										if (leafAngleLimit[n13] <= 4) {
											leafAngleLimit[n13] = 4;
										}
									}
									if (leafAngle[n13] == -leafAngleLimit[n13] / 2 && leafSwingDir[n13] > 0) {
										leaves[n13].setFrameSequence(frameRight);
									}
									if (leafAngle[n13] == leafAngleLimit[n13] / 2 && leafSwingDir[n13] < 0) {
										leaves[n13].setFrameSequence(frameLeft);
									}
									leaves[n13].nextFrame();
									if (leaves[n13].currentFrame == 0) {
										leaves[n13].setFrame(4);
									}
									leaves[n13].move(leafAngle[n13], leafSpeed[n13]);
								}
							}
							if (waterVisible) {
								++waterTimer;
								// The ripple shows frames 2, 1, 0, 1, 2 at ticks 1, 4, 7, 10 and
								// 13, and stops at tick 16.
								if (waterTimer == 1) {
									waterFrame = 2;
								}
								if (waterTimer == 4) {
									waterFrame = 1;
								}
								if (waterTimer == 7) {
									waterFrame = 0;
								}
								if (waterTimer == 10) {
									waterFrame = 1;
								}
								if (waterTimer == 13) {
									waterFrame = 2;
								}
								if (waterTimer == 16) {
									waterTimer = 0;
									waterVisible = false;
								}
							}
						}
						else if (subMode == 2) {
							// Target cycle: relocate after 300, visible below 260. The target
							// drifts one step per frame during cycle frames 2 to 30 and 90 to 110.
							++wormTimer;
							if (wormTimer > 300) {
								wormTimer = 0;
								targetX = GameUtil.randomInt(0, screenWidth);
								targetY = GameUtil.randomInt(0, screenHeight - buttonBarHeight * 3);
							}
							if (wormTimer < 260) {
								targetVisible = true;
								if (wormTimer == 2) {
									driftX = GameUtil.randomInt(-1, 1);
									driftY = GameUtil.randomInt(-1, 1);
								}
								else if (wormTimer == 30) {
									driftX = 0;
									driftY = 0;
								}
								else if (wormTimer == 90) {
									driftX = GameUtil.randomInt(-1, 1);
									driftY = GameUtil.randomInt(-1, 1);
								}
								else if (wormTimer == 110) {
									driftX = 0;
									driftY = 0;
								}
								// The target drifts only while it is above two bar heights from
								// the bottom edge.
								if (targetY < screenHeight - (buttonBarHeight << 1)) {
									targetX += driftX;
									targetY += driftY;
								}
							}
							else {
								targetVisible = false;
								driftX = 0;
								driftY = 0;
							}
						}
					}
				}
			}
			frontGraphics.setClip(0, 0, screenWidth, screenHeight);
			// The white fill only matters for the menu, since the other states clear the screen
			// themselves below.
			if (redraw) {
				frontGraphics.setColor(255, 255, 255);
				frontGraphics.fillRect(0, 0, screenWidth, screenHeight);
			}
			if (state == 0) {
				menu.paint(frontGraphics);
				menu.paintContent(frontGraphics);
				menu.paintSoftKeys(frontGraphics);
			}
			else {
				final Graphics graphics = frontGraphics;
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.setColor(16777215);
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				switch (state) {
					// The mode list and pause screens draw the two corner images and the bar
					// behind the text that paintState adds.
					case 1:
					case 13: {
						graphics.setClip(0, 0, backUpImage.getWidth(), backUpImage.getHeight());
						graphics.drawImage(backUpImage, 0, 0, 0);
						graphics.setClip(screenWidth - backDownImage.getWidth(), screenHeight - backDownImage.getHeight(), backDownImage.getWidth(), backDownImage.getHeight());
						graphics.drawImage(backDownImage, screenWidth - backDownImage.getWidth(), screenHeight - backDownImage.getHeight(), 0);
						final int n17 = screenHeight - buttonBarHeight;
						graphics.setClip(0, n17, buttonBarImage.getWidth(), buttonBarHeight);
						graphics.drawImage(buttonBarImage, 0, n17, 0);
						break;
					}
					case 2: {
						switch (subMode) {
							case 1: {
								// The paint background is rebuilt only on redraw, so painted
								// stamps survive in the buffers between frames.
								if (redraw) {
									bufferGfxFull.setColor(16777215);
									bufferGfxFull.setClip(0, 0, screenWidth, screenHeight);
									bufferGfxFull.fillRect(0, 0, screenWidth, screenHeight);
									final int width = backUpImage.getWidth();
									final int height = backUpImage.getHeight();
									bufferGfxFull.setClip(0, 0, width, height);
									bufferGfxFull.drawImage(backUpImage, 0, 0, 0);
									switch (wallMode) {
										case 0: {
											final int width2 = wallImage.getWidth();
											final int height2 = wallImage.getHeight();
											final int n18 = (screenWidth - width2) / 2;
											final int n19 = (screenHeight - height2) / 2;
											bufferGfxFull.setClip(n18, n19, width2, height2);
											bufferGfxFull.drawImage(wallImage, n18, n19, 0);
											break;
										}
										case 1: {
											final int width2 = menImage.getWidth();
											final int height2 = menImage.getHeight();
											bufferGfxWide.setClip(0, 0, width2, height2);
											bufferGfxWide.drawImage(menImage, 0, 0, 0);
											final int n20 = backUpImage.getWidth();
											final int n21 = backUpImage.getHeight();
											bufferGfxWide.setClip(0, 0, n20, n21);
											bufferGfxWide.drawImage(backUpImage, 0, 0, 0);
											break;
										}
										case 2: {
											final int width2 = womanImage.getWidth();
											final int height2 = womanImage.getHeight();
											bufferGfxWide.setClip(0, 0, width2, height2);
											bufferGfxWide.drawImage(womanImage, 0, 0, 0);
											final int n20 = backUpImage.getWidth();
											final int n21 = backUpImage.getHeight();
											bufferGfxWide.setClip(0, 0, n20, n21);
											bufferGfxWide.drawImage(backUpImage, 0, 0, 0);
											break;
										}
									}
									redraw = false;
								}
								break;
							}
							case 2: {
								if (redraw) {
									// All three aiming buffers are cleared and given the same
									// background; in the dart variant they differ only in the brow
									// frame.
									bufferGfxFull.setColor(16777215);
									bufferGfxFull.setClip(0, 0, screenWidth, screenHeight);
									bufferGfxFull.fillRect(0, 0, screenWidth, screenHeight);
									bufferGfxFull.setClip(0, 0, screenWidth, screenHeight);
									bufferGfxHalf.setColor(16777215);
									bufferGfxHalf.setClip(0, 0, screenWidth, screenHeight);
									bufferGfxHalf.fillRect(0, 0, screenWidth, screenHeight);
									bufferGfxHalf.setClip(0, 0, screenWidth, screenHeight);
									bufferGfxWide.setColor(16777215);
									bufferGfxWide.setClip(0, 0, screenWidth, screenHeight);
									bufferGfxWide.fillRect(0, 0, screenWidth, screenHeight);
									bufferGfxWide.setClip(0, 0, screenWidth, screenHeight);
									final int width = backUpImage.getWidth();
									final int height = backUpImage.getHeight();
									bufferGfxFull.setClip(0, 0, width, height);
									bufferGfxFull.drawImage(backUpImage, 0, 0, 0);
									bufferGfxHalf.setClip(0, 0, width, height);
									bufferGfxHalf.drawImage(backUpImage, 0, 0, 0);
									bufferGfxWide.setClip(0, 0, width, height);
									bufferGfxWide.drawImage(backUpImage, 0, 0, 0);
									switch (MainCanvas.shooterMode) {
										case 0: {
											final int width2 = shooterImage.getWidth();
											final int height2 = shooterImage.getHeight();
											final int n22 = (screenWidth - width2) / 2;
											final int n23 = (screenHeight - height2) / 2;
											bufferGfxFull.setClip(n22, n23, width2, height2);
											bufferGfxFull.drawImage(shooterImage, n22, n23, 0);
											break;
										}
										case 1: {
											final int width2 = gingerbreadImage.getWidth();
											final int height2 = gingerbreadImage.getHeight();
											final int n22 = (screenWidth - width2) / 2;
											// The figure is centred 12 px above the middle; the
											// sprite position set here is the one the dart hit
											// test uses.
											final int n23 = (screenHeight - height2) / 2 - 12;
											bufferGfxFull.setClip(n22, n23, width2, height2);
											bufferGfxHalf.setClip(n22, n23, width2, height2);
											bufferGfxWide.setClip(n22, n23, width2, height2);
											gingerbreadSprite.setPosition(n22, n23);
											gingerbreadSprite.defineReferencePixel(n22, n23);
											gingerbreadSprite.paint(bufferGfxFull);
											gingerbreadSprite.paint(bufferGfxHalf);
											gingerbreadSprite.paint(bufferGfxWide);
											// browImage has three columns: bufferFull shows column
											// 0, bufferHalf column 1 and bufferWide column 2, so
											// the hit count changes the brow.
											final int n24 = browImage.getWidth() / 3;
											final int height3 = browImage.getHeight();
											bufferGfxFull.setClip(GameConfig.browX, GameConfig.browY, n24, height3);
											bufferGfxFull.drawImage(browImage, GameConfig.browX, GameConfig.browY, 0);
											bufferGfxHalf.setClip(GameConfig.browX, GameConfig.browY, n24, height3);
											bufferGfxHalf.drawImage(browImage, GameConfig.browX - n24, GameConfig.browY, 0);
											bufferGfxWide.setClip(GameConfig.browX, GameConfig.browY, n24, height3);
											bufferGfxWide.drawImage(browImage, GameConfig.browX - (n24 << 1), GameConfig.browY, 0);
											break;
										}
										case 2: {
											final int width2 = gingerbreadBImage.getWidth();
											final int height2 = gingerbreadBImage.getHeight();
											// Variant 2's figure sits in the bottom-right corner.
											final int n22 = screenWidth - width2;
											final int n23 = screenHeight - height2;
											bufferGfxFull.setClip(n22, n23, width2, height2);
											bufferGfxFull.drawImage(gingerbreadBImage, n22, n23, 0);
											break;
										}
									}
									redraw = false;
								}
								break;
							}
						}
						break;
					}
					case 12: {
						graphics.drawImage(backUpImage, 0, 0, 0);
						graphics.drawImage(backDownImage, screenWidth - backDownImage.getWidth(), screenHeight - backDownImage.getHeight(), 0);
						break;
					}
				}
				// The bar is drawn after the state content, clipped to the bottom strip and offset
				// by holdProgress. At 0 it lies fully below the screen; at buttonBarHeight it is
				// fully shown.
				paintState(frontGraphics);
				graphics.setClip(0, screenHeight - buttonBarHeight, screenWidth, buttonBarHeight);
				graphics.drawImage(buttonBarImage, 0, screenHeight - holdProgress, 0);
				final int slotWidth = menu.softKeyImage.getWidth();
				final int slotHeight = menu.softKeyImage.getHeight() / 3;
				// softKeyImage has three label strips. In play both labels ride with the bar,
				// starting half a strip below the bottom edge when holdProgress is 0.
				int baseY = screenHeight + slotHeight / 2 - holdProgress;
				switch (state) {
					case 1:
					case 13: {
						// On the mode list and pause screens the labels are fixed just above the
						// bottom. The left label shows strip 2 and the right label strip 1; in
						// play the left label shows strip 0.
						baseY = screenHeight - slotHeight - slotHeight / 8;
						graphics.setClip(0, baseY, slotWidth, slotHeight);
						graphics.drawImage(menu.softKeyImage, 0, baseY - (slotHeight << 1), 0);
						break;
					}
					case 2: {
						graphics.setClip(0, baseY, slotWidth, slotHeight);
						graphics.drawImage(menu.softKeyImage, 0, baseY, 0);
						break;
					}
				}
				int rightX;
				if (MainCanvas.mirrored) {
					rightX = 0;
				}
				else {
					rightX = screenWidth - slotWidth;
				}
				switch (state) {
					case 1:
					case 13: {
						baseY = screenHeight - slotHeight - slotHeight / 8;
						graphics.setClip(rightX, baseY, slotWidth, slotHeight);
						graphics.drawImage(menu.softKeyImage, rightX, baseY - slotHeight, 0);
						break;
					}
					case 2: {
						graphics.setClip(rightX, baseY, slotWidth, slotHeight);
						graphics.drawImage(menu.softKeyImage, rightX, baseY - slotHeight, 0);
						break;
					}
				}
			}
			super.flushGraphics();
			GameUtil.sleep(30L);
		}
	}

	/**
	 * Draws the content for the current state over the cleared frame: the title and mode list with
	 * a highlight, the loading bar, the play screen for subMode, or the pause list. run then adds
	 * the button bar and labels on top.
	 */
	private void paintState(final Graphics graphics) {
		switch (state) {
			case 1:
			case 10: {
				// menuTextImage holds seven stacked strips; the title is strip 6, drawn one sixth
				// of the way down the screen.
				final int width = menu.menuTextImage.getWidth();
				final int n = menu.menuTextImage.getHeight() / 7;
				final int n2 = (screenWidth - width) / 2;
				final int n3 = screenHeight / 6;
				graphics.setClip(n2, n3, width, n);
				graphics.drawImage(menu.menuTextImage, n2, n3 - n * 6, 0);
				final int width2 = modeSelectImage.getWidth();
				final int n4 = modeSelectImage.getHeight() / 3;
				final int n5 = (screenWidth - width2) / 2 + GameConfig.modeListOffsetX;
				final int n6 = n3 + (n4 << 2);
				// Row i is placed two strip heights apart, and the image is shifted so strip i
				// shows. With n4 = 20, row 1 is clipped at n6 + 40 and the image is drawn at n6 +
				// 20.
				for (int i = 0; i < 3; ++i) {
					graphics.setClip(n5, n6 + (i * n4 << 1), width2, n4);
					graphics.drawImage(modeSelectImage, n5, n6 + (i * n4 << 1) - i * n4, 0);
				}
				final int width3 = lightImage.getWidth() / 3;
				final int height = lightImage.getHeight();
				final int n7 = n5 - width3;
				final int n8 = n6 - height / 5;
				// lightImage has three columns; column subMode is drawn beside the row of the
				// selected mode.
				graphics.setClip(n7, n8 + (subMode << 1) * modeSelectImage.getHeight() / 3, width3, height);
				graphics.drawImage(lightImage, n7 - subMode * width3, n8 + (subMode << 1) * modeSelectImage.getHeight() / 3, 0);
				break;
			}
			case 12: {
				final int width4 = loadingImage.getWidth();
				final int height2 = loadingImage.getHeight();
				final int n9 = (screenWidth - width4) / 2;
				final int n10 = screenHeight / 2 - height2;
				graphics.setColor(0);
				graphics.setClip(n9, n10, width4, height2);
				graphics.fillRect(n9, n10, width4, height2);
				// The bar image slides in from the left as loadProgress grows. With a width of 90,
				// 30 px of progress draws it at n9 - 60, so its right third shows.
				graphics.drawImage(loadingImage, n9 - width4 + loadProgress, n10, 0);
				final int width5 = loadStrImage.getWidth();
				final int height3 = loadStrImage.getHeight();
				final int n11 = n10 - height3;
				graphics.setClip(n9, n11, width5, height3);
				graphics.drawImage(loadStrImage, n9, n11, 0);
				break;
			}
			case 2: {
				graphics.setColor(16777215);
				graphics.setClip(0, 0, screenWidth, screenHeight);
				graphics.fillRect(0, 0, screenWidth, screenHeight);
				final int width6 = sanImage.getWidth();
				final int height4 = sanImage.getHeight();
				final int n12 = screenHeight - height4;
				if (System.currentTimeMillis() - messageStart < 7000L && !holdDown) {
					graphics.setClip(0, n12, width6, height4);
					graphics.drawImage(sanImage, 0, n12, 0);
				}
				switch (subMode) {
					case 0: {
						graphics.setClip(0, 0, windBackImage.getWidth(), windBackImage.getHeight());
						graphics.drawImage(windBackImage, 0, 0, 0);
						graphics.setClip((screenWidth - waterWidth) / 2, screenHeight - buttonBarHeight - waterHeight, screenWidth, waterHeight);
						graphics.drawImage(waterImage, (screenWidth - waterWidth) / 2, screenHeight - buttonBarHeight - waterHeight, 0);
						if (waterVisible) {
							// Shows ripple frame waterFrame by shifting the three-frame strip up
							// by that many frame heights.
							graphics.setClip((screenWidth - waterBottomWidth) / 2, screenHeight - buttonBarHeight - waterHeight + waterHeight / 5, waterBottomWidth, waterFrameHeight);
							graphics.drawImage(waterBottomImage, (screenWidth - waterBottomWidth) / 2, screenHeight - buttonBarHeight - waterHeight + waterHeight / 5 - waterFrameHeight * waterFrame, 0);
						}
						for (int n = 0; n < leaves.length; ++n) {
							if (leaves[n] != null) {
								final Sprite2 leaf = leaves[n];
								// offsetX is a leaf's horizontal centre and offsetY its bottom
								// edge. For frame 0, {6, 4, 37, 19}, the clip is 37 by 19 at
								// (offsetX - 18, offsetY - 19), and the image is shifted a further
								// 6 left and 4 up.
								graphics.setClip(leaf.offsetX - (leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][2] >> 1), leaf.offsetY - leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][3], leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][2], leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][3]);
								graphics.drawImage(leaf.image, leaf.offsetX - leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][0] - (leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][2] >> 1), leaf.offsetY - leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][1] - leaf.frameTable[leaf.frameSequence[leaf.currentFrame]][3], 0);
							}
						}
						if (System.currentTimeMillis() - messageStart < 7000L && !holdDown) {
							final int width7 = sanImage.getWidth();
							final int height5 = sanImage.getHeight();
							final int n13 = screenHeight - height5;
							graphics.setClip(0, n13, width7, height5);
							graphics.drawImage(sanImage, 0, n13, 0);
						}
						break;
					}
					case 1: {
						// A stamp is drawn into both paint buffers once, then remembered only by
						// the buffer pixels.
						if (paintTarget != null && paintTarget.changed) {
							paintTarget.paint(bufferGfxFull);
							paintTarget.paint(bufferGfxWide);
							paintTarget.changed = false;
						}
						if (wallMode == 0) {
							if (bufferFull != null) {
								graphics.setClip(0, 0, screenWidth, screenHeight);
								graphics.drawImage(bufferFull, 0, 0, 0);
							}
						}
						else if (bufferWide != null) {
							graphics.setClip(0, 0, screenWidth, screenHeight);
							graphics.drawImage(bufferWide, 0, 0, 0);
						}
						if (System.currentTimeMillis() - messageStart < 7000L && !holdDown) {
							final int width8 = sanImage.getWidth();
							final int height6 = sanImage.getHeight();
							final int n14 = screenHeight - height6;
							graphics.setClip(0, n14, width8, height6);
							graphics.drawImage(sanImage, 0, n14, 0);
						}
						final int n15 = coloursImage.getWidth() / 4;
						final int height7 = coloursImage.getHeight();
						final int n16 = (screenWidth - n15) / 2;
						final int n17 = screenHeight - buttonBarHeight - height7;
						graphics.setClip(n16, n17, n15, height7);
						// Shows column colourIndex of the four swatches, centred just above the
						// bar.
						graphics.drawImage(coloursImage, n16 - MainCanvas.colourIndex * n15, n17, 0);
						final int width9 = focusImage.getWidth();
						final int height8 = focusImage.getHeight();
						final int aimX = this.aimX;
						final int aimY = this.aimY;
						graphics.setClip(aimX - width9 / 2, aimY - height8 / 2, width9, height8);
						graphics.drawImage(focusImage, aimX - width9 / 2, aimY - height8 / 2, 0);
						break;
					}
					case 2: {
						if (MainCanvas.shooterMode == 1) {
							if (pointer != null && pointer.dirty) {
								pointer.paint(bufferGfxFull);
								pointer.paint(bufferGfxHalf);
								pointer.paint(bufferGfxWide);
								pointer.dirty = false;
							}
							// The buffer shown follows shootResult, so the brow frame reflects the
							// current run of hits.
							if (shootResult == 0) {
								if (bufferFull != null) {
									graphics.setClip(0, 0, screenWidth, screenHeight);
									graphics.drawImage(bufferFull, 0, 0, 0);
								}
							}
							else if (shootResult == 1) {
								if (bufferHalf != null) {
									graphics.setClip(0, 0, screenWidth, screenHeight);
									graphics.drawImage(bufferHalf, 0, 0, 0);
								}
							}
							else if (bufferWide != null) {
								graphics.setClip(0, 0, screenWidth, screenHeight);
								graphics.drawImage(bufferWide, 0, 0, 0);
							}
							if (targetVisible) {
								final int targetX = this.targetX;
								final int targetY = this.targetY;
								graphics.setClip(targetX - wormWidth / 2, targetY - wormHeight / 2, wormWidth, wormHeight);
								wormSprite.setPosition(targetX - wormWidth / 2, targetY - wormHeight / 2);
								wormSprite.paint(graphics);
							}
							final int aimX = this.aimX;
							final int aimY = this.aimY;
							// During the throw pause the dart shows frame 2 at GameConfig's throw
							// offset; otherwise it shows frame 3 at the aim point.
							if (shooting) {
								arrowSprite.setFrame(2);
								final int dartX = aimX + GameConfig.throwOffsetX;
								final int dartY = aimY + GameConfig.throwOffsetY;
								graphics.setClip(dartX - arrowWidth / 2, dartY - arrowFrameHeight / 2, arrowWidth, arrowFrameHeight);
								arrowSprite.setPosition(dartX - arrowWidth / 2, dartY - arrowFrameHeight / 2);
								arrowSprite.paint(graphics);
							}
							else {
								arrowSprite.setFrame(3);
								graphics.setClip(aimX - arrowWidth / 2, aimY - arrowFrameHeight / 2, arrowWidth, arrowFrameHeight);
								arrowSprite.setPosition(aimX - arrowWidth / 2, aimY - arrowFrameHeight / 2);
								arrowSprite.paint(graphics);
							}
						}
						else {
							// Crosshair variants draw the new mark into bufferFull only, which is
							// also the only buffer they display.
							if (pointer != null && pointer.dirty) {
								pointer.paint(bufferGfxFull);
								pointer.dirty = false;
								MainCanvas.shotHit = 0;
							}
							if (bufferFull != null) {
								graphics.setClip(0, 0, screenWidth, screenHeight);
								graphics.drawImage(bufferFull, 0, 0, 0);
							}
							if (targetVisible) {
								final int targetX = this.targetX;
								final int targetY = this.targetY;
								graphics.setClip(targetX - wormWidth / 2, targetY - wormHeight / 2, wormWidth, wormHeight);
								wormSprite.setPosition(targetX - wormWidth / 2, targetY - wormHeight / 2);
								wormSprite.paint(graphics);
							}
							final int aimX = this.aimX;
							final int aimY = this.aimY;
							graphics.setClip(aimX - focusWidth / 2, aimY - focusHeight / 2, focusWidth, focusHeight);
							// This position is what keyPressed's collision test uses on the next
							// shot.
							focusSprite.setPosition(aimX - focusWidth / 2, aimY - focusHeight / 2);
							focusSprite.paint(graphics);
						}
						if (System.currentTimeMillis() - messageStart < 7000L && !holdDown) {
							final int width10 = sanImage.getWidth();
							final int height9 = sanImage.getHeight();
							final int n20 = screenHeight - height9;
							graphics.setClip(0, n20, width10, height9);
							graphics.drawImage(sanImage, 0, n20, 0);
						}
						break;
					}
				}
				break;
			}
			case 13: {
				final int width11 = menu.menuTextImage.getWidth();
				final int n21 = menu.menuTextImage.getHeight() / 7;
				final int n22 = (screenWidth - width11) / 2;
				// The pause list shows strips 1 to menuItemCount, two strip heights apart; the
				// highlight sits on row menuSelect + 1 and uses column menuSelect of lightImage.
				final int n23 = screenHeight / 2 - GameConfig.pauseMenuOffsetY;
				for (int n24 = 1; n24 < menuItemCount + 1; ++n24) {
					graphics.setClip(n22, n23 + (n24 * n21 << 1), width11, n21);
					graphics.drawImage(menu.menuTextImage, n22, n23 + (n24 * n21 << 1) - n24 * n21, 0);
				}
				final int width12 = lightImage.getWidth() / 3;
				final int height10 = lightImage.getHeight();
				final int n25 = n22 - width12;
				graphics.setClip(n25, n23 + (menuSelect + 1 << 1) * menu.menuTextImage.getHeight() / 7, width12, height10);
				graphics.drawImage(lightImage, n25 - menuSelect * width12, n23 + (menuSelect + 1 << 1) * menu.menuTextImage.getHeight() / 7, 0);
				break;
			}
		}
	}

	@Override
	protected final void showNotify() {
		// Re-enables the play update and restores the menu's volume percentage if music exists.
		visible = true;
		if (MainCanvas.music != null) {
			MainCanvas.music.setVolume(menu.volumeLevel * 100 / menu.volumeMax);
		}
	}

	@Override
	protected final void hideNotify() {
		// Freezes the play update and mutes the music without releasing it.
		visible = false;
		if (MainCanvas.music != null) {
			MainCanvas.music.setVolume(0);
		}
	}

	static {
		MainCanvas.mirrored = false;
		MainCanvas.colourIndex = 0;
	}
}
