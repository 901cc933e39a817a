/*
 * Singleton that holds one Document and the path of its file. load takes the descriptor's path,
 * replaces everything after its last dot with a fixed extension, and reads that file if it exists.
 * save writes the current document back to the same path, so load must run first to set it.
 * setDocument replaces the held document without touching the path.
 */
package com.brabeza.entry;

import java.io.File;

import com.brabeza.Descriptor;

public class DocumentStore implements Storable {

    private final static DocumentStore instance=new DocumentStore();
    private Document document;
    private String filePath;
    private static String extension=null;static{char[] c="".toCharArray();for(int i=0,l=c.length;i<l; i++){switch((i%5)){case 0:c[i]^=0x2d;break;case 1:c[i]^=0x51;break;case 2:c[i]^=0x5d;break;case 3:c[i]^=0x48;break;default:c[i]^=0x70;}}extension=new String(c).intern();}

    private DocumentStore() {}

    public static DocumentStore getInstance() { return instance; }

    public void load(Descriptor descriptor) throws OutOfMemoryError,Exception {
       // Reset first, so a missing file or a path without a dot leaves no document or path from an
       // earlier load.
       document=null;
       filePath=null;
       String path=descriptor.getPath();
       int position=path.lastIndexOf(".");
       // A dot at index 0 or no dot at all (-1) derives no path; e.g. data/ledger.acc becomes
       // data/ledger. followed by the extension.
       if ( position > 0 && position < path.length() ) {
          filePath=path.substring(0,position+1)+extension;
          File file=new File(filePath);
          // A missing file is not an error; the document simply stays null.
          if ( file.exists() ) {
             try {
                 document=DocumentReader.read(file);
             } catch( StorageException e ) {
                 throw new Exception(e);
             }
          }
       }
    }

    public Document getDocument() { return document; }

    public void setDocument(Document doc) { document=doc; }

    /**
     * If load set no path, new File(null) throws NullPointerException.
     */
    public void save() throws StorageException { writeFile(); }

    private void writeFile() throws StorageException {
       DocumentWriter.write(document,new File(filePath));
    }
}
