/*
 * Lombok @Data holder of a school's infrastructure counts and flags; the int fields stay 0 when
 * not set, while classRooms, water, boundaryWallType and the two furniture fields are text and
 * stay null.
 */
package com.talterel.proj.dsp.pojo;

import lombok.Data;

/**
 * Infrastructure of a school, stored as one JSON string on its school master row.
 */
@Data
public class InfraData
{
    private String classRooms;
    private int classRoomGood;
    private int classRoomUnderCons;
    /**
     * Lombok capitalises only the first letter, so the accessors of cLMajor are getCLMajor and
     * setCLMajor, and likewise for cLMinor and cLUcSecondary.
     */
    private int cLMajor;
    private int cLMinor;
    private int cLUcSecondary;
    private int clMajors;
    private int clMinors;
    private int hmRoomYn;
    private int toiletBoys;
    private int toiletGirls;
    private int urinalsB;
    private int urinalsG;
    private int nonFuncToiletsB;
    private int nonFuncToiletsG;
    private int cwsnBoys;
    private int cwsnGirls;
    private int cwsnTotal;
    private int toiletD;
    private String water;
    private int waterFuncYn;
    private int rampsYn;
    private int handrails;
    private String boundaryWallType;
    private int electricYn;
    private int pgGroundYn;
    private int libraryYn;
    private String furniture1To8;
    private String furnitureTeacher;
    private int land4clsYn;
}
