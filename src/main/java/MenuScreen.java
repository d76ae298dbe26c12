/*
 * Draws one menu or test screen of up to 70 TextInput rows inside a Rect, with a look chosen by
 * the integer state. refresh() builds the static background (icons, soft-key labels, a first pass
 * over the rows) into the shared off-screen image 33. paint() copies that image and draws the
 * moving parts on top: blink effects, gauge needle, progress bar, scrollbar and rows. The
 * animations (sideways row scroll, question slide-in, gauge swing) only advance inside paint()
 * from elapsed time, so it has to be called repeatedly. handleKey() passes key bits to the focused
 * row first, then returns a code (1, 2, 3 or 5), moves focus, or pages the rows vertically.
 */
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen {
	public Rect bounds;
	/**
	 * Only textFont gets the initializer; labelFont is set by the constructor.
	 */
	private int labelFont, textFont = StressTestCanvas.colorNormal;
	public int state = 0;
	// image ids of the section icons
	private int imageIds[] = { 15, 16, 17, 18, 19 };
	public String title = null;
	/**
	 * Bit 1 makes the next paint() redraw everything; bit 0x10 means some row reaches below
	 * bounds.bottom - 10, so paint() adds a scrollbar.
	 */
	public char dirtyFlags = 0;
	/**
	 * Picks which soft-key labels refresh() sets and which keys handleKey() turns into codes 1, 2
	 * and 5; 'i' also suppresses the separator line.
	 */
	public char softKeyLayout = 'd';
	/**
	 * Fixed capacity of 70; addItem() silently drops rows beyond it.
	 */
	private TextInput[] items = null;
	public int itemCount = 0;
	private String leftLabel = "", centerLabel = "", rightLabel = "";
	// sideways scrolling between list rows
	private int scrolling = 0, scrollFrom = 0, scrollTo = 0;
	private long lastScrollTime = 0;
	/**
	 * Static, so it is shared by every screen; held keys page the rows at most once per 400 ms.
	 */
	public static long lastKeyTime = 0;
	// gauge needle animation
	private int targetAngle = 0, offsetX = 0, offsetY = 0, spreadX = 0, spreadY = 0;
	private int angle = 0, velocity = 0, acceleration = 0, floorAngle = -90;
	private long animStart = 0L;
	private boolean animating = false;
	private int percent = 0;
	// horizontal slide-in of the question text
	public boolean sliding = false;
	private long slideStart = 0L;
	private Rect slideOrigin, slideBounds;
	// blink effects
	private long blinkStart = 0L;
	private boolean blinkOn = false, flashing = false;
	private long effectStart = 0L;
	private char effectFrame = 0;
	private boolean effectToggle = false;
	/**
	 * When set, the state 2 answer value is reflected as 6 - current, so 1 swaps with 5 and 2 with
	 * 4.
	 */
	public static boolean mirrored = false;
	// kind of icon
	public final int getIconKind() {
		switch (state) {
		case -11:
		case -6:
		case -5:
		case -4:
		case -3:
		case -2:
		case 106: case 107: case 108: 
			return 12;
		case -1:
		case 101:
		case 103:
		case 104:
		case 105:
		case 109: 
			return 13;
		case 100:
		case 102:
		case 113:
		case 114:
			return 0;
		default: return -1;
		}
	}
	
	public MenuScreen(Rect rect, String title, char softKeyLayout, int labelFont) {
		bounds = rect;
		this.title = title;
		this.softKeyLayout = softKeyLayout;
		this.labelFont = labelFont;
		items = new TextInput[70];
		for (int i = 0; i < 70; i++)
			items[i] = null;
		itemCount = 0;
	}
	
	/**
	 * With init, turns a score into a needle target: percent = 100 - score, n = 36 * percent /
	 * 100, targetAngle = 5 * (n - 18), spanning -90 to 90; score 30 gives percent 70, n 25, target
	 * 35. Without init, takes one step of a springy swing toward that target and recomputes the
	 * needle geometry.
	 */
	public final void updateGauge(int score, boolean init) {
		// Indexed by |angle| / 5 from 0 to 18; entry k and entry 18 - k give the two tip offsets,
		// up to 35 pixels.
		char[] offsets = { 0, 3, 6, 9, 12, 15, 17, 20, 22, 25, 27, 29, 30, 32, 33, 34, 34, 35, 35 };
		if (init) {
			StressTestCanvas.setKeyLock(0);
			percent = 100 - score;
			
			int n = 36 * percent / 100;
			if (n < 18)
				targetAngle = -5 * (18 - n);
			else
				targetAngle = (n -= 18) * 5;
			// Starting pose at -90 degrees: offsetY -35 and offsetX 0 put the tip at (53, 118),
			// left of the hub.
			offsetY = -offsets[18];
			offsetX = offsets[0];
			// Scaling the tip by 5/35 gives base points 5 pixels from the hub at right angles to
			// the needle; for the start pose they are (88, 113) and (88, 123).
			spreadX = 5 * offsetX / 35;
			spreadY = 5 * offsetY / 35;
			
			angle = -90;
			velocity = 0;
			acceleration = 3;

			animStart = System.currentTimeMillis();
			animating = true;
			return;
		}
		// While rising, acceleration is added until velocity would cross zero, then gravity of -3
		// takes over; once falling velocity turns positive, the pull flips to +3 and floorAngle
		// records this swing's low point.
		if (velocity > 0) {
			velocity += acceleration;
			if (velocity <= 0) { 
				acceleration = -3;
				velocity += acceleration;
			}
		} else {
			if (velocity == 0 && angle > targetAngle)
				acceleration = -3;
			velocity += acceleration;
			if (velocity > 0) {
				acceleration = 3;
				velocity += acceleration;
				floorAngle = angle;
			}
		}
		// Crossing the target from below brakes with -4 and crossing from above pushes back with
		// +4, so the needle overshoots and oscillates around it.
		if (angle < targetAngle) {
			angle += velocity;
			if (angle >= targetAngle) {
				acceleration = -4;
				velocity += acceleration;
			}
		} else {
			if (angle == targetAngle && velocity > 0) {
				acceleration = -4;
				velocity += acceleration;
			}
			angle += velocity;
			if (angle < targetAngle) {
				acceleration = 4;
				velocity += acceleration;
			}
		}
		// Hitting either end stop clamps the angle and reverses the velocity.
		if (angle > 90) {
			angle = 90;
			velocity = -velocity;
			acceleration = -3;
		} else if (angle < -90) {
			angle = -90;
			velocity = -velocity;
			acceleration = 3;
		}
		// The needle may not fall to or below the last recorded low point; each time this fires
		// floorAngle rises by one and the swing reverses.
		if (angle <= floorAngle) {
			angle = ++floorAngle;
			velocity = -velocity;
			acceleration = 3;
		}
		// Stops when |velocity| is at most 3 and the needle is within 7 degrees of the target (7
		// squared is 49), then snaps to the target.
		if (velocity * velocity < 10 && (angle - targetAngle) * (angle - targetAngle) < 50) {
			angle = targetAngle;
			animating = false;
		}
		int signum = 1;
		if (angle < 0) signum = -1;
		// Division truncates toward zero, so angle -37 gives n = 7, offsetY = -20 and offsetX =
		// offsets[11] = 29.
		int n = (angle / 5) * signum;
		offsetY = offsets[n] * signum;
		offsetX = offsets[18 - n];
		spreadX = 5 * offsetX / 35;
		spreadY = 5 * offsetY / 35;
		return;
	}
	
	/**
	 * Any index outside 0 to 69 gives null, and so do unused slots.
	 */
	public final TextInput getItem(int index) {
		if (index >= 0 && index < 70)
			return items[index];
		return null;
	}
	
	/**
	 * States 0 to 50 use the low layout; negative states and states above 50 use the centred high
	 * layout.
	 */
	public final boolean isHighState() {
		if (state >= 0 && state <= 50) return false;
		return true;
	}
	
	public final void paint(Graphics graphics) {
		long curr = System.currentTimeMillis();
		// Type 5 rows advance their cursor blink before the dirty check.
		for (int i = 0; i < itemCount; i++)
			if (items[i].type == 5)
				items[i].blinkCursor(curr);
		if (scrolling != 0 && curr - lastScrollTime > 20L) {
			stepScroll();
			lastScrollTime = curr;
		}
		// The question row moves 20 px left every 20 ms; from its 176 px start offset the ninth
		// step lands 4 px past its origin, so it snaps back there and sliding ends.
		if (sliding && state == 2 && curr - slideStart > 20L) {
			slideStart = curr;
			slideBounds.shift(-20, 0);
			if (slideBounds.left < slideOrigin.left) {
				slideBounds = slideOrigin;
				sliding = false;
			}
			items[0].setArea(slideBounds);
			dirtyFlags |= 1;
		}
		// One gauge step every 50 ms.
		if (animating && curr - animStart > 50L) {
			updateGauge(0, false);
			animStart = curr;
			dirtyFlags |= 1;
		}
		
		// Image 5 flashes for about 30 ms every 2 s. Every 6 s the screen alternates between a 200
		// ms flash and a 1 s wobble whose frame is 1 + (elapsed / 250) % 2, so it toggles between
		// 1 and 2 every 250 ms.
		if ((state == 2 || state == 100
				|| state == 102 || state == 113|| state == 114)) {
			if (blinkOn) {
				if (curr - blinkStart > 30) {
					blinkOn = false;
					dirtyFlags |= 1;
				}
			} else if (curr - blinkStart > 2000) {
				blinkOn = true;
				blinkStart = curr;
				dirtyFlags |= 1;
			}

			if (effectFrame > 0) {
				if (curr - effectStart > 1000)
					effectFrame = 0;
				else
					effectFrame = (char) (1 + (curr - effectStart) / 250 % 2);
				dirtyFlags |= 1;
			} else if (flashing) {
				if (curr - effectStart > 200) {
					flashing = false;
					dirtyFlags |= 1;
				}
			} else if (curr - effectStart > 6000) {
				effectToggle = !effectToggle;
				if (effectToggle) {
					flashing = true;
				} else {
					effectFrame = 1;
				}
				effectStart = curr;
				dirtyFlags |= 1;
			}
		}
		// Without bit 1 nothing is drawn; the bit is cleared before drawing.
		if ((dirtyFlags & 1) == 0)
			return;
		dirtyFlags &= ~1;
		// Image 33 is the background that refresh(true) built, so it goes first and everything
		// else is drawn over it.
		graphics.drawImage(StressTestCanvas.images[33], 0, 0, Graphics.TOP | Graphics.LEFT);
		int n = StressTestCanvas.measureText(title, textFont);
		// Rows from scoreThresholds[section - 1] up to scoreThresholds[section] form this section;
		// their weights give the answered total and the whole total.
		if (state == 2) {
			int subSectionBase = 0;
			int sectionIndex;
			if ((sectionIndex = StressTestCanvas.sectionIndex) > 0)
				subSectionBase = AppData.scoreThresholds[sectionIndex - 1];

			int questionIndex= StressTestCanvas.itemIndex;
			int answeredCount = 0;
			for (int i = subSectionBase; i < questionIndex; i++)
				answeredCount += AppData.answerWeights[i];
			// total weight of this section
			int totalItems = answeredCount;
			for (int i = questionIndex; i < AppData.scoreThresholds[sectionIndex]; i++)
				totalItems += AppData.answerWeights[i];
			// The bar shrinks as answers progress: with total 10, answered 4 and subIndex 0, fill
			// = 50 - 50 * 5 / 10 = 25 pixels.
			int fill = 50 - 50 * (answeredCount + StressTestCanvas.subIndex + 1) / totalItems;
			graphics.setColor(0x555555);
			// answer progress bar in the top right corner
			graphics.drawRect(bounds.right - 50 - 2, bounds.top + 3, 51, 3);
			graphics.fillRect(bounds.right - fill - 1, bounds.top + 3, fill, 3);
			StressTestCanvas.drawText(title, bounds.right - n - 1, bounds.top + 10, graphics, textFont);
		} else if (isHighState()) {
			// States 110, 111 and 115 centre the title 13 px lower than other high states.
			if (state == 110 || state == 111
					|| state == 115)
				StressTestCanvas.drawText(title, (bounds.right + bounds.left - n) / 2,
						bounds.top + 4 + 10 + 3, graphics, textFont);
			else
				StressTestCanvas.drawText(title, (bounds.right + bounds.left - n) / 2,
						bounds.top + 4 + 2, graphics, textFont);

		} else if (n > 0) {
			// Low states redraw a non-empty title centred in labelFont.
			n = StressTestCanvas.measureText(title, labelFont);
			StressTestCanvas.drawText(title, (bounds.right + bounds.left - n) / 2, bounds.top
					+ 4 + 2, graphics, labelFont);
		}
		
		// Low states place the soft-key labels across the 176 px width; high states place them
		// within bounds.
		int width = StressTestCanvas.measureText(centerLabel, labelFont);
		int width1 = StressTestCanvas.measureText(rightLabel, textFont) ;
		int baseline = bounds.bottom - 10;
		if (!isHighState()) {
			StressTestCanvas.drawText(leftLabel, 1, baseline, graphics, textFont);
			StressTestCanvas.drawText(centerLabel, (176 - width) / 2, baseline, graphics, labelFont);
			StressTestCanvas.drawText(rightLabel, 176 - width1 - 1, baseline, graphics, textFont);
		} else {
			StressTestCanvas.drawText(leftLabel, bounds.left, baseline, graphics, textFont);
			StressTestCanvas.drawText(centerLabel, (bounds.left + bounds.right - width) / 2,
					bounds.bottom - 10, graphics, labelFont);
			StressTestCanvas.drawText(rightLabel, bounds.right - width1 - 1, baseline, graphics,
					textFont);
		}
		
		// The blink images sit 57 px down in state 2 and 47 px down otherwise; in state 2 the
		// flash and wobble images need answer value 3 in items[1].
		if (state == 2 || state == 100
				|| state == 102 || state == 113
				|| state == 114) {
			int h = 47;
			if (state == 2)
				h = 57;
			if (blinkOn)
				graphics.drawImage(StressTestCanvas.images[5], bounds.left + 29, bounds.top + h, Graphics.TOP | Graphics.LEFT);
			else if (flashing
					&& (state != 2 || state == 2
							&& items[1].current == 3))
				graphics.drawImage(StressTestCanvas.images[6], bounds.left + 55, bounds.top + h, Graphics.TOP | Graphics.LEFT);
			if (effectFrame > 0
					&& (state != 2 || state == 2 && items[1].current == 3)) {
				graphics.drawImage(StressTestCanvas.images[7], (bounds.left + 42) + effectFrame,
						bounds.top + h + 35, Graphics.TOP | Graphics.LEFT);
			}
			// Answer values 1, 5, 4 and 2 pick image pairs (3, 4), (1, 2), (8, 9) and (10, 11);
			// value 3 leaves both indexes 0, so only the blink effects show for it.
			if (state == 2) {
				int k = 0;
				int index = 0;
				int answerIndex = items[1].current;
				if (mirrored)
					answerIndex = 6 - answerIndex;
				switch (answerIndex) {
				case 1: 
					k = 3;
					index = 4;
					break;
				case 5: 
					k = 1;
					index = 2;
					break;
				case 4: 
					k = 8;
					index = 9;
					break;
				case 2: 
					k = 10;
					index = 11;
					break;
				}
				if (!blinkOn && (!flashing || answerIndex != 3) && k > 0)
					graphics.drawImage(StressTestCanvas.images[k], bounds.left + 29,
							bounds.top + 57, Graphics.TOP | Graphics.LEFT);
				if ((effectFrame == 0 || answerIndex != 3) && index > 0)
					graphics.drawImage(StressTestCanvas.images[index], bounds.left + 42,
							bounds.top + 92, Graphics.TOP | Graphics.LEFT);
			}
		} else if (state == 6
				|| state == 8
				|| state == 12) {
			// centred on the point (88, 118),
			graphics.setColor(0xff0000);
			// draw the needle as a red filled triangle
			graphics.fillTriangle(88 + offsetY, 118 - offsetX, 
					88 + spreadX,
					118 + spreadY, 
					88 - spreadX,
					118 - spreadY);
			graphics.fillArc(88 - 5, 118 - 5, 10, 10, 0, 360);
			String text;
			// While swinging, the label is derived from the angle: 35 degrees gives 125 * 10 / 18
			// = 69%; once settled it shows percent itself.
			if (animating)
				text = new String((90 + angle) * 10 / 18 + "%");
			else
				text = new String("" + percent + "%");
			StressTestCanvas.drawText(text, 98 - StressTestCanvas.measureText(text, textFont), 118 + 12, graphics,
					textFont);
		}
		// The track runs from top + 20 (top + 30 in states 110, 111, 112, 115) to bottom - 20;
		// thumb height is track squared over content height, at least 5, so a 100 px track over
		// 300 px of rows gives 33.
		if ((dirtyFlags & 0x10) != 0 && state != 21) {
			graphics.setColor(0x555555);
			n = bounds.top + 20;
			if (state == 110 || state == 111
					|| state == 112
					|| state == 115)
				n += 10;
			int bound = bounds.bottom - 20;
			int firstItemTop = items[0].area.top;
			int lastItemBottom = items[itemCount - 1].area.bottom;
			graphics.drawRect(bounds.right - 3 - 1, n, 3, bound - n);
			// scrollbar thumb height
			int thumbHeight = (bound - n) * (bound - n)
					/ (lastItemBottom - firstItemTop);
			if (thumbHeight < 5)
				thumbHeight = 5;
			// thumb position
			int thumbTop = n
					+ (n - firstItemTop) * (bound - n - thumbHeight)
					/ (lastItemBottom - firstItemTop - (bound - n));

			if (thumbTop > bound - thumbHeight)
				thumbTop = bound - thumbHeight;
			// thumb at the bottom once the last item is visible
			if (lastItemBottom < bounds.bottom - 10)
				thumbTop = bound - thumbHeight;
			graphics.fillRect(bounds.right - 3 - 1, thumbTop + 1, 3, thumbHeight);
		}
		// During a sideways scroll, drawing is clipped to a 10 px band at the first selected row,
		// between x 20 and 156, then the clip is reset to the full 176 by 208 area.
		if (scrolling != 0)
			graphics.setClip(20, bounds.top + items[findFocusedItem()].area.top, 176 - 40, 10);
		for (int i = 0; i < itemCount; i++)
			items[i].paint(graphics, true);
		if (scrolling != 0)
			graphics.setClip(0, 0, 176, 208);
	}

	/**
	 * Takes ownership by setting host. In state 2 a type 4 row starts 176 px to the right and
	 * slides in from paint(), which moves items[0], so that row is expected to be added first.
	 */
	public final void addItem(TextInput line) {
		if (itemCount < 70) {
			items[itemCount++] = line;
			line.host = this;
			if (state == 2 && line.type == 4) {
				slideOrigin = new Rect(line.area);
				slideBounds = new Rect(slideOrigin);
				slideBounds.shift(176, 0);
				items[itemCount - 1].setArea(slideBounds);
				slideStart = System.currentTimeMillis();
				sliding = true;
			}
			if (items[itemCount - 1].area.bottom > bounds.bottom - 10)
				dirtyFlags |= 16;
		}
	}

	/**
	 * Detaches and drops every row and clears the scrollbar flag.
	 */
	public final void clearItems() {
		for (int i = 0; i < itemCount; i++) {
			items[i].host = null;
			items[i] = null;
		}
		itemCount = 0;
		dirtyFlags &= ~16;
	}
	
	/**
	 * First selected row, or -1 when none is.
	 */
	public final int findFocusedItem() {
		for (int i = 0; i < itemCount; i++)
			if (items[i].isSelected())
				return i;
		return -1;
	}

	private final void drawIcon(int n, int x, int y, Graphics graphics) {
		graphics.drawImage(StressTestCanvas.images[n], x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Always marks the screen dirty, but does the rest only when no row is focused: it restores
	 * focus, resets the effect timers, rebuilds image 33 when flag is set, and sets the soft-key
	 * labels.
	 */
	public final void refresh(boolean flag) {
		dirtyFlags |= 1;
		if (findFocusedItem() != -1)
			return;
		// States 100, 102, 105 and 108 restore a saved selection; otherwise the first row that
		// accepts selection gets it.
		int k = -1;
		switch (state) {
		case 100:
			k = StressTestCanvas.selection[0];
			break;
		case 102:
			k = StressTestCanvas.selection[1];
			break;
		case 105:
			k = StressTestCanvas.selection[2];
			break;
		case 108:
			k = StressTestCanvas.selection[4];
			break;
		}
		if (k >= 0)
			items[k].setSelected(true);
		else {
			for (int i = 0; i < itemCount && !items[i].setSelected(true); i++);
		}
		if (state == 2 || state == 100
				|| state == 102 || state == 113
				|| state == 114) {
			// The first blink comes 2 s later; effectStart lies 1 s in the future, so the first
			// flash or wobble comes 7 s later.
			blinkStart = System.currentTimeMillis();
			effectStart = blinkStart + 1000L;
		}
		if (state == 10) {
			// If the first row was paged above top + 20, type 4 rows move down by that gap.
			int n1 = bounds.top + 20 - items[0].area.top;
			if (n1 > 0)
				for (int i = 0; i < itemCount; i++)
					if (items[i].type == 4)
						items[i].area.shift(0, n1);
		}
		if (StressTestCanvas.images[33] == null)
			StressTestCanvas.images[33] = DirectUtils.createImage(176, 208, -1);
		Graphics gr = StressTestCanvas.images[33].getGraphics();
		if (flag) {
			gr.setColor(0xffffff);
			gr.fillRect(0, 0, 176, 208);
			// State 2 gets the section icon from imageIds, image 0 below it, a translucent band
			// from y 140 to 208 and a red line on its top edge.
			if (state == 2) {
				drawIcon(imageIds[StressTestCanvas.sectionIndex], bounds.left, bounds.top, gr);
				drawIcon(0, bounds.left, bounds.top + 10, gr);
				DirectUtils.getDirectGraphics(gr)
						.fillPolygon(new int[] { 0, 176, 176, 0 }, 0, new int[] { 140, 140, 208, 208 }, 0, 4, 0xbbffffff);
				gr.setColor(0xff0000);
				gr.drawLine(0, 140, 176, 140);
			} else if (isHighState()) {
				int iconKind = getIconKind();
				int iconY = 10;
				int iconX = 0;
				if (iconKind == 12) {
					iconX = 85;
					iconY = 64;
				} else if (iconKind == 13) {
					iconX = 63;
					iconY = 20;
				}
				if (state == 100 || state == 102 || state == 113
						|| state == 114)
					drawIcon(13, 100, iconY, gr);
				if (iconKind >= 0 && (state > -7 || state == -11))
					drawIcon(iconKind, iconX, iconY, gr);
				gr.setColor(0x769a9b);
				if (state != 100 && state != 102 && state != 112 && state != 113 && state != 114)
					gr.fillRect(38, 0, 176 - 76, 27);
				drawIcon(21, 38, 0, gr);
			}
			if (state == 6 || state == 8
					|| state == 12)
				drawIcon(20, 31, bounds.top + 60, gr);
			else if (state < -6 && state > -11)
				drawIcon(14, 35, 64, gr);
			else if (state == 20) {
				drawIcon(22, 14, 70, gr);
				StressTestCanvas.images[22] = null;
			} else if (state == 21) {
				gr.drawImage(StressTestCanvas.images[23], 0, 0, Graphics.TOP | Graphics.LEFT);
				StressTestCanvas.images[23] = null;
			}
		}
		// Each layout sets only some labels; the others keep whatever an earlier call left.
		switch (softKeyLayout) {
		case 'd':
			if (state == 1
					|| state == 3
					|| state == 7
					|| state == 8
					|| state == 9
					|| state == 10)
				centerLabel = "Continuare";
			else if (state == 5)
				centerLabel = "Risultati";
			else if (state == -1)
				centerLabel = "Riprova";
			else if (state == 4)
				centerLabel = "Menu";
			else if (state == 115)
				centerLabel = "Accetta";
			else
				centerLabel = "Seleziona";
			if (state == -1)
				rightLabel = "Rinuncia";
			else if(state == 1 && StressTestCanvas.stackTop > 3
					|| state == 5)
				rightLabel = "Menu";
			else if (state == 115)
				rightLabel = "Rifiutare";
			else
				rightLabel = "Indietro";
			break;
		case 'j':
			if (state == 101
					|| state == 103
					|| state == 104
					|| state == 109)
				leftLabel = "Cancellare";
			else if (state == 10)
				leftLabel = "Dettagli";
			else
				leftLabel = "Menu";
			centerLabel = "Continuare";
			rightLabel = "Indietro";
			break;
		case 'k':
			leftLabel = "Menu";
			if (state == 5)
				centerLabel = "Risultati";
			else if (state == 10)
				centerLabel = "Dettagli";
			else
				centerLabel = "Continuare";
			break;
		case 'c':
			rightLabel = "Indietro";
			break;
		case 'l':
			leftLabel = "Menu";
			rightLabel = "Indietro";
			break;
		case 'e':
			if (state == 1
					|| state == 2
					|| state == 3
					|| state == 6
					|| state == 8
					|| state == 112
					|| state == -10)
				centerLabel = "Continuare";
			else if (state == -1)
				centerLabel = "Riprova";
			else
				centerLabel = "Seleziona";
			break;
		}
		if (softKeyLayout != 'i') {
			gr.setColor(0);
			gr.drawLine(0, 196, 176, 196);
		}
		for (int i = 0; i < itemCount; i++)
			items[i].paint(gr, false);
		// Set after the state 2 background is ready; updateGauge(…, true) sets it back to 0.
		if (state == 2)
			StressTestCanvas.setKeyLock(1);
		
	}

	/**
	 * Returns 3 when no key is held, when the focused row's handler returns 4, or when the key
	 * only moves focus or pages. Codes 1, 2 and 5 depend on the layout and are not given during a
	 * sideways scroll.
	 */
	public final int handleKey(int event) {
		if (StressTestCanvas.keys == 0)
			return 3;
		int n = findFocusedItem();
		if (n != -1) {
			int k = items[n].handleKey(event);
			if (k == 4)
				return 3;
		}
		if ((event & 0x20) != 0 && scrolling == 0) {
			if (softKeyLayout == 'c' || softKeyLayout == 'd'
					|| softKeyLayout == 'l' || softKeyLayout == 'j')
				return 1;
		} else if ((event & 0x200000) != 0 && scrolling == 0
				|| (event & 0x1000) != 0 && state > 0 && state < 16) {
			if (softKeyLayout != 'l' && softKeyLayout != 'c')
				return 2;
		} else if (((event & 0x10) != 0 && scrolling == 0)
				&& (softKeyLayout == 'j'
						|| softKeyLayout == 'l'
						|| softKeyLayout == 'k'))
			return 5;
		long curr;
		if (n != -1) {
			char type = items[n].type;
			if ((event & 2) != 0 && type != 8) {
				// In states 104 and 109 focus only moves from row 1 to row 3 and back, turning
				// editing off on the row it leaves and on for the row it enters.
				if (state == 104 || state == 109) {
					if (n != 1)
						return 3;
					items[1].setEditing(false);
				}
				items[n].setSelected(false);
				// Focus moves to the next row that accepts selection, wrapping to the start; the
				// wrap search includes the current row.
				for (int i = n + 1; i < itemCount; i++)
					if (items[i].setSelected(true)) {
						if ((state == 104 || state == 109)
								&& i == 3)
							items[i].setEditing(true);
						dirtyFlags |= 1;
						return 3;
					}
				for (int i = 0; i <= n; i++)
					if (items[i].setSelected(true)) {
						dirtyFlags |= 1;
						return 3;
					}
			} else if ((event & 1) != 0 && type != 8) {
				if (state == 104 || state == 109) {
					if (n != 3)
						return 3;
					items[3].setEditing(false);
				}
				items[n].setSelected(false);
				for (int i = n - 1; i >= 0; i--)
					if (items[i].setSelected(true)) {
						if ((state == 104 || state == 109)
								&& i == 1)
							items[i].setEditing(true);
						dirtyFlags |= 1;
						return 3;
					}
				for (int i = itemCount - 1; i >= n; i--)
					if (items[i].setSelected(true)) {
						dirtyFlags |= 1;
						return 3;
					}
			} else if ((event & 8) != 0 && type == 8 && scrolling == 0) {
				int j = -1;
				for (int i = n + 1; i < itemCount; i++)
					if (items[i].setSelected(true)) {
						j = i;
						break;
					}

				if (j == -1) {
					for (int i = 0; i <= n; i++)
						if (items[i].setSelected(true)) {
							j = i;
							break;
						}
				}
				startScroll(n, j, 1);
				return 3;
			} else if ((event & 4) != 0 && type == 8 && scrolling == 0) {
				int j = -1;
				for (int i = n - 1; i >= 0; i--)
					if (items[i].setSelected(true)) {
						j = i;
						break;
					}
				if (j == -1) {
					for (int i = itemCount - 1; i >= n; i--)
						if (items[i].setSelected(true)) {
							j = i;
							break;
						}
				}
				startScroll(n, j, -1);
				return 3;
			}
		} else {
			curr = System.currentTimeMillis();
			// With nothing focused, bit 2 (or 0x8000 in states 1 to 15, or a held key after 400
			// ms) moves type 4 rows up 80 px, only while the last row ends below bounds.bottom -
			// 10.
			if ((event & 2) != 0
					|| (event & 0x8000) != 0 && state > 0 && state < 16
					|| ((StressTestCanvas.keys & 2) != 0 
							|| (StressTestCanvas.keys & 0x8000) != 0 && state > 0 && state < 16)
							&& curr - lastKeyTime > 400L) {
				if (items[itemCount - 1].area.bottom > bounds.bottom - 10) {
					for (int i = 0; i < itemCount; i++)
						if (items[i].type == 4)
							items[i].area.shift(0, -80);
					lastKeyTime = System.currentTimeMillis();
					dirtyFlags |= 1;
				}
				return 3;
			}
			if ((event & 1) != 0
					|| (event & 0x200) != 0 && state > 0 && state < 16
					|| ((StressTestCanvas.keys & 1) != 0
							|| (StressTestCanvas.keys & 0x200) != 0 && state > 0 && state < 16)
							&& curr - lastKeyTime > 400L) {
				// Paging back down happens only while the first row is above top + 20.
				if (items[0].area.top < bounds.top + 20) {
					for (int i = 0; i < itemCount; i++)
						if (items[i].type == 4)
							items[i].area.shift(0, 80);
					lastKeyTime = System.currentTimeMillis();
					dirtyFlags |= 1;
				}
				return 3;
			}
		}
		return 3;
	}

	/**
	 * Places the target row 156 px to the dir side of the current row, so both can slide together.
	 */
	private final void startScroll(int from, int to, int dir) {
		scrolling = dir;
		scrollFrom = from;
		scrollTo = to;
		Rect br = new Rect(items[from].area);
		br.shift(dir * 156, 0);
		items[scrollTo].paint(null, false);
		items[scrollTo].setArea(br);
	}

	/**
	 * Both rows move 20 px against dir each step. When the target's left edge crosses zero it
	 * snaps to 0, the old row ends at -20 * dir and is deselected, and scrolling stops; with dir 1
	 * and a start at 176 this happens on the ninth step, at -4.
	 */
	private final void stepScroll() {
		items[scrollFrom].area.shift(-20 * scrolling, 0);
		items[scrollTo].area.shift(-20 * scrolling, 0);
		int n = items[scrollTo].area.left;
		if (n * scrolling < 0) {
			items[scrollFrom].setSelected(false);
			items[scrollFrom].area.shift(-n + scrolling * 136, 0);
			items[scrollTo].area.shift(-n, 0);
			scrolling = 0;
		}
		dirtyFlags |= 1;
	}
}
