package com.talterel.common.fileupload.event.api;

import java.util.List;

/**
 * One batch of beans read from an uploaded file, with the class they were read as.
 */
public interface IFileUploadEvent<E>
{
    Class<E> getClassType();

    List<E> getDataList();
}
