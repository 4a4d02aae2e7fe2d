/*
 * Extends JumpABusinessBaseModel with one extra field, a File reference that stays null until
 * setLocalFile is called.
 */
package com.ixtalin.modellibrary.model;

import java.io.File;

public class DaoFloatArrModel extends JumpABusinessBaseModel {

    private File localFile; // 文件

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }


}
