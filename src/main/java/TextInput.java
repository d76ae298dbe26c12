/*
 * A single menu widget whose drawing and key handling switch on the type code: 3 is a slider, 4 a
 * word-wrapped text box, 5 an editable line, 6 a selectable line and 8 a sideways list row. The
 * owning MenuScreen in host supplies the bounds that shift the widget's relative area onto the
 * screen, a state that steers text-box drawing, and dirtyFlags, whose bit 1 is set whenever
 * something visible changes. paint is called with a boolean pass flag, and each painter draws
 * different parts on each pass. Keys enter through handleKey, which returns 4 when the key was
 * consumed and 3 when not. Editable lines need setEditing(true) before keys are accepted, and
 * blinkCursor drives their cursor timer; host must be set before painting, because every painter
 * dereferences it.
 */
import javax.microedition.lcdui.Graphics;

public final class TextInput{
    /**
     * Rectangle relative to host.bounds; the constructor and setArea store a copy, so later
     * changes to the caller's Rect do not move the widget.
     */
    public Rect area;
    public int fontId;
    private String text;
    /**
     * Wrapped rows of a type 4 text box, filled by wrapText into a fixed 200-slot array; only the
     * first lineCount entries are valid.
     */
    public String[] lines;
    /**
     * Four indexes into StressTestCanvas.images, all -1 when the constructor gets a null array;
     * the painters here read only slots 2 and 3.
     */
    private int[] imageIds;
    public MenuScreen host;
    public char type;
    /**
     * Bit 1 marks the widget as selected and bit 2 as being edited.
     */
    private char flags;
    /**
     * Slider geometry from setViewSize: viewWidth and viewHeight size the track image, while
     * cursorWidth and textHeight size the thumb.
     */
    private int viewHeight;
    private int viewWidth;
    private int textHeight;
    private int cursorWidth;
    public int minimum;
    public int maximum;
    public int current;
    public int step;
    /**
     * For single lines bit 1 centres, bit 4 insets 10 px from the left and bit 2 right-aligns;
     * text boxes centre only when the value is exactly 1.
     */
    public int align;
    public char lineCount;
    public int maxLength;
    /**
     * Editing mode bits: 4 masks the text with asterisks, 8 is a fixed-layout date field, 2
     * inserts the last entry of a key's group with no multi-tap, and 1 cycles letters while
     * skipping each group's last entry and key group 0.
     */
    public int inputMode;
    /**
     * Insertion point in text, from 0 to text.length().
     */
    private int cursor;
    /**
     * Position inside the current key group's letter list while multi-tapping.
     */
    private int charIndex;
    /**
     * Key group of the previous press, reset to -1 when the cursor moves so that the next press
     * starts a new character.
     */
    private int lastKeyGroup;
    private int lineHeight;
    private long lastToggleTime;
    /**
     * Time of the last character entry, or 0 when no multi-tap window is open.
     */
    private long lastEditTime;
    private boolean cursorVisible;

    public TextInput(Rect area, String text, int[] imageIds, char type, int fontId) {
        viewHeight = 0;
        viewWidth = 0;
        textHeight = 0;
        cursorWidth = 0;
        minimum = 0;
        maximum = 0;
        current = 0;
        step = 0;
        align = 4;
        lineCount = '\0';
        maxLength = 10;
        inputMode = 0;
        cursor = 0;
        charIndex = 0;
        lastKeyGroup = -1;
        lineHeight = 0;
        lastToggleTime = 0L;
        lastEditTime = 0L;
        cursorVisible = true;
        // Copying keeps the caller's Rect independent of wrapText's later setOffset call.
        this.area = new Rect(area);
        flags = '\0';
        this.text = text;
        this.imageIds = new int[4];
        // The copy reads four entries, so a non-null array shorter than four throws here.
        for(int j = 0; j < 4; j++)
            this.imageIds[j] = imageIds != null ? imageIds[j] : -1;

        host = null;
        this.type = type;
        align = 4;
        // fontId and the area must be set before wrapText runs below, since wrapping measures with
        // this font against the area's width.
        this.fontId = fontId;
        lineHeight = 9;
        if(this.type == 4) {
            lines = new String[200];
            wrapText();
        }
    }

