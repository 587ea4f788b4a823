/*
 * One document entry that Gson fills from the named JSON keys: its file path, size, name and
 * thumbnail, all kept as strings.
 */
package com.jaldatra.nebula.Model.Guest;

import com.google.gson.annotations.SerializedName;

public class EDocumentList {
    @SerializedName("DocumentFilePath")
    private String documentFilePath;
    /**
     * The size is kept as text, exactly as the server sends it; nothing here parses it into a
     * number.
     */
    @SerializedName("DocumentFileSize")
    private String documentFileSize;
    @SerializedName("DocumentName")
    private String documentName;
    @SerializedName("DocumentThumbnail")
    private String documentThumbnail;

    public String getDocumentFilePath() {
        return documentFilePath;
    }

    public String getDocumentFileSize() {
        return documentFileSize;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentThumbnail() {
        return documentThumbnail;
    }
}
