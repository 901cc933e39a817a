/*
 * Exercises document storage: DocumentWriter and DocumentReader round-trip a Document's entries
 * through an XML file, Document keeps its entries ordered by id, and DocumentStore loads and saves
 * the document kept beside a data file. Entries are compared by id, icon name and note only.
 * DocumentStore is a shared singleton, and the store test leaves it loaded with a file that has no
 * document.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.brabeza.Descriptor;
import com.brabeza.SaveException;

public class DocumentStorageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Document documentOf(Entry... entries) {
        Document document = new Document();
        for (Entry entry : entries) {
            document.put(entry);
        }
        return document;
    }

    private static void assertEntries(Document expected, Document actual) {
        List<Entry> want = expected.getEntries();
        List<Entry> got = actual.getEntries();
        assertEquals(want.size(), got.size());
        for (int i = 0; i < want.size(); i++) {
            assertEquals(want.get(i).getId(), got.get(i).getId());
            assertEquals(want.get(i).getIconName(), got.get(i).getIconName());
            assertEquals(want.get(i).getNote(), got.get(i).getNote());
        }
    }

    private static long[] ids(Document document) {
        return document.getEntries().stream().mapToLong(Entry::getId).toArray();
    }

    @Test
    public void writtenEntriesReadBackUnchanged() throws Exception {
        // The note mixes leading spaces, line breaks and the characters XML escapes, so the writer
        // must escape them and the reader must keep the whitespace.
        Document document = documentOf(new Entry(12, "star", "  first line\n  a <b> & \"c\" 'd'\nlast\n"),
                new Entry(3, "flag", "plain"));
        File file = folder.newFile("doc.xml");
        DocumentWriter.write(document, file);
        assertEntries(document, DocumentReader.read(file));
    }

    @Test
    public void putReplacesByIdAndKeepsIdOrder() {
        Document document = documentOf(new Entry(3, "c", "three"), new Entry(1, "a", "one"), new Entry(2, "b", "two"));
        // A put with an existing id replaces that entry in place instead of adding a second one.
        document.put(new Entry(2, "x", "new two"));
        assertArrayEquals(new long[]{1, 2, 3}, ids(document));
        assertEquals("new two", document.getEntries().get(1).getNote());
        // One past the highest id: with ids up to 3 it is 4, after removing 3 it is 3, and an
        // empty document starts at 1.
        assertEquals(4, document.nextId());
        document.remove(3);
        assertArrayEquals(new long[]{1, 2}, ids(document));
        assertEquals(3, document.nextId());
        assertEquals(1, new Document().nextId());
    }

    @Test(expected = SaveException.class)
    public void saveAsIntoAMissingFolderFails() throws Exception {
        // The missing subfolder is not created, so the save fails with SaveException.
        new Document().saveAs(new File(folder.getRoot(), "missing/doc.xml").getPath());
    }

    @Test(expected = StorageException.class)
    public void readingNonXmlFails() throws Exception {
        File file = folder.newFile("plain.txt");
        Files.writeString(file.toPath(), "not xml at all");
        DocumentReader.read(file);
    }

    @Test
    public void storeKeepsTheDocumentBesideTheFile() throws Exception {
        File data = folder.newFile("x.dat");
        Files.writeString(data.toPath(), "data");
        // The document for x.dat is kept in the same folder under the name cut after its last dot,
        // x.
        File stored = new File(folder.getRoot(), "x.");
        Document document = documentOf(new Entry(1, "a", "kept"));
        DocumentWriter.write(document, stored);
        DocumentStore store = DocumentStore.getInstance();
        store.load(new Descriptor(data.getPath()));
        assertEntries(document, store.getDocument());

        store.getDocument().put(new Entry(2, "b", "added"));
        store.save();
        assertEntries(store.getDocument(), DocumentReader.read(stored));
        // Saving writes only the document beside the file; the data file keeps its content.
        assertEquals("data", Files.readString(data.toPath()));

        store.load(new Descriptor(folder.newFile("y.dat").getPath()));
        // A data file with nothing stored beside it loads as a null document, replacing the
        // earlier one.
        assertNull(store.getDocument());
    }
}
