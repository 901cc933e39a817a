/*
 * Exercises the main window's document features end to end: each test opens a window on a fresh
 * temporary file, works the edit dialog, the file chooser or the export through DialogDriver, and
 * then checks both the in-memory document and what a fresh load from disk finds. text() reduces a
 * document to id and note pairs, so whole documents compare as one string. DocumentStore is a
 * shared singleton; several tests set or reload its document directly, and reloaded() replaces it
 * as a side effect.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.StringJoiner;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.Descriptor;

/** The entries of the open file's document: new entry, edit, export and open. */
public class GuiDocumentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private MainWindow frame;
    private File file;

    @Before
    public void openFile() throws Exception {
        file = tmp.newFile("data.txt");
        // The window, its path and its refresh are set up in one event-thread call, so no other
        // event sees the window before its path is set.
        frame = DialogDriver.onEdt(() -> {
            MainWindow.frame = new MainWindow();
            MainWindow.frame.setVisible(true);
            MainWindow.setPath(file.getPath());
            MainWindow.frame.refresh();
            return MainWindow.frame;
        });
    }

    @After
    public void closeFile() {
        DialogDriver.closeAll();
        DialogDriver.act(frame::dispose);
        // The path and the frame are static, so they are cleared for the next test.
        MainWindow.setPath(null);
        MainWindow.frame = null;
    }

    @Test
    public void newEntryIsListedAndKeptBesideTheFile() throws Exception {
        // A new entry in an empty document gets id 1.
        edit(null, "first note");
        assertEquals("1 first note", text(MainWindow.getDocument()));
        JTable table = DialogDriver.onEdt(() -> DialogDriver.find(frame, JTable.class).get(0));
        assertEquals("1 first note", DialogDriver.onEdt(() -> table.getRowCount() + " " + table.getValueAt(0, 2)));
        assertEquals(1L, table.getValueAt(0, 0));
        // The id column holds a Long, and its renderer right-aligns it.
        assertEquals(SwingConstants.RIGHT, (int) DialogDriver.onEdt(() ->
                ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0)).getHorizontalAlignment()));
        // Read from disk again, which proves the entry was saved and not only held in memory.
        assertEquals("1 first note", reloaded(file));
    }

    @Test
    public void editedEntryKeepsItsId() throws Exception {
        Document document = new Document();
        document.put(new Entry(1, "", "old"));
        document.put(new Entry(2, "", "other"));
        // The store's document is replaced directly, without saving; the edit then saves both
        // entries.
        DocumentStore.getInstance().setDocument(document);
        assertEquals("the dialog shows the entry", "old", edit(document.getEntries().get(0), "new"));
        assertEquals("1 new;2 other", text(MainWindow.getDocument()));
        assertEquals("1 new;2 other", reloaded(file));
    }

    @Test
    public void exportWritesTheDocumentWithXmlExtension() throws Exception {
        Document document = new Document();
        document.put(new Entry(3, "", "exported"));
        DocumentStore.getInstance().setDocument(document);
        // Chosen without an extension; the export adds .xml, so out itself must not exist
        // afterwards.
        File target = new File(tmp.getRoot(), "out");
        DialogDriver run = DialogDriver.start(AccessGuard::exportFile);
        choose(run.await(), target);
        run.finish();
        // No dialog was left for finish() to close, so approving the chooser closed it.
        assertEquals("the chooser closed", 0, run.others.size());
        for (JOptionPane box : run.boxes) {
            assertNotEquals("no error box", JOptionPane.ERROR_MESSAGE, box.getMessageType());
        }
        assertFalse(target.exists());
        assertEquals("3 exported", text(DocumentReader.read(new File(tmp.getRoot(), "out.xml"))));
    }

    @Test
    public void openLoadsTheDocumentBesideTheChosenFile() throws Exception {
        File notes = tmp.newFile("notes");
        File other = tmp.newFile("other.txt");
        DocumentStore store = DocumentStore.getInstance();
        // Stores a document beside other.txt first, then loads the store back to the window's
        // file, so the chooser has to switch it.
        store.load(new Descriptor(other.getPath()));
        store.setDocument(new Document());
        store.getDocument().put(new Entry(5, "", "stored"));
        store.save();
        store.load(new Descriptor(file.getPath()));
        DialogDriver run = DialogDriver.start(new FileChooserTask(frame));
        choose(run.await(), notes);
        choose(run.await(), other); // a name without a dot has no place for its document: asked again
        run.finish();
        assertEquals(0, run.boxes.size() + run.others.size());
        // The path changes only after the name with a dot is chosen.
        assertEquals(other.getPath(), MainWindow.getPath());
        JTable table = DialogDriver.onEdt(() -> DialogDriver.find(frame, JTable.class).get(0));
        // One row, taken from the document stored beside other.txt.
        assertEquals("1: 5 stored", DialogDriver.onEdt(() ->
                table.getRowCount() + ": " + table.getValueAt(0, 0) + " " + table.getValueAt(0, 2)));
    }

    /** Closing the edit window cancels, after an earlier save too: nothing more is saved. */
    @Test
    public void closingTheEditWindowSavesNothing() throws Exception {
        edit(null, "first note");
        // A second edit of a new entry, this time ended by the window's close event instead of a
        // button.
        DialogDriver run = DialogDriver.start(() -> frame.editEntry(null));
        JDialog dialog = run.await();
        // WINDOW_CLOSING is the event the close box sends, so this goes through the dialog's own
        // close handling.
        DialogDriver.act(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        run.finish();
        assertEquals("1 first note", text(MainWindow.getDocument()));
        // A saved second entry would have id 2; the reload shows only the first.
        assertEquals("1 first note", reloaded(file));
    }

    /** Edits the entry (null for a new one) in the dialog: types the note, presses the last button. */
    private String edit(Entry entry, String note) {
        // editEntry blocks in the modal dialog, so it runs through start().
        DialogDriver run = DialogDriver.start(() -> frame.editEntry(entry));
        JDialog dialog = run.await();
        // Reading, typing and clicking happen in one event-thread call, so the old text is taken
        // before it is replaced.
        String shown = DialogDriver.onEdt(() -> {
            JTextArea area = DialogDriver.find(dialog, JTextArea.class).get(0);
            String old = area.getText();
            area.setText(note);
            // The last plain button is taken as the confirming one.
            DialogDriver.last(DialogDriver.buttons(dialog)).doClick();
            return old;
        });
        run.finish();
        // A dialog left for finish() would mean the click did not close the edit window or that it
        // raised a box.
        assertEquals("the button closed the dialog, no box", 0, run.boxes.size() + run.others.size());
        return shown;
    }

    private static void choose(JDialog dialog, File chosen) {
        DialogDriver.act(() -> {
            JFileChooser chooser = DialogDriver.find(dialog, JFileChooser.class).get(0);
            chooser.setSelectedFile(chosen);
            // Approving closes the chooser as a user's approval would, so the waiting code goes
            // on.
            chooser.approveSelection();
        });
    }

    /** The document a fresh load finds beside the file, as after a restart. */
    private static String reloaded(File opened) throws Exception {
        // Loading replaces the store's current document.
        DocumentStore.getInstance().load(new Descriptor(opened.getPath()));
        return text(DocumentStore.getInstance().getDocument());
    }

    private static String text(Document document) {
        StringJoiner text = new StringJoiner(";");
        // A null document reads as empty text.
        if (document != null) {
            for (Entry entry : document.getEntries()) {
                text.add(entry.getId() + " " + entry.getNote());
            }
        }
        return text.toString();
    }
}
