/*
 * Lombok @Data holder of one school row as the repository writes and reads it. Its numeric fields
 * are primitives, so a NULL column read back by the repository becomes 0.
 */
package com.talterel.proj.dsp.pojo;

import lombok.Data;

/**
 * A row of school_master_raw_data, keyed by academic year, district, mandal and school.
 */
@Data
public class SchoolMasterRawData
{
    /**
     * These four fields fill the key columns; saveAll decides between update and insert by them
     * alone.
     */
    private int academicYear;
    private long districtId;
    private long mandalId;
    private long schoolId;
    private long regionId;
    private String regionName;
    private String districtName;
    private String mandalName;
    private String schoolName;
    private String address;
    private String area;
    private String schoolCategory;
    private int schoolCategoryId;
    private String schoolMgmtType;
    private int schoolMgmtTypeId;
    private int schoolType;
    private String buildingType;
    private int lowestClass;
    private int highestClass;
    private int medium1;
    private int medium2;
    private int medium3;
    private int medium4;
    private String subCategory9;
    private int countBoys;
    private int countGirls;
    private int countTotal;
    private long insertTs;
    private String infraData;
}
