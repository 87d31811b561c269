/*
 * Lombok @Value makes both fields private and final and generates the getters and the all-args
 * constructor.
 */
package com.talterel.common.fileupload.event.impl;

import com.talterel.common.fileupload.event.api.IFileUploadEvent;

import java.util.List;

import lombok.Value;

@Value
public class FileUploadEvent<E> implements IFileUploadEvent<E>
{
    Class<E> classType;
    List<E> dataList;
}
