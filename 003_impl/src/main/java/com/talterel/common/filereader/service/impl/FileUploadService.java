/*
 * Takes the path, separator and quote character from the upload details to build an opencsv
 * reader, iterates the beans it yields and hands them to Spring listeners in FileUploadEvent
 * batches; the file reader is closed when the method returns or throws.
 */
package com.talterel.common.filereader.service.impl;

import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;
import com.opencsv.bean.HeaderColumnNameMappingStrategy;
import com.talterel.common.fileupload.event.impl.FileUploadEvent;
import com.talterel.common.fileupload.pojo.api.IFileUploadDetails;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;

/**
 * Reads a CSV file into beans of the given class, header names matched to its field names, and
 * publishes them as file upload events of batchSize beans, then one event with the rest.
 */
public class FileUploadService
{
    @Autowired
    private ApplicationEventPublisher applicationEventPublisher;

    public <E> void uploadFile(IFileUploadDetails fileUploadDetails, Class<E> classType) throws IOException
    {
        HeaderColumnNameMappingStrategy<E> mappingStrategy = new HeaderColumnNameMappingStrategy<>();
        mappingStrategy.setType(classType);
        try (Reader reader = Files.newBufferedReader(Paths.get(fileUploadDetails.getFileFullPath())))
        {
            CsvToBean<E> csvToBean = new CsvToBeanBuilder<E>(reader)
                    .withSeparator(fileUploadDetails.getDelimiter())
                    .withQuoteChar(fileUploadDetails.getQuotedChar())
                    .withMappingStrategy(mappingStrategy)
                    .build();
            List<E> dataList = new ArrayList<>();
            for (E data : csvToBean)
            {
                dataList.add(data);
                // With batchSize 3 and 7 rows the events carry 3, 3 and then 1 bean; with 6 rows
                // the last event is empty; a batchSize of 0 or less never matches, since the size
                // is at least 1 here, so every row lands in the final event.
                if (dataList.size() == fileUploadDetails.getBatchSize())
                {
                    applicationEventPublisher.publishEvent(new FileUploadEvent<>(classType, dataList));
                    // A new list is started instead of clearing this one, because the published
                    // event keeps a reference to the list it was given.
                    dataList = new ArrayList<>();
                }
            }
            applicationEventPublisher.publishEvent(new FileUploadEvent<>(classType, dataList));
        }
    }
}
