/*
 * Shows one shared modal dialog for creating or editing an entry, with a combo box of icon names,
 * a note area and Save, Cancel and Remove buttons. Callers use the static show method. It builds
 * the dialog on first use, loads the given account and entry into it, and waits until a button or
 * the close box hides it. The outcome is left in the public static result field, and static
 * getters read the entry id, icon name and note from the shared widgets. The combo, icons and note
 * area are static, so getIcon can build them before any dialog exists.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.brabeza.Account;

/**
 * The dialog is its own ActionListener, so every button goes to actionPerformed and is told apart
 * only by its action command text.
 */
public class EditDialog extends JDialog implements ActionListener
{
	/**
	 * Created by show on its first call and reused afterwards, so widget state carries over
	 * between uses.
	 */
	private static EditDialog instance = null;

	private static JPanel panel = null;
	private static JComboBox iconCombo = null;
	private static JTextArea noteArea = null;

	/**
	 * Outcome read by callers after show returns: actionPerformed sets 2 for the labels[3] button,
	 * 1 for labels[6] and 3 for labels[4], and show resets it to 1 before opening.
	 */
	public static int result = 2;

    /**
     * Position i here pairs with icons[i], and getIcon relies on that; each name is also a combo
     * item.
     */
    private static final String[] iconNames =
	{
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))
	};
	
	/**
	 * Null until populateIcons fills it in the same order as iconNames.
	 */
	private static ImageIcon[] icons = null;

	/**
	 * Passed through StringDecoder.decode before use: 0 and 1 are dialog titles, 3, 4 and 6 are
	 * button labels, and 5 and 8 label the note and icon rows.
	 */
	private static String[] labels =
	{
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
	};
	
	private Account account;
	private Entry entry;
	private JButton removeButton;
	
	public EditDialog() throws HeadlessException
	{
		super();
		setModal(true);
		setResizable(false);
		buildLayout();
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();

		Dimension d = getSize();
		setSize((int)d.getWidth() + 25, (int)d.getHeight());
		// Hiding on close lets the single instance be shown again, and result keeps the 1 that
		// show set.
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/**
	 * Widgets that are already built are not built again, because getIcon may have created the
	 * combo earlier.
	 */
	private void buildLayout()
	{
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		
		JLabel iconLabel = new JLabel(StringDecoder.decode(labels[8]));
		iconLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		if(iconCombo == null)
		{
			initIconCombo();
		}

		iconCombo.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel iconPanel = new JPanel();
		iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
		iconPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
		iconPanel.add(iconLabel);
		
		iconPanel.add(Box.createHorizontalStrut(10));
		
		iconPanel.add(iconCombo);
		iconPanel.add(Box.createHorizontalGlue());
		
		panel.add(Box.createVerticalStrut(10));
		panel.add(iconPanel);
		
		panel.add(Box.createVerticalStrut(10));

		if(noteArea == null)
		{
			noteArea = new JTextArea(5, 40);
		}

        JLabel noteLabel = new JLabel(StringDecoder.decode(labels[5]));
        noteLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        JScrollPane jsp = new JScrollPane(noteArea);
        jsp.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(jsp);

        panel.add(notePanel);
		
		panel.add(Box.createVerticalStrut(10));

		// actionPerformed compares each event's action command against these same decoded labels.
		JButton saveButton = AccessGuard.createButton(StringDecoder.decode(labels[3]), this);
		JButton cancelButton = AccessGuard.createButton(StringDecoder.decode(labels[6]), this);
		removeButton = AccessGuard.createButton(StringDecoder.decode(labels[4]), this);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(cancelButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(removeButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(saveButton);
		buttonPanel.add(Box.createHorizontalGlue());
		
		Container c = getContentPane();
		c.add(panel, BorderLayout.CENTER);
		c.add(buttonPanel, BorderLayout.SOUTH);

		// Pressing Enter triggers Cancel, not Save.
		getRootPane().setDefaultButton(cancelButton);
	}

	/**
	 * Sizes the combo at 50 by 20 pixels and gives it the same size for its renderer, then fills
	 * it; whichever of buildLayout and getIcon runs first calls this.
	 */
	private static void initIconCombo()
	{
        iconCombo = new JComboBox();
		Dimension iconComboDimension = new Dimension(50, 20);
		iconCombo.setSize(iconComboDimension);
		iconCombo.setPreferredSize(iconComboDimension);
		iconCombo.setMaximumSize(iconComboDimension);

		IconCellRenderer iconRenderer = new IconCellRenderer();
        iconRenderer.setMaximumSize(iconComboDimension);
        iconRenderer.setSize(iconComboDimension);
        iconRenderer.setPreferredSize(iconComboDimension);
		iconCombo.setRenderer(iconRenderer);

        populateIcons();
	}

	private static void populateIcons()
	{
		String configDir = AccessGuard.getConfigDirectory();
		int i = 0;
		
		icons = new ImageIcon[iconNames.length];
		
		for (String iconName : iconNames)
		{
			
			// The directory is joined straight to the name, so the directory string has to end
			// with a separator for the path to resolve.
			icons[i] = new ImageIcon(configDir + iconName);
			i++;
	        iconCombo.addItem(iconName);
		}
	}

	/**
	 * Checks the save, cancel and remove labels in that order. Any other command only hides the
	 * dialog and leaves result as show set it.
	 */
	public void actionPerformed(ActionEvent ae) {
		String buttonLabel = ae.getActionCommand();

		if (buttonLabel.equals(StringDecoder.decode(labels[3]))) {
			result = 2;
			setVisible(false);
			return;
		}

		if (buttonLabel.equals(StringDecoder.decode(labels[6]))) {
			result = 1;
            setVisible(false);
            return;
		}

		if (buttonLabel.equals(StringDecoder.decode(labels[4]))) {
			result = 3;
		}

		setVisible(false);
	}

	/**
	 * Account and entry are stored before display so the title, fields and Remove button match
	 * them. Making the modal dialog visible does not return until it is hidden, so callers can
	 * read result and the getters right after.
	 */
	public static void show(Account account, Entry entry)
	{
		if(instance == null)
		{
			instance = new EditDialog();
		}

		instance.setRecord(account);
		instance.setEntry(entry);
		// closing the window sets no result: it cancels
		result = 1;

		// The dialog is centred over the frame that holds MainWindow.frame.
		Frame appFrame = JOptionPane.getFrameForComponent(MainWindow.frame);
		instance.setLocationRelativeTo(appFrame);

		instance.setVisible(true);
	}

	private void setRecord(Account account)
	{
		this.account = account;
	}
	
	private void setEntry(Entry entry)
	{
		this.entry = entry;
		// A null entry means a new record: title labels[0], first icon, empty note, Remove
		// disabled. Otherwise the dialog shows title labels[1] and the entry's own values.
		setTitle(entry == null ? StringDecoder.decode(labels[0]) : StringDecoder.decode(labels[1]));
		
		if (entry != null)
		{
			// the last matching item ends up selected
			for (int j = 0; j < iconCombo.getItemCount(); j++)
            {
                // If no item equals the entry's icon name, the previous selection stays.
                if (iconCombo.getItemAt(j).equals(entry.getIconName())) {
                    iconCombo.setSelectedIndex(j);
                }
            }

            noteArea.setText(entry.getNote());

            removeButton.setEnabled(true);
		}
		else
		{
			iconCombo.setSelectedIndex(0);
			
			noteArea.setText("");

			removeButton.setEnabled(false);
		}
	}
	
	public static long getEntryId()
	{
		// Returns 0 when the dialog was opened without an entry; it needs show to have run first.
		return instance.entry == null ? 0 : instance.entry.getId();
	}

	public static String getSelectedIconName()
	{
		// Returns one of the iconNames strings, and requires the combo to be built.
		return iconCombo.getSelectedItem().toString();
	}

	public static String getNoteText()
	{
		return noteArea.getText();
	}

	/**
	 * Looks up a name ignoring case, so it also works with no dialog open. For example, a name
	 * matching iconNames[3] returns icons[3]. An unmatched name gives null, and with duplicate
	 * names the first match wins.
	 */
	public static ImageIcon getIcon(String name)
	{
		if(icons == null)
		{
			initIconCombo();
		}

		int i = 0;
		
		for(String iconName : iconNames)
		{
			if(iconName.equalsIgnoreCase(name))
			{
				return icons[i];
			}

			i++;
		}

		return null;
	}

    /**
     * Returns the shared array itself, which is null before the combo is first built.
     */
    static ImageIcon[] getIcons() {
        return icons;
    }

    /**
     * Returns the shared combo, which is null until it is first built.
     */
    static JComboBox getIconCombo() {
        return iconCombo;
    }

    // single-character strings get their only char flipped before the main decoding
    private static char[] decodeChars(String in)
    {
        char[] chars = in.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x1f;
        }
        return chars;
    }

    // XOR each char with a repeating five-value key
    private static String decodeString(char[] in)
    {
        for (int i = 0; i < in.length; i++)
        {
            int key;
            // The key cycles every five characters, so character 7 uses case 7 % 5 = 2.
            switch (i % 5)
            {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 31;
                    break;
            }
            in[i] = (char) (in[i] ^ key);
        }
        // Interning makes equal results share one String instance.
        return new String(in).intern();
    }
}
