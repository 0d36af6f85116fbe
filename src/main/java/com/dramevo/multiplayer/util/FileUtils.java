package com.dramevo.multiplayer.util;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static void copyFile(File source, File dest) throws IOException {
        FileUtil.copyFile(source, dest);
    }
}
