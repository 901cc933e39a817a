package com.brabeza.entry;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.Money;
import com.brabeza.Unit;

/**
 * DataEntryPanel is the panel used to input entries in several steps, starting from a selection panel.
 */
@SuppressWarnings({"ImplicitNumericConversion", "UnnecessaryExplicitNumericCast", "BooleanMethodIsAlwaysInverted", "StringConcatenationMissingWhitespace", "StatementWithEmptyBody"})
public class DataEntryPanel extends FormPanel implements ActionListener {

	/**
	 * Mode index, initially 2.
	 */
	public static int initialMode = 2;


	/**
	 * Selection option leading to step one.
	 */
	private static final String addOption;

	/**
	 * Selection option leading to step two.
	 */
	private static final String stepTwoOption;

	/**
	 * Selection option leading to step three.
	 */
	private static final String stepThreeOption;

	// Action commands

	/**
	 * Cancel input and return to selection panel.
	 */
	private static final String cancelCommand;

	/**
	 * Submit current panel data.
	 */
	private static final String submitCommand;

	/**
	 * Action command for help.
	 */
	private static final String helpCommand;

	/**
	 * First item in the unit list.
	 */
	private static final String firstChoice;

	/**
	 * Default item in the unit list.
	 */
	private static final String defaultChoice;

	/**
	 * Third item in the unit list.
	 */
	private static final String secondChoice;

	/**
	 * Fourth item in the unit list.
	 */
	private static final String thirdChoice;

	/**
	 * Fifth item in the unit list.
	 */
	private static final String fourthChoice;

	/**
	 * Default toggle button label.
	 */
	private static final String defaultToggleLabel;

	/**
	 * Toggle button label while active.
	 */
	private static final String activeToggleLabel;

	/**
	 * Vector of unit choices.
	 */
	private static Vector choices;

	// Control instance
	/**
	 * Reference to this panel instance.
	 */
	private static DataEntryPanel instance;

	// Panels for various options
	/**
	 * The main entry selection panel.
	 */
	private static FormPanel selectPanel;

	/**
	 * Step one panel.
	 */
	private static FormPanel addPanel;

	/**
	 * Step two panel.
	 */
	private static FormPanel editPanel;

	/**
	 * Step three panel.
	 */
	private static FormPanel deletePanel;

	/**
	 * Panel holding the action buttons.
	 */
	private static FormPanel buttonPanel;

	/**
	 * Main option button group.
	 */
	private static ButtonGroup optionGroup;

	/**
	 * Submit button reference.
	 */
	private static JButton submitButton;

	/**
	 * Cancel button reference.
	 */
	private static JButton cancelButton;

	/**
	 * Help button reference.
	 */
	private static JButton helpButton;

	/**
	 * Toggle button reference.
	 */
	private static JButton toggleButton;

	/**
	 * Current account reference.
	 */
	private static Account account;

	/**
	 * Current operation step.
	 */
	private static int step;

	/**
	 * Standard row size.
	 */
	private static final Dimension inputSize;

	// Components used in various panels
	/**
	 * Date selection row.
	 */
	private static FormPanel dateRow;

	/**
	 * Section separator row.
	 */
	private static FormPanel separatorRow;

	/**
	 * Amount selection row.
	 */
	private static FormPanel amountRow;

	/**
	 * Count selection row.
	 */
	private static FormPanel countRow;

	/**
	 * Button row.
	 */
	private static FormPanel buttonRow;

	/**
	 * Title row.
	 */
	private static FormPanel titleRow;

	/**
	 * Primary date input field.
	 */
	private static InputField dateInput;

	/**
	 * Secondary date input field.
	 */
	private static InputField secondDateInput;

	/**
	 * Amount input field.
	 */
	private static NumberField amountInput;

	/**
	 * Count input field.
	 */
	private static NumberField countInput;

	/**
	 * Unit selection combo box.
	 */
	private static JComboBox choiceCombo;

	/**
	 * Date pattern label for first date field.
	 */
	private static JLabel patternLabel;

