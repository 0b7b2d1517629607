/*
 * Provides an AWT window for browsing and editing an _ItemSpace. An ItemTable lists the rows, a
 * text field shows or accepts the current item, and menus create, open, commit, roll back and
 * close _kgl3tdIDB files or insert and delete the current item. Control enters through the
 * listener methods: menu actions reach actionPerformed, navigation keys in the field reach
 * keyPressed, typed text reaches textValueChanged, and row clicks in the table come back through
 * itemStateChanged. The editor and table share one itemSpace, which openFile and createFile
 * replace only after closeFile has closed the previous one. The keyTyping flag is cleared before
 * navigation or selection rewrites the field, so textValueChanged skips the text the program sets
 * itself.
 */
package com.evbevex.obfuscate.idbkgl3td.itemeditor;

import com.evbevex.obfuscate.bbkgl3td.gui.ColumnLayout;
import com.evbevex.obfuscate.bbkgl3td.gui.RowPanel;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._CursorDataTypeException;
import com.evbevex.obfuscate.idbkgl3td._FormattedItemFormatter;
import com.evbevex.obfuscate.idbkgl3td._FormattedItemParser;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;
import com.evbevex.obfuscate.idbkgl3td.locking.FileLockException;

import java.awt.CheckboxMenuItem;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A Simple Cursor Editor
 */

