/*
 * Checks the page select dialog in two ways. One calls PageSelectDialog.show directly and reads
 * its combo items. The other runs selectPage on a new main window and presses the dialog's default
 * button. Both get the dialog from run.await once it shows and wait on run.finish for the action
 * to end. closeDialogs disposes a window only when a test created one.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import com.brabeza.LabelOverride;
import com.brabeza.LabelOverrides;

/** The page select dialog that Edit > Select page opens. */
public class GuiPageSelectTest {

    /**
     * Set only by okActsAsCancel; it stays null otherwise, which closeDialogs checks before
     * disposing.
     */
    private MainWindow frame;

    @After
    public void closeDialogs() {
        DialogDriver.closeAll();
        if (frame != null) {
            DialogDriver.act(frame::dispose);
            MainWindow.frame = null;
        }
    }

    @Test
    public void listsPageLabelsWithoutExcludedAndWithOverrides() {
        Map<Integer, LabelOverride> overrides = new HashMap<>();
        // The expected list drops "Page 005" and adds "Renamed page", so override key 4 replaces
        // the fifth page label.
        overrides.put(4, new LabelOverride("Renamed page"));
        // These two labels must not appear among the items.
        LinkedList<String> excluded = new LinkedList<>(Arrays.asList("Page 010", "Page 200"));
        DialogDriver run = DialogDriver.start(() -> PageSelectDialog.show(new LabelOverrides(overrides), excluded));
        JDialog dialog = run.await();
        List<Object> items = DialogDriver.onEdt(() -> {
            JComboBox box = DialogDriver.find(dialog, JComboBox.class).get(0);
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < box.getItemCount(); i++) {
                shown.add(box.getItemAt(i));
            }
            // The items are read and the dialog is hidden in one EDT call; hiding it lets the run
            // end so finish can return.
            dialog.setVisible(false);
            return shown;
        });
        run.finish();
        TreeSet<String> expected = new TreeSet<>();
        // The expected items are Page 001 to Page 200, sorted. Removing three labels and adding
        // one gives 198 items: "Page 001" comes first and "Renamed page" last, since "R" sorts
        // after "P".
        for (int page = 1; page <= 200; page++) {
            expected.add(String.format("Page %03d", page));
        }
        expected.removeAll(Arrays.asList("Page 005", "Page 010", "Page 200"));
        expected.add("Renamed page");
        assertEquals(new ArrayList<>(expected), items);
    }

    /** OK and Cancel share the blank command and Cancel is tested first: OK cancels, no preview opens. */
    @Test
    public void okActsAsCancel() {
        frame = DialogDriver.onEdt(() -> MainWindow.frame = new MainWindow());
        // Non-default starting values, so the test can see the dialog overwrite both result and
        // selectedIndex.
        PageSelectDialog.result = 1;
        PageSelectDialog.selectedIndex = 7;
        DialogDriver run = DialogDriver.start(frame::selectPage);
        JDialog dialog = run.await();
        DialogDriver.act(() -> {
            ((JComboBox) DialogDriver.find(dialog, JComboBox.class).get(0)).setSelectedIndex(3);
            dialog.getRootPane().getDefaultButton().doClick();
        });
        run.finish();
        assertEquals(JOptionPane.CANCEL_OPTION, PageSelectDialog.result);
        // The choice of index 3 is not kept: selectedIndex ends at 200.
        assertEquals(200, PageSelectDialog.selectedIndex);
        // Neither a message box nor any other window may appear.
        assertEquals(0, run.boxes.size() + run.others.size());
        assertNull("no preview", MainWindow.previewDialog);
    }
}
