/*
 * Drives the main window's data entry panel on the event thread through DialogDriver: a radio
 * button and the submit button lead from the selection to the entry form, which is then filled and
 * submitted. Every test opens a fresh main window, and the after step closes dialogs, disposes the
 * window and clears MainWindow.frame, so no state carries over. The submit runs through
 * DialogDriver.start() because its result shows in a modal message box, which finish() closes and
 * records.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The data entry panel of the main window: from the selection panel through the entry form. */
public class GuiDataEntryTest {

    private MainWindow frame;

    @Before
    public void openWindow() {
        frame = DialogDriver.openMainWindow();
    }

    @After
    public void closeWindow() {
        DialogDriver.closeAll();
        // Dialogs are hidden before disposing, so no step stays blocked in a modal box.
        DialogDriver.act(frame::dispose);
        MainWindow.frame = null;
    }

    @Test
    public void acceptedEntryIsDescribedAndPanelReturnsToSelection() {
        // Today's date in the program's own format, so the field accepts it and the message can be
        // searched for it.
        String date = DateFormats.getDateFormat().format(new Date());
        DialogDriver run = submitForm(date);
        run.finish();
        assertEquals(1, run.boxes.size());
        JOptionPane box = run.boxes.get(0);
        assertEquals("an information box", JOptionPane.INFORMATION_MESSAGE, box.getMessageType());
        String message = (String) box.getMessage();
        // The form's amount 5 is expected as 5.0 in the description.
        assertTrue(message, message.contains(" on " + date) && message.contains(", amount 5.0"));
        // No input field left means the panel went back to the selection.
        assertNull("the form is gone", DialogDriver.onEdt(() -> first(InputField.class)));
        assertEquals("the selection's options", 3,
                (int) DialogDriver.onEdt(() -> DialogDriver.find(MainWindow.mainView, JRadioButton.class).size()));
    }

    @Test
    public void emptyDateShowsErrorAndKeepsForm() {
        // An empty date is refused, and the form stays with the values typed into it.
        DialogDriver run = submitForm("");
        run.finish();
        assertEquals(1, run.boxes.size());
        assertEquals("an error box", JOptionPane.ERROR_MESSAGE, run.boxes.get(0).getMessageType());
        assertNotNull(DialogDriver.onEdt(() -> first(InputField.class)));
        // Still 5: the x typed after it was refused, and the failed submit kept the field.
        assertEquals("5", DialogDriver.onEdt(() -> first(NumberField.class).getText()));
    }

    @Test
    public void formIsLaidOutAlikeOnEachVisit() {
        List<Integer> dateRows = new ArrayList<>();
        // Five visits, each ending back at the start, so layout that shifts on repeated visits
        // would move the date field.
        for (int visit = 0; visit < 5; visit++) {
            DialogDriver.act(() -> {
                first(JRadioButton.class).doClick();
                submitButton().doClick();
            });
            dateRows.add(DialogDriver.onEdt(() -> {
                // Lays out pending changes before the position is read.
                frame.validate();
                InputField dateField = first(InputField.class);
                // Converted into main view coordinates, so the panels the field is nested in do
                // not change the compared value.
                return SwingUtilities.convertPoint(dateField.getParent(), dateField.getLocation(), MainWindow.mainView).y;
            }));
            DialogDriver.act(DataEntryPanel::returnToStart);
        }
        assertEquals(dateRows.get(0), dateRows.get(4));
    }

    /** Chooses the first option of the selection, fills the form with the date and the amount 5 (then types x), submits it. */
    private static DialogDriver submitForm(String date) {
        // act() waits for the clicks to return, so leaving the selection must open no modal
        // dialog.
        DialogDriver.act(() -> {
            first(JRadioButton.class).doClick();
            submitButton().doClick();
        });
        DialogDriver.act(() -> {
            InputField dateField = first(InputField.class);
            assertTrue("the entry form shows its date field", dateField != null && dateField.isShowing());
            dateField.setText(date);
            first(JRadioButton.class).doClick();
            NumberField amount = first(NumberField.class);
            amount.setText("5");
            amount.replaceSelection("x"); // refused: the amount stays a whole number
        });
        // The submit opens a modal box, so it runs through start() and the caller ends it with
        // finish().
        return DialogDriver.start(() -> submitButton().doClick());
    }

    private static <T> T first(Class<T> type) {
        List<T> found = DialogDriver.find(MainWindow.mainView, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The last button of the button panel, the panel's last component. */
    private static JButton submitButton() {
        // Relies on the button panel being the main view's last component, and buttons() keeps
        // only plain JButtons.
        Container panel = (Container) MainWindow.mainView.getComponent(MainWindow.mainView.getComponentCount() - 1);
        return DialogDriver.last(DialogDriver.buttons(panel));
    }
}
