/*
 * Lets a test on the main thread drive Swing code that blocks in modal dialogs. start() queues the
 * step on the event thread and returns, and while a modal dialog shows, Swing's nested event loop
 * keeps serving the onEdt() and act() calls the test uses to find and operate components. await()
 * returns a dialog that was not showing before the step, and finish() hides every further dialog
 * until the step returns, sorting them into boxes and others. All failures go through failure().
 */
package com.brabeza.entry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs a step of the program on the event thread and drives the modal dialogs it opens from the test
 * thread. Every wait ends after TIMEOUT_MS; one that runs out closes every dialog and fails the test.
 */
final class DialogDriver {

    /**
     * Shared by await(), finish() and onEdt(); closeAll() uses its own one-second wait per round.
     */
    static final long TIMEOUT_MS = 5000;

    /** The message boxes that finish() closed, in the order they showed. */
    final List<JOptionPane> boxes = new ArrayList<>();
    /** The other dialogs that finish() closed. */
    final List<JDialog> others = new ArrayList<>();
    /**
     * Counted down once, when the step returns or throws; finish() polls it.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Windows already showing when the driver was made, such as the main window; showing() skips
     * them so that only the step's dialogs are found.
     */
    private final Set<Window> before = new HashSet<>();
    /**
     * Written on the event thread and read on the test thread, hence volatile; stays null when the
     * step returned normally.
     */
    private volatile Throwable thrown;

    private DialogDriver() {
    }