	/**
	 * Date pattern label for second date field.
	 */
	private static JLabel patternLabel2;

	/**
	 * Standard label size.
	 */
	private static final Dimension labelSize;

	/**
	 * Standard button size.
	 */
	private static final Dimension buttonSize;

	/**
	 * Placeholder size for gaps.
	 */
	private static final Dimension gapSize;

	/**
	 * Global flag selecting the alternate control flow.
	 */
	public static boolean debug = false;

	private static String[] texts;

	static {
		// Initialize the text array with decoded strings
		texts = new String[]{
				unscrambleString(scrambleChars("")),    // 0
				unscrambleString(scrambleChars("")),    // 1
				unscrambleString(scrambleChars("")),    // 2
				unscrambleString(scrambleChars("")),    // 3
				unscrambleString(scrambleChars("")),    // 4
				unscrambleString(scrambleChars("")),    // 5
				unscrambleString(scrambleChars("")),    // 6
				unscrambleString(scrambleChars("")),    // 7
				unscrambleString(scrambleChars("")),    // 8
				unscrambleString(scrambleChars("")),    // 9
				unscrambleString(scrambleChars("")),    // 10
				unscrambleString(scrambleChars("")),    // 11
				unscrambleString(scrambleChars("")),    // 12
				unscrambleString(scrambleChars("")),    // 13
				unscrambleString(scrambleChars("")),    // 14
				unscrambleString(scrambleChars("")),    // 15
				unscrambleString(scrambleChars("")),    // 16
				unscrambleString(scrambleChars("")),    // 17
				unscrambleString(scrambleChars("")),    // 18
				unscrambleString(scrambleChars("")),    // 19
				unscrambleString(scrambleChars("")),    // 20
				unscrambleString(scrambleChars("")),    // 21
				unscrambleString(scrambleChars("")),    // 22
				unscrambleString(scrambleChars("")), // 23
				unscrambleString(scrambleChars("")),   // 24
		};
	}

	/**
	 * Create a DataEntryPanel using the given dimensions.
	 *
	 * @param size Panel size
	 * @param hgap Horizontal gap
	 * @param vgap Vertical gap
	 */
	public DataEntryPanel(final Dimension size,
						  final int hgap,
						  final int vgap) {
		super(size, hgap, vgap);
		final Dimension wideSize = new Dimension(1000, (int) size.getHeight());
		selectPanel = new FormPanel(wideSize, hgap, vgap);
		addPanel = new FormPanel(size, hgap, vgap);
		editPanel = new FormPanel(size, hgap, vgap);
		deletePanel = new FormPanel(size, hgap, vgap);

		// Save reference to this instance
		instance = this;

		// Date fields shared by the step panels
		dateInput = new InputField(this, null);
		secondDateInput = new InputField(this, null);

		// Build the input components
		initComponents();
	}

