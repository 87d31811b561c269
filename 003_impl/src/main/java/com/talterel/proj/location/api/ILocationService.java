package com.talterel.proj.location.api;

import com.talterel.proj.utils.excpetions.ObjectNotFoundException;

/**
 * Finds the region of a district: district external id, then district id, then region id, then
 * region name.
 */
public interface ILocationService
{
    long getIntIdFromExtId(long districtExtId) throws ObjectNotFoundException;

    long getRegionIdForADistrict(long districtId) throws ObjectNotFoundException;

    String getRegionNameOfRegionIntId(long regionId) throws ObjectNotFoundException;
}
