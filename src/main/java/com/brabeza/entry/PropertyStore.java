/*
 * Keeps the program's settings in a Properties table that is loaded lazily and stored in a file
 * under the user's home directory. Callers use get and put, which pass through readValue and
 * writeValue; both reject any key that isAllowedKey does not accept. The first access creates the
 * table and loads the file. A key the file lacks is filled from defaultValue and kept in the
 * table. Every put rewrites the whole file through save. The string table below is built at class
 * load by passing each literal through xorChars and then decodeString.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class PropertyStore {

   /**
    * Strings used by index throughout the class as keys, messages, default values and path parts.
    * Indices such as 12, 59 or 75 are hard-coded below, so entries must keep their order. Static
    * initializers run in textual order, so this array exists before the fields that read from it.
    */
   private static String[] encodedStrings = {
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")) };
   /**
    * Stays null until the first readValue call, which creates the table and loads the file exactly
    * once.
    */
   private static Properties props = null;
   /**
    * Makes put log the save-failure warning at most once per run. saveQuietly does not check it.
    */
   private static boolean warned = false;
   private static String fileBase = decodeString(xorChars(""));
   private static String fileSuffix = decodeString(xorChars(""));
   public static final String fileSeparator = File.separator;
   /**
    * These four entries, at indices 4, 10, 31 and 48, are also among the keys isAllowedKey
    * accepts.
    */
   public static final String[] sensitiveKeys = new String[] { encodedStrings[4], encodedStrings[10], encodedStrings[31], encodedStrings[48] };
   /**
    * Computed once at class initialization through StringDecoder.decode. defaultValue returns them
    * for the keys at indices 25, 16 and 17.
    */
   public static final String decodedDefault = StringDecoder.decode(decodeString(xorChars("")));
   public static final String decodedDefaultAlt = StringDecoder.decode(decodeString(xorChars("")));
   public static final String decodedDefaultExtra = StringDecoder.decode(decodeString(xorChars("")));
   public static final String zeroValue = Integer.toString(0);

   public PropertyStore() {
   }

   /**
    * Never throws. Any failure, including a rejected key or a null key, is logged as message 1
    * plus string 2 plus the key, and the result is "".
    */
   public static String get(String key) {
      try {
         return readValue(key);
      } catch (Exception e) {
         ErrorLogger.error(StringDecoder.decode(encodedStrings[1]) + encodedStrings[2] + key);
         return "";
      }
   }

   /**
    * An IOException from saving logs one warning per run. Every other exception, such as a
    * rejected key, logs an error naming the key each time.
    */
   public static void put(String key, String value) {
      try {
         writeValue(key, value);
      } catch (IOException ioe) {
         if (!warned) {
            ErrorLogger.warn(StringDecoder.decode(encodedStrings[0]));
            warned = true;
         }
      } catch (Exception e) {
         ErrorLogger.error(StringDecoder.decode(encodedStrings[1]) + encodedStrings[2] + key);
      }
   }

   /**
    * Throws with message 59 plus the key for any key not on the allow-list. Otherwise the table is
    * created and loaded on first use.
    */
   private static String readValue(String key) throws Exception {
      if (!isAllowedKey(key)) {
         StringBuffer msg = new StringBuffer(StringDecoder.decode(encodedStrings[59]));
         msg.append(key);
         throw new Exception(msg.toString());
      } else {
         if (props == null) {
            props = new Properties();

            // A missing or unreadable file leaves the table empty instead of failing. props is
            // already non-null at this point, so the load is never retried.
            try {
               load();
            } catch (IOException e) {}
         }

         // The default is stored in the table, not just returned, so the next save also writes it
         // to the file.
         if (!props.containsKey(key)) initKey(key);
         return props.getProperty(key);
      }
   }

   /**
    * Unlike readValue, the rejection message here does not include the key. The readValue call
    * also inserts this key's default, which the next line overwrites at once.
    */
   private static void writeValue(String key, String value) throws Exception {
      if (!isAllowedKey(key)) throw new Exception(StringDecoder.decode(encodedStrings[59]));
      if (props == null) readValue(key); // loads the settings first, so that saving keeps them
      props.setProperty(key, value);
      save();
   }

   /**
    * An exact, case-sensitive match against table entries 3 through 56, which is 54 keys. A new
    * setting needs an entry here, and a default in defaultValue if it should not start as "".
    */
   private static boolean isAllowedKey(String key) {
      return key.equals(encodedStrings[12]) || key.equals(encodedStrings[37]) || key.equals(encodedStrings[8]) || key.equals(encodedStrings[9]) || key.equals(encodedStrings[50]) || key.equals(encodedStrings[53]) || key.equals(encodedStrings[52]) || key.equals(encodedStrings[35]) || key.equals(encodedStrings[5]) || key.equals(encodedStrings[54]) || key.equals(encodedStrings[11]) || key.equals(encodedStrings[19]) || key.equals(encodedStrings[34]) || key.equals(encodedStrings[49]) || key.equals(encodedStrings[42]) || key.equals(encodedStrings[33]) || key.equals(encodedStrings[32]) || key.equals(encodedStrings[16]) || key.equals(encodedStrings[15]) || key.equals(encodedStrings[24]) || key.equals(encodedStrings[17]) || key.equals(encodedStrings[25]) || key.equals(encodedStrings[4]) || key.equals(encodedStrings[10]) || key.equals(encodedStrings[31]) || key.equals(encodedStrings[48]) || key.equals(encodedStrings[29]) || key.equals(encodedStrings[22]) || key.equals(encodedStrings[38]) || key.equals(encodedStrings[21]) || key.equals(encodedStrings[3]) || key.equals(encodedStrings[45]) || key.equals(encodedStrings[23]) || key.equals(encodedStrings[26]) || key.equals(encodedStrings[56]) || key.equals(encodedStrings[28]) || key.equals(encodedStrings[41]) || key.equals(encodedStrings[46]) || key.equals(encodedStrings[30]) || key.equals(encodedStrings[47]) || key.equals(encodedStrings[36]) || key.equals(encodedStrings[7]) || key.equals(encodedStrings[6]) || key.equals(encodedStrings[44]) || key.equals(encodedStrings[18]) || key.equals(encodedStrings[20]) || key.equals(encodedStrings[14]) || key.equals(encodedStrings[40]) || key.equals(encodedStrings[13]) || key.equals(encodedStrings[43]) || key.equals(encodedStrings[55]) || key.equals(encodedStrings[51]) || key.equals(encodedStrings[39]) || key.equals(encodedStrings[27]);
   }

   /**
    * Maps each key to its starting value and falls back to "" for any key not matched. Several
    * keys share a value; for example, the keys at 26, 28 and 46 all return entry 75. The key at 9
    * returns zeroValue, that is "0". The key at 53 is computed by SystemInfo.getInfo(false) when
    * that key is first read.
    */
   public static String defaultValue(String key) {
      if (!key.equals(encodedStrings[50]) && !key.equals(encodedStrings[34])) {
         if (key.equals(encodedStrings[14])) {
            return encodedStrings[71];
         } else if (key.equals(encodedStrings[51])) {
            return "";
         } else if (key.equals(encodedStrings[9])) {
            return zeroValue;
         } else if (key.equals(encodedStrings[52])) {
            return "";
         } else if (key.equals(encodedStrings[53])) {
            return SystemInfo.getInfo(false);
         } else if (!key.equals(encodedStrings[49]) && !key.equals(encodedStrings[15]) && !key.equals(encodedStrings[39]) && !key.equals(encodedStrings[27])) {
            if (key.equals(encodedStrings[42])) {
               return encodedStrings[76];
            } else if (key.equals(encodedStrings[16])) {
               return decodedDefaultAlt;
            } else if (key.equals(encodedStrings[17])) {
               return decodedDefaultExtra;
            } else if (!key.equals(encodedStrings[33]) && !key.equals(encodedStrings[32])) {
               if (key.equals(encodedStrings[25])) {
                  return decodedDefault;
               } else if (key.equals(encodedStrings[26])) {
                  return encodedStrings[75];
               } else if (key.equals(encodedStrings[56])) {
                  return encodedStrings[67];
               } else if (key.equals(encodedStrings[28])) {
                  return encodedStrings[75];
               } else if (key.equals(encodedStrings[41])) {
                  return encodedStrings[67];
               } else if (key.equals(encodedStrings[46])) {
                  return encodedStrings[75];
               } else if (key.equals(encodedStrings[30])) {
                  return encodedStrings[67];
               } else if (key.equals(encodedStrings[29])) {
                  return encodedStrings[74];
               } else if (key.equals(encodedStrings[22])) {
                  return encodedStrings[66];
               } else if (key.equals(encodedStrings[38])) {
                  return encodedStrings[77];
               } else if (key.equals(encodedStrings[21])) {
                  return encodedStrings[77];
               } else if (key.equals(encodedStrings[3])) {
                  return encodedStrings[70];
               } else if (key.equals(encodedStrings[45])) {
                  return encodedStrings[72];
               } else if (key.equals(encodedStrings[23])) {
                  return "";
               } else if (key.equals(encodedStrings[47])) {
                  return encodedStrings[64];
               } else if (key.equals(encodedStrings[36])) {
                  return encodedStrings[79];
               } else if (key.equals(encodedStrings[7])) {
                  return encodedStrings[78];
               } else if (key.equals(encodedStrings[6])) {
                  return encodedStrings[69];
               } else if (key.equals(encodedStrings[44])) {
                  return encodedStrings[65];
               } else if (key.equals(encodedStrings[18])) {
                  return encodedStrings[73];
               } else if (key.equals(encodedStrings[24])) {
                  return "";
               } else if (key.equals(encodedStrings[20])) {
                  return "";
               } else if (key.equals(encodedStrings[13])) {
                  return encodedStrings[68];
               } else {
                  return "";
               }
            } else {
               return "";
            }
         } else {
            return "";
         }
      } else {
         return "";
      }
   }

   /**
    * Needs props to be non-null already, so only readValue calls it after creating the table.
    */
   static void initKey(String key) {
      props.setProperty(key, defaultValue(key));
   }

   /**
    * When the file at the resolved path is missing, a file named by entry 60, relative to the
    * working directory, is renamed into its place before reading. If nothing is found, or
    * resolveFile returns "", the FileInputStream constructor throws and readValue ignores the
    * exception.
    */
   private static void load() throws IOException {
      String file = resolveFile(true);
      File f = new File(file);
      if (!f.exists()) {
         File old = new File(encodedStrings[60]);
         if (old.exists()) {
            old.renameTo(f);
         }
      }

      try (FileInputStream is = new FileInputStream(file)) {
         props.load(is);
      }
   }

   /**
    * resolveFile(false) never returns "", so this always targets the primary path. store
    * overwrites the file with every property in the table, including defaults filled in by
    * readValue.
    */
   private static void save() throws IOException {
      String file = resolveFile(false);
      try (FileOutputStream os = new FileOutputStream(file)) {
         props.store(os, "");
      }
   }

   /**
    * Logs the warning on every failure, unlike put, which uses warned to log it only once.
    */
   public static void saveQuietly() {
      try {
         save();
      } catch (IOException e) {
         ErrorLogger.warn(StringDecoder.decode(encodedStrings[0]));
      }
   }

   /**
    * Removes only the plain space character; tabs and other whitespace stay. For example, "a b c"
    * becomes "abc".
    */
   private static String stripSpaces(String value) {
      StringBuffer out = new StringBuffer();
      int length = value.length();

      for(int i = 0; i < length; ++i) {
         char c = value.charAt(i);
         if (c != ' ') out.append(c);
      }

      return out.toString();
   }

   /**
    * The file name is the value of the system property named by entry 61, with spaces removed and
    * fileSuffix appended. If reading the property throws, entry 62 is used instead. The file is
    * placed in the directory from ensureConfigDir, or in fallbackDir when that directory could not
    * be made.
    */
   private static String resolveFile(boolean requireExisting) {
      String key = encodedStrings[62];

      try {
         key = System.getProperty(encodedStrings[61]);
      } catch (Exception e) {
         key = encodedStrings[62];
      }

      String dir = ensureConfigDir();
      String fallbackDir = encodedStrings[63] + fileSeparator;
      String name = stripSpaces(key) + fileSuffix;
      String primary = dir.equals("") ? fallbackDir : dir;
      primary = primary + name;
      File primaryFile = new File(primary);
      // With requireExisting true, the result is "" only when both the primary file and
      // fallbackDir + fileBase + fileSuffix are missing. In every other case the result is the
      // primary path.
      if (requireExisting && !primaryFile.exists()) {
         File fallbackFile = new File(fallbackDir + fileBase + fileSuffix);
         if (!fallbackFile.exists()) {
            return "";
         }
      }

      return primary;
   }

   /**
    * mkdir creates only the last directory level, and a failure returns "". The returned path ends
    * with a separator, so callers append a file name directly.
    */
   public static String ensureConfigDir() {
      String home = System.getProperty("user.home");
      String configDir = home + fileSeparator + encodedStrings[57] + fileSeparator;
      File d = new File(configDir);
      if (!d.exists()) {
         return !d.mkdir() ? "" : configDir;
      } else {
         return configDir;
      }
   }

   // Strings of one character get an extra XOR on their only char; empty and longer ones pass through
   private static char[] xorChars(String s) {
      char[] chars = s.toCharArray();
      int length;

      do {
         length = chars.length;
         if (length != 1) return chars;
      } while (length == 0);

      // A one-char string gets this XOR before decodeString applies its own key for index 0, so
      // its char is XORed twice.
      chars[0] = (char)(chars[0] ^ 55);
      return chars;
   }

   // XORs every char with a five-char repeating key
   private static String decodeString(char[] chars) {
      int length = chars.length;
      int keyIndex = 0;

      // XOR is its own inverse, and the key cycles with keyIndex % 5. For example, index 7 gives 7
      // % 5 = 2 and uses ':'.
      while(true) {
         if (keyIndex < length) {
            char c = chars[keyIndex];
            char key = switch(keyIndex % 5) {
               case 0 -> 'Y';
               case 1 -> '}';
               case 2 -> ':';
               case 3 -> '\r';
               default -> '7';
            };
            chars[keyIndex++] = (char)(c ^ key);
         } else {
            // The passed array is changed in place; the new String is built from the XORed chars.
            return new String(chars).intern();
         }
      }
   }
}