	/**
	 * Initialize all components to ready state.
	 */
	private void initComponents() {
		// Create panel rows for various layout states
		dateRow = new FormPanel(inputSize, 0);
		separatorRow = new FormPanel(inputSize, 0);
		amountRow = new FormPanel(inputSize, 0);
		countRow = new FormPanel(inputSize, 0);
		buttonRow = new FormPanel(inputSize, 0);
		titleRow = new FormPanel(inputSize, 0);

		// Submit button with label set later
		submitButton = AccessGuard.createButton(submitCommand, this);

		// Create the button panel on main panel
		buttonPanel = new FormPanel(inputSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Toggle action is shared between panels
		final ToggleAction toggleAction = new ToggleAction(this, defaultToggleLabel);

		// Toggle button
		toggleButton = new JButton(toggleAction);

		// Help button
		helpButton = AccessGuard.createButton(helpCommand, this);

		// Cancel button with label set later
		cancelButton = AccessGuard.createButton(cancelCommand, this);

		// Go to step zero to begin entry
		step = 0;
		refresh();

		// Layout panel with standard spacing
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
		layoutButtons(); // the step's order: help before submit
	}

	/**
	 * Formats and returns date pattern used in the DateFields.
	 *
	 * @return Date pattern as a String
	 */
	private static String formatPattern() {
		final SimpleDateFormat df = DateFormats.getDateFormat();
		final String pattern = df.toPattern();
		return texts[8] + pattern.toLowerCase() + texts[7];
	}

	/**
	 * Refresh panel in its current state.
	 */
	private static void refresh() {
		setStep(step);
	}

	/**
	 * Perform the setup for each different step in the process.
	 *
	 * @param value New step value
	 */
	public static void setStep(int value) {
		step = value;

		// Hide panel while setting up
		instance.setVisible(false);

		// All panels begin clean
		instance.removeAll();

		// Reset panel data
		final SimpleDateFormat df = DateFormats.getDateFormat();
		final String pattern = df.toPattern();

		// Label showing the date pattern
		patternLabel = new JLabel(texts[8] + pattern.toLowerCase() + texts[7]);

		// Second label for pattern2 display
		patternLabel2 = new JLabel(texts[8] + pattern.toLowerCase() + texts[7]);

		// Clear row contents
		titleRow.removeAll();
		dateRow.removeAll();
		separatorRow.removeAll();
		amountRow.removeAll();
		countRow.removeAll();
		buttonRow.removeAll();
		addPanel.removeAll();
		editPanel.removeAll();
		deletePanel.removeAll();

		// Restore the toggle button to its default label
		resetButtonLabel();

		// Add the components for each step
		switch (step) {
			case 0:
				buildSelectPanel();
				if (!debug) break;
			case 1:
				buildAddPanel();
				if (!debug) break;
			case 2:
				buildEditPanel();
				if (!debug) break;
			case 3:
				buildDeletePanel();
				break;
			default:
				break;
		}
		layoutButtons();

		instance.add(buttonPanel);
		instance.setVisible(true);
	}

	/**
	 * Parse string into date.
	 *
	 * @param input String containing date
	 * @return Date, null when entry is missing or invalid
	 */
	private Date parseDate(String input) {
		if (null == input || input.length() == 0) { // treat blank as null input
			ErrorLogger.log(30, StringDecoder.decode(texts[9]));
			return null;
		}
		SimpleDateFormat df = DateFormats.getDateFormat();
		df.setLenient(false);  // do not allow invalid date entries
		try {
			return df.parse(input);
		} catch (ParseException e) {
			ErrorLogger.log(30, StringDecoder.decode(texts[9]));
			return null;
		}
	}

	/**
	 * Reset the toggle button to its default label.
	 */
	private static void resetButtonLabel() {
		toggleButton.setText(defaultToggleLabel);
		StatusLog.log("");
	}

	/**
	 * Show a notice and open the related view when the stored setting is empty or still at its default.
	 */
	public static void checkSetting() {
		String value = PropertyStore.get(texts[24]);
		if (value.equals(PropertyStore.defaultValue(texts[24])) || value.equals("")) {
			ErrorLogger.alert(20, texts[23]);
			Navigator.open(MainWindow.mainView, PrintSettingsDialog.SERVER_PAGE);
		}
	}

	/**
	 * Build the selection panel.
	 */
	private static void buildSelectPanel() {
		selectPanel.removeAll();
		titleRow.addLabel(StringDecoder.decode(texts[16]));
		titleRow.reset();
		final Font normalFont = titleRow.getFont();
		final Font boldFont = new Font(normalFont.getName(), Font.BOLD, normalFont.getSize());
		final String accountName = MainWindow.getContext().getTitle();
		final TitleLabel titleLabel = new TitleLabel(accountName, labelSize, boldFont);
		titleRow.addComponent(titleLabel);
		final Font italicFont = new Font(normalFont.getName(), Font.ITALIC, normalFont.getSize());
		final TitleLabel italicLabel = new TitleLabel(StringDecoder.decode(texts[5]), labelSize, italicFont);
		dateRow.addComponent(italicLabel);
		final JRadioButton addRadioButton = separatorRow.addRadioButton(addOption, false);
		final JRadioButton stepTwoRadioButton = amountRow.addRadioButton(stepTwoOption, false);
		final JRadioButton stepThreeRadioButton = countRow.addRadioButton(stepThreeOption, false);

		// Group the mutually exclusive select buttons
		optionGroup = new ButtonGroup();
		optionGroup.add(addRadioButton);
		optionGroup.add(stepTwoRadioButton);
		optionGroup.add(stepThreeRadioButton);

		// Arrange panel rows in box layout
		selectPanel.setLayout(new BoxLayout(selectPanel, BoxLayout.Y_AXIS));
		selectPanel.add(titleRow);
		selectPanel.add(dateRow);
		selectPanel.add(separatorRow);
		selectPanel.add(amountRow);
		selectPanel.add(countRow);
		submitButton.setText(StringDecoder.decode(texts[17]));
		buttonPanel.add(cancelButton);
		instance.add(selectPanel);
	}

	/**
	 * Build the step one panel.
	 */
	private static void buildAddPanel() {
		dateRow.addLabel(StringDecoder.decode(texts[11]));
		dateRow.add(AccessGuard.createHorizontalSpacer());
		dateRow.add(dateInput);
		dateRow.add(AccessGuard.createHorizontalSpacer());
		dateRow.addLabel(formatPattern());
		separatorRow.addLabel(StringDecoder.decode(texts[5]));

		// Explicit definition of first option row
		final JRadioButton optionA = amountRow.addRadioButton(StringDecoder.decode(texts[10]), false);
		amountRow.add(AccessGuard.createHorizontalSpacer());
		amountInput = amountRow.addNumberField("", 0, 32767, 3);
		amountRow.add(AccessGuard.createHorizontalSpacer());
		choiceCombo = amountRow.addComboBox(choices, defaultChoice);

		// Explicit definition of second option row
		final JRadioButton optionB = countRow.addRadioButton(StringDecoder.decode(texts[12]), false);
		countInput = new NumberField("", 6);
		countRow.add(AccessGuard.createHorizontalSpacer());
		countRow.add(countInput);
		countRow.add(AccessGuard.createHorizontalSpacer());
		countRow.add(patternLabel2);

		// Group the mutually exclusive select buttons
		optionGroup = new ButtonGroup();
		optionGroup.add(optionA);
		optionGroup.add(optionB);

		// Arrange panel rows
		buttonRow.add(toggleButton);
		addPanel.add(dateRow);
		addPanel.add(separatorRow);
		addPanel.add(amountRow);
		addPanel.add(countRow);
		addPanel.add(Box.createRigidArea(gapSize));
		addPanel.add(buttonRow);

		submitButton.setText(submitCommand);
		buttonPanel.remove(cancelButton);
		instance.add(addPanel);
	}

	/**
	 * Build the step two panel.
	 */
	private static void buildEditPanel() {
		dateRow.addLabel(StringDecoder.decode(texts[6]));
		dateRow.add(AccessGuard.createHorizontalSpacer());
		dateRow.add(dateInput);
		dateRow.add(AccessGuard.createHorizontalSpacer());
		dateRow.add(patternLabel);
		separatorRow.addLabel(StringDecoder.decode(texts[5]));
		final JRadioButton stepTwoRadioButton = amountRow.addRadioButton(StringDecoder.decode(texts[0]), false);
		amountRow.add(AccessGuard.createHorizontalSpacer());
		amountInput = amountRow.addNumberField("", 0, 100, 10);
		amountRow.add(AccessGuard.createHorizontalSpacer());
		amountRow.addLabel(StringDecoder.decode(texts[3]));
		final JRadioButton stepThreeRadioButton = countRow.addRadioButton(StringDecoder.decode(texts[2]), false);
		countRow.add(AccessGuard.createHorizontalSpacer());
		countInput = countRow.addNumberField("", 0, 32767, 10);
		countRow.add(AccessGuard.createHorizontalSpacer());
		countRow.addLabel(StringDecoder.decode(texts[4]));
		countRow.add(AccessGuard.createHorizontalSpacer());
		choiceCombo = countRow.addComboBox(choices, defaultChoice);
		countRow.add(AccessGuard.createHorizontalSpacer());
		countRow.addLabel(StringDecoder.decode(texts[1]));
		optionGroup = new ButtonGroup();
		optionGroup.add(stepTwoRadioButton);
		optionGroup.add(stepThreeRadioButton);
		buttonRow.add(toggleButton);
		editPanel.add(dateRow);
		editPanel.add(separatorRow);
		editPanel.add(amountRow);
		editPanel.add(countRow);
		editPanel.add(Box.createRigidArea(gapSize));
		editPanel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(cancelButton);
		instance.add(editPanel);
	}

	/**
	 * Build the step three panel.
	 */
	private static void buildDeletePanel() {
		dateRow.addLabel(StringDecoder.decode(texts[6]));
		dateRow.add(AccessGuard.createHorizontalSpacer());
		dateRow.add(dateInput);
		dateRow.add(AccessGuard.createHorizontalSpacer());
		dateRow.add(patternLabel);
		separatorRow.addLabel(StringDecoder.decode(texts[5]));
		final JRadioButton stepTwoRadioButton = amountRow.addRadioButton(StringDecoder.decode(texts[13]), false);
		amountRow.add(AccessGuard.createHorizontalSpacer());
		amountRow.add(secondDateInput);
		amountRow.add(AccessGuard.createHorizontalSpacer());
		amountRow.add(patternLabel2);
		final JRadioButton stepThreeRadioButton = countRow.addRadioButton(StringDecoder.decode(texts[14]), false);
		countRow.add(AccessGuard.createHorizontalSpacer());
		countInput = countRow.addNumberField("", 0, 32767, 10);
		countRow.add(AccessGuard.createHorizontalSpacer());
		choiceCombo = countRow.addComboBox(choices, defaultChoice);
		optionGroup = new ButtonGroup();
		optionGroup.add(stepTwoRadioButton);
		optionGroup.add(stepThreeRadioButton);
		buttonRow.add(toggleButton);
		deletePanel.add(dateRow);
		deletePanel.add(separatorRow);
		deletePanel.add(amountRow);
		deletePanel.add(countRow);
		deletePanel.add(Box.createRigidArea(gapSize));
		deletePanel.add(buttonRow);
		submitButton.setText(submitCommand);
		buttonPanel.add(cancelButton);
		instance.add(deletePanel);
	}

	/**
	 * Prepare panel for another entry.
	 */
	public static void returnToStart() {
		step = 0;
		clearFields();
		refresh();
	}

	/**
	 * Set the current account context for this panel.
	 *
	 * @param sourceAccount Source account linked to this data entry panel
	 */
	public static void setAccount(Account sourceAccount) {
		account = sourceAccount;
	}

	/**
	 * Clear all input fields.
	 */
	private static void clearFields() {
		if (null != dateInput) {
			dateInput.setText("");
		}
		if (null != secondDateInput) {
			secondDateInput.setText("");
		}
		if (null != amountInput) {
			amountInput.setText("");
		}
		if (null != countInput) {
			countInput.setText("");
		}
		if (null != choiceCombo && choiceCombo.getItemCount() > 0) {
			choiceCombo.setSelectedIndex(0);
		}
	}

	/**
	 * Read form data and submit it as an entry.
	 *
	 * @return True when the record was valid and accepted
	 */
	private boolean saveEntry() {
		final EntryBuilder builder = new EntryBuilder();
		builder.setAccount(account);
		Date date = parseDate(dateInput.getText());
		ButtonModel selected = optionGroup.getSelection();
		if (null == selected) {
			ErrorLogger.warn(texts[19]);
			return false;
		}
		String command = selected.getActionCommand();
		if (null == command) {
			return false;
		}
		if (null == date) {
			dateInput.requestFocusInWindow();
			return false;
		}
		builder.setLog(StatusLog.getLog());
		switch (step) {
			case 1: // step one
				builder.setDate(date);
				if (command.equals(StringDecoder.decode(texts[10]))) {
					final Unit unit = Unit.fromIndex(choiceCombo.getSelectedIndex());
					final String input = amountInput.getText();
					if (input.length() == 0) {
						ErrorLogger.warn(texts[22]);
						amountInput.requestFocusInWindow();
						return false;
					}
					final double amount = Integer.parseInt(input);
					final Money payment = new Money(amount, unit, MainWindow.getContext());
					builder.setAmount(payment);
					if (!debug) break;
				}
				date = parseDate(countInput.getText());
				if (null == date) {
					countInput.requestFocusInWindow();
					return false;
				}
				builder.setSecondDate(date);
				if (!debug) break;
			case 2: // step two
				builder.setStartDate(date);
				if (command.equals(StringDecoder.decode(texts[0]))) {
					final String input = amountInput.getText();
					if (input.length() == 0) {
						ErrorLogger.warn(texts[20]);
						amountInput.requestFocusInWindow();
						return false;
					}
					builder.setCount(Integer.parseInt(input));
					if (!debug) break;
				}
				final Unit unit = Unit.fromIndex(choiceCombo.getSelectedIndex());
				final String input = countInput.getText();
				if (input.length() == 0) {
					ErrorLogger.warn(texts[22]);
					countInput.requestFocusInWindow();
					return false;
				}
				final double amount = Double.parseDouble(input);
				final Money payment = new Money(amount, unit, MainWindow.getContext());
				builder.setPayment(payment);
				if (!debug) break;
			case 3: // step three
				builder.setStartDate(date);
				if (command.equals(StringDecoder.decode(texts[13]))) {
					date = parseDate(secondDateInput.getText());
					if (null == date) {
						secondDateInput.requestFocusInWindow();
						return false;
					}
					builder.setEndDate(date);
					if (!debug) break;
				}
				final Unit unit2 = Unit.fromIndex(choiceCombo.getSelectedIndex());
				final String input2 = countInput.getText();
				if (input2.length() == 0) {
					ErrorLogger.warn(texts[21]);
					countInput.requestFocusInWindow();
					return false;
				}
				final double total = Double.parseDouble(input2);
				final Money totalAmount = new Money(total, unit2, MainWindow.getContext());
				builder.setTotal(totalAmount);
		}

		ArrayList errors = builder.validate(account);
		if (errors.isEmpty()) {
			ErrorLogger.log(10, StringDecoder.decode(texts[18]) + " " + builder.describe());
			resetButtonLabel();
		} else {
			ErrorLogger.log(10, (String) errors.get(0));
			return false;
		}
		return true;
	}

	/**
	 * Process ActionEvents.
	 *
	 * @param e ActionEvent instance
	 */
	public void actionPerformed(ActionEvent e) {

		MainWindow.beginAction();
		final String command = e.getActionCommand();

		if (command.equals(submitCommand)) {
			// Switch on current state when the submit button is pressed
			switch (step) {
				case 0: // moving from selection panel
					ButtonModel selected = optionGroup.getSelection();
					if (null == selected) {
						break;
					}

					String actionCommand = selected.getActionCommand();

					chooseStep:
					{
						if (actionCommand.equals(addOption)) {
							step = 1;
							if (!debug) break chooseStep;
						}
						if (actionCommand.equals(stepTwoOption)) {
							step = 2;
							if (!debug) break chooseStep;
						}
						// Without a matching option the panel stays unchanged
						if (!actionCommand.equals(stepThreeOption)) {
							break;
						}
						step = 3;
					}
					refresh();
					if (!debug) break;
				default:
					if (saveEntry()) {
						returnToStart();
					}
			}

			if (!debug) {
				MainWindow.endAction();
				return;
			}
		}

		// If the cancel button was pressed...
		if (command.equals(cancelCommand)) {
			// Return to the select mode
			setStep(0);
			if (!debug) {
				MainWindow.endAction();
				return;
			}
		}

		// Process help event
		if (command.equals(helpCommand)) {
			String helpPath = AccessGuard.getHelpPath();
			final String help = helpPath + texts[15];
			AccessGuard.openBrowser(help);
		}

		MainWindow.endAction();
	}

	/**
	 * Layout the buttons properly based on the current step.
	 */
	private static void layoutButtons() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue()); // Right-align buttons
		switch (step) {
			case 1:
			case 2:
			case 3:
				buttonPanel.add(cancelButton);
				buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
				break;
			default:
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	}

