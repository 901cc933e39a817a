/*
 * Lets the user pick one of 200 pages by label from a sorted combo box inside a modal dialog. show
 * stores the label overrides and an exclusion list, creates the shared instance once, and refills
 * the box on every call before it blocks. populate uses each index's default label, or its
 * override label if there is one, and skips labels in the exclusion list and indices that
 * AccessGuard rejects. It also maps each label to its index. OK stores the chosen index in
 * selectedIndex and sets result to 1.
 */
package com.brabeza.entry;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.brabeza.LabelLookup;
import com.brabeza.LabelOverride;
import com.brabeza.LabelOverrides;

public class PageSelectDialog extends JDialog implements ActionListener {

    private static PageSelectDialog instance=null;

    /**
     * Public so callers can read it after show returns.
     */
    public static int result=JOptionPane.CANCEL_OPTION;
    private static final String cancelCommand=StringDecoder.decode(unmask(prepareChars("")));
    private static final String okCommand=StringDecoder.decode(unmask(prepareChars("")));
    private static JPanel panel=null;
    private static JComboBox pageBox=null;
    private static LinkedList excluded=null;
    /**
     * 200 is one past the highest page index (0 to 199) and stands for no choice; cancel sets it
     * back to this value.
     */
    public static int selectedIndex=200;
    /**
     * Maps each listed label to its page index; it is cleared and refilled by populate.
     */
    private static HashMap indexByName=new HashMap();
    private static String  strings[]={unmask(prepareChars("")),
            unmask(prepareChars("")),
            unmask(prepareChars("")),unmask(prepareChars("")),unmask(prepareChars(""))};

    private static LabelOverrides source=null;

    /**
     * Packs, then widens by 25 pixels. HIDE_ON_CLOSE keeps the instance alive for reuse.
     */
    PageSelectDialog() {
        super();
        int flag=StringDecoder.mode;
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(panel,BorderLayout.CENTER);
        pack();
        setSize((int)getSize().getWidth()+25,(int)getSize().getHeight());
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setTitle(StringDecoder.decode(strings[1]));
        if ( MainWindow.debugFlag ) {
           flag++;
           StringDecoder.mode=flag;
        }
    }

    public static void show(LabelOverrides src ,LinkedList list) {
        source=src;
        excluded=list;
        if ( instance == null ) {
           instance = new PageSelectDialog();
        }
        // Runs on every show, so new overrides and exclusions take effect even though the dialog
        // itself is reused.
        populate(source);
        Frame frame=JOptionPane.getFrameForComponent(MainWindow.frame);
        instance.setLocationRelativeTo(frame);
        result=JOptionPane.CANCEL_OPTION; // closing the window cancels
        instance.setVisible(true);
    }

    private static void populate(LabelOverrides source) {
        int flag=StringDecoder.mode;
        // Both are cleared so that no entry from an earlier showing remains.
        pageBox.removeAllItems();
        indexByName.clear();

        String name=null;
        TreeSet labels=new TreeSet();
        for ( int i=0;i<200;i++ ) {
            name=LabelLookup.getDescriptor(i).getLabel();
            LabelOverride override=source.getOverride(i);
            if ( override != null ) {
                name=override.getLabel();
            }

            // The exclusion list is matched against the final label, so an overridden label is
            // excluded by its new name.
            if ( !excluded.contains(name) ) {
                if ( AccessGuard.isNotExcluded(i) ) {
                   // A duplicate label is listed once by the set, while put keeps the later index;
                   // if pages 3 and 7 are both labelled Misc, choosing Misc gives 7.
                   labels.add(name);
                   indexByName.put(name,Integer.valueOf(i));
                }
            }
            if ( flag != 0 ) { break; }
        }

        // TreeSet iteration gives the labels in natural String order.
        Iterator it=labels.iterator();
        while ( it.hasNext() ) {
            pageBox.addItem(it.next());
           if ( flag != 0 ) { break; }
        }

    }

    private void buildLayout() {
        pageBox =new JComboBox();

        JButton cancelButton=AccessGuard.createButton(cancelCommand,this);

        JButton  okButton=AccessGuard.createButton(okCommand,this);

        panel=new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));


        JLabel pageLabel=new JLabel(StringDecoder.decode(strings[3]));
        pageLabel.setAlignmentX(Component.LEFT_ALIGNMENT);

        pageBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(pageLabel);
        panel.add(Box.createVerticalStrut(5));
        panel.add(pageBox);
        panel.add(Box.createVerticalStrut(10));

        JPanel buttonBar=new JPanel();
        buttonBar.setLayout(new BoxLayout(buttonBar, BoxLayout.LINE_AXIS));
        buttonBar.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonBar.add(Box.createHorizontalGlue());
        buttonBar.add(okButton);
        buttonBar.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonBar.add(cancelButton);

        Container contentPane=getContentPane();
        contentPane.add(panel,BorderLayout.CENTER);
        contentPane.add(buttonBar,BorderLayout.SOUTH);
        // Enter triggers OK.
        getRootPane().setDefaultButton(okButton);
    }

    public void actionPerformed(ActionEvent event) {
        String cmd=event.getActionCommand();

        if ( cmd.equals(cancelCommand) ) {
            selectedIndex=200;
            result=JOptionPane.CANCEL_OPTION;
            if ( StringDecoder.mode == 0 ) {
              setVisible(false);
              return;
            }
        }
        if ( cmd.equals(okCommand) ) {
            String pageName=(String)pageBox.getSelectedItem();
            // If the box is empty, the selected item is null, the map lookup returns null, and
            // unboxing throws.
            selectedIndex=((Integer)indexByName.get(pageName)).intValue();
            result=1;
        }
        // Hides the dialog after OK, which lets the blocked show call return.
        setVisible(false);
    }

   // Single-character strings get an extra XOR on their only character.
   private static char[] prepareChars(String s) {char[] chars=s.toCharArray();
      int length=chars.length;
      if ( length==1 ) {
         chars[0] ^= 0x7b;
      }
      return chars;
   }

   // Reverses the position-keyed XOR applied to the embedded strings.
   private static String unmask(char[] chars) {
      for ( int i=0,l=chars.length;i<l;i++ ) {
         switch ((i%5)) { case 0:chars[i] ^= 0x31;break;case 1:chars[i] ^= 0x3d;break;case 2:chars[i] ^= 0x2c;break;case 3:chars[i] ^= 0x3b;break;default:chars[i] ^= 0x7b; }
      }
      return new String(chars).intern();
   }
}
