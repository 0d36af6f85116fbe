/*
 * Checks FileChooserUtil.getFileExtension: the extension keeps its dot, only the last dot in the
 * file name counts, dots in folder names are ignored, and a name without an extension, or null,
 * gives an empty string.
 */
package com.dramevo.multiplayer.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Imported files are typed by their extension (MimeTypes).
 */
public class FileChooserUtilTest {

    @Test
    public void extensionKeepsItsDotAndOnlyLooksAtTheFileName() {
        assertEquals(".zip", FileChooserUtil.getFileExtension("world.zip"));
        assertEquals(".png", FileChooserUtil.getFileExtension("skins/steve.v2.png"));
        assertEquals("", FileChooserUtil.getFileExtension("README"));
        // The dot in the folder maps.v2 must not produce an extension.
        assertEquals("", FileChooserUtil.getFileExtension("maps.v2/README"));
        assertEquals("", FileChooserUtil.getFileExtension(null));
    }
}