	/**
	 * Set the toggle button label based on its state.
	 *
	 * @param active true to show the label for the active state
	 */
	static void setToggleLabel(boolean active) {
		toggleButton.setText(active ? activeToggleLabel : defaultToggleLabel);
	}

	/**
	 * Return a preferred size for buttons.
	 *
	 * @return A Scaled button size
	 */
	static Dimension getButtonSize() {
		return buttonSize;
	}

	// Methods for decoding the embedded strings
	private static char[] scrambleChars(String input) {
		char[] chars = input.toCharArray();
		// Strings of one character carry an extra mask on their first character
		if (chars.length == 1) {
			chars[0] ^= 0x16;
		}
		return chars;
	}

	private static String unscrambleString(char[] encrypted) {
		int i = 0;
		while (i < encrypted.length) {
			encrypted[i] ^= (i % 5 == 0) ? 0x19 : (i % 5 == 1) ? 0x57 : (i % 5 == 2) ? 0x0d : (i % 5 == 3) ? 0x72 : 0x16;
			i++;
		}
		return new String(encrypted).intern();
	}

	static {
		addOption = StringDecoder.decode(unscrambleString(scrambleChars("")));
		stepTwoOption = StringDecoder.decode(unscrambleString(scrambleChars("")));
		stepThreeOption = StringDecoder.decode(unscrambleString(scrambleChars("")));
		cancelCommand = StringDecoder.decode(unscrambleString(scrambleChars("")));
		submitCommand = StringDecoder.decode(unscrambleString(scrambleChars("")));
		helpCommand = StringDecoder.decode(unscrambleString(scrambleChars("")));
		firstChoice = StringDecoder.decode(unscrambleString(scrambleChars("")));
		defaultChoice = StringDecoder.decode(unscrambleString(scrambleChars("")));
		secondChoice = StringDecoder.decode(unscrambleString(scrambleChars("")));
		thirdChoice = StringDecoder.decode(unscrambleString(scrambleChars("")));
		fourthChoice = StringDecoder.decode(unscrambleString(scrambleChars("")));
		defaultToggleLabel = StringDecoder.decode(unscrambleString(scrambleChars("")));
		activeToggleLabel = StringDecoder.decode(unscrambleString(scrambleChars("")));
		choices = new Vector();
		choices.add(firstChoice);
		choices.add(defaultChoice);
		choices.add(secondChoice);
		choices.add(thirdChoice);
		choices.add(fourthChoice);
		instance = null;
		selectPanel = null;
		addPanel = null;
		editPanel = null;
		deletePanel = null;
		buttonPanel = null;
		optionGroup = null;
		submitButton = null;
		cancelButton = null;
		helpButton = null;
		toggleButton = null;
		account = null;
		step = 1;
		inputSize = new Dimension(680, 22);
		dateRow = null;
		separatorRow = null;
		amountRow = null;
		countRow = null;
		buttonRow = null;
		titleRow = null;
		dateInput = null;
		secondDateInput = null;
		amountInput = null;
		countInput = null;
		choiceCombo = new JComboBox();
		patternLabel = null;
		patternLabel2 = null;

		// Scale label and button widths
		labelSize = new Dimension((int) AccessGuard.applyScale(180.0F), 22);
		buttonSize = new Dimension((int) AccessGuard.applyScale(60.0F), 22);
		gapSize = new Dimension(0, 3);
	}
}
