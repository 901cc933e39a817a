/*
 * Starts the program and owns its single window. start runs on the Swing event thread: it sets the
 * look and feel, checks the licence, builds the frame, applies the fonts, checks the settings and
 * then connects when a server is named. Much of the state is static so other classes reach it
 * without the frame: the open path, its descriptor, the page setup and the server stream. Opening
 * a file goes through refresh, which loads the document shown in the entry table; editEntry
 * changes that document, saves it and redraws the table, whose rows follow the document's entry
 * order.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.Descriptor;
import com.brabeza.LabelOverrides;

/**
 * The main window: the filter toolbar, the data entry panel, the entries of the open file's document,
 * the status line and the menu that starts each screen.
 */
public class MainWindow extends JFrame implements FilterOwner {

    /** The version the licence is checked for. */
    static final int VERSION = 1;

    /**
     * Set once by start; the static helpers check it for null because they can run before the
     * window exists.
     */
    public static MainWindow frame = null;
    public static boolean debugFlag = false;
    public static boolean toggleState = false;
    public static DataEntryPanel mainView = null;
    public static PreviewDialog previewDialog = null;

    /**
     * The open file's path; it is null until a file is chosen, and editEntry and refresh do
     * nothing while it is null.
     */
    private static String path = null;
    /**
     * refresh replaces this with a new descriptor for each file that is opened.
     */
    private static Descriptor descriptor = new Descriptor("");
    /**
     * Built on first use by getPageSetup and then kept, so its choices last between openings.
     */
    private static PageSetupDialog pageSetup = null;
    /**
     * Its thread is a daemon, so tasks left on it don't hold the JVM open.
     */
    private static final Timer scheduler = new Timer(true);
    private static boolean saved = true;
    /**
     * The stream to the server; it is null when no server is connected or after a send fails.
     */
    private static ObjectOutputStream requests = null;

