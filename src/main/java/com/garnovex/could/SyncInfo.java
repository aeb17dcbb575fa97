/*
 * Mutable holder for one file transfer's name, server id, path, size and progress, tied to the
 * CloudTaskManager that owns it. Status, offset and remark can be set but are not read within this
 * class.
 */
package com.garnovex.could;

public class SyncInfo {
    private String fileName, fileId, path, remark;
    private int status;
    private Long offset, size;
    final CloudTaskManager cloudSync;

    public SyncInfo(CloudTaskManager cloudSync) {
        fileName = "";
        fileId = "";
        status = -1;
        // Strings start empty, status at -1, and the boxed sizes at 0, so getSize returns null
        // only after setSize(null).
        offset = 0l;
        size = 0l;
        path = "";
        remark = "";
        this.cloudSync = cloudSync;
    }

    public String getFileName(){
        return this.fileName;
    }

    public void setStatus(int status){
        this.status = status;
    }

    public void setOffset(Long offset){
        this.offset = offset;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public String getFileId(){
        return this.fileId;
    }

    public void setSize(Long size){
        this.size = size;
    }

    public void setFileId(String fileId){
        this.fileId = fileId;
    }

    public String getPath(){
        return this.path;
    }

    public void setPath(String path){
        this.path = path;
    }

    public Long getSize(){
        return this.size;
    }
}
