package com.talterel.common.fileupload.pojo.impl;

import lombok.Data;

/**
 * One row of the student count file, bound by header name.
 */
@Data
public class SchoolMasterRawDataStudentCountBinder
{
    private String distName;
    private String blockName;
    private String schoolCode;
    private String totalBoysEnrollment;
    private String totalGirlsEnrollment;
}
