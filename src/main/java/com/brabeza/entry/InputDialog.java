/*
 * Shows one shared modal dialog that collects a line of text, with buttons that fill the field
 * from the system clipboard, open two browser targets, accept or cancel, and reports the outcome
 * through static fields. Callers invoke show, which blocks until a button hides the dialog, then
 * read result and getInputText. All state is static, so the single instance is built lazily on the
 * first show and reused. Its labels and messages pass through two XOR steps and then
 * StringDecoder.decode.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InputDialog extends JDialog implements ActionListener {
    /**
     * Built on the first show and reused after that, so layoutComponents runs only once per
     * process.
     */
    private static InputDialog instance = null;
    /**
     * Set to 1 by the OK branch and to 2 by cancel and at start. Closing via the window frame
     * hides the dialog without touching it, so the caller then sees the previous value.
     */
    public static int result = 2;
    /**
     * Each label is also its button's action command, and actionPerformed tells buttons apart by
     * comparing against these same strings.
     */
    private static final String cancelLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String okLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String pasteLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String tertiaryLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String secondaryLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static JPanel contentPanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;
    /**
     * Holds the trimmed text from the last OK; cancel leaves it as it was.
     */
    private static String inputText = "";
    private static boolean warningEnabled = false;
    private static boolean reportCancel = false;
    /**
     * Indexes read in this class: 0 and 2 for openBrowser, 3 prompt, 6 warning, 7 title, 1 and 8
     * to 11 log messages.
     */
    private static String[] encodedStrings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public static String getInputText() {
        return inputText;
    }

    /**
     * pack sizes the window to the components just laid out, and HIDE_ON_CLOSE keeps the instance
     * alive for reuse.
     */
    private InputDialog(Frame parent) {
        super(parent);
        layoutComponents();
        pack();
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * The flags are stored before the instance may be built, so the first layout sees
     * warningEnabled. setVisible(true) blocks here until a button hides the modal dialog.
     */
    public static void show(Component comp, boolean warningEnabled, boolean reportCancel) {
        int flag = StringDecoder.mode;
        Frame frame = JOptionPane.getFrameForComponent(comp);
        InputDialog.warningEnabled = warningEnabled;
        InputDialog.reportCancel = reportCancel;
        if (instance == null)
            instance = new InputDialog(frame);
        // The warning label exists only if the first call enabled it. Once removed here it is
        // never rebuilt, so later calls passing true show no warning. Repacking shrinks the
        // window.
        if (warningLabel != null && !warningEnabled) {
            contentPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
        // Runs after the modal dialog closes, so the toggle flips once per showing while mode is
        // nonzero.
        if (flag != 0)
            MainWindow.toggleState = !MainWindow.toggleState;
    }

    private void layoutComponents() {
        setModal(true);
        setResizable(false);
        JButton btnCancel = createButton(cancelLabel);
        JButton btnOK = createButton(okLabel);
        JButton btnPaste = createButton(pasteLabel);
        JButton btnSecondary = createButton(secondaryLabel);
        JButton btnTertiary = createButton(tertiaryLabel);
        inputField = new JTextField();
        JLabel promptLabel = new JLabel(StringDecoder.decode(encodedStrings[3]));
        contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Reads the static flag that show set just before constructing the instance.
        if (warningEnabled) {
            warningLabel = new JLabel(StringDecoder.decode(encodedStrings[6]));
            contentPanel.add(warningLabel);
        }
        contentPanel.add(promptLabel);
        contentPanel.add(inputField);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(btnPaste);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(btnSecondary);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(btnTertiary);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(btnOK);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(btnCancel);
        Container contentPane = getContentPane();
        contentPane.add(contentPanel, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
        // Pressing Enter in the dialog fires the OK button.
        getRootPane().setDefaultButton(btnOK);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        setTitle(StringDecoder.decode(encodedStrings[7]));
    }

    private JButton createButton(String s) {
        JButton btn = new JButton(s);
        btn.setActionCommand(s);
        btn.addActionListener(this);
        return btn;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int flag = StringDecoder.mode;
        String s = e.getActionCommand();
        // With mode 0 each matched branch returns. Otherwise control falls through to the later
        // comparisons, which act only if their label equals the same command.
        if (s.equals(cancelLabel)) {
            if (!reportCancel) {
                // The cancel is logged at level 20 only when the caller did not ask for it to be
                // reported.
                ErrorLogger.log(20, encodedStrings[1]);
            }
            result = 2;
            setVisible(false);
            if (flag == 0)
                return;
        }
        if (s.equals(okLabel)) {
            // Leading and trailing spaces are dropped before the text is stored for getInputText.
            inputText = inputField.getText().trim();
            result = 1;
            setVisible(false);
            if (flag == 0)
                return;
        }
        if (s.equals(secondaryLabel)) {
            // These browser buttons leave the dialog open and result unchanged.
            AccessGuard.openBrowser(StringDecoder.decode(encodedStrings[0]));
            if (flag == 0)
                return;
        }
        if (s.equals(tertiaryLabel)) {
            AccessGuard.openBrowser(StringDecoder.decode(encodedStrings[2]));
            if (flag == 0)
                return;
        }
        if (s.equals(pasteLabel))
            pasteFromClipboard();
    }

    private void pasteFromClipboard() {
        try {
            // A null Transferable or non-String data ends in the general catch below.
            Transferable trans = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
            String data = (String) trans.getTransferData(DataFlavor.stringFlavor);
            if (null != data) {
                inputField.setText(data.trim());
                ErrorLogger.debug(encodedStrings[11] + data);
            }
        } catch (UnsupportedFlavorException e) {
            // Missing text flavor is logged at level 20, while I/O and other failures go to error
            // with the exception message appended. In every failure case the field keeps its text.
            ErrorLogger.log(20, encodedStrings[10]);
        } catch (IOException e) {
            ErrorLogger.error(encodedStrings[8] + e.getMessage());
        } catch (Exception e) {
            ErrorLogger.error(encodedStrings[9] + e.getMessage());
        }
    }

    // First decoding step: a single-character string has its only char XORed with 0x4b.
    private static char[] decodeChars(String s) {
        char[] kg = s.toCharArray();
        int length;
        do {
            length = kg.length;
            if (length != 1)
                return kg;
        } while (length == 0);
        // A one-char string gets this XOR first and then index 0's key in decodeString. An empty
        // string returns at once and yields an empty result.
        kg[0] ^= 0x4b;
        return kg;
    }

    // Second decoding step: XORs every char with a key cycling over five values.
    private static String decodeString(char[] kg) {
        int length = kg.length;
        int itr = 0;
        while (itr < length) {
            // Indexes 0 to 4 use keys 92, 25, 25, 28, 75. Index 5 wraps back to 92. intern makes
            // equal decoded strings share one instance.
            kg[itr] = (char) (kg[itr] ^ getSeed(itr % 5));
            itr++;
        }
        return new String(kg).intern();
    }

    /**
     * Any selector outside 0 to 3 returns 75; from decodeString only 4 reaches that default.
     */
    private static int getSeed(int seedSelector) {
        switch (seedSelector) {
            case 0:
                return 92;
            case 1:
                return 25;
            case 2:
                return 25;
            case 3:
                return 28;
        }
        return 75;
    }
}
