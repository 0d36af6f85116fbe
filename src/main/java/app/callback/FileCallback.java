/*
 * Single-method callback handed the File that was selected.
 */
package app.callback;

import java.io.File;

public interface FileCallback {

    void onFileSelected(File file);
}
