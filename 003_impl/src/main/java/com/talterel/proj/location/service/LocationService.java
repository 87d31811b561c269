/*
 * Answers three single-value lookups over the district and region tables, each by one long id,
 * through findValue, which opens a thread connection, runs the query, takes the first column of
 * the first row and releases the connection. No matching row gives ObjectNotFoundException, and
 * SQL or data store failures come out as IllegalStateException.
 */
package com.talterel.proj.location.service;

import com.talterel.common.dsp.err.DSPException;
import com.talterel.common.dsp.rdbms.api.IRDBMSDataStore;
import com.talterel.proj.location.api.ILocationService;
import com.talterel.proj.utils.excpetions.ObjectNotFoundException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Reads the district and region tables through the DSP data store.
 */
@Service
public class LocationService implements ILocationService
{
    @Autowired
    private IRDBMSDataStore dataStore;

    @Override
    public long getIntIdFromExtId(long districtExtId) throws ObjectNotFoundException
    {
        // The cast to Number accepts whichever numeric type the driver returns, such as Integer,
        // Long or BigDecimal, before longValue; a NULL value gives null here, and longValue then
        // throws NullPointerException.
        return ((Number) findValue("SELECT id FROM district WHERE ext_id = ?", districtExtId)).longValue();
    }

    @Override
    public long getRegionIdForADistrict(long districtId) throws ObjectNotFoundException
    {
        return ((Number) findValue("SELECT region_id FROM district WHERE id = ?", districtId)).longValue();
    }

    @Override
    public String getRegionNameOfRegionIntId(long regionId) throws ObjectNotFoundException
    {
        return (String) findValue("SELECT name FROM region WHERE id = ?", regionId);
    }

    private Object findValue(String sql, long id) throws ObjectNotFoundException
    {
        try
        {
            String connectionId = dataStore.initDataConnection();
            try (PreparedStatement statement = dataStore.createPreparedStatement(sql))
            {
                statement.setLong(1, id);
                try (ResultSet resultSet = statement.executeQuery())
                {
                    if (resultSet.next())
                    {
                        // Returning inside the try still runs the finally, so the connection is
                        // released before the value reaches the caller.
                        return resultSet.getObject(1);
                    }
                }
            }
            finally
            {
                dataStore.releaseDataConnection(connectionId);
            }
        }
        catch (SQLException | DSPException e)
        {
            throw new IllegalStateException("Error running " + sql, e);
        }
        // Reached only when the query found no row, after the connection has already been
        // released.
        throw new ObjectNotFoundException("Nothing found for id " + id + " by " + sql);
    }
}
