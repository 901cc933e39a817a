/*
 * Shows a modal dialog that asks for a start date and an end date as text in the pattern from
 * DateFormats, and records whether the user confirmed. One shared instance is built on the first
 * show, and the fields, format and result are static, so callers call show, then getResult, then
 * getStartDate and getEndDate. OK checks each field with strict parsing and then checks that start
 * is not after end. Any failure logs a warning, clears both fields and leaves the dialog open.
 * Cancel leaves the result at CANCEL_OPTION.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateRangeDialog extends JDialog implements ActionListener {

    /**
     * Created lazily by show and reused afterwards, so the text fields keep their last contents
     * from one showing to the next.
     */
    private static DateRangeDialog instance=null;
    /**
     * Static so the static getters can read the text without an instance; they stay null until the
     * first show runs buildLayout, and calling the getters before that throws
     * NullPointerException.
     */
    private static JTextField startField=null;
    private static JTextField endField=null;
    private static SimpleDateFormat dateFormat=null;

    private static final String cancelCommand=StringDecoder.decode(unmask(prepareChars("")));
    private static final String okCommand=StringDecoder.decode(unmask(prepareChars("")));
    private static final String invalidDateMessage=StringDecoder.decode(unmask(prepareChars("")));
    private static final String rangeErrorMessage=StringDecoder.decode(unmask(prepareChars("")));
    /**
     * Holds CANCEL_OPTION unless OK passes both the date checks and the range check, which set it
     * to 1.
     */
    private static int result=JOptionPane.CANCEL_OPTION;
    /**
     * Indices 0, 2 and 4 are decoded before use (title and field label prefixes), 5 and 7 are
     * placed raw around the pattern in the labels, and 1 and 8 are the error texts of the two
     * getters.
     */
    private static String strings[]=new String[]{unmask(prepareChars("")),unmask(prepareChars("")),
                                   unmask(prepareChars("")),unmask(prepareChars("")),
                                   unmask(prepareChars("")),unmask(prepareChars("")),
                                   unmask(prepareChars("")),unmask(prepareChars("")),
                                   unmask(prepareChars(""))};

    /**
     * Builds the whole layout at construction, so the static fields are filled as soon as the
     * first instance exists.
     */
    public DateRangeDialog(Frame frame) {
        super(frame,StringDecoder.decode(strings[0]),true);
        buildLayout();
    }

    public static void show(Component parentComp) {
        Frame frame=JOptionPane.getFrameForComponent(parentComp);

        if ( instance == null ) {
           instance = new DateRangeDialog(frame);
        }
        instance.setLocationRelativeTo(frame);
        instance.setModal(true);
        // Must come before setVisible, because the modal call blocks until the dialog hides and a
        // result left from an earlier OK would otherwise survive.
        result=JOptionPane.CANCEL_OPTION; // closing the window cancels
        instance.setVisible(true);
    }

    public void buildLayout() {
        boolean flag=FilterToolBar.debugFlag;
        JPanel buttonPanel=new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,20));
        buttonPanel.add(Box.createHorizontalGlue());

        JButton okButton=createButton(okCommand);
        JButton cancelButton=createButton(cancelCommand);

        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(cancelButton);

        // The same format object is kept for parsing, so the pattern shown in the labels is
        // exactly the pattern that input must match; uppercasing is for display only, e.g.
        // dd/MM/yyyy is shown as DD/MM/YYYY.
        dateFormat=DateFormats.getDateFormat();
        String pattern=dateFormat.toPattern().toUpperCase();

        JLabel startLb=new JLabel(StringDecoder.decode(strings[2])+strings[5]+pattern+strings[7]);
        JLabel endLb=new JLabel(StringDecoder.decode(strings[4])+strings[5]+pattern+strings[7]);

        // Label font is the default label font made two points larger.
        Font font=new Font(startLb.getFont().getName(),Font.PLAIN,startLb.getFont().getSize()+2);
        startLb.setFont(font);
        endLb.setFont(font);

        FormPanel formPanel=new FormPanel(new Dimension(235,60),1,5);
        FormPanel startPane=new FormPanel(new Dimension(210,20),0);
        FormPanel endPane=new FormPanel(new Dimension(210,20),0);

        startField=new JTextField(10);
        // The maximum size caps how far each field can stretch inside its row.
        startField.setMaximumSize(new Dimension(60,18));
        endField=new JTextField(10);
        endField.setMaximumSize(new Dimension(60,18));

        startPane.add(startLb);
        startPane.addComponent(Box.createHorizontalGlue());
        startPane.add(startField);
        endPane.add(endLb);
        endPane.addComponent(Box.createHorizontalGlue());
        endPane.add(endField);
        formPanel.addComponent(startPane);
        formPanel.addComponent(Box.createRigidArea(new Dimension(0,10)));
        formPanel.addComponent(endPane);

        getContentPane().add(formPanel,BorderLayout.CENTER);
        getContentPane().add(buttonPanel,BorderLayout.SOUTH);
        setSize(240,120);
        setResizable(false);

        // Pressing Enter fires OK, so it runs through the same validation path.
        getRootPane().setDefaultButton(okButton);
        if ( MainWindow.debugFlag ) {
           FilterToolBar.debugFlag =! flag;
        }
    }

    /**
     * The action command is set to the button text so that actionPerformed can dispatch by
     * comparing against the command strings.
     */
    private JButton createButton(String text) {
        JButton button=new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent event) {
        String command=event.getActionCommand();
        if ( command.equals(cancelCommand) ) {
            result=JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if ( !FilterToolBar.debugFlag ) { return; }
        }
        if ( command.equals(okCommand) ) {
            // If the start field fails, the end field is not checked, because isValidDate has
            // already cleared both fields.
            if ( !isValidDate(startField.getText()) ||
                  !isValidDate(endField.getText()) ) { return; }
            if ( !isValidRange(startField.getText(),endField.getText())) { return; }
            // Reached only when both fields parse and start is on or before end.
            result=1;
            setVisible(false);
        }
    }

    /**
     * An empty field throws ParseException and counts as invalid. A failure clears both fields,
     * not only the bad one.
     */
    private boolean isValidDate(String date) {
        // With strict parsing, out-of-range parts such as month 13 are rejected instead of rolling
        // over. The setting stays on the shared format and so also applies to the getters' later
        // parses.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
            return true;
        } catch ( ParseException pe ) {
            ErrorLogger.warn(invalidDateMessage);
           endField.setText("");
           startField.setText("");
            return false;
        }
    }

    /**
     * Equal dates compare to 0 and are accepted, so a one-day range such as the same date in both
     * fields passes. A parse exception here returns true, leaving date errors to isValidDate,
     * which runs first.
     */
    public boolean isValidRange(String one,String two) {
        try {
          int compare=dateFormat.parse(one).compareTo(dateFormat.parse(two));
           if ( compare<=0 ) { return true; }
           else {
             ErrorLogger.warn(rangeErrorMessage);
             endField.setText("");
             startField.setText("");
             return false;
            }
        } catch ( Exception e ) { return true; }
    }

    /**
     * Parses the field text again on each call; if the text does not parse (for example after a
     * cancel with bad input), it logs an error and returns null.
     */
    public static Date getEndDate() {
        try {
            return dateFormat.parse(endField.getText());
        } catch ( ParseException pe ) {
            pe.printStackTrace();
            ErrorLogger.error(strings[1]);
            return null;
        }
    }

    public static Date getStartDate() {
        try {
            return dateFormat.parse(startField.getText());
        } catch ( ParseException pe ) {
            pe.printStackTrace();
            ErrorLogger.error(strings[8]);
            return null;
        }
    }

    /**
     * Only meaningful after show has returned, since show resets it before blocking.
     */
    public static int getResult() { return result; }

   // Single-character strings get an extra XOR on their only character.
   private static char[] prepareChars(String s) {char[] chars=s.toCharArray();
      int length=chars.length;
      if ( length==1 ) {
         chars[0] ^= 0x2f;
      }
      return chars;
   }

   // Reverses the position-keyed XOR applied to the embedded strings.
   private static String unmask(char[] chars) {
      for ( int i=0,l=chars.length;i<l;i++ ) {
         switch ((i%5)) { case 0:chars[i] ^= 0x5e;break;case 1:chars[i] ^= 0x60;break;case 2:chars[i] ^= 0x66;break;case 3:chars[i] ^= 0xb;break;default:chars[i] ^= 0x2f; }
      }
      // Interned so that equal decoded strings share one instance.
      return new String(chars).intern();
   }

}