    /** Starts the step on the event thread and returns at once. */
    static DialogDriver start(Runnable step) {
        DialogDriver driver = new DialogDriver();
        // Taken on the event thread and finished before the step is queued, so no dialog of the
        // step can be in the set.
        act(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing()) {
                    driver.before.add(window);
                }
            }
        });
        // Queued rather than run through act(): a modal dialog opened by the step blocks
        // step.run(), and act() would wait on it until the timeout.
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } catch (Throwable t) {
                driver.thrown = t;
            } finally {
                // In finally, so a throwing step releases finish() at once instead of at the
                // timeout.
                driver.done.countDown();
            }
        });
        return driver;
    }

    /** The dialog that shows, not one that showed before the step, waiting for one. */
    JDialog await() {
        // Polls every 20 ms, looking on the event thread. The found dialog is not added to before,
        // so while it still shows, a second await() returns it again.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            JDialog dialog = onEdt(this::showing);
            if (dialog != null) {
                return dialog;
            }
            sleep(20);
        }
        throw failure("no dialog showed", null);
    }

    /** Waits for the step to end, closing and keeping each dialog it shows meanwhile; rethrows what it threw. */
    void finish() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        try {
            // The clock is checked only after each 20 ms wait, so a step may run slightly past
            // TIMEOUT_MS before the failure.
            while (!done.await(20, TimeUnit.MILLISECONDS)) {
                if (System.currentTimeMillis() > end) {
                    throw failure("the step did not end", null);
                }
                JDialog dialog = onEdt(this::showing);
                if (dialog != null) {
                    // Read before hiding, since a message box is recognised by the JOptionPane
                    // inside it.
                    List<JOptionPane> panes = onEdt(() -> find(dialog, JOptionPane.class));
                    // Hiding a modal dialog ends its nested event loop, so the call in the step
                    // that showed it returns and the step moves on.
                    act(() -> dialog.setVisible(false));
                    if (panes.isEmpty()) {
                        others.add(dialog);
                    } else {
                        // Only the first pane of a dialog is kept: one box per dialog.
                        boxes.add(panes.get(0));
                    }
                }
            }
        } catch (InterruptedException e) {
            throw failure("interrupted", e);
        }
        // Checked after the loop, so the dialogs the step showed before it threw are still closed
        // and recorded.
        if (thrown != null) {
            throw failure("the step threw " + thrown, thrown);
        }
    }

    /** Opens the main window, as the start does, and shows it. */
    static MainWindow openMainWindow() {
        return onEdt(() -> {
            // Stored in the static field so code that reads MainWindow.frame finds this window;
            // the tests clear it again after disposing.
            MainWindow.frame = new MainWindow();
            MainWindow.frame.setVisible(true);
            return MainWindow.frame;
        });
    }

    static void act(Runnable action) {
        onEdt(() -> {
            action.run();
            return null;
        });
    }

    /** Calls on the event thread and hands back the result or rethrows what it threw. */
    static <T> T onEdt(Callable<T> call) {
        // A list because the lambda cannot assign a local; the Thrown wrapper marks a failure, so
        // a null result stays apart from an error.
        List<Object> result = new ArrayList<>();
        CountDownLatch ran = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                result.add(call.call());
            } catch (Throwable t) {
                result.add(new Thrown(t));
            } finally {
                ran.countDown();
            }
        });
        try {
            // Must be called off the event thread: called on it, the queued task could not run
            // before this wait, which would then run out.
            if (!ran.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                throw failure("the event thread did not answer", null);
            }
        } catch (InterruptedException e) {
            throw failure("interrupted", e);
        }
        Object value = result.get(0);
        if (value instanceof Thrown) {
            Throwable t = ((Thrown) value).cause;
            // Errors, assertion failures inside the call among them, pass through unchanged; other
            // throwables are wrapped so the test fails with them as the cause.
            throw t instanceof Error ? (Error) t : new AssertionError(t.toString(), t);
        }
        @SuppressWarnings("unchecked")
        T typed = (T) value;
        return typed;
    }

    /** Hides every dialog that shows, a few rounds for dialogs that open others; never waits long. */
    static void closeAll() {
        // Ten rounds cover chains where hiding one dialog lets its caller open the next; the 50 ms
        // pause gives that caller time to do so.
        for (int round = 0; round < 10; round++) {
            CountDownLatch ran = new CountDownLatch(1);
            boolean[] any = {false};
            SwingUtilities.invokeLater(() -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        window.setVisible(false);
                        any[0] = true;
                    }
                }
                ran.countDown();
            });
            try {
                // Stops when a round hid nothing or the event thread gave no answer within a
                // second; it never throws, because failure() calls it.
                if (!ran.await(1, TimeUnit.SECONDS) || !any[0]) {
                    return;
                }
            } catch (InterruptedException e) {
                return;
            }
            sleep(50);
        }
    }

    /** The components of the type inside the container, depth first. */
    static <T> List<T> find(Container root, Class<T> type) {
        // A match is listed before its descendants and the search goes on inside it, so nested
        // components of the same type are found too.
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /** The plain buttons inside the container, without the arrow buttons of combo boxes. */
    static List<JButton> buttons(Container root) {
        List<JButton> buttons = find(root, JButton.class);
        // Exact class comparison, so every JButton subclass is dropped, such as a combo box's
        // arrow button.
        buttons.removeIf(button -> button.getClass() != JButton.class);
        return buttons;
    }

    static <T> T last(List<T> items) {
        // Throws IndexOutOfBoundsException on an empty list.
        return items.get(items.size() - 1);
    }

    private JDialog showing() {
        for (Window window : Window.getWindows()) {
            // The first match in Window.getWindows() order.
            if (window instanceof JDialog && window.isShowing() && !before.contains(window)) {
                return (JDialog) window;
            }
        }
        return null;
    }

    private static AssertionError failure(String message, Throwable cause) {
        // Hides the dialogs before the caller throws, so a step blocked in a modal dialog can end
        // and the event thread is free for the next test.
        closeAll();
        return new AssertionError(message, cause);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so a later wait on a latch sees it and throws.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Wraps a throwable so onEdt() can tell a thrown failure from a returned value of any type.
     */
    private static final class Thrown {
        final Throwable cause;

        Thrown(Throwable cause) {
            this.cause = cause;
        }
    }
}
