/*
 * Drives the item editor's window end to end, then checks the saved store. The JUnit test runs
 * scenario directly when a display exists. Otherwise it starts main in a child JVM with DISPLAY
 * derived from the first X socket name, and the child's exit status decides the result. scenario
 * creates a store, types into the input field, fires menu actions and answers the close question,
 * all on the event thread through onEdt. It finally reopens the store and expects only the
 * committed and OK-saved items.
 */
package com.evbevex.obfuscate.idbkgl3td.itemeditor;

import static org.junit.Assert.*;

import com.evbevex.obfuscate.bbkgl3td.gui.OKCancelDialog;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the editor's window. Runs in this JVM when it has a display; otherwise in a child JVM on
 * the first X server found under /tmp/.X11-unix (e.g. a running Xvfb); skipped when there is none.
 */
public class ItemEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createEditCommitRollbackAndInsertWhatParses() throws Exception {
        if (!GraphicsEnvironment.isHeadless()) {
            scenario(tmp.getRoot());
            return;
        }
        String[] sockets = new File("/tmp/.X11-unix").list();
        // With no socket files the test is skipped, not failed.
        Assume.assumeTrue("no display", sockets != null && sockets.length > 0);
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ItemEditorTest.class.getName(), tmp.getRoot().getPath());
        // X socket files are named X followed by the display number, so socket X0 gives DISPLAY
        // :0.
        pb.environment().put("DISPLAY", ":" + sockets[0].substring(1));
        pb.inheritIO();
        // The child exits 0 only when scenario completed without throwing.
        assertEquals("editor run under DISPLAY=:" + sockets[0].substring(1), 0, pb.start().waitFor());
    }

    public static void main(String[] args) {
        int status = 0;
        try {
            scenario(new File(args[0]));
        } catch (Throwable t) {
            t.printStackTrace();
            status = 1;
        }
        System.exit(status); // AWT threads would keep the JVM alive
    }

    static void onEdt(Runnable r) throws Exception {
        EventQueue.invokeAndWait(r);
        EventQueue.invokeAndWait(() -> { }); // let queued text events run
    }

    static void type(ItemEditor e, String text) throws Exception {
        onEdt(() -> {
            // The flag is set in the same event as setText, so the editor sees the text change
            // with keyTyping on.
            e.keyTyping = true;
            e.inputField.setText(text);
        });
    }

    static void menu(ItemEditor e, MenuItem item) throws Exception {
        onEdt(() -> e.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
    }

    /** Closes the file and answers its "Save changes?" question with the button of that label. */
    static void closeAnswering(ItemEditor e, String answer) throws Exception {
        // Queued rather than awaited because closeFile can stay busy while its question is open;
        // this thread polls for the dialog instead.
        EventQueue.invokeLater(e::closeFile);
        Button[] b = new Button[1];
        // Polls every 50 ms up to 100 times, about five seconds, for a showing OKCancelDialog
        // whose second child holds the buttons.
        for (int i = 0; b[0] == null; i++) {
            assertTrue("no Save changes? question", i < 100);
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> {
                for (Window w : e.getOwnedWindows())
                    if (w instanceof OKCancelDialog && w.isShowing())
                        for (Component c : ((Container) ((Container) w).getComponent(1)).getComponents())
                            if (answer.equals(((Button) c).getLabel()))
                                b[0] = (Button) c;
            });
        }
        // The button receives its own action event, with the answer as command, as a click would
        // produce.
        onEdt(() -> b[0].dispatchEvent(new ActionEvent(b[0], ActionEvent.ACTION_PERFORMED, answer)));
    }

    static void scenario(File dir) throws Exception {
        String path = new File(dir, "e.db").getPath();
        ItemEditor[] holder = new ItemEditor[1];
        onEdt(() -> holder[0] = new ItemEditor((String) null));
        ItemEditor e = holder[0];
        try {
            onEdt(() -> e.createFile(path));
            assertTrue(e.isShowing());
            assertTrue(e.getTitle(), e.getTitle().endsWith(" - " + path));

            // "apple" 3 is committed; "banana" is then inserted and rolled back, so it must not
            // appear in the final listing.
            type(e, "\"apple\" 3");
            menu(e, ItemEditor.insertItem);
            menu(e, ItemEditor.commitItem);
            type(e, "\"banana\"");
            menu(e, ItemEditor.insertItem);
            menu(e, ItemEditor.rollbackItem);

            // the text after "pear" 7 does not parse: no message, and Insert takes what parsed
            String status = e.statusLabel.getText();
            type(e, "\"pear\" 7 ?");
            // The status text must be unchanged after typing text that only partly parses.
            assertEquals(status, e.statusLabel.getText());
            menu(e, ItemEditor.insertItem);

            closeAnswering(e, "OK"); // saves "pear" 7
            onEdt(() -> e.openFile(path));
            assertTrue(e.getTitle(), e.getTitle().endsWith(" - " + path));
            onEdt(e::closeFile); // nothing changed: no question
            onEdt(() -> e.openFile(path));
            type(e, "\"plum\" 1");
            menu(e, ItemEditor.insertItem);
            closeAnswering(e, "Cancel"); // rolls "plum" 1 back
        } finally {
            // Disposed even when an assertion fails, so the window does not outlive the scenario.
            onEdt(e::dispose);
        }
        _kgl3tdIDB db = _kgl3tdIDB.open(path, false);
        List<String> items = new ArrayList<>();
        _Cu cu = _Cu.alloc();
        while (db.next(cu, 0))
            items.add(cu.toString());
        db.close();
        // "apple" 3 comes from the commit and "pear" 7 from the OK answer; "banana" and "plum"
        // were rolled back.
        assertEquals("[\"apple\" 3, \"pear\" 7]", items.toString());
    }
}
