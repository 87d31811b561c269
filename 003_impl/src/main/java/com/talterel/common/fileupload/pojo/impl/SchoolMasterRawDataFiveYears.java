package com.talterel.common.fileupload.pojo.impl;

import lombok.Data;

/**
 * One row of the five-year school file, bound by header name.
 */
@Data
public class SchoolMasterRawDataFiveYears
{
    private String districtCode;
    private String mandalCode;
    private String schoolCode;
    private String schoolName;
    private String schMgtId;
    private String schCategoryId;
}
