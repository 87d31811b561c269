/*
 * Every field is a String named after its header column, so binding a row does no number parsing
 * and a non-numeric cell still reads; Lombok @Data supplies the setters and getters the bean holds
 * its values through.
 */
package com.talterel.common.fileupload.pojo.impl;

import lombok.Data;

/**
 * One row of the school master file, bound by header name.
 */
@Data
public class SchoolMasterRawDataBinder
{
    private String districtCode;
    private String districtName;
    private String blockName;
    private String schoolCode;
    private String schoolName;
    private String address;
    private String area;
    private String schCategory;
    private String schCategoryId;
    private String schMgt;
    private String schMgtId;
    private String building;
    private String clrooms;
    private String clGood;
    private String clsUnderConst;
    private String clMajor;
    private String clMinor;
    /**
     * clMinor and clMinors, like clMajor and clMajors, are bound from two separate header columns,
     * so renaming either field changes which column it reads.
     */
    private String clMinors;
    private String clUcSec;
    private String clMajors;
    private String hmRoomYn;
    private String toiletB;
    private String toiletG;
    private String urinalsB;
    private String urinalsG;
    private String nonFuncToiletsB;
    private String nonFuncToiletsG;
    private String cwsnBoys;
    private String cwsnGirls;
    private String cwsnTotal;
    private String toiletD;
    private String water;
    private String waterFuncYn;
    private String rampsYn;
    private String handrails;
    private String boundarWallType;
    private String electricYn;
    private String pgGroundYn;
    private String libraryYn;
    private String furnitureStudent1To8;
    private String furnitureTeacher;
    private String land4clsYn;
}
