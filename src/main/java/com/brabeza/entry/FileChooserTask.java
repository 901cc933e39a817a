package com.brabeza.entry;

import java.awt.FileDialog;
import java.io.File;

import javax.swing.JFileChooser;

class FileChooserTask implements Runnable {

   private static String[] strings = decodeStrings(new String[] { "", "" });
   final MainWindow window;

   FileChooserTask(MainWindow window) {
      this.window = window;
   }

   public void run() {
      int flag = StringDecoder.mode;
      if (AccessGuard.isSystemLookAndFeel()) {
         FileDialog chooser = new FileDialog(MainWindow.frame);
         chooser.setFilenameFilter(new DialogFilenameFilter(this));
         chooser.setTitle(StringDecoder.decode(strings[0]));
         String initial = PropertyStore.get(strings[1]);
         if (initial != null && initial.length() > 0) {
            chooser.setDirectory(initial);
         }

         chooser.setVisible(true);
         if (null != chooser.getFile()) {
            MainWindow.setPath(chooser.getDirectory() + chooser.getFile());
            MainWindow.setPath(window.toDisplayPath(MainWindow.getPath()));
            if (MainWindow.getPath() == null) {
               MainWindow.getScheduler().schedule(new DelayedTask(window), 100L);
               if (flag != 0) {
                  window.refresh();
               }
            } else {
               window.refresh();
            }
         }

         if (flag == 0) {
            return;
         }
      }

      JFileChooser chooser = new JFileChooser();
      chooser.setFileFilter(MainWindow.useExtensionFilter() ? new ExtensionFileFilter() : new AllFilesFilter());
      chooser.setDialogTitle(StringDecoder.decode(strings[0]));
      String initial = PropertyStore.get(strings[1]);
      if (initial != null && initial.length() > 0) {
         chooser.setCurrentDirectory(new File(initial));
      }

      chooser.addActionListener(new ChooserActionListener(this));
      chooser.showOpenDialog(MainWindow.frame);
   }

   // XORs each of the two strings with a five-char repeating key
   private static String[] decodeStrings(String[] encoded) {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int keyIndex = 0;

      while(true) {
         if (keyIndex < length) {
            char c = chars[keyIndex];
            char key = switch(keyIndex % 5) {
               case 0 -> 'S';
               case 1 -> '\u0001';
               case 2 -> '&';
               case 3 -> 'g';
               default -> 'F';
            };
            chars[keyIndex++] = (char)(c ^ key);
         } else {
            encoded[0] = new String(chars).intern();
            chars = "".toCharArray();
            length = chars.length;
            keyIndex = 0;

            while(true) {
               if (keyIndex < length) {
                  char c = chars[keyIndex];
                  char key = switch(keyIndex % 5) {
                     case 0 -> 'S';
                     case 1 -> '\u0001';
                     case 2 -> '&';
                     case 3 -> 'g';
                     default -> 'F';
                  };
                  chars[keyIndex++] = (char)(c ^ key);
               } else {
                  encoded[1] = new String(chars).intern();
                  return encoded;
               }
            }
         }
      }
   }
}
