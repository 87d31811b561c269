package com.talterel.common.fileupload.pojo.api;

/**
 * Where a file to upload is and how it is read.
 */
public interface IFileUploadDetails
{
    String getFileFullPath();

    void setFileFullPath(String fileFullPath);

    String getFileName();

    void setFileName(String fileName);

    int getBatchSize();

    void setBatchSize(int batchSize);

    char getQuotedChar();

    void setQuotedChar(char quotedChar);

    char getDelimiter();

    void setDelimiter(char delimiter);
}
