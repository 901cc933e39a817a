/*
 * Tests PropertyStore by swapping its private static fields props and warned through reflection
 * before each test and putting them back afterwards. Each test covers one rule: the blank key's
 * default, reading back a value that was put, and refusing an unknown key.
 */
package com.brabeza.entry;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Every setting key is blank here. The settings file cannot be written (its name is blank too), and
 * the first failed write would show a warning box, so the store is marked as having warned already.
 */
public class PropertyStoreTest {

    private Object savedProps;
    private Object savedWarned;

    /**
     * Looks up a declared field and opens it for access; get(null) and set(null, ...) work because
     * both fields are static.
     */
    private static Field field(String name) throws Exception {
        Field field = PropertyStore.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Before
    public void freshStore() throws Exception {
        savedProps = field("props").get(null);
        savedWarned = field("warned").get(null);
        // With props null and warned true, each test starts from an unloaded store that will not
        // show the write warning.
        field("props").set(null, null);
        field("warned").set(null, true);
    }

    @After
    public void restoreStore() throws Exception {
        field("props").set(null, savedProps);
        field("warned").set(null, savedWarned);
    }

    @Test
    public void blankKeyStartsAtItsDefault() {
        assertEquals("", PropertyStore.defaultValue(""));
        assertEquals(PropertyStore.defaultValue(""), PropertyStore.get(""));
    }

    @Test
    public void valuePutIsReadBackInTheSameRun() {
        PropertyStore.put("", "/home/user/files");
        assertEquals("/home/user/files", PropertyStore.get(""));
    }

    @Test
    public void otherKeysAreRefused() {
        assertEquals("", PropertyStore.defaultValue("no such key"));
        // The blank key is read first, so the store is already in use when the unknown key is put.
        PropertyStore.get("");
        PropertyStore.put("no such key", "v");
        assertEquals("", PropertyStore.get("no such key"));
        // The refused put also leaves the blank key at its default "".
        assertEquals("", PropertyStore.get(""));
    }
}
