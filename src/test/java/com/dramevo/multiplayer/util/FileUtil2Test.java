package com.dramevo.multiplayer.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Imported files are typed by their extension (MimeTypes).
 */
public class FileUtil2Test {

    @Test
    public void extensionKeepsItsDotAndOnlyLooksAtTheFileName() {
        assertEquals(".zip", FileUtil2.getFileExtension("world.zip"));
        assertEquals(".png", FileUtil2.getFileExtension("skins/steve.v2.png"));
        assertEquals("", FileUtil2.getFileExtension("README"));
        assertEquals("", FileUtil2.getFileExtension("maps.v2/README"));
        assertEquals("", FileUtil2.getFileExtension(null));
    }
}
