/*
 * Saves and loads school rows in school_master_raw_data with plain SQL through the data store.
 * saveAll opens a connection on the calling thread and begins a transaction; for each row it tries
 * an update by key and inserts only if nothing matched, then commits after the last row, rolls
 * back on any failure and releases the connection in every case. findByPrimaryKey runs a select on
 * the same four key columns without a transaction. Errors from SQL or the data store come out
 * wrapped in IllegalStateException.
 */
package com.talterel.proj.dsp.repo;

import com.talterel.common.dsp.err.DSPException;
import com.talterel.common.dsp.rdbms.api.IRDBMSDataStore;
import com.talterel.proj.dsp.pojo.SchoolMasterRawData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Stores school master rows in school_master_raw_data through the DSP data store.
 */
@Repository
public class SchoolMasterRawDataRepo implements ISchoolMasterRawDataRepo
{
    /**
     * Shared by the update and the select; in the update its four placeholders follow the 25 SET
     * placeholders, so they are parameters 26 to 29, matching INSERT_SQL, which also lists the key
     * columns last.
     */
    private static final String KEY_CONDITION =
            " WHERE academic_year = ? AND district_id = ? AND mandal_id = ? AND school_id = ?";
    private static final String UPDATE_SQL = "UPDATE school_master_raw_data SET region_id = ?, region_name = ?,"
            + " district_name = ?, mandal_name = ?, school_name = ?, address = ?, area = ?, school_category = ?,"
            + " school_category_id = ?, school_mgmt_type = ?, school_mgmt_type_id = ?, school_type = ?,"
            + " building_type = ?, lowest_class = ?, highest_class = ?, medium1 = ?, medium2 = ?, medium3 = ?,"
            + " medium4 = ?, sub_category9 = ?, count_boys = ?, count_girls = ?, count_total = ?, insert_ts = ?,"
            + " infra_data = ?" + KEY_CONDITION;
    private static final String INSERT_SQL = "INSERT INTO school_master_raw_data (region_id, region_name,"
            + " district_name, mandal_name, school_name, address, area, school_category, school_category_id,"
            + " school_mgmt_type, school_mgmt_type_id, school_type, building_type, lowest_class, highest_class,"
            + " medium1, medium2, medium3, medium4, sub_category9, count_boys, count_girls, count_total, insert_ts,"
            + " infra_data, academic_year, district_id, mandal_id, school_id)"
            + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    private static final String SELECT_SQL = "SELECT * FROM school_master_raw_data" + KEY_CONDITION;

    /**
     * The data store binds connections per thread, so each public method opens and releases its
     * own connection on the calling thread.
     */
    @Autowired
    private IRDBMSDataStore dataStore;

    @Override
    public void saveAll(List<SchoolMasterRawData> schoolMasterRawDataList)
    {
        try
        {
            String connectionId = dataStore.initDataConnection();
            try
            {
                String transactionId = dataStore.beginTransaction();
                // Both statements are prepared once and reused for every row, each executeUpdate
                // overwriting all 29 parameters; try-with-resources closes them before the catch
                // below runs.
                try (PreparedStatement update = dataStore.createPreparedStatement(UPDATE_SQL);
                        PreparedStatement insert = dataStore.createPreparedStatement(INSERT_SQL))
                {
                    for (SchoolMasterRawData data : schoolMasterRawDataList)
                    {
                        // executeUpdate returns the number of rows changed: 0 means no stored row
                        // has this key, so the same values go through the insert; 1 means the
                        // stored row was overwritten and no insert runs. An empty list runs
                        // neither and just commits.
                        if (executeUpdate(update, data) == 0)
                        {
                            executeUpdate(insert, data);
                        }
                    }
                    // Committing only after the loop keeps the batch all-or-nothing: a failure on
                    // any row also undoes the rows saved before it.
                    dataStore.commitTransaction(transactionId);
                }
                catch (SQLException | DSPException | RuntimeException e)
                {
                    // RuntimeException is caught too so every failure rolls back; the rethrow
                    // keeps the type of e, so SQLException and DSPException reach the outer catch
                    // and other exceptions leave unchanged. A DSPException thrown by the rollback
                    // itself replaces e.
                    dataStore.rollbackTransaction(transactionId);
                    throw e;
                }
            }
            finally
            {
                // Runs after the commit or rollback on every path, unbinding the thread's
                // connection for the next call.
                dataStore.releaseDataConnection(connectionId);
            }
        }
        catch (SQLException | DSPException e)
        {
            // Wrapped because the interface methods declare no checked exceptions.
            throw new IllegalStateException("Error saving school master rows", e);
        }
    }

