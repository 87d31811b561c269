package com.talterel.proj.dsp.repo;

import com.talterel.proj.dsp.pojo.SchoolMasterRawData;

import java.util.List;

public interface ISchoolMasterRawDataRepo
{
    /**
     * Updates the stored row with the same key as each given row, or inserts it, all in one
     * transaction.
     */
    void saveAll(List<SchoolMasterRawData> schoolMasterRawDataList);

    /**
     * Returns the stored row with this key, or null.
     */
    SchoolMasterRawData findByPrimaryKey(int academicYear, long districtId, long mandalId, long schoolId);
}
