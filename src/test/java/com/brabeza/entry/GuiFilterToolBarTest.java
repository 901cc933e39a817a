/*
 * Drives the main window's filter toolbar through DialogDriver, whose start runs an action and
 * records in run.boxes the message boxes shown while it runs. The tests then check the toolbar's
 * five-entry value list, its filter criteria and the status line. One window and one toolbar,
 * found once in openWindow, serve every test. Each test first fills all five values with "x" so
 * that a change to any one of them stands out. Tests a_ and b_ need the program unlocked, c_ runs
 * either way, and d_ and e_ lock it and expect values and filter to stay as they were.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The filter toolbar of the main window. The lock has no way back, so the tests behind it (a_, b_, c_)
 * run before those that lock (d_, e_); an earlier class that locked skips them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GuiFilterToolBarTest {

    /**
     * Position of the date entry in the value list, used to single out the one value a date choice
     * replaces.
     */
    private static final int DATE = FilterField.DATE.ordinal();
    private static MainWindow frame;
    private static FilterToolBar toolBar;

    @BeforeClass
    public static void openWindow() {
        frame = DialogDriver.openMainWindow();
        // The toolbar is the first FilterToolBar found under the content pane, looked up on the
        // EDT through onEdt.
        toolBar = DialogDriver.onEdt(() -> DialogDriver.find(frame.getContentPane(), FilterToolBar.class).get(0));
    }

    @AfterClass
    public static void closeWindow() {
        DialogDriver.act(frame::dispose);
        // Clearing the static reference keeps later code from reaching the disposed window through
        // MainWindow.frame.
        MainWindow.frame = null;
    }

    @After
    public void closeDialogs() {
        // Closes any dialog a failed test left open so it does not linger into the next test.
        DialogDriver.closeAll();
    }

    @Test
    public void a_dateChoiceUpdatesDateValueFilterAndStatus() {
        // Skipped rather than failed when this JVM is already locked.
        assumeUnlocked();
        setAll("x");
        // Selecting date index 1 must show no box and replace only the DATE entry with the
        // formatted default, while the other four entries keep "x".
        DialogDriver run = DialogDriver.start(() -> toolBar.getDateCombo().setSelectedIndex(1));
        run.finish();
        assertEquals(0, run.boxes.size());
        ArrayList<String> expected = new ArrayList<>(Collections.nCopies(5, "x"));
        expected.set(DATE, defaultValue());
        // The toolbar's own list and its filter's list must match, and the status line must show
        // that filter's label.
        assertEquals(expected, toolBar.getValues());
        assertEquals(expected, toolBar.getFilter().getValues());
        assertEquals(toolBar.getFilter().getLabel(), ErrorLogger.statusLine.getText());
    }

    @Test
    public void b_resetSelectionsReturnsEveryValueToDefault() {
        assumeUnlocked();
        setAll("x");
        // Run under the driver so that any refusal box would be counted in run.boxes.
        DialogDriver run = DialogDriver.start(toolBar::resetSelections);
        run.finish();
        // every item is blank, so each combo's index is 0 anyway: each reset shows in its field's value
        assertEquals(0, run.boxes.size());
        assertEquals(Collections.nCopies(5, defaultValue()), toolBar.getValues());
    }

    @Test
    public void c_refreshValuesSetsEveryValueToDefault() {
        // No unlocked check here: refreshValues is expected to reset every value whether or not
        // the lock is on.
        setAll("x");
        DialogDriver.act(toolBar::refreshValues);
        assertEquals(Collections.nCopies(5, defaultValue()), toolBar.getValues());
    }

    @Test
    public void d_lockedComboChoiceIsRefused() {
        // From here the program stays locked for the rest of the JVM, so a_ and b_ in a later
        // class are skipped.
        lock();
        for (JComboBox combo : combos()) {
            setAll("x");
            FilterCriteria before = toolBar.getFilter();
            // Each combo is moved to its last item. While locked, this must bring exactly one
            // information box, leave every value at "x" and keep the very same filter object.
            DialogDriver run = DialogDriver.start(() -> combo.setSelectedIndex(combo.getItemCount() - 1));
            run.finish();
            assertEquals("the refusal", 1, run.boxes.size());
            assertEquals(JOptionPane.INFORMATION_MESSAGE, run.boxes.get(0).getMessageType());
            assertEquals(Collections.nCopies(5, "x"), toolBar.getValues());
            assertSame(before, toolBar.getFilter());
        }
    }

    @Test
    public void e_lockedSetFilterChangesNothing() {
        lock();
        setAll("x");
        FilterCriteria before = toolBar.getFilter();
        // A filter with different label and values, so any change made by setFilter would show.
        FilterCriteria other = new FilterCriteria("other", new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e")));
        DialogDriver run = DialogDriver.start(() -> toolBar.setFilter(other));
        run.finish();
        // Unlike a combo choice, setFilter while locked shows no box at all.
        assertEquals(0, run.boxes.size());
        assertSame(before, toolBar.getFilter());
        assertEquals(Collections.nCopies(5, "x"), toolBar.getValues());
    }

    private static void assumeUnlocked() {
        Assume.assumeTrue("locked by an earlier test in this JVM", !AccessGuard.isLocked());
    }

    private static void lock() {
        // With no licence present, checkLicence(false) leaves the program locked; the assert
        // confirms this before the test relies on it.
        MainWindow.checkLicence(false);
        assertTrue(AccessGuard.isLocked());
    }

    @SuppressWarnings("unchecked")
    private static void setAll(String value) {
        // Fills the list that getValues returns, inside act, so the write happens through the
        // driver like every other toolbar change.
        DialogDriver.act(() -> Collections.fill(toolBar.getValues(), value));
    }

    private static String defaultValue() {
        // The expected default is toolBar.defaultList formatted by the main window's descriptor,
        // so tests never hard-code its text.
        return MainWindow.getDescriptor().format(toolBar.defaultList);
    }

    private static JComboBox[] combos() {
        // All five combos are listed in this order, so d_ refuses each in turn.
        return new JComboBox[]{toolBar.getStatusCombo(), toolBar.getTypeCombo(), toolBar.getDateCombo(),
                toolBar.getLevelCombo(), toolBar.getResourceCombo()};
    }
}