    /**
     * refresh hands each loaded file's settings to AccessGuard through this interface.
     */
    private final SettingsListener settingsListener = new AccessGuard();
    private final FilterToolBar toolBar;
    /**
     * No cell can be edited in place; entries change only through EditDialog, which a double click
     * opens.
     */
    private final DefaultTableModel entryModel = new DefaultTableModel(new Object[]{"Id", "Icon", "Note"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JTable entryTable = new JTable(entryModel);

    public static void main(String[] args) {
        // The window is built on the Swing event thread, as Swing requires.
        SwingUtilities.invokeLater(MainWindow::start);
    }

    static void start() {
        // the look and feel and the fonts read Java property and UI keys that are blank here: a step that stops is logged
        try {
            // The look and feel is set before any component is built, so the frame picks it up.
            AccessGuard.initLookAndFeel();
        } catch (RuntimeException e) {
            ErrorLogger.error("look and feel: " + e);
        }
        // Runs before the frame exists and without forcing, unlike the Licence menu item.
        checkLicence(false);
        frame = new MainWindow();
        try {
            AccessGuard.applyFonts(frame);
        } catch (RuntimeException e) {
            ErrorLogger.error("fonts: " + e);
        }
        frame.setVisible(true);
        // the setting that the check reads is blank here, so it opens the settings; their blank defaults may stop it
        try {
            DataEntryPanel.checkSetting();
        } catch (RuntimeException e) {
            ErrorLogger.error("settings: " + e);
        }
        // An empty server name leaves the program unconnected, and then sendRequest must not be
        // called.
        String server = PrintSettingsDialog.getServerName();
        if (server.length() > 0) {
            connect(server);
        }
    }

    MainWindow() {
        super("Entry");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // The toolbar reports filter changes back to this window through filterChanged.
        toolBar = new FilterToolBar("Filter", this);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        DataEntryPanel.setAccount(getContext());
        mainView = new DataEntryPanel(new Dimension(700, 260), 5, 5);
        // Ids in column 0 are right-aligned.
        entryTable.getColumnModel().getColumn(0).setCellRenderer(new RightAlignRenderer());
        entryTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The row index is used directly as an index into the document's entries. This
                // holds because showEntries adds one row per entry in the same order, and no
                // sorter is set on the table.
                int row = entryTable.getSelectedRow();
                if (e.getClickCount() == 2 && row >= 0) {
                    editEntry(getDocument().getEntries().get(row));
                }
            }
        });
        JScrollPane entryScroller = new JScrollPane(entryTable);
        entryScroller.setPreferredSize(new Dimension(700, 150));
        JPanel center = new JPanel(new BorderLayout());
        center.add(mainView, BorderLayout.CENTER);
        center.add(entryScroller, BorderLayout.SOUTH);
        getContentPane().add(center, BorderLayout.CENTER);
        // The status line is ErrorLogger's shared component, so status messages from anywhere
        // appear at the bottom of this window.
        getContentPane().add(ErrorLogger.statusLine, BorderLayout.SOUTH);
        setJMenuBar(createMenu());
        pack();
    }

    private JMenuBar createMenu() {
        JMenu file = new JMenu("File");
        addItem(file, "Open...", () -> new FileChooserTask(this).run());
        addItem(file, "Export...", AccessGuard::exportFile);
        file.addSeparator();
        addItem(file, "Page setup...", () -> getPageSetup().showDialog(frame));
        addItem(file, "Preview", () -> showPreview(0));
        addItem(file, "Print...", PrintService::print);
        file.addSeparator();
        addItem(file, "Exit", () -> System.exit(0));
        JMenu edit = new JMenu("Edit");
        addItem(edit, "New entry...", () -> editEntry(null));
        addItem(edit, "Select page...", this::selectPage);
        addItem(edit, "Settings...", () -> PrintSettingsDialog.openDialog(frame));
        JMenu help = new JMenu("Help");
        // The Licence item forces the check, whereas the startup check does not.
        addItem(help, "Licence...", () -> checkLicence(true));
        JCheckBoxMenuItem logging = new JCheckBoxMenuItem("Logging");
        // The item starts unchecked; each click passes its new state to AccessGuard.
        logging.addActionListener(e -> AccessGuard.setLoggingEnabled(logging.isSelected()));
        help.add(logging);
        JMenuBar bar = new JMenuBar();
        bar.add(file);
        bar.add(edit);
        bar.add(help);
        return bar;
    }

    /** A menu item whose screen, when it stops, says why in the status line. */
    private static void addItem(JMenu menu, String text, Runnable action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(e -> {
            // Only a RuntimeException is caught here, because a Runnable cannot throw checked
            // exceptions; an Error still leaves the listener.
            try {
                action.run();
            } catch (RuntimeException ex) {
                ErrorLogger.error(text + " " + ex);
                ErrorLogger.status(text + " stopped: " + ex);
            }
        });
        menu.add(item);
    }

    /** Checks the licence and locks the program while it finds none. */
    static void checkLicence(boolean needForce) {
        // The lock is the opposite of the check's result: a passing check unlocks the program, and
        // a failing one locks it.
        AccessGuard.setLocked(!AccessGuard.checkLicense(false, VERSION, needForce));
    }

    void showPreview(int page) {
        // One preview dialog is made on first use and then reused; each call sets the page label,
        // scrolls to the top and repacks before showing it.
        if (previewDialog == null) {
            previewDialog = new PreviewDialog(this);
        }
        previewDialog.setMode(page);
        previewDialog.reset();
        previewDialog.refresh();
        previewDialog.setVisible(true);
    }

    void selectPage() {
        // The page dialog gets no overrides and an empty list; result 1 means a page was picked,
        // and its index becomes the preview's page label.
        PageSelectDialog.show(new LabelOverrides(new HashMap<>()), new LinkedList());
        if (PageSelectDialog.result == 1) {
            showPreview(PageSelectDialog.selectedIndex);
        }
    }

    /**
     * Edits an entry of the open file's document, or a new one for null, and saves the document.
     */
    void editEntry(Entry entry) {
        // Nothing can be saved before a file is opened, so the user is told and nothing else
        // happens.
        if (getPath() == null) {
            ErrorLogger.status("Open a file first.");
            return;
        }
        DocumentStore store = DocumentStore.getInstance();
        // A file with no loaded document gets a new empty one, so the edit has somewhere to go.
        if (store.getDocument() == null) {
            store.setDocument(new Document());
        }
        Document document = store.getDocument();
        EditDialog.show(getContext(), entry);
        long id = EditDialog.getEntryId();
        // Result 2 stores the entry, 3 deletes it, and any other result returns without saving or
        // redrawing.
        if (EditDialog.result == 2) {
            // An id of 0 marks a new entry and takes the document's next id; a non-zero id is
            // kept, so an edited entry keeps its id.
            id = id == 0 ? document.nextId() : id;
            document.put(new Entry(id, EditDialog.getSelectedIconName(), EditDialog.getNoteText()));
        } else if (EditDialog.result == 3) {
            document.remove(id);
        } else {
            return;
        }
        try {
            store.save();
            ErrorLogger.status("Saved entry " + id);
        } catch (StorageException e) {
            // A failed save is only logged, and the table is still redrawn from the document in
            // memory.
            ErrorLogger.log(30, e.getMessage());
        }
        showEntries();
    }

    private void showEntries() {
        // Every row is cleared first, so the table mirrors the current document; a null document
        // leaves the table empty.
        entryModel.setRowCount(0);
        if (getDocument() != null) {
            for (Entry entry : getDocument().getEntries()) {
                entryModel.addRow(new Object[]{entry.getId(), entry.getIconName(), entry.getNote()});
            }
        }
    }

    /**
     * Loads the chosen file: its descriptor, its document and its settings.
     */
    void refresh() {
        if (path == null) {
            return;
        }
        descriptor = new Descriptor(path);
        try {
            // A load failure is only logged: the settings, toolbar and table below are still
            // refreshed from whatever document the store holds.
            DocumentStore.getInstance().load(descriptor);
        } catch (Exception e) {
            ErrorLogger.log(30, e.getMessage());
        }
        settingsListener.loadSettings(descriptor);
        toolBar.refreshValues();
        DataEntryPanel.returnToStart();
        showEntries();
        setTitle("Entry - " + path);
        ErrorLogger.status(path);
    }

    public void filterChanged(boolean byUser, FilterToolBar bar) {
        // Every change, whether by the user or not, only shows the new filter's label in the
        // status line.
        ErrorLogger.status(bar.getFilter().getLabel());
    }

    /** Connects to the server at host:port, to which each filter change is sent. */
    static void connect(String server) {
        // The last colon splits the host from the port, so "localhost:5000" gives host "localhost"
        // and port 5000. With no colon the index is -1 and substring throws, while a bad port
        // throws NumberFormatException; both are caught and leave no connection.
        int colon = server.lastIndexOf(':');
        try {
            Socket socket = new Socket(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
            requests = new ObjectOutputStream(socket.getOutputStream());
        } catch (IOException | RuntimeException e) {
            ErrorLogger.error("server " + server + ": " + e);
            requests = null;
        }
    }

    static boolean isConnected() {
        return requests != null;
    }

    /**
     * Callers must check isConnected first, because requests is null when no server is connected.
     * A failed write drops the stream, so isConnected turns false and later changes are not sent.
     */
    static void sendRequest(UpdateRequest request) {
        try {
            requests.writeObject(request);
            // Flushing sends each request at once instead of leaving it buffered.
            requests.flush();
        } catch (IOException e) {
            ErrorLogger.error("server: " + e);
            requests = null;
        }
    }

    static void beginAction() {
        // frame is null until start builds the window, so these cursor calls do nothing before
        // then.
        if (frame != null) {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    static void endAction() {
        if (frame != null) {
            frame.setCursor(Cursor.getDefaultCursor());
        }
    }

    static void commitEdits() {
        if (frame != null && frame.entryTable.isEditing()) {
            // Stops any cell edit in progress so that its value is committed to the model.
            frame.entryTable.getCellEditor().stopCellEditing();
        }
    }

    /** The folder the program runs from. */
    static String getBasePath() {
        // The path ends with the separator, so a file name can be appended to it directly.
        return System.getProperty("user.dir") + File.separator;
    }

    static Account getContext() {
        return Session.getInstance().getCurrent();
    }

    static Descriptor getDescriptor() {
        return descriptor;
    }

    static Document getDocument() {
        return DocumentStore.getInstance().getDocument();
    }

    static PageSetupDialog getPageSetup() {
        if (pageSetup == null) {
            pageSetup = new PageSetupDialog();
        }
        return pageSetup;
    }

    static String getLookAndFeelClassName() {
        return UIManager.getSystemLookAndFeelClassName();
    }

    static String getPath() {
        return path;
    }

    static void setPath(String aPath) {
        path = aPath;
    }

    static Timer getScheduler() {
        return scheduler;
    }

    /** The path, or null when there is no such file or its name has no dot to keep its document beside. */
    String toDisplayPath(String aPath) {
        File file = new File(aPath);
        // An existing file "notes.txt" returns its path, while "notes" or a directory returns
        // null.
        return file.isFile() && file.getName().contains(".") ? aPath : null;
    }

    static void setSaved(boolean isSaved) {
        saved = isSaved;
    }

    static void showError(String message) {
        ErrorLogger.error(message);
    }

    /** The chooser shows every file: the program opens any file and keeps its document beside it. */
    static boolean useExtensionFilter() {
        return false;
    }
}
