package com.talterel.common.fileupload.pojo.impl;

import lombok.Data;

/**
 * One row of the file appended to the school master rows, bound by header name.
 */
@Data
public class SchoolMasterAppendRawDataBinder
{
    private String districtCode;
    private String districtName;
    private String mandalCode;
    private String schoolCode;
    private String schoolName;
    private String area;
    private String schoolType;
    private String schCategory;
    private String lowestClass;
    private String highestClass;
    private String subCategory;
    private String medium1;
    private String medium2;
    private String medium3;
    private String medium4;
}
