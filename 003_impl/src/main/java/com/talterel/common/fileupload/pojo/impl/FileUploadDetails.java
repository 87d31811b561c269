/*
 * Lombok @Data generates the getters and setters that implement IFileUploadDetails; an unset
 * batchSize stays 0 and unset char fields stay the zero char.
 */
package com.talterel.common.fileupload.pojo.impl;

import com.talterel.common.fileupload.pojo.api.IFileUploadDetails;

import lombok.Data;

@Data
public class FileUploadDetails implements IFileUploadDetails
{
    private String fileFullPath;
    private String fileName;
    private int batchSize;
    private char quotedChar;
    private char delimiter;
}
