/*
 * Draws a scrolling list of an _ItemSpace's items, one per text line, beginning from topCursor and
 * highlighting the row equal to cursor. The editor drives it through setCursorTo, moveBy,
 * setPrefix and the mode setters; each updates state and repaints. scrollToCursor moves topCursor
 * to keep the cursor away from the page edges. Painting goes through an offscreen image and falls
 * back to drawing directly when the image cannot be allocated. A mouse click selects the row under
 * the pointer and notifies the registered ItemListeners; prefixLength is passed to the space's
 * navigation calls.
 */
package com.evbevex.obfuscate.idbkgl3td.itemeditor;

import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._CursorDataTypeException;
import com.evbevex.obfuscate.idbkgl3td._FormattedItemFormatter;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Vector;

/**
 * A panel listing the items of an ItemSpace, one row per item,
 * with the current cursor highlighted.
 */
class ItemTable
        extends Panel
        implements ItemSelectable
{
    public static boolean traceEnabled = false;

    // data
    _ItemSpace             itemSpace;

    // state
    _Cu                     topCursor;
    /**
     * topCursor is where row drawing starts and cursor is the selected item; both are allocated
     * once in the constructor and then changed in place with copyFrom.
     */
    _Cu                     cursor;

    // display
    Image                   offscreenImage;
    Font                    font;
    FontMetrics             fontMetrics;
    /**
     * Row pitch in pixels from the font height; visibleRowCount and click-to-row mapping divide by
     * it.
     */
    int                     lineHeight;
    int                     ascent;
    /**
     * Number of leading characters dropped from each drawn row.
     */
    int                     horizontalScroll;
    boolean                 hexMode;

    // events
    Vector                  itemListeners
                                = new Vector();
    /**
     * Passed to every navigation call; 0 until setPrefix sets it to the length of the chosen
     * prefix.
     */
    int                     prefixLength = 0;

    /**
     * Allocates both cursors and takes line height and ascent from a fixed 12-point font, so rows
     * keep the same height for the table's life.
     */
    ItemTable()
    {
        topCursor = _Cu.alloc();
        cursor = _Cu.alloc();

        font = new Font("Helvetica", Font.PLAIN, 12);
        fontMetrics = this.getFontMetrics(font);
        lineHeight = fontMetrics.getHeight();
        ascent = fontMetrics.getAscent();

        this.setBackground(SystemColor.window);

        // Clicks are forwarded to handleMouse, which selects the row under the pointer.
        addMouseListener(new MouseAdapter()
        {
            private final ItemTable table;
            {
                table = ItemTable.this;
            }
            public void mouseClicked(MouseEvent e)
            {
                handleMouse(table, e);
            }
        });

        repaint();
    }

    void setItemSpace(_ItemSpace itemSpace)
    {
        this.itemSpace = itemSpace;
        repaint();
    }

    /**
     * Copies cu into cursor only when compareForPrefixLength against the current cursor is at
     * least prefixLength, then scrolls. With prefixLength 0, any non-negative result is accepted.
     * The caller keeps cu.
     */
    void setCursorTo(_Cu cu)
    {
        if (cu.compareForPrefixLength(cursor) < prefixLength)
            return;
        cursor.copyFrom(cu);
        scrollToCursor();
    }

    /**
     * Returns _Cu.alloc(cursor); the caller releases it with _Cu.dispose when done, as keyPressed
     * does.
     */
    _Cu snapshotCursor()
    {
        return _Cu.alloc(cursor);
    }

    void setHexMode(boolean hexMode)
    {
        this.hexMode = hexMode;
        repaint();
    }

    void setHorizontalScroll(int horiz)
    {
        this.horizontalScroll = horiz;
        repaint();
    }

    /**
     * Steps cursor |i| times with previous or next at prefixLength; e.g. moveBy(-3) calls previous
     * three times. Results are not checked, and an IOException stops the stepping early; the view
     * then scrolls to the cursor.
     */
    void moveBy(int i)
    {
        boolean decr = i < 0;
        if (decr)
            i = -i;
        try
        {
            for (int j=0; j<i; j++)
            {
                if (decr)
                    itemSpace.previous(cursor, prefixLength);
                else
                    itemSpace.next(cursor, prefixLength);
            }
        }
        catch (IOException ioe)
        {}
        scrollToCursor();
    }

    /**
     * When the cursor sits in the top four rows or above the page, topCursor is set to it and
     * stepped back up to four items. When it is past visible-4 or below the page, topCursor is
     * stepped back visible-4 items. E.g. with 20 visible rows, a cursor at row 17 puts topCursor
     * 16 items earlier. An exception stops the adjustment, and the table repaints either way.
     */
    private void scrollToCursor()
    {
        try
        {
            int     visible = visibleRowCount();
            int     pos = cursorRowIndex();
            if (pos < 4)
            {
                topCursor.copyFrom(cursor);
                for (int i=0; i<4; i++)
                {
                    if (!itemSpace.previous(topCursor, prefixLength))
                        break;
                }
            }
            else if (pos > visible - 4)
            {
                topCursor.copyFrom(cursor);
                for (int i=0; i<visible - 4; i++)
                {
                    if (!itemSpace.previous(topCursor, prefixLength))
                        break;
                }
            }
        }
        catch (Exception e)
        {}
        repaint();
    }

    /**
     * Return the index of the cursor on the page of a visible range
     * or Integer.MIN_VALUE, Integer.MAX_VALUE for out of bounds.
     */
    int cursorRowIndex()
                    throws IOException
    {
        if (cursor.compare(topCursor) < 0)
            return Integer.MIN_VALUE;
        if (itemSpace == null || itemSpace.isClosed())
            return Integer.MIN_VALUE;
        _Cu     cu = _Cu.alloc(topCursor);
        try
        {
            int     visible = visibleRowCount();
            int     count = 0;
            // Walks forward from a copy of topCursor with prefix length 0 and returns the index of
            // the first item not below cursor; e.g. a cursor equal to the third item gives 2. If
            // the space runs out first, the index reached is returned; MAX_VALUE comes only from a
            // full page that never reaches cursor.
            for (int i=0; i<visible; i++, count++)
            {
                if (cu.compare(cursor) >= 0)
                {
                    count = i;
                    break;
                }
                if (!itemSpace.next(cu, 0))
                {
                    break;
                }
            }
            return count==visible ? Integer.MAX_VALUE : count;
         }
        finally
        {
            cu.dispose();
        }
    }

    /**
     * Counts whole rows only; e.g. 330 pixels with 15-pixel lines give 22.
     */
    int visibleRowCount()
    {
        return getSize().height / lineHeight;
    }

    /**
     * Skips the background clear of Component.update, since paint fills the clip itself through
     * the offscreen buffer.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
        int     w = getSize().width;
        int     h = getSize().height;

        // it can get an out of memory there --------------------v
        if (offscreenImage == null
                        || offscreenImage.getWidth(null) != w
                        || offscreenImage.getHeight(null) != h)
        {
            offscreenImage = createImage(w, h);  //<===========
        }
        Graphics    ig = null;
        try
        {
            ig = offscreenImage.getGraphics();

            Rectangle clip = g.getClipBounds();
            // Only the clip region is cleared and redrawn in the buffer, then the whole buffer is
            // copied to the screen.
            ig.setClip(clip.x, clip.y, clip.width, clip.height);
            ig.setColor(getBackground());
            ig.fillRect(clip.x, clip.y, clip.width, clip.height);
            ig.setColor(getForeground());
            drawRows(ig);
            if (ig == g)
            {
                printDebug("bufs equal!");
            }
            g.drawImage(offscreenImage, 0, 0, null);
        }
        catch (OutOfMemoryError oome)
        {
            printDebug("Table.paint: outOfMem: totalMem ="
                                + Runtime.getRuntime().totalMemory()
                                + " freeMem =" + Runtime.getRuntime().freeMemory());

            // Dropping the buffer makes the next paint try to allocate again; this time the rows
            // are drawn directly on screen.
            offscreenImage = null;
            ig = null;
            drawRows(g);
        }
        finally
        {
            if (ig != null)
                ig.dispose();
        }
    }

    /**
     * Draws rows with a 2-pixel inset, calling move once per line from a copy of topCursor; first
     * is true only until the first row is found. Rows up to the cursor are drawn normally and the
     * row equal to it is highlighted. A 2-pixel black bar goes above the first row after the
     * cursor, or above the first line past the end.
     */
    private void drawRows(Graphics g)
    {
        super.paint(g);

        Rectangle   clip = g.getClipBounds();
        g.setFont(font);

        int         h = getSize().height - 4;
        int         w = getSize().width - 4;
        g.translate(2, 2);
        g.setClip(0, 0, w, h);

        g.setColor(SystemColor.window);
        g.fillRect(0, 0, w, h);

        String      itemString = "";
        _Cu         cu = _Cu.alloc(topCursor);

        boolean     eofHit = false;

        boolean     drewBar = false;

        boolean     first = true;

        try
        {
            for (int y=1; y<h; y += lineHeight)
            {
                itemString = "";
                try
                {
                    if (itemSpace == null
                            || itemSpace.move(cu, prefixLength, first, true, false) == -1)
                    {
                        eofHit = true;
                    }
                    else
                    {
                        first = false;
                        if (hexMode)
                        {
                            itemString = cu.toStringWithHex();
                        }
                        else
                        {
                            try
                            {
                                itemString= _FormattedItemFormatter.formatItemWithTokens(cu);
                            }
                            catch (StackOverflowError e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch (_CursorDataTypeException ex)
                {
                    itemString = "CursorDataTypeException: " + cu.toString();
                }
                catch (IOException ex)
                {
                    itemString = ".";
                }

                // Off-clip rows are skipped only after move, so the walk through the space stays
                // in step with y.
                if (y + lineHeight < clip.y
                                || y > (clip.y + clip.height))
                {
                    continue;
                }
                int cmp = cu.compare(cursor);
                // eofHit turns every remaining line into the after-cursor case, so a cursor past
                // the last item gets its bar below the last row.
                if (cmp <= 0 && !eofHit)
                {
                    if (cmp == 0)
                    {
                        g.setColor(SystemColor.textHighlight);
                        g.fillRect(0, y, w, lineHeight);
                        g.setColor(SystemColor.textHighlightText);
                    }
                    else
                    {
                        g.setColor(SystemColor.windowText);
                    }
                }
                else
                {
                    if (!drewBar)
                    {
                        drewBar = true;
                        g.setColor(Color.black);
                        g.fillRect(0, y, w, 2);
                    }
                    g.setColor(SystemColor.windowText);
                }
                // E.g. horizontalScroll 3 on "abcdef" draws "def"; scrolling past the string's end
                // draws nothing.
                String      s = horizontalScroll < itemString.length()
                                        ? itemString.substring(horizontalScroll)
                                        : "";
                if (horizontalScroll > 0)
                {
                    // the prefixed string is built but not drawn
                    new StringBuffer("...").append(itemString);
                }
                g.drawString(s, 4, y + ascent);
            }
        }
        finally
        {
            _Cu.dispose(cu);
        }
    }

    /**
     * Use the numerical position in the list to select a row.
     */
    private void selectRowAt(MouseEvent e)
    {
        // Row index from the click y, less the 2-pixel inset; e.g. y=35 with 15-pixel lines gives
        // row 2, so next is called three times from a copy of topCursor, stopping early at the
        // end. Listeners are notified even when an IOException leaves the cursor unchanged.
        int     row = (e.getY() - 2) / lineHeight;
        _Cu     cu = _Cu.alloc(topCursor);
        try
        {
            for (int i=0; i<row+1; i++)
            {
                if (itemSpace == null
                        || !itemSpace.next(cu, prefixLength))
                {
                    break;
                }
            }
            cursor.copyFrom(cu);
            repaint();
        }
        catch (IOException ex)
        {}
        finally
        {
            _Cu.dispose(cu);
        }

        notifyItemListeners();
    }

    /**
     * Sends each listener a SELECTED event with this table as source and no item; the editor tells
     * these events apart by their source.
     */
    private void notifyItemListeners()
    {
        for (int i=0; i<itemListeners.size(); i++)
        {
            ItemListener    l = (ItemListener)itemListeners.elementAt(i);
            l.itemStateChanged(new ItemEvent(this,
                                             ItemEvent.ITEM_STATE_CHANGED,
                                             null,
                                             ItemEvent.SELECTED));
        }
    }

    /**
     * Adds the specified item listener to receive item events
     * from this item.
     * Events are based on the selection of a row in the table.
     * @param l the item listener
     * @see    #removeItemListener
     */
    public void addItemListener(ItemListener l)
    {
        itemListeners.addElement(l);
    }

    /**
     * Removes the specified item listener so that it no longer
     * receives item events from this item.
     * This method performs no function, nor does it throw an
     * exception, if the listener specified by the argument was
     * not previously added to this component.
     * @param l the item listener
     * @see    #addItemListener
     */
    public void removeItemListener(ItemListener l)
    {
        itemListeners.removeElement(l);
    }

    /**
     * Returns an array with one element, a copy of the cursor
     * on the selected list item.
     */
    public Object[] getSelectedObjects()
    {
        return new _Cu[] { _Cu.alloc(cursor) };
    }

    /**
     * Takes cu's length as the new prefix length and moves both topCursor and cursor to cu, so the
     * list begins at the prefix.
     */
    void setPrefix(_Cu cu)
    {
        this.prefixLength = cu.length();
        topCursor.copyFrom(cu);
        cursor.copyFrom(cu);
        repaint();
    }

    int getPrefixLength()
    {
        return prefixLength;
    }

    private static void printDebug(Object o)
    {
        System.out.println(o);
    }

    /**
     * Called from the anonymous mouse listener; it forwards the click to the private selectRowAt.
     */
    static void handleMouse(ItemTable table, MouseEvent e)
    {
        table.selectRowAt(e);
    }
}
