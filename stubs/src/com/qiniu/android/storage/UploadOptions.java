// Stand-in for the Qiniu upload SDK's per-upload options (com.qiniu.android.storage.UploadOptions), which can't be had here.
// The callers pass none; the stand-in upload takes no options.
package com.qiniu.android.storage;

public class UploadOptions {
}
