/*
 * Tests the school upload application end to end against its real Spring context and database.
 * setUp starts the context, seeds one region and one district, then loads two master rows through
 * the file upload service. Each test then uploads further '#'-delimited files, or runs main, and
 * reads rows back through the repository. All tests share the static context and the seeded rows.
 * upload blocks until the executor's listener tasks finish, so the reads that follow see the
 * stored data.
 */
package com.talterel.proj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.talterel.common.dsp.rdbms.api.IRDBMSDataStore;
import com.talterel.common.fileupload.config.impl.SchoolInfraMasterRawDataFileUploadService;
import com.talterel.common.fileupload.pojo.api.IFileUploadDetails;
import com.talterel.common.fileupload.pojo.impl.FileUploadDetails;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterAppendRawDataBinder;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterRawDataBinder;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterRawDataStudentCountBinder;
import com.talterel.proj.dsp.pojo.SchoolMasterRawData;
import com.talterel.proj.dsp.repo.ISchoolMasterRawDataRepo;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

public class SchoolUploadApplicationTest
{
    /**
     * Every lookup for this school uses 281234, its first six digits, as the mandal part of the
     * key, although the master file carries no mandal column.
     */
    private static final String SCHOOL = "28123400101";
    /**
     * Built once in setUp and shared by every test; closed once in tearDown.
     */
    private static AnnotationConfigApplicationContext context;
    private static ISchoolMasterRawDataRepo repo;

    @BeforeAll
    static void setUp() throws Exception
    {
        context = new AnnotationConfigApplicationContext(SchoolUploadApplication.class);
        repo = context.getBean(ISchoolMasterRawDataRepo.class);
        // The region and district are seeded before the master upload because the test expects the
        // stored row to carry region 1, "Coastal", through district 2812.
        execute("INSERT INTO region (id, name) VALUES (?, ?)", 1, "Coastal");
        execute("INSERT INTO district (id, ext_id, region_id) VALUES (?, ?, ?)", 10, 2812, 1);
        // Each data row has 42 fields to match the header. The fields are district, school and
        // schMgtId, then 38 fields of 3 for districtName through land4clsYn, then 7 for clMinor.
        // The second row's district 2899 is not seeded.
        upload(SchoolMasterRawDataBinder.class,
                "districtCode#schoolCode#schMgtId#districtName#blockName#schoolName#address#area#schCategory"
                        + "#schCategoryId#schMgt#building#clrooms#clGood#clsUnderConst#clMajor#clMinors#clUcSec"
                        + "#clMajors#hmRoomYn#toiletB#toiletG#urinalsB#urinalsG#nonFuncToiletsB#nonFuncToiletsG"
                        + "#cwsnBoys#cwsnGirls#cwsnTotal#toiletD#water#waterFuncYn#rampsYn#handrails#boundarWallType"
                        + "#electricYn#pgGroundYn#libraryYn#furnitureStudent1To8#furnitureTeacher#land4clsYn#clMinor",
                "2812#" + SCHOOL + "#abc" + "#3".repeat(38) + "#7",
                "2899#28990000101#2" + "#3".repeat(38) + "#7");
    }

    @AfterAll
    static void tearDown()
    {
        context.close();
    }

    @Test
    void masterUploadStoresRowsWithRegionAndInfraData()
    {
        SchoolMasterRawData stored = repo.findByPrimaryKey(201920, 2812, 281234, Long.parseLong(SCHOOL));
        assertEquals(1, stored.getRegionId());
        assertEquals("Coastal", stored.getRegionName());
        // The row gave "abc" as schMgtId, and the test expects -9999 to be stored for it.
        assertEquals(-9999, stored.getSchoolMgmtTypeId());
        assertTrue(stored.getInfraData().contains("\"toiletBoys\":3"), stored.getInfraData());
        // The trailing comma requires another JSON field to follow clminor in the stored infra
        // data.
        assertTrue(stored.getInfraData().contains("\"clminor\":7,"), stored.getInfraData());
        SchoolMasterRawData unknownDistrict = repo.findByPrimaryKey(201920, 2899, 289900, 28990000101L);
        // The row whose district was never seeded is still stored, with region id 0.
        assertEquals(0, unknownDistrict.getRegionId());
    }

    @Test
    void appendUpdatesStoredRowsOnly() throws Exception
    {
        String header = "districtCode#mandalCode#schoolCode#schoolType#schCategory#area#lowestClass#highestClass"
                + "#subCategory#medium1#medium2#medium3#medium4";
        // The first row matches the school stored by setUp. The second names a school that no
        // upload has stored.
        upload(SchoolMasterAppendRawDataBinder.class, header,
                "2812#281234#" + SCHOOL + "#2#Primary#Urban#1#5#Sub#11#12#13#14",
                "2812#281234#28123400999#2#Primary#Urban#1#5#Sub#11#12#13#14");
        SchoolMasterRawData stored = repo.findByPrimaryKey(201920, 2812, 281234, Long.parseLong(SCHOOL));
        assertEquals(5, stored.getHighestClass());
        assertEquals(14, stored.getMedium4());
        // The region name from the master upload must survive the append.
        assertEquals("Coastal", stored.getRegionName());
        // Append changes existing rows only; it never inserts the unknown school.
        assertNull(repo.findByPrimaryKey(201920, 2812, 281234, 28123400999L));
    }