    @Override
    public SchoolMasterRawData findByPrimaryKey(int academicYear, long districtId, long mandalId, long schoolId)
    {
        try
        {
            String connectionId = dataStore.initDataConnection();
            // The statement and result set close at the end of their own try, before the finally
            // releases the connection.
            try (PreparedStatement statement = dataStore.createPreparedStatement(SELECT_SQL))
            {
                statement.setInt(1, academicYear);
                statement.setLong(2, districtId);
                statement.setLong(3, mandalId);
                statement.setLong(4, schoolId);
                try (ResultSet resultSet = statement.executeQuery())
                {
                    // Only the first row is mapped; no row gives null.
                    return resultSet.next() ? getSchoolMasterRawData(resultSet) : null;
                }
            }
            finally
            {
                dataStore.releaseDataConnection(connectionId);
            }
        }
        catch (SQLException | DSPException e)
        {
            throw new IllegalStateException("Error reading school master row", e);
        }
    }

    // the values in the order of the columns of UPDATE_SQL and INSERT_SQL, key columns last
    private int executeUpdate(PreparedStatement statement, SchoolMasterRawData data) throws SQLException
    {
        // setObject binds each boxed value with a JDBC type taken from its class. Index i goes to
        // parameter i + 1: i = 0 fills region_id and i = 25 fills academic_year, the first key
        // placeholder in both statements. A new column has to go in the same place in both SQL
        // strings and in this array.
        Object[] values = { data.getRegionId(), data.getRegionName(), data.getDistrictName(), data.getMandalName(),
                data.getSchoolName(), data.getAddress(), data.getArea(), data.getSchoolCategory(),
                data.getSchoolCategoryId(), data.getSchoolMgmtType(), data.getSchoolMgmtTypeId(), data.getSchoolType(),
                data.getBuildingType(), data.getLowestClass(), data.getHighestClass(), data.getMedium1(),
                data.getMedium2(), data.getMedium3(), data.getMedium4(), data.getSubCategory9(), data.getCountBoys(),
                data.getCountGirls(), data.getCountTotal(), data.getInsertTs(), data.getInfraData(),
                data.getAcademicYear(), data.getDistrictId(), data.getMandalId(), data.getSchoolId() };
        for (int i = 0; i < values.length; i++)
        {
            statement.setObject(i + 1, values[i]);
        }
        // For the update this count decides whether saveAll inserts; for the insert it is not
        // used.
        return statement.executeUpdate();
    }

    /**
     * Columns are read by name, so the order returned by SELECT * does not matter; getInt and
     * getLong give 0 for SQL NULL, while string columns come back as null.
     */
    private SchoolMasterRawData getSchoolMasterRawData(ResultSet resultSet) throws SQLException
    {
        SchoolMasterRawData data = new SchoolMasterRawData();
        data.setAcademicYear(resultSet.getInt("academic_year"));
        data.setDistrictId(resultSet.getLong("district_id"));
        data.setMandalId(resultSet.getLong("mandal_id"));
        data.setSchoolId(resultSet.getLong("school_id"));
        data.setRegionId(resultSet.getLong("region_id"));
        data.setRegionName(resultSet.getString("region_name"));
        data.setDistrictName(resultSet.getString("district_name"));
        data.setMandalName(resultSet.getString("mandal_name"));
        data.setSchoolName(resultSet.getString("school_name"));
        data.setAddress(resultSet.getString("address"));
        data.setArea(resultSet.getString("area"));
        data.setSchoolCategory(resultSet.getString("school_category"));
        data.setSchoolCategoryId(resultSet.getInt("school_category_id"));
        data.setSchoolMgmtType(resultSet.getString("school_mgmt_type"));
        data.setSchoolMgmtTypeId(resultSet.getInt("school_mgmt_type_id"));
        data.setSchoolType(resultSet.getInt("school_type"));
        data.setBuildingType(resultSet.getString("building_type"));
        data.setLowestClass(resultSet.getInt("lowest_class"));
        data.setHighestClass(resultSet.getInt("highest_class"));
        data.setMedium1(resultSet.getInt("medium1"));
        data.setMedium2(resultSet.getInt("medium2"));
        data.setMedium3(resultSet.getInt("medium3"));
        data.setMedium4(resultSet.getInt("medium4"));
        data.setSubCategory9(resultSet.getString("sub_category9"));
        data.setCountBoys(resultSet.getInt("count_boys"));
        data.setCountGirls(resultSet.getInt("count_girls"));
        data.setCountTotal(resultSet.getInt("count_total"));
        data.setInsertTs(resultSet.getLong("insert_ts"));
        data.setInfraData(resultSet.getString("infra_data"));
        return data;
    }
}