    public final boolean isSelected() {
        return (flags & 1) != 0;
    }

    public final boolean isEditing() {
        return (flags & 2) != 0;
    }

    public final String getText() {
        return new String(text);
    }

    public final void setArea(Rect rect) {
        area = new Rect(rect);
    }

    public final boolean setSelected(boolean flag) {
        // Text boxes are never selectable; the false result lets the caller skip them.
        if(type == 4)
            return false;
        if(flag)
            flags |= 1;
        else
            flags &= -2;
        return true;
    }

    public final void setEditing(boolean flag) {
        if(flag) {
            // Starting to edit a line shows the cursor at once, places it after the last character
            // and forgets the previous key so that the first press inserts a fresh character.
            if(type == 5) {
                lastToggleTime = System.currentTimeMillis();
                cursorVisible = true;
                lastEditTime = 0L;
                cursor = text.length();
                lastKeyGroup = -1;
            }
            flags |= 2;
        } else {
            flags &= -3;
        }
    }

    public final void setViewSize(int viewH, int viewW, int txtHeight, int curWidth) {
        viewHeight = viewH;
        viewWidth = viewW;
        textHeight = txtHeight;
        cursorWidth = curWidth;
    }

    public final void setRange(int min, int max, int cur, int step) {
        minimum = min;
        maximum = max;
        current = cur;
        this.step = step;
    }

    public final void paint(Graphics _g, boolean flag) {
        // Culls on the unshifted area: anything lying wholly above 0 or below 208 is not drawn.
        if (area.top > 208 || area.bottom < 0) return;
        switch (type) {
            case 8: // sideways list row
                paintBar(_g, flag);
                break;

            case 3: // slider
                paintSlider(_g, flag);
                break;

            case 4: // TEXTBOX
                paintMultiline(_g, flag);
                break;

            case 6: // Selectable line
                paintSingleLine(_g, flag);
                break;

            case 5: // EDITABLE LINE
                paintEditable(_g, flag);
                break;

            default:
                break;
        }
    }

