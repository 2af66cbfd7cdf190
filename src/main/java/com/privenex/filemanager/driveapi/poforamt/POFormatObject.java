/*
 * Plain mutable holder for the values read from a PO format JSON file: PoFormatDataParser fills it
 * through the setters, and PoFormatExecutor reads it through the getters or, for id, the public
 * field directly.
 */
package com.privenex.filemanager.driveapi.poforamt;

public class POFormatObject {

    /**
     * Only status value the executor checks; a match makes verify return PO_FORMAT_NOT_AUTHORITY
     * before any network work.
     */
    public static final long PO_FORMAT_NO_PERMISSION = 1;
    
    /**
     * Document id used for seed id requests and seed cache paths; the parser rejects values
     * containing path separators.
     */
    public String id;
    public String fileId;
    public String originId;
    public String hash;
    public long status;
    public String server;
    public String ext;
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }
    
    public void setHash(String hash) {
        this.hash = hash;
    }
    
    public void setStatus(long status) {
        this.status = status;
    }
    
    public void setServer(String server) {
        this.server = server;
    }
    
    public void setExt(String ext) {
        this.ext = ext;
    }
    
    public String getId() {
        return this.id;
    }
    
    public String getFileId() {
        return this.fileId;
    }
    
    public String getOriginId() {
        return this.originId;
    }
    
    public String getHash() {
        return this.hash;
    }
    
    public long getStatus() {
        return this.status;
    }
    
    public String getServer() {
        return this.server;
    }
    
    public String getExt() {
        return this.ext;
    }
}
