/*
 * Starts a five-year school master upload from a fixed CSV path: it fills a FileUploadDetails and
 * passes it, with the SchoolMasterRawDataFiveYears binder type, to the injected service's
 * uploadFile.
 */
package com.talterel.common.fileupload.config.impl;

import com.talterel.common.fileupload.pojo.api.IFileUploadDetails;
import com.talterel.common.fileupload.pojo.impl.FileUploadDetails;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterRawDataFiveYears;

import java.io.IOException;

import org.eclipse.core.internal.dtree.ObjectNotFoundException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SchoolMasterRawDataFileUploadImpl
{
    private static final String DEFAULT_FILE_PATH  ="/home/appuser/data/AMS/testDataCSV1.csv";
    private static final int defaultBatchSize = 1000;
    private static final char defaultQuotedChar = '\"';
    private static final char defaultDemiliter = '#';
    private final static String fileNameSeparator = "/";

    @Autowired
    private SchoolInfraMasterRawDataFileUploadService schoolMasterRawDataFileUploadService;

    public void uploadSchoolMasterRawData() throws IOException, ObjectNotFoundException
    {
        IFileUploadDetails  fileUploadDetails = new FileUploadDetails();
        fileUploadDetails.setFileFullPath(DEFAULT_FILE_PATH);
        fileUploadDetails.setBatchSize(defaultBatchSize);
        // The file name is derived from the full path already stored in the details, so the path
        // must be set first.
        String fileName = getFileNameFromFullPath(fileUploadDetails.getFileFullPath());
        fileUploadDetails.setFileName(fileName);
        fileUploadDetails.setQuotedChar(defaultQuotedChar);
        fileUploadDetails.setDelimiter(defaultDemiliter);
        schoolMasterRawDataFileUploadService.uploadFile(fileUploadDetails, SchoolMasterRawDataFiveYears.class);
    }

    /**
     * Returns the text after the last "/"; for example, "/a/b/data.csv" gives "data.csv". Split
     * drops trailing empty parts, so "/a/b/" gives "b".
     */
    private String getFileNameFromFullPath(String fileFullPath)
    {
        String[] filePathChunks=fileFullPath.split(fileNameSeparator);
        return filePathChunks[filePathChunks.length - 1];
    }


}