    private final void paintSlider(Graphics _g, boolean flag) {
        Rect rect = new Rect(area);
        rect.shift(host.bounds.left, host.bounds.top);
        // Centres the track image inside the shifted rectangle.
        int x = (rect.left + rect.right - viewWidth) / 2;
        int y = (rect.top + rect.bottom - viewHeight) / 2;
        if(!flag) {
            if(StressTestCanvas.images[imageIds[2]] != null)
                _g.drawImage(StressTestCanvas.images[imageIds[2]], x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            // Maps current linearly onto the track and centres the thumb on that point; with min
            // 0, max 10, current 5, viewWidth 100 and cursorWidth 10 this gives x + 45, and the
            // checks below keep the thumb inside the track.
            int bx = x + ((viewWidth * (current - minimum)) / (maximum - minimum)) - (cursorWidth / 2);
            if(bx < x)
                bx = x;
            else
            if(bx + cursorWidth >= x + viewWidth)
                bx = (x + viewWidth) - cursorWidth;
            int by = (rect.top + rect.bottom - textHeight) / 2;
            if(StressTestCanvas.images[imageIds[3]] != null)
                _g.drawImage(StressTestCanvas.images[imageIds[3]], bx, by, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Greedy word wrap of text into lines, measured against the area's width, with a carriage
     * return forcing a row break.
     */
    public final void wrapText() {
        String s = "";
        char c = '\0';
        int maxRowWidth = 0;
        int currentRowWidth = 0;
        int currentCharOffset = 0;
        int index = -1;
        int startIndex = 0;

        do{
            // The next word ends at the next space, or at the end of the text when no space is
            // left.
            if((index = text.indexOf(32, startIndex)) == -1) {
                index = text.length();
            }

            int crIndex;
            // An earlier carriage return cuts the word short, so the break is handled below.
            if(((crIndex = text.indexOf(0xd, startIndex)) > -1) && (crIndex < index)) {
                index = crIndex;
            }

            String substr;
            currentRowWidth = StressTestCanvas.measureText(substr = text.substring(startIndex, index), fontId);
            // The word fits on the current row and is appended to it.
            if(maxRowWidth + currentRowWidth < area.right - area.left) {
                s += substr;
                maxRowWidth += currentRowWidth;
                // The trailing space is added only if it still fits, so a row never overflows by
                // its separator.
                if(maxRowWidth + AppData.spaceWidths[fontId] < area.right - area.left) {
                    maxRowWidth += AppData.spaceWidths[fontId];
                    s += " ";
                }

                // The word ended at a carriage return, so the row is flushed; the extra increment
                // makes startIndex skip both the CR and the character after it, as in a CR LF
                // pair.
                if(index == crIndex) {
                    lines[c++] = new String(s);
                    maxRowWidth = 0;
                    s = "";
                    index++;
                }
                startIndex = index + 1;
            } else if(currentRowWidth > (area.right - area.left) / 2) {
                for(; maxRowWidth + currentRowWidth > area.right - area.left; currentRowWidth = StressTestCanvas.measureText(substr = text.substring(startIndex, index), fontId))
                    index--;

                substr = s + substr;
                // The next pass resumes at the cut, so the rest of the long word starts the
                // following row.
                startIndex = index;
                lines[c++] = new String(substr);
                maxRowWidth = 0;
                s = "";
            } else {
                lines[c++] = new String(s);
                s = substr;
                maxRowWidth = StressTestCanvas.measureText(substr, fontId);
                if(maxRowWidth + AppData.spaceWidths[fontId] < area.right - area.left) {
                    maxRowWidth += AppData.spaceWidths[fontId];
                    s += " ";
                }
                if(index == crIndex) {
                    lines[c++] = new String(s);
                    maxRowWidth = 0;
                    s = "";
                    index++;
                }
                startIndex = index + 1;
            }
        } while(index != text.length());

        if(s.length() != 0)
            lines[c++] = new String(s);
        lineCount = c;
        // Rows sit 10 px apart, so the offset is the height beyond the first row; for example, 3
        // rows give 20.
        area.setOffset(0, (lineCount - 1) * 10);
    }

    private final void paintMultiline(Graphics _g, boolean flag) {
        Rect rect = new Rect(area);
        rect.shift(host.bounds.left, host.bounds.top);
        // In host state 2 every row is drawn on the true pass without any clipping, and drawing
        // errors are swallowed.
        if(host.state == 2) {
            if(!flag)
                return;
            try{
                for(int i = 0; i < lineCount; i++)
                    StressTestCanvas.drawText(lines[i], rect.left, rect.top + (i * 10), _g, fontId);

            } catch(Exception ex) {}
        } else {
            // When all items fit inside the screen, the text is drawn in the other pass
            if(host.getItem(0).area.top >= host.bounds.top + 20 && host.getItem(host.itemCount - 1).area.bottom <= host.bounds.bottom - 20 && (host.state < 1 || host.state > 16))
                flag = !flag;
            if(!flag)
                return;
            // bias counts the 10 px rows kept clear below the host's top edge; states 110, 111,
            // 112 and 115 reserve 30 px instead of 20.
            int bias = 2;
            if(host.state == 110 || host.state == 111 || host.state == 112 || host.state == 115)
                bias = 3;
            for(int j = 0; j < lineCount; j++) {
                // Rows falling outside the visible band between the top margin and 20 px above the
                // host's bottom edge are skipped, not clipped.
                if(rect.top + (j * 10) > host.bounds.bottom - 20 || rect.top + (j * 10) < host.bounds.top + (bias * 10))
                    continue;
                int align = 0;
                int rowWidth = StressTestCanvas.measureText(lines[j], fontId);
                // The local align is the horizontal offset; the field value 1 centres each row by
                // its own measured width.
                if(this.align==1)
                    align = (rect.right - rect.left - rowWidth) / 2;
                StressTestCanvas.drawText(lines[j], rect.left + align, rect.top + (j * 10), _g, fontId);
            }

        }
    }

    /**
     * Called with the current time; the return to visibility and each toggle set host dirty bit 1
     * so that the line is repainted.
     */
    public final void blinkCursor(long now) {
        // After a keystroke the cursor stays hidden until 1 s has passed since that edit, then it
        // is shown and the blink period restarts.
        if(lastEditTime > 0L) {
            if(now - lastEditTime > 1000L) {
                cursorVisible = true;
                lastEditTime = 0L;
                lastToggleTime = now;
                host.dirtyFlags |= 1;
            }
        } else if(now - lastToggleTime > 1000L) {
            cursorVisible = !cursorVisible;
            lastToggleTime = now;
            host.dirtyFlags |= 1;
        }
    }

    private final void paintEditable(Graphics _g, boolean flag) {
        Rect rect = new Rect(area);
        // The editable line is inset 5 px from the host's left edge.
        rect.shift(host.bounds.left + 5, host.bounds.top);
        long time = System.currentTimeMillis();
        // The frame is wide enough for maxLength wide "m" glyphs, or maxLength "0" glyphs in date
        // mode.
        int maxWidth = maxLength * StressTestCanvas.measureText("m", fontId);
        if((inputMode & 8) != 0)
            maxWidth = maxLength * StressTestCanvas.measureText("0", fontId);

        // The false pass draws only the frame; the text and cursor come on the true pass.
        if(!flag) {
            _g.setColor(0x769a9b);
            _g.drawRect(rect.left - 2, rect.top - 2, maxWidth + 5, (rect.bottom - rect.top) + 2);
            return;
        }
        String str = "";
        // Masked mode shows every character as an asterisk, except the one just typed before the
        // cursor for 1 s; for example, "abc" with cursor 2, right after typing, gives "*b*".
        if((inputMode & 4) != 0) {
            for(int i = 0; i < cursor - 1; i++)
                str += "*";
            if(cursor > 0) {
                if(lastEditTime > 0L && time - lastEditTime < 1000L)
                    str += text.charAt(cursor - 1);
                else
                    str += "*";
            }
            for(int j = cursor; j < text.length(); j++)
                str += "*";
        } else {
            str = text;
        }
        StressTestCanvas.drawText(str, rect.left, (rect.top + rect.bottom - 10) / 2, _g, fontId);
        if(isEditing() && cursorVisible) {
            // The cursor image's x is the width of the displayed text up to the cursor, so masked
            // asterisk widths are used, one pixel to the left.
            int posx = (rect.left + StressTestCanvas.measureText(str.substring(0, cursor), fontId)) - 1;
            int posy = (rect.top + rect.bottom - lineHeight) / 2;
            if(StressTestCanvas.images[imageIds[2]] != null) {
                _g.drawImage(StressTestCanvas.images[imageIds[2]], posx, posy, Graphics.TOP | Graphics.LEFT);
                return;
            }
        }
    }

    private final void paintSingleLine(Graphics _g, boolean flag) {
        Rect rect = new Rect(area);
        rect.shift(host.bounds.left, host.bounds.top);
        if(flag) {
            // The true pass draws only the selection frame, and only when the line is selected.
            if((flags & 1) != 0) {
                _g.setColor(0x769a9b);
                _g.drawRect(rect.left, rect.top - 2, (rect.right - rect.left) - 1, (rect.bottom - rect.top) + 2);
            }
        } else {
            int rowWidth = StressTestCanvas.measureText(text, fontId);
            int x = 0;
            // Alignment bits are tested in order centre, left inset, right; with none set, x stays
            // 0.
            if((align & 1) != 0)
                x = (rect.left + rect.right - rowWidth) / 2;
            else
                if((align & 4) != 0)
                x = rect.left + 10;
            else
                if((align & 2) != 0)
                x = rect.right - rowWidth;
            StressTestCanvas.drawText(text, x, (rect.top + rect.bottom - 10) / 2, _g, fontId);
        }
    }

    private final void paintBar(Graphics _g, boolean flag) {
        Rect rect = new Rect(area);
        rect.shift(host.bounds.left, host.bounds.top);
        // On the true pass a selected row draws its text centred in a 136 px wide band clipped
        // from x 20.
        if(flag) {
            if((flags & 1) != 0) {
                int rowWidth = StressTestCanvas.measureText(text, fontId);
                int x = (136 - rowWidth) / 2;
                _g.clipRect(20, rect.top, 136, 10);
                StressTestCanvas.drawText(text, x + rect.left + 20, rect.top, _g, fontId);
            }
        } else{
            // The highlight band extends 5 px above and below the row and spans the full 176 px
            // width.
            int top = rect.top - 5;
            int bottom = rect.bottom + 5;
            if((flags & 1) != 0) {
                if(_g != null) {
                    // MIDP setColor ignores the high byte, so only the low 24 bits give the
                    // colour.
                    _g.setColor(0xbbf39c28);
                    _g.fillRect(0, top, 176, bottom - top);
                    _g.setColor(0x769a9b);
                    _g.drawLine(0, top, 176, top);
                    _g.drawLine(0, bottom, 176, bottom);
                    // Image slots 2 and 3 are drawn at the row's left and right edges, inset by 10
                    // and 13 px.
                    if(StressTestCanvas.images[imageIds[2]] != null)
                        _g.drawImage(StressTestCanvas.images[imageIds[2]], rect.left + 10, 1 + ((rect.top + rect.bottom - 17) / 2), Graphics.TOP | Graphics.LEFT);
                    if(StressTestCanvas.images[imageIds[3]] != null)
                        _g.drawImage(StressTestCanvas.images[imageIds[3]], (rect.right - 10 - 3), 1 + ((rect.top + rect.bottom - 17) / 2), Graphics.TOP | Graphics.LEFT);
                }
                return;
            }
        }
    }

    public final int handleKey(int key) {
        switch (type){
            case 5: // editable line
                return handleEditKey(key);
            case 3:
                return handleScroll(key);
            default:
                return 3;
        }
    }

    /**
     * Bits 4 or 0x800 step down and bits 8 or 0x2000 step up, clamped to the range; for example,
     * current 5, step 3 and min 0 go to 2, then 0. Such keys return 4 even when already at a
     * limit.
     */
    private final int handleScroll(int key) {
        int result = 3;
        int j = current;
        if((key & 4) != 0 || (key & 0x800) != 0) {
            current -= step;
            if(current < minimum)
                current = minimum;
            if(current != j)
                host.dirtyFlags |= 1;
            result = 4;
        } else
            if((key & 8) != 0 || (key & 0x2000) != 0) {
            current += step;
            if(current > maximum) {
                current = maximum;
            }
            if(current != j) {
                host.dirtyFlags |= 1;
            }
            result = 4;
        }
        return result;
    }

    private final int handleEditKey(int key) {
        // Keys only reach the text while editing; otherwise they go back to the caller.
        if(!isEditing())
            return 3;
        // These key bits are always left to the caller.
        if( (key & 0x200000) != 0 ||  (key & 0x20) != 0)
            return 3;
        if((key & 1) != 0 || (key & 2) != 0)
            return 3;
        // Moving right: in date mode the second digit of a pair is first re-clamped against the
        // first digit using the min and max digit tables.
        if((key & 8) != 0) {
            if((inputMode & 8) != 0) {
                if(cursor < text.length() && cursor % 3 == 1) {
                    char digit = text.charAt(cursor);
                    char prevDigit;
                    if((prevDigit = text.charAt(cursor - 1)) == AppData.dateMaxDigits[cursor - 1] && digit > AppData.dateMaxDigits[cursor])
                        digit = AppData.dateMaxDigits[cursor];
                    else
                    if(prevDigit == AppData.dateMinDigits[cursor - 1] && digit < AppData.dateMinDigits[cursor])
                        digit = AppData.dateMinDigits[cursor];
                    text = text.substring(0, cursor) + digit + text.substring(cursor + 1);
                }
                // Positions 2 and 5 hold separators, so from 1 or 4 the cursor moves two places, 1
                // going to 3.
                if(cursor == 1 || cursor == 4)
                    cursor++;
            }
            // The cursor can move no further than maxLength and the end of the text.
            if(cursor + 1 <= maxLength)
                if(cursor + 1 <= text.length()) {
                    cursor++;
                    lastKeyGroup = -1;
                    lastEditTime = 0L;
                    host.dirtyFlags |= 1;
                }
            return 4;
        }
        if((key & 4) != 0) {
            // Moving left in date mode steps over the separator, so 3 goes to 1.
            if((inputMode & 8) != 0)
                if(cursor == 3 || cursor == 6)
                    cursor--;
            if(cursor - 1 >= 0) {
                cursor--;
                lastKeyGroup = -1;
                lastEditTime = 0L;
                host.dirtyFlags |= 1;
            }
            return 4;
        }
        if((key & 0x10) != 0) {
            // Deletion removes the character before the cursor, but never in date mode, where the
            // layout is fixed.
            if((inputMode & 8) == 0)
                if(cursor != 0) {
                    String s = text.substring(0, cursor - 1);
                    text = s + text.substring(cursor, text.length());
                    cursor--;
                    lastEditTime = 0L;
                    lastKeyGroup = -1;
                    host.dirtyFlags |= 1;
                }
            return 4;
        }
        long now = System.currentTimeMillis();
        // map the pressed digit key to its letter group
        int key_group = -1;
        // Bits 0x100 to 0x10000 select key groups 0 to 8, and 0x20000 selects group 9.
        if((key & 0x20000) != 0)
            key_group = 9;
        else
        if((key & 0x100) != 0)
            key_group = 0;
        else
        if((key & 0x200) != 0)
            key_group = 1;
        else
        if((key & 0x400) != 0)
            key_group = 2;
        else
        if((key & 0x800) != 0)
            key_group = 3;
        else
        if((key & 0x1000) != 0)
            key_group = 4;
        else
        if((key & 0x2000) != 0)
            key_group = 5;
        else
        if((key & 0x4000) != 0)
            key_group = 6;
        else
        if((key & 0x8000) != 0)
            key_group = 7;
        else
        if((key & 0x10000) != 0)
            key_group = 8;
        // A full field, or a cursor at maxLength, blocks new characters; only a repeat of the same
        // key within 1 s in plain or letter mode may still cycle the last character.
        if(((text.length() == maxLength && (inputMode & 8) == 0) || cursor == maxLength) && (now - lastEditTime >= 1000L || key_group != lastKeyGroup || (inputMode & 2) != 0 || (inputMode & 8) != 0))
            key_group = -1;
        if(key_group != -1) {
            // Multi-tap: the same key within 1 s replaces the character before the cursor with the
            // next entry of its group.
            if(now - lastEditTime < 1000L && key_group == lastKeyGroup && (inputMode & 2) == 0 && (inputMode & 8) == 0) {
                StringBuffer buffer = new StringBuffer(text);
                if((inputMode & 1) != 0) {
                    if(key_group != 0) {
                        // Letter mode cycles over all but the last entry; for example, a count of
                        // 4 cycles indices 0, 1, 2. Key group 0 is ignored.
                        charIndex = (charIndex + 1) % (AppData.keyLetterCounts[key_group] - 1);
                        buffer.setCharAt(cursor - 1, AppData.keypadLetters[key_group][charIndex]);
                        text = buffer.toString();
                        lastEditTime = now;
                        host.dirtyFlags |= 1;
                    }
                } else if((inputMode & 1) == 0 && (inputMode & 2) == 0) {
                    charIndex = (charIndex + 1) % AppData.keyLetterCounts[key_group];
                    buffer.setCharAt(cursor - 1, AppData.keypadLetters[key_group][charIndex]);
                    text = buffer.toString();
                    lastEditTime = now;
                    host.dirtyFlags |= 1;
                }
            } else {
                // A new character is written at the cursor.
                String head = text.substring(0, cursor);
                if((inputMode & 8) != 0) {
                    // Date mode takes the group's last entry and overwrites, rather than inserts,
                    // the character at the cursor.
                    char digit = AppData.keypadLetters[key_group][AppData.keyLetterCounts[key_group] - 1];
                    char prevDigit = '0';
                    if(cursor > 0)
                        prevDigit = head.charAt(cursor - 1);
                    // The first digit of a pair is kept between that position's min and max; the
                    // second digit is limited only when the first sits at an extreme.
                    if(cursor % 3 == 0) {
                        if(digit > AppData.dateMaxDigits[cursor])
                            digit = AppData.dateMaxDigits[cursor];
                        else if(digit < AppData.dateMinDigits[cursor])
                            digit = AppData.dateMinDigits[cursor];
                    } else
                    if(cursor % 3 == 1) {
                        if(prevDigit == AppData.dateMaxDigits[cursor - 1] && digit > AppData.dateMaxDigits[cursor])
                            digit = AppData.dateMaxDigits[cursor];
                        else if(prevDigit == AppData.dateMinDigits[cursor - 1] && digit < AppData.dateMinDigits[cursor])
                            digit = AppData.dateMinDigits[cursor];
                    }
                    String prefix = head + digit;
                    text = prefix + text.substring(cursor + 1, text.length());
                    // After writing position 1 or 4 the cursor jumps over the following separator.
                    if(cursor != 1 && cursor != 4)
                        cursor++;
                    else
                        cursor += 2;
                    charIndex = AppData.keyLetterCounts[key_group] - 1;
                    lastKeyGroup = key_group;
                    lastEditTime = now;
                    // The cursor hides while typing; blinkCursor shows it again 1 s after the
                    // edit.
                    cursorVisible = false;
                    host.dirtyFlags |= 1;
                } else if((inputMode & 1) != 0 && key_group != 0 || (inputMode & 1) == 0 && (inputMode & 2) == 0) {
                    String prefix = head + AppData.keypadLetters[key_group][0];
                    text = prefix + text.substring(cursor, text.length());
                    cursor++;
                    charIndex = 0;
                    lastKeyGroup = key_group;
                    lastEditTime = now;
                    cursorVisible = false;
                    host.dirtyFlags |= 1;
                } else if((inputMode & 2) != 0) {
                    String prefix = head + AppData.keypadLetters[key_group][AppData.keyLetterCounts[key_group] - 1];
                    text = prefix + text.substring(cursor, text.length());
                    cursor++;
                    charIndex = AppData.keyLetterCounts[key_group] - 1;
                    lastKeyGroup = key_group;
                    lastEditTime = now;
                    cursorVisible = false;
                    host.dirtyFlags |= 1;
                }
            }
            return 4;
        } else {
            return 3;
        }
    }

    // Checks a DD?MM?YYYY date field; true when it is not a valid date (or not a date field)
    public final boolean hasInvalidDate() {
        // Anything other than a date-mode editable line is reported as invalid.
        if(type != 5 || (inputMode & 8) == 0)
            return true;
        try {
            // Day, month and year are read from fixed positions 0 to 1, 3 to 4 and 6 onward,
            // skipping the separators.
            int day = Integer.valueOf(text.substring(0, 2)).intValue();
            int month = Integer.valueOf(text.substring(3, 5)).intValue();
            int year = Integer.valueOf(text.substring(6)).intValue();
            if(day < 1 || day > 31)
                return true;
            if(month < 1 || month > 12)
                return true;
            if(year < 1900 || year > 2099)
                return true;
            int leapDay = 0;
            // Gregorian leap rule: 2000 is a leap year, 1900 is not.
            if(year % 4 == 0 && (year % 100 != 0 || year % 400 == 0))
                leapDay = 1;
            if(month == 2) {
                if(day > 28 + leapDay)
                    return true;
            } else if(day == 31 && (month < 8 && month % 2 == 0 || month >= 8 && month % 2 == 1))
                return true;
            return false;
        } catch(NumberFormatException ex) {
            return true;
        }
    }
}