    @Test
    void studentCountUpdatesStoredRowsOnly() throws Exception
    {
        upload(SchoolMasterRawDataStudentCountBinder.class,
                "distName#blockName#schoolCode#totalBoysEnrollment#totalGirlsEnrollment",
                "D#B#" + SCHOOL + "#30#40",
                "D#B#28123400888#1#1");
        SchoolMasterRawData stored = repo.findByPrimaryKey(201920, 2812, 281234, Long.parseLong(SCHOOL));
        // The expected total is the two enrollments added: 30 + 40 = 70.
        assertEquals(70, stored.getCountTotal());
        assertNull(repo.findByPrimaryKey(201920, 2812, 281234, 28123400888L));
    }

    @Test
    void headerOnlyFileSavesNothing() throws Exception
    {
        int before = countRows();
        // The file has a header and no data rows, so the row count must not change.
        upload(SchoolMasterRawDataBinder.class, "districtCode#schoolCode");
        assertEquals(before, countRows());
    }

    @Test
    void programStoresFiveYearRowsOfItsFixedFile() throws Exception
    {
        Path file = Paths.get("/home/appuser/data/AMS/testDataCSV1.csv");
        // Skips the test rather than overwrite and later delete a file that was already at this
        // path.
        assumeFalse(Files.exists(file), "an input file is already at the program's path");
        Files.createDirectories(file.getParent());
        Files.write(file, List.of("districtCode#mandalCode#schoolCode#schoolName#schMgtId#schCategoryId",
                "2812#281234#" + SCHOOL + "#School A#1#2"));
        try
        {
            // The test expects main to read the file written just above.
            SchoolUploadApplication.main(new String[0]);
        }
        finally
        {
            // The file is removed even when main throws.
            Files.delete(file);
        }
        // The year part of this key differs from the key used by the file-upload tests, so this
        // row stays separate from theirs.
        SchoolMasterRawData stored = repo.findByPrimaryKey(201516, 2812, 281234, Long.parseLong(SCHOOL));
        assertEquals("School A", stored.getSchoolName());
        assertEquals("Coastal", stored.getRegionName());
    }

    private static void upload(Class<?> classType, String... lines) throws Exception
    {
        Path file = Files.createTempFile("school", ".csv");
        Files.write(file, List.of(lines));
        IFileUploadDetails fileUploadDetails = new FileUploadDetails();
        fileUploadDetails.setFileFullPath(file.toString());
        // A batch size of 1 stores every data row on its own.
        fileUploadDetails.setBatchSize(1);
        fileUploadDetails.setQuotedChar('"');
        fileUploadDetails.setDelimiter('#');
        context.getBean(SchoolInfraMasterRawDataFileUploadService.class).uploadFile(fileUploadDetails, classType);
        // uploadFile can return before the listeners on this executor have stored the rows. The
        // loop polls until the completed task count catches up with the submitted count.
        ThreadPoolExecutor listeners = context.getBean(ThreadPoolTaskExecutor.class).getThreadPoolExecutor();
        long deadline = System.currentTimeMillis() + 10000;
        while (listeners.getCompletedTaskCount() < listeners.getTaskCount())
        {
            // The upload fails once 10 seconds have passed, instead of waiting forever.
            assertTrue(System.currentTimeMillis() < deadline, "listeners still running");
            Thread.sleep(20);
        }
        Files.delete(file);
    }

    private static void execute(String sql, Object... values) throws Exception
    {
        IRDBMSDataStore dataStore = context.getBean(IRDBMSDataStore.class);
        String connectionId = dataStore.initDataConnection();
        // try-with-resources closes the statement, and finally releases the connection id even
        // when execution throws.
        try (PreparedStatement statement = dataStore.createPreparedStatement(sql))
        {
            for (int i = 0; i < values.length; i++)
            {
                // JDBC parameters are 1-based, so values[0] binds to the first '?'.
                statement.setObject(i + 1, values[i]);
            }
            statement.execute();
        }
        finally
        {
            dataStore.releaseDataConnection(connectionId);
        }
    }

    private static int countRows() throws Exception
    {
        IRDBMSDataStore dataStore = context.getBean(IRDBMSDataStore.class);
        String connectionId = dataStore.initDataConnection();
        try (ResultSet resultSet = dataStore.createPreparedStatement("SELECT COUNT(*) FROM school_master_raw_data").executeQuery())
        {
            // COUNT(*) always yields exactly one row, so next() is called once without a check.
            resultSet.next();
            return resultSet.getInt(1);
        }
        finally
        {
            dataStore.releaseDataConnection(connectionId);
        }
    }
}
