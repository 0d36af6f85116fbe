/*
 * Holds a code and a list of NropFileList. Only code has a setter, so a caller can overwrite it
 * after the object is filled.
 */
package com.dramevo.multiplayer.data.parse;

import java.util.List;

public class GetPicNrop {
    private int code;
    private List<NropFileList> fileList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NropFileList> getFileList() {
        return fileList;
    }
}