public class ItemEditor
        extends Frame
        implements ActionListener,
                   TextListener,
                   KeyListener,
                   AdjustmentListener,
                   ItemListener
{
    // File Menu Items
    static final Menu         fileMenu   = new Menu("File");
    /**
     * The menus and their items are static, so every ItemEditor in the JVM shares them, and the
     * enabled state set by one window is seen by all.
     */
    static final MenuItem     createItem = new MenuItem("Create");
    static final MenuItem     openItem   = new MenuItem("Open");
    static final MenuItem     commitItem = new MenuItem("Commit");
    static final MenuItem     rollbackItem = new MenuItem("Rollback");
    static final MenuItem     closeItem  = new MenuItem("Close");
    static final MenuItem     exitItem   = new MenuItem("Exit");

    // Edit Menu Items
    static final Menu         editMenu   = new Menu("Edit");
    static final MenuItem     deleteItem = new MenuItem("Delete Item");
    static final MenuItem     insertItem = new MenuItem("Insert Item");
    static final MenuItem     setSubspacePrefixItem = new MenuItem("Set Subspace Prefix");

    // View Menu Items
    static final Menu         viewMenu   = new Menu("View");
    /**
     * Its checked state becomes hexMode through itemStateChanged; addMenuItem registers the item
     * listener because this is a CheckboxMenuItem.
     */
    static final CheckboxMenuItem asHexItem   = new CheckboxMenuItem("As Hex");

    // GUI Items
    ItemTable                   itemTable;
    TextField                   inputField   = new TextField();
    Label                       statusLabel  = new Label();
    /**
     * Its value is passed unchanged to ItemTable.setHorizontalScroll, which drops that many
     * leading characters from each drawn row.
     */
    Scrollbar                   scrollbar    = new Scrollbar(Scrollbar.HORIZONTAL,0,10,0,5098);

    /**
     * Null until a space is passed in or a file is opened or created; closeFile detaches it from
     * the table but leaves this field pointing at the closed space.
     */
    _ItemSpace                 itemSpace;

    // modes
    boolean                   hexMode = false;
    /**
     * Set by every key press in the input field and cleared for navigation keys and table
     * selection, so textValueChanged reparses only text the user typed.
     */
    boolean                   keyTyping = false;
    /**
     * True only while a file opened or created by this editor is open; closeFile closes the space
     * only when this is set.
     */
    boolean hasFile = false;
    String filePath = null;
    /**
     * Set by the insert and delete actions and cleared by closeFile; while set, closeFile asks
     * whether to save and rolls back on Cancel.
     */
    boolean modified;

    // Constructor
    public ItemEditor(String path)
    {
        // The other constructor builds and shows the window with no space; openFile then attaches
        // the file and enables the file and edit menus.
        this((_ItemSpace)null);
        if (path != null)
        {
            openFile(path);
        }
    }

    /**
     * Builds the menus, layout and listeners, attaches a non-null space to the table and shows the
     * frame; a space that is not a _kgl3tdIDB can be browsed, but commit, rollback and close stay
     * disabled.
     */
    public ItemEditor(_ItemSpace itemSpace)
    {

        this.itemSpace = itemSpace;

        MenuBar menuBar = new MenuBar();
        setMenuBar(menuBar);

        // file menu
        menuBar.add(fileMenu);
        {
            addMenuItem(fileMenu, createItem, (int)-1, false);
            addMenuItem(fileMenu, openItem, (int)-1, false);
            addMenuItem(fileMenu, commitItem, (int)-1, false);
            addMenuItem(fileMenu, rollbackItem, (int)-1, false);
            addMenuItem(fileMenu, closeItem, (int)-1, false);
            addMenuItem(fileMenu, exitItem, (int)-1, false);
            // Commit, rollback and close act only on a _kgl3tdIDB, so they are enabled only when
            // the given space is one; Create is available in every case.
            boolean enable = itemSpace != null && itemSpace instanceof _kgl3tdIDB;
            createItem.setEnabled(true);    // enable
            commitItem.setEnabled(enable);    // enable
            rollbackItem.setEnabled(enable);    // enable
            closeItem.setEnabled(enable);    // enable
        }

        // edit menu
        menuBar.add(editMenu);
        {
            // Insert and Delete get shortcuts that need Shift; a shortcut of -1, as for the other
            // items, means addMenuItem sets none.
            addMenuItem(editMenu, insertItem, 0x9B, true);
            addMenuItem(editMenu, deleteItem, 0x7F, true);
            addMenuItem(editMenu, setSubspacePrefixItem, -1, false);
        }

        // view menu
        menuBar.add(viewMenu);
        {
            addMenuItem(viewMenu, asHexItem, -1, false);
        }

        setLayout(new ColumnLayout(3,3));

        itemTable = new ItemTable();
        // Components are added top to bottom in this order: table, scrollbar, input row, status
        // row.
        add("StretchyAndSquishy", itemTable);

        add("Squishy", scrollbar);


        RowPanel tb = new RowPanel();
        tb.add(new Label("Item:"));
        tb.add("Stretchy", inputField);
        add("Squishy", tb);

        RowPanel sb = new RowPanel();
        sb.add(new Label("Status:"));
        sb.add("Stretchy", statusLabel);
        add("Squishy", sb);

        // The field feeds two listeners: keyPressed handles navigation keys and textValueChanged
        // reparses the text after each edit.
        inputField.addTextListener(this);
        inputField.addKeyListener(this);

        // Closing the window runs closeFile first, so the save prompt and database close happen
        // before the frame is disposed.
        this.addWindowListener(new WindowAdapter()
        {
            private final ItemEditor editor;

            {
                    editor = ItemEditor.this;
            }

            public void windowClosing(WindowEvent e)
            {
                editor.closeFile();
                editor.dispose();
            }
        });

        scrollbar.addAdjustmentListener(this);



        // Row clicks arrive as item events with the table as source; itemStateChanged then
        // rewrites the input field from the new cursor.
        itemTable.addItemListener(this);

        if (itemSpace != null)
        {
            itemTable.setItemSpace(itemSpace);
        }

        setTitle("InfinityDB ItemEditor");
        setSize(600, 500);
        setLocation(100, 100);
        show();
    }


    /**
     * Dispatches on the menu item that fired. The create and open branches join the dialog's
     * directory and file name into a path and do nothing when the dialog returns no file name, as
     * on cancel.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == createItem)
        {
            FileDialog  d   = new FileDialog(this);
            d.show();
            String      dir = d.getDirectory();
            String      n   = d.getFile();
            if (n != null)
            {
                String  path    = dir + File.separator + n;
                createFile(path);
            }
        }
        else if (source == openItem)
        {
            FileDialog  d   = new FileDialog(this);
            d.show();
            String      dir = d.getDirectory();
            String      n   = d.getFile();
            if (n != null)
            {
                String  path    = dir + File.separator + n;
                openFile(path);
            }
        }
        else if (source == commitItem)
        {
            commitChanges();
        }
        else if (source == rollbackItem)
        {
            rollbackChanges();
        }
        else if (source == closeItem)
        {
            closeFile();
        }
        else if (source == exitItem)
        {
            closeFile();
            dispose();
        }
        else if (source == insertItem)
        {
            try
            {
                // modified is set before the open and writeable checks, so closeFile will ask
                // about saving after any insert attempt.
                modified = true;
                if (itemSpace == null || itemSpace.isClosed())
                {
                    new com.evbevex.obfuscate.bbkgl3td.gui.OKDialog(this,
                                                         "",
                                                         "No ItemSpace is open");
                    return;
                }
                if (itemSpace.isWriteable())
                {
                    // Inserts the value returned by snapshotCursor, then repaints so the new row
                    // shows.
                    itemSpace.insert(itemTable.snapshotCursor());
                    itemTable.repaint();
                }
                else
                {
                    new com.evbevex.obfuscate.bbkgl3td.gui.OKDialog(this,
                                                            "",
                                                            "This ItemSpace is not writeable");
                }
            }
            catch (IOException iex)
            {
                statusLabel.setText(iex.getMessage());
                iex.printStackTrace();
            }
        }
        else if (source == deleteItem)
        {
            try
            {
                modified = true;
                if (itemSpace == null || itemSpace.isClosed())
                {
                    new com.evbevex.obfuscate.bbkgl3td.gui.OKDialog(this,
                                                         "",
                                                         "No ItemSpace is open");
                    return;
                }
                if (itemSpace.isWriteable())
                {
                    // Deletes using snapshotCursor's value rather than the table's own cursor
                    // field, then repaints.
                    itemSpace.delete(itemTable.snapshotCursor());
                    itemTable.repaint();
                }
                else
                {
                    new com.evbevex.obfuscate.bbkgl3td.gui.OKDialog(this,
                                                            "",
                                                            "This ItemSpace is not writeable");
                }
            }
            catch (IOException dex)
            {
                statusLabel.setText(dex.getMessage());
                dex.printStackTrace();
            }
        }
        else if (source == setSubspacePrefixItem)
        {
            // Parses the field in the current mode and makes the result the table's prefix; the
            // table moves both its top row and cursor to it.
            itemTable.setPrefix(parseInput(inputField.getText()));
        }
    }

    /**
     * Up and Down move one row and Page Up and Page Down move a page, then the field is rewritten.
     * With Shift, the item is rebuilt from the text left of the caret and moved to the previous or
     * next item through the space. Control+Home and Control+End set the cursor from the current
     * cursor cut to the prefix length. Other keys are left to the text field.
     */
    public void keyPressed(KeyEvent e)
    {
        boolean upArrow = e.getKeyCode() == KeyEvent.VK_UP;
        boolean downArrow = e.getKeyCode() == KeyEvent.VK_DOWN;
        boolean pageUp = e.getKeyCode() == KeyEvent.VK_PAGE_UP;
        boolean pageDown = e.getKeyCode() == KeyEvent.VK_PAGE_DOWN;
        boolean home = e.getKeyCode() == KeyEvent.VK_HOME;
        boolean end = e.getKeyCode() == KeyEvent.VK_END;
        boolean shift = e.isShiftDown();
        boolean control = e.isControlDown();
        // Set for every key so that the text change a typed character causes is applied by
        // textValueChanged; the navigation branches clear it again.
        keyTyping = true;

        if (upArrow | downArrow | pageUp | pageDown)
        {
            // Consumed so the text field does not also act on the navigation key.
            e.consume();
            keyTyping = false;
            // A page moves two rows less than fit, so rows overlap between pages; e.g. a table 330
            // pixels high with 15-pixel lines shows 22 rows and a page moves 20.
            int incr = pageUp | pageDown ?
                        itemTable.visibleRowCount()-2
                        : 1;
            if (!shift)
            {
                itemTable.moveBy((upArrow | pageUp) ? -incr : incr);
                refreshText();
            }
            else
            {
                // Only the text before the caret is parsed, so the part of the item typed so far
                // is the starting point; cu is released in the finally block on every path.
                _Cu                     cu = _Cu.alloc();
                try
                {
                    String      pos = inputField.getText()
                                        .substring(0, inputField.getCaretPosition());
                    _FormattedItemParser    parser = new _FormattedItemParser(pos);
                    parser.matchItemFormattedWithTokens(cu);
                    cu.length();
                    if (upArrow)
                    {
                        try
                        {
                            // When there is no space or previous returns false at the prefix
                            // length, cu is cleared before it is set as the cursor; an IOException
                            // leaves cu as parsed.
                            if (itemSpace == null
                                    || !itemSpace.previous(cu, itemTable.getPrefixLength()))
                            {
                                cu.clear();
                            }
                        }
                        catch (IOException ex)
                        {}
                    }
                    else if (downArrow)
                    {
                        // incrementSuffix is applied at the prefix length before next is called;
                        // next's result is not checked, so cu is used as next leaves it.
                        cu.incrementSuffix(itemTable.getPrefixLength());
                        try
                        {
                            if (itemSpace != null
                                    && !itemSpace.next(cu, itemTable.getPrefixLength()))
                            {
                            }
                        }
                        catch (IOException ex)
                        {}
                    }
                    // setCursorTo copies cu and may ignore it; refreshText is not called on this
                    // path, so the field keeps the text the user typed.
                    itemTable.setCursorTo(cu);
                }
                catch (IOException ex)
                {
                    statusLabel.setText(ex.getMessage());
                }
                finally
                {
                    _Cu.dispose(cu);
                }
            }
        }
        else
        {
            // The copy is cut to the prefix length, and Control+End also appends infinity before
            // the copy becomes the cursor.
            if ((home | end) & control)
            {
                int     prefixLength = itemTable.getPrefixLength();
                _Cu     cu = itemTable.snapshotCursor().setLength(prefixLength);
                if (end)
                        cu.appendInfinity();
                itemTable.setCursorTo(cu);
                // setCursorTo copies cu into the table's own cursor, so the copy can be released
                // here.
                _Cu.dispose(cu);
                refreshText();
            }
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        if (e.getSource() == scrollbar)
        {
            int pos = e.getValue();
            // The scrollbar value is used directly as the number of leading characters to skip.
            itemTable.setHorizontalScroll(pos);
        }
    }

    /**
     * Rewrites the field from the table cursor: its toString in hex mode, the token form
     * otherwise, or the raw toString with an exception prefix when the token formatter throws. The
     * caret position is saved first and restored after the text is replaced.
     */
    void refreshText()
    {
        int pos = inputField.getCaretPosition();
        if (hexMode)
        {
            inputField.setText(itemTable.snapshotCursor().toString());
        }
        else
        {
            try
            {
                inputField.setText(_FormattedItemFormatter
                                        .formatItemWithTokens(itemTable.snapshotCursor()));
            }
            catch (_CursorDataTypeException ex)
            {
                inputField.setText("CursorDataTypeException: "
                                    + itemTable.snapshotCursor().toString());
            }
        }
        inputField.setCaretPosition(pos);
    }

    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getSource();
        if (source == asHexItem)
        {
            // The table gets the same flag so rows and field use one format.
            hexMode = asHexItem.getState();
            itemTable.setHexMode(hexMode);
            refreshText();
        }
        else if (source == itemTable)
        {
            // Cleared before refreshText so the resulting text event is not parsed back into a
            // cursor move.
            keyTyping = false;
            refreshText();
        }
    }

    public void textValueChanged(TextEvent e)
    {
        Object source = e.getSource();
        if (source == inputField)
        {
            if (!keyTyping)
                    return;  // ignore setText()'ing in itemStateChanged()
            // Each edit reparses the whole field and moves the table cursor to it; the parsed
            // value is released after setCursorTo copies it.
            _Cu     cu = parseInput(inputField.getText());
            itemTable.setCursorTo(cu);
            _Cu.dispose(cu);
        }
    }

    /**
     * Parses inp as hex or tokens according to hexMode. A parse IOException is swallowed, so the
     * caller gets whatever was built before the error. The caller releases the result with
     * _Cu.dispose, as textValueChanged does.
     */
    _Cu parseInput(String inp)
    {
        _FormattedItemParser    parser = new _FormattedItemParser(inp);
        _Cu                     cu = _Cu.alloc();
        try
        {
            if (hexMode)
            {
                parser.matchItemFormattedWithHex(cu);
            }
            else
            {
                parser.matchItemFormattedWithTokens(cu);
            }
        }
        catch (IOException ex)
        {}
        return cu;
    }

    /**
     * Adds the item, makes this editor its action listener, adds an item listener for checkbox
     * items, and sets a shortcut unless shortcutChar is -1.
     */
    void addMenuItem(Menu menu, MenuItem item, int shortcutChar, boolean shift)
    {
        menu.add(item);
        item.addActionListener(this);
        if (item instanceof CheckboxMenuItem)
        {
            ((CheckboxMenuItem)item).addItemListener(this);
        }
        if (shortcutChar != -1)
        {
            item.setShortcut(new MenuShortcut(shortcutChar, shift));
        }
    }

    /**
     * Closes the current space first, prompting to save if modified, then opens path. On success
     * the table shows the new space, the file and edit items are enabled and the path goes in the
     * title. On failure the editor stays closed and the status label names the problem and the
     * path.
     */
    void openFile(String path)
    {
        try
        {
            statusLabel.setText("");

            closeFile();

            // Cleared before opening, so a failed open leaves no path from the earlier file.
            filePath = null;
            itemSpace =
                    _kgl3tdIDB.open(path, true,1000*100L,true,true,true);

            // hasFile is set only after open returns, so a throwing open leaves it false and a
            // later closeFile will not touch the space.
            hasFile = path != null;
            filePath = path;

            itemTable.setItemSpace(itemSpace);
            commitItem.setEnabled(true); // enable
            rollbackItem.setEnabled(true); // enable
            closeItem.setEnabled(true); // enable
            insertItem.setEnabled(true);
            deleteItem.setEnabled(true);
            setTitle("InfinityDB ItemEditor - "
                                        + path);
        }
        catch (FileLockException fe)
        {
            statusLabel.setText("file locked or in use by another process: " + path);
        }
        catch (FileNotFoundException fe)
        {
            statusLabel.setText("file not found: " + path);
        }
        catch (EOFException eofe)
        {
            statusLabel.setText("EOF: " + path);
        }
        catch (IOException ioe)
        {
            statusLabel.setText("IOException: " + path);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            statusLabel.setText(t.getMessage());
        }
    }

    /**
     * Same sequence as openFile, but the space comes from _kgl3tdIDB.create.
     */
    void createFile(String path)
    {
        try
        {
            statusLabel.setText("");

            closeFile();

            filePath = null;
            itemSpace =
                    _kgl3tdIDB.create(path, false,1000*100L, true, true);

            hasFile = path != null;
            filePath = path;

            itemTable.setItemSpace(itemSpace);
            commitItem.setEnabled(true); // enable
            rollbackItem.setEnabled(true); // enable
            closeItem.setEnabled(true); // enable
            insertItem.setEnabled(true);
            deleteItem.setEnabled(true);
            setTitle("InfinityDB ItemEditor - "
                                        + path);
        }
        catch (FileLockException fe)
        {
            statusLabel.setText("file locked or in use by another process: " + path);
        }
        catch (FileNotFoundException fe)
        {
            statusLabel.setText("file not found: " + path);
        }
        catch (EOFException eofe)
        {
            statusLabel.setText("EOF: " + path);
        }
        catch (IOException ioe)
        {
            statusLabel.setText("IOException: " + path);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            statusLabel.setText(t.getMessage());
        }
    }

    /**
     * Closes the space only when this editor opened it and it is a _kgl3tdIDB. When modified, an
     * OK/Cancel dialog asks about saving: Cancel rolls back before closing, OK closes without
     * rolling back. Whether or not closing throws, the flags are reset, the file and edit items
     * disabled, the title restored and the table detached.
     */
    void closeFile()
    {
        try
        {
            if (hasFile && itemSpace != null
                        && itemSpace instanceof _kgl3tdIDB)
            {
                _kgl3tdIDB db = (_kgl3tdIDB)itemSpace;
                if (modified)
                {
                    com.evbevex.obfuscate.bbkgl3td.gui.OKCancelDialog d =
                            new com.evbevex.obfuscate.bbkgl3td.gui.OKCancelDialog(this, "Save Changes", "Save changes?");
                    if (!d.getResult())
                    {
                        db.rollBack();
                    }
                }
                db.close();
            }
        }
        catch (FileNotFoundException fe)
        {
            statusLabel.setText("file not found: " + filePath);
        }
        catch (EOFException eofe)
        {
            statusLabel.setText("EOF: " + filePath);
        }
        catch (IOException ioe)
        {
            statusLabel.setText("IOException: " + filePath);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            statusLabel.setText(t.getMessage());
        }


        // These resets follow the try block, so they run even when closing failed.
        hasFile = false;
        modified = false;
        filePath = filePath;

        commitItem.setEnabled(false); // disable
        rollbackItem.setEnabled(false); // disable
        closeItem.setEnabled(false); // disable
        insertItem.setEnabled(false);
        deleteItem.setEnabled(false);
        setTitle("InfinityDB ItemEditor");

        // Only the table is detached; insert and delete see the closed space through isClosed and
        // show a dialog.
        itemTable.setItemSpace((_ItemSpace)null);
    }

    /**
     * Commits pending changes when the space is a _kgl3tdIDB; errors go to the status label with
     * the current path.
     */
    void commitChanges()
    {
        try
        {
            if (itemSpace != null
                        && itemSpace instanceof _kgl3tdIDB)
            {
                ((_kgl3tdIDB)itemSpace).commit();
            }
        }
        catch (FileNotFoundException fe)
        {
            statusLabel.setText("file not found: " + filePath);
        }
        catch (EOFException eofe)
        {
            statusLabel.setText("EOF: " + filePath);
        }
        catch (IOException ioe)
        {
            statusLabel.setText("IOException: " + filePath);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            statusLabel.setText(t.getMessage());
        }
    }

    /**
     * Rolls back uncommitted changes of a _kgl3tdIDB and repaints so the table shows the restored
     * contents.
     */
    void rollbackChanges()
    {
        try
        {
            if (itemSpace != null
                        && itemSpace instanceof _kgl3tdIDB)
            {
                ((_kgl3tdIDB)itemSpace).rollBack();
            }
            itemTable.repaint();
        }
        catch (FileNotFoundException fe)
        {
            statusLabel.setText("file not found: " + filePath);
        }
        catch (EOFException eofe)
        {
            statusLabel.setText("EOF: " + filePath);
        }
        catch (IOException ioe)
        {
            statusLabel.setText("IOException: " + filePath);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
            statusLabel.setText(t.getMessage());
        }
    }

    /**
     * The optional first argument is a file to open at start-up; without it the window opens
     * empty.
     */
    public static void main(String[] args)
    {
        String file = args.length > 0 ? args[0] : null;
        new ItemEditor(file);
    }
}
