/*
 * Turns rows from uploaded school master files into SchoolMasterRawData entities and saves them
 * through ISchoolMasterRawDataRepo. An asynchronous event listener checks the binder class carried
 * by each upload event and sends its row list down one of four paths: a full infrastructure load,
 * an append of school details, an append of student counts, and a five-year load. The full and
 * five-year paths build new entities, while the two append paths first build partial entities and
 * then copy their fields onto rows already stored under the same key. Every path parses text cells
 * through shared helpers that turn blank or malformed numbers into -9999 markers, and drops rows
 * whose required source cells are null.
 */
package com.talterel.common.fileupload.config.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talterel.common.filereader.service.impl.FileUploadService;
import com.talterel.common.fileupload.event.api.IFileUploadEvent;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterAppendRawDataBinder;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterRawDataBinder;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterRawDataFiveYears;
import com.talterel.common.fileupload.pojo.impl.SchoolMasterRawDataStudentCountBinder;
import com.talterel.common.utils.DateUtils;
import com.talterel.common.utils.err.ObjectNotFoundException;
import com.talterel.proj.dsp.pojo.InfraData;
import com.talterel.proj.dsp.pojo.SchoolMasterRawData;
import com.talterel.proj.dsp.repo.ISchoolMasterRawDataRepo;
import com.talterel.proj.location.api.ILocationService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Appender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class SchoolInfraMasterRawDataFileUploadService extends FileUploadService 
{
	 /**
	  * Attaches a log4j FileAppender to the class logger each time an instance is built; the
	  * static logger is already set up by class initialisation even though it is declared further
	  * down. If the log file cannot be opened, the IOException is printed, fileAppender stays null
	  * and construction still succeeds.
	  */
	 public SchoolInfraMasterRawDataFileUploadService() {
		  try
	        { 
	        fileAppender =new FileAppender(new SimpleLayout(),"/home/appuser/Desktop/mylog.log");
	        
	     
	        logger.addAppender(fileAppender);
	         
	        fileAppender.setLayout(new SimpleLayout());
	         
	         
	        logger.info("My first log");
	         
	        }
	        catch (IOException e)
	        {
	            e.printStackTrace();
	        }
	}
	private final static Logger logger =
            Logger.getLogger(SchoolInfraMasterRawDataFileUploadService.class);
	/**
	 * Academic year stamped on every entity built by the full, append and student-count paths, and
	 * used as the lookup key when counts are merged into stored rows.
	 */
	private static final int NEW_ACADEMIC_YEAR = 201920;
	private static final int DEFAULT_INSERT_DATA = 20190805;
	private static final int DEAFULT_VALID_TILL = 99999999;
	/**
	 * NOT_VALID_INT and NOT_VALID_LONG are what the parse helpers return whenever a cell is null
	 * or not a whole number, so -9999 in a stored numeric column marks a missing or unreadable
	 * cell.
	 */
	private static final int NOT_VALID_INT = -9999;
	private static final long NOT_VALID_LONG = -9999;
	private static final double NOT_VALID_DOUBLE = -9999;
	/**
	 * Platform line separator placed between the parts of each log message so that a record's
	 * toString lands on its own line.
	 */
	String  newLine = System.getProperty("line.separator");

	
	@Autowired private ILocationService  locationService;
	/**
	 * Number of append rows that found no stored match; it is static and never reset here, so it
	 * keeps growing across every instance and every upload event handled by the process.
	 */
	static final AtomicInteger count =new AtomicInteger();
	/**
	 * Set by the constructor; remains null if the log file could not be opened.
	 */
	Appender fileAppender=null;
	
	       
	    
    @Autowired
	private ISchoolMasterRawDataRepo schoolMasterRawDataRepo;

    /**
     * Runs on Spring's async executor for each published IFileUploadEvent and picks its work by
     * comparing the event's class type by identity against four binder classes. The tests are
     * separate ifs, but a class equals at most one of them, so only one branch runs. Each
     * converter casts the rows to its own binder type, so a list holding other types fails with
     * ClassCastException.
     */
    @SuppressWarnings("unused")
	@Async
    @EventListener
    public <E> void fileUploadEvent(final IFileUploadEvent<E> fileUploadEvent) throws ObjectNotFoundException, com.talterel.proj.utils.excpetions.ObjectNotFoundException
    {
    	
        if (fileUploadEvent.getClassType() == SchoolMasterRawDataBinder.class)
        {
            List<E> dataList = fileUploadEvent.getDataList();
        
           // The full-load and five-year branches skip null or empty lists, while the two append
           // branches below call size() directly and so need a non-null list.
           if(dataList !=null && dataList.size()>0)
           {
               List<SchoolMasterRawData> schoolMasterRawDataList =  getSchoolMasterRawDataList(dataList);
              
              schoolMasterRawDataRepo.saveAll(schoolMasterRawDataList);
           }
        }
        if (fileUploadEvent.getClassType() == SchoolMasterAppendRawDataBinder.class)
        {
        	List<E> dataList = fileUploadEvent.getDataList();
            List<SchoolMasterRawData> insertList = new ArrayList<SchoolMasterRawData>();

            if(dataList.size() == 0)
            {
            	System.out.println("List is empty");
            }
            else
            {
                List<SchoolMasterRawData> schoolMasterRawDataList =  getSchoolRawDataListForAppending(dataList);
                // The append converter only builds partial entities; this step replaces each one
                // with the updated stored row that has the same key. Rows with no stored match are
                // left out, so the saved list can be shorter than the input.
                insertList = getAppendedSchoolMasterRawDataList(schoolMasterRawDataList);
                schoolMasterRawDataRepo.saveAll(insertList);
                insertList.clear();
			}
        }
        

        if (fileUploadEvent.getClassType() == SchoolMasterRawDataStudentCountBinder.class)
        {
        	
        	List<E> dataList = fileUploadEvent.getDataList();
            List<SchoolMasterRawData> insertList = new ArrayList<SchoolMasterRawData>();
            
            
            if(dataList.size() != 0)
            {
            	
               // Same two-step flow as the append branch: first partial entities carrying just
               // keys and counts, then a merge onto stored rows for NEW_ACADEMIC_YEAR before
               // saving.
               List<SchoolMasterRawData> schoolMasterRawDataList = getListForAppendingStudentCountToSchoolMasterRawData(dataList);
               insertList = getAppendedStudentCountToSchoolMasterRawData(schoolMasterRawDataList);
               schoolMasterRawDataRepo.saveAll(insertList);
               insertList.clear();
               
            }
            else
            {
            	System.out.println("List is empty");
            	
            }
        }
        
        if (fileUploadEvent.getClassType() == SchoolMasterRawDataFiveYears.class)
        {
            List<E> dataList = fileUploadEvent.getDataList();
        
           // Five-year rows are saved as new entities without any lookup of existing rows.
           if(dataList !=null && dataList.size()>0)
           {
               List<SchoolMasterRawData> schoolMasterRawDataList =  getSchoolMasterRawDataListForFiveYearsYearwise(dataList);
              
              schoolMasterRawDataRepo.saveAll(schoolMasterRawDataList);
           }
        }
        
    }

    

    /**
     * Looks up each incoming count entity by NEW_ACADEMIC_YEAR plus its district, mandal and
     * school ids, then copies the boys, girls and total counts onto the stored row. Only rows that
     * were found are returned.
     */
    private List<SchoolMasterRawData> getAppendedStudentCountToSchoolMasterRawData(List<SchoolMasterRawData> schoolMasterRawDataList) throws com.talterel.proj.utils.excpetions.ObjectNotFoundException {
    	SchoolMasterRawData fetchedData;
        List<SchoolMasterRawData> insertList = new ArrayList<>();
        for(SchoolMasterRawData data : schoolMasterRawDataList){
           long distId = data.getDistrictId();
           long schoolId = data.getSchoolId();
           long mandalId = data.getMandalId();

           fetchedData = schoolMasterRawDataRepo.findByPrimaryKey(NEW_ACADEMIC_YEAR, distId, mandalId, schoolId);
           
           if(fetchedData != null){
               // The three counts are set on the fetched entity. Saving it writes over the stored
               // row, and its other columns keep their stored values.
               fetchedData.setCountTotal(data.getCountTotal());
               fetchedData.setCountGirls(data.getCountGirls());
               fetchedData.setCountBoys(data.getCountBoys());
               insertList.add(fetchedData);
           }else{
        	   // Unmatched rows are only logged and counted; nothing is added to the list for
        	   // them, so this path does not save them.
        	   logger.info("the data"+newLine+data+
        			   newLine+"is not present in the initial file ...it is being inserted in the table");
        	   count.incrementAndGet();
        	   logger.info("Count of absent records"+newLine+count);
           }
        }
        return  insertList;
	}

    /**
     * Merges school-detail entities onto stored rows with the same academic year, district, mandal
     * and school ids. It copies the mandal id, lowest and highest class, school type, the four
     * medium codes and subCategory9, and keeps every other stored column. Rows with no stored
     * match are logged, counted in the shared counter and dropped.
     */
    private List<SchoolMasterRawData> getAppendedSchoolMasterRawDataList(List<SchoolMasterRawData> schoolMasterRawDataList) {

        SchoolMasterRawData fetchedData;

        List<SchoolMasterRawData> insertList = new ArrayList<>();
        for(SchoolMasterRawData data : schoolMasterRawDataList){


           // The academic year comes from the incoming entity, which the append converter always
           // sets to NEW_ACADEMIC_YEAR, so lookups land on that year's rows.
           int acadYear = data.getAcademicYear();
           long distId = data.getDistrictId();

           long schoolCode = data.getSchoolId();
           long mandalId = data.getMandalId();

            fetchedData = schoolMasterRawDataRepo.findByPrimaryKey(acadYear, distId, mandalId, schoolCode);
            
            if(fetchedData != null){
                // Rewrites the mandal id with the value it was just looked up by, so the key stays
                // unchanged.
                fetchedData.setMandalId(data.getMandalId());
                fetchedData.setLowestClass(data.getLowestClass());
                fetchedData.setHighestClass(data.getHighestClass());
                fetchedData.setSchoolType(data.getSchoolType());
                fetchedData.setMedium2(data.getMedium2());
                fetchedData.setMedium1(data.getMedium1());
                fetchedData.setMedium3(data.getMedium3());
                fetchedData.setMedium4(data.getMedium4());
                fetchedData.setSubCategory9(data.getSubCategory9());
                insertList.add(fetchedData);
            }else{
            	
            	logger.info("the data"+newLine+data+
            			newLine+"is not present in the initial file ...it is being inserted in the table");
            	count.incrementAndGet();
     	    	logger.info("Count of absent records"+newLine+count);
            }

           
         }
         return  insertList;
	}

	/**
	 * Builds a complete entity from each full-load row. Ids are parsed from text, the mandal is
	 * derived from the school code, the region is resolved through the location service,
	 * descriptive columns are copied, and infrastructure cells are packed into a JSON string. A
	 * row is kept only if every source cell listed in the final check is non-null.
	 */
	private <E> List<SchoolMasterRawData> getSchoolMasterRawDataList(final List<E> dataList)
    {
        List<SchoolMasterRawData> insertList = new ArrayList<>();
        // One timestamp is taken before the loop, so every entity from the same upload shares the
        // same insertTs.
        long insertTs = new Date().getTime();
        
        for (E temp : dataList)
        {
            SchoolMasterRawDataBinder data = SchoolMasterRawDataBinder.class.cast(temp);
            System.out.println(data);
            
            SchoolMasterRawData newData = new SchoolMasterRawData();
            
            newData.setAcademicYear(NEW_ACADEMIC_YEAR);
            
            // Rows missing the school or district code are only logged here. They still go through
            // conversion and are then dropped by the null check at the end, which covers both
            // codes.
            if (data.getSchoolCode() ==null || data.getDistrictCode()==null) {
            	
            	logger.info("Following record has missing mandatory fields "+newLine+data);
			}
            
            // Non-numeric codes become -9999; for example, a district code of "12A" is stored as
            // -9999 instead of failing the row.
            long districtCode=getLongFromString(data.getDistrictCode());
            
            
            newData.setDistrictId(districtCode);
            
            long schoolId=getLongFromString(data.getSchoolCode());

            newData.setSchoolId(schoolId);
            
            // The mandal id is taken from the first six characters of the school code, not from a
            // mandal column; a code shorter than six characters gives -9999.
            long mandalId = getMandalIdFromSchoolId(data.getSchoolCode());
            newData.setMandalId(mandalId);

           // Defaults kept when the lookup chain fails: region id 0 and a single-space name.
           long districtIntId=0;
           long regionId=0;
           String regionName=" ";
			    
		
				// Three dependent lookups run in order: external district code to internal
				// district id, internal id to region id, then region id to region name. If one
				// throws ObjectNotFoundException, the later ones are skipped and values already
				// set are kept, so a failure at the name step stores a real region id with the
				// blank name.
				try {	
					districtIntId = locationService.getIntIdFromExtId(districtCode);
					regionId = locationService.getRegionIdForADistrict(districtIntId);
				    regionName=locationService.getRegionNameOfRegionIntId(regionId);
				} catch (com.talterel.proj.utils.excpetions.ObjectNotFoundException e) {
					e.printStackTrace();
				}
				
				newData.setRegionId(regionId);
				newData.setRegionName(regionName);

           
            newData.setDistrictName(data.getDistrictName());
            
            
            newData.setMandalName(data.getBlockName());
            
            newData.setSchoolName(data.getSchoolName());
            
            
            newData.setAddress(data.getAddress());
            newData.setArea(data.getArea());
            
            newData.setSchoolCategory(data.getSchCategory());
            
            
           
            newData.setInsertTs(insertTs);
            
            newData.setSchoolMgmtType(data.getSchMgt());
            newData.setSchoolMgmtTypeId(getIntFromString(data.getSchMgtId()));
            newData.setSchoolCategoryId(getIntFromString(data.getSchCategoryId()));
            newData.setBuildingType(data.getBuilding());
            
            // Integer cells go through the int parser, so an unreadable cell becomes -9999 inside
            // the JSON, while class rooms, water, wall type and furniture are copied as text.
            InfraData infraData = new InfraData();
            infraData.setClassRooms(data.getClrooms());
            infraData.setClassRoomGood(getIntFromString(data.getClGood()));
            infraData.setClassRoomUnderCons(getIntFromString(data.getClsUnderConst()));
            infraData.setCLMajor(getIntFromString(data.getClMajor()));
            infraData.setCLMinor(getIntFromString(data.getClMinor()));
            infraData.setCLUcSecondary(getIntFromString(data.getClUcSec()));
            infraData.setClMajors(getIntFromString(data.getClMajors()));
            infraData.setClMinors(getIntFromString(data.getClMinors()));
            infraData.setHmRoomYn(getIntFromString(data.getHmRoomYn()));
            infraData.setToiletBoys(getIntFromString(data.getToiletB()));
            infraData.setToiletGirls(getIntFromString(data.getToiletG()));
            infraData.setUrinalsB(getIntFromString(data.getUrinalsB()));
            infraData.setUrinalsG(getIntFromString(data.getUrinalsG()));
            
            
            infraData.setNonFuncToiletsB(getIntFromString(data.getNonFuncToiletsB()));
            infraData.setNonFuncToiletsG(getIntFromString(data.getNonFuncToiletsG()));
            infraData.setCwsnBoys(getIntFromString(data.getCwsnBoys()));
            infraData.setCwsnGirls(getIntFromString(data.getCwsnGirls()));
            infraData.setCwsnTotal(getIntFromString(data.getCwsnTotal()));
            infraData.setToiletD(getIntFromString(data.getToiletD()));
            infraData.setWater(data.getWater());
            infraData.setWaterFuncYn(getIntFromString(data.getWaterFuncYn()));
            infraData.setRampsYn(getIntFromString(data.getRampsYn()));
            infraData.setHandrails(getIntFromString(data.getHandrails()));
            infraData.setBoundaryWallType(data.getBoundarWallType());
            infraData.setElectricYn(getIntFromString(data.getElectricYn()));
            infraData.setPgGroundYn(getIntFromString(data.getPgGroundYn()));
            infraData.setLibraryYn(getIntFromString(data.getLibraryYn()));
            infraData.setFurniture1To8(data.getFurnitureStudent1To8());
            infraData.setFurnitureTeacher(data.getFurnitureTeacher());
            infraData.setLand4clsYn(getIntFromString(data.getLand4clsYn()));
            
            // A new ObjectMapper is created for each row. If serialisation fails, the exception is
            // printed and the entity's infraData stays null, and the row can still be kept.
            ObjectMapper objectMapper = new ObjectMapper();
            String infraDataStr = null;
            try {
                
                infraDataStr = objectMapper.writeValueAsString(infraData);
 
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            
            newData.setInfraData(infraDataStr);

      
            
            // This filter tests presence only, so a non-null cell that failed to parse still
            // passes and its -9999 value is saved.
            if(data.getDistrictCode() != null && data.getSchoolCode() != null && data.getDistrictName() != null && data.getBlockName() != null
            		&& data.getSchoolName() != null && data.getAddress() != null && data.getArea() != null && data.getSchCategory() != null && data.getSchMgt() != null && data.getSchMgtId() != null && data.getSchCategoryId() != null && data.getBuilding() != null 
            		&& data.getClrooms() != null && data.getClGood() != null && data.getClsUnderConst() != null && data.getClMajor() != null && data.getClMinor() != null && data.getClUcSec() != null && data.getClMajors() != null && data.getClMinors()!= null && data.getHmRoomYn()!=null
            		&& data.getToiletB() != null && data.getToiletG() != null && data.getUrinalsB() != null && data.getUrinalsG() != null && data.getNonFuncToiletsB() != null && data.getNonFuncToiletsG() != null && data.getCwsnBoys() != null && data.getCwsnGirls() != null && data.getCwsnTotal() != null && data.getToiletD() != null && data.getWater() != null
            		&& data.getWaterFuncYn() != null && data.getRampsYn() != null && data.getHandrails() != null && data.getBoundarWallType() != null && data.getElectricYn() != null && data.getPgGroundYn() != null && data.getLibraryYn() != null && data.getFurnitureStudent1To8() != null
            		&& data.getFurnitureTeacher() != null && data.getLand4clsYn() != null  ) 
            	{
            		   insertList.add(newData);
            	}
            
        }  
        return  insertList;
        
    }
    
    
    /**
     * Builds key-and-count entities from student-count rows, reading only the school code and the
     * two enrollment totals. District and mandal are both derived from the school code, and the
     * total is computed as boys plus girls instead of being read from the file.
     */
    private <E> List<SchoolMasterRawData> getListForAppendingStudentCountToSchoolMasterRawData(final List<E> dataList) throws com.talterel.proj.utils.excpetions.ObjectNotFoundException {
    	
    	List<SchoolMasterRawData> insertList = new ArrayList<>();
        
        for (E temp : dataList)
        {
        	SchoolMasterRawDataStudentCountBinder data = SchoolMasterRawDataStudentCountBinder.class.cast(temp);
            
            Long schoolCode = getLongFromString(data.getSchoolCode());
            Long mandalId = getMandalIdFromSchoolId(data.getSchoolCode()); 
            // The district id is the mandal id with its last two digits dropped by integer
            // division. For example, school code "123456789" gives mandal 123456 and district
            // 1234, while a code under six characters gives mandal -9999 and district -99.
            Long distCode = mandalId/100;

            int totalBoys = getIntFromString(data.getTotalBoysEnrollment());
            int totalGirls = getIntFromString(data.getTotalGirlsEnrollment());
            // If one enrollment cell is missing, its -9999 enters this sum, but such rows are not
            // kept by the check below.
            int totalCount = (totalBoys+totalGirls);
            

           
            SchoolMasterRawData newData = new SchoolMasterRawData();
            
            newData.setAcademicYear(NEW_ACADEMIC_YEAR);
            newData.setDistrictId(distCode);
            newData.setMandalId(mandalId);
            newData.setSchoolId(schoolCode);
            
           
            newData.setCountBoys(totalBoys);
            newData.setCountGirls(totalGirls);
            newData.setCountTotal(totalCount);
            
            System.out.println(newData);

            if(data.getTotalBoysEnrollment() !=null && data.getTotalGirlsEnrollment() !=null)//record is skipped if either enrollment count is missing
            {
            	insertList.add(newData);
            } 
          
            
        }
        return insertList;
    }
    


    /**
     * Builds partial entities from school-detail append rows for merging. Unlike the other
     * converters, it reads the mandal id from its own mandal-code cell instead of deriving it from
     * the school code. A row is kept only when the four medium cells, school type, school category
     * and area are all non-null.
     */
    private <E> List<SchoolMasterRawData> getSchoolRawDataListForAppending(List<E> dataList) {
    	
    	List<SchoolMasterRawData> insertList = new ArrayList<>();
       
    	long upDateTs=DateUtils.getModelDateInMillis(DEFAULT_INSERT_DATA);
        for (E temp : dataList)
        {
        	SchoolMasterAppendRawDataBinder data = SchoolMasterAppendRawDataBinder.class.cast(temp);
            
            System.out.println(data);
            
            SchoolMasterRawData newData = new SchoolMasterRawData();
            
            newData.setAcademicYear(NEW_ACADEMIC_YEAR);
            
            long districtCode=getLongFromString(data.getDistrictCode());
            newData.setDistrictId(districtCode);
            
            long mandalId = getLongFromString(data.getMandalCode());
            newData.setMandalId(mandalId);
            
            long schoolId=getLongFromString(data.getSchoolCode());

            newData.setSchoolId(schoolId);
            
            newData.setDistrictName(data.getDistrictName());
            newData.setSchoolName(data.getSchoolName());
            
            newData.setArea(data.getArea());
            
            // School type, class range and mediums are parsed as integers, so unreadable values
            // become -9999 and are then copied onto the stored row by the merge step.
            newData.setSchoolType(getIntFromString(data.getSchoolType()));
            
            
            newData.setSchoolCategory(data.getSchCategory());
            newData.setLowestClass(getIntFromString(data.getLowestClass()));
            newData.setHighestClass(getIntFromString(data.getHighestClass()));

            newData.setSubCategory9(data.getSubCategory());
            
            int medium1=getIntFromString(data.getMedium1());
            int medium2=getIntFromString(data.getMedium2());
            int medium3=getIntFromString(data.getMedium3());
            int medium4=getIntFromString(data.getMedium4());
            
            newData.setMedium1(medium1);
            newData.setMedium2(medium2);
            newData.setMedium3(medium3);
            newData.setMedium4(medium4);
            
            System.out.println(newData);
            
            if(data.getMedium1() !=null && data.getMedium2() !=null && data.getMedium3() !=null && data.getMedium4() !=null && data.getSchoolType() !=null   && data.getSchCategory() !=null && data.getArea() !=null )
            {
            	insertList.add(newData);
            }
        }
        
        return insertList;
	}
    
    
    /**
     * Builds entities for the five-year load with a fixed academic year of 201516 instead of
     * NEW_ACADEMIC_YEAR. It fills ids, region, school name, timestamp and the management and
     * category ids. It stores the JSON of an empty InfraData, so no infrastructure cells from the
     * row are carried over.
     */
    private <E> List<SchoolMasterRawData> getSchoolMasterRawDataListForFiveYearsYearwise(final List<E> dataList)
    {
        List<SchoolMasterRawData> insertList = new ArrayList<>();
        long insertTs = new Date().getTime();
        
        for (E temp : dataList)
        {
            SchoolMasterRawDataFiveYears data = SchoolMasterRawDataFiveYears.class.cast(temp);
            System.out.println(data);
            
            SchoolMasterRawData newData = new SchoolMasterRawData();
            
            newData.setAcademicYear(201516);
            
            if (data.getSchoolCode() ==null || data.getDistrictCode()==null) {
            	
            	logger.info("Following record has missing mandatory fields "+newLine+data);
			}
            
            long districtCode=getLongFromString(data.getDistrictCode());
            newData.setDistrictId(districtCode);
            
            long schoolId=getLongFromString(data.getSchoolCode());
            newData.setSchoolId(schoolId);
            
            // The mandal comes from the school code; the mandal-code cell is read only by the
            // filter below.
            long mandalId = getMandalIdFromSchoolId(data.getSchoolCode());
            newData.setMandalId(mandalId);

           long districtIntId=0;
           long regionId=0;
           String regionName=" ";
			    
		
				try {	
					
					districtIntId = locationService.getIntIdFromExtId(districtCode);
					regionId = locationService.getRegionIdForADistrict(districtIntId);
				    regionName=locationService.getRegionNameOfRegionIntId(regionId);
				
				} catch (com.talterel.proj.utils.excpetions.ObjectNotFoundException e) {
					
					e.printStackTrace();
				}
			newData.setRegionId(regionId);
			newData.setRegionName(regionName);		
            newData.setSchoolName(data.getSchoolName());
            newData.setInsertTs(insertTs);
            newData.setSchoolMgmtTypeId(getIntFromString(data.getSchMgtId()));
            newData.setSchoolCategoryId(getIntFromString(data.getSchCategoryId()));
           
            InfraData infraData = new InfraData();
            ObjectMapper objectMapper = new ObjectMapper();
            String infraDataStr = null;
            try {
                
                infraDataStr = objectMapper.writeValueAsString(infraData);
 
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            
            newData.setInfraData(infraDataStr);

            // Kept only when the district, mandal, category id, management id and school code
            // cells are non-null; the school name is not checked.
            if(data.getDistrictCode() !=null && data.getMandalCode() !=null  && data.getSchCategoryId() !=null && data.getSchMgtId() !=null  && data.getSchoolCode() !=null )
            {
            	insertList.add(newData);
            }
        }  
        return  insertList;
        
    }
    
    /**
     * Parses a whole long without trimming. Null, " 42" or "4.2" makes parsing throw, and the
     * catch turns that into -9999, while "+42" parses to 42.
     */
    private long getLongFromString(final String str)
    {
        long val = NOT_VALID_LONG;
        try
        {
            val = Long.parseLong(str);
        }catch (NumberFormatException | NullPointerException e)
        {

        }
        return val;
    }

    /**
     * Int counterpart of the long parser with the same -9999 result; values beyond the int range,
     * such as "3000000000", also give -9999.
     */
    private int getIntFromString(final String str)
    {
        int val = NOT_VALID_INT;
        try
        {
            val = Integer.parseInt(str);
        }catch (NumberFormatException | NullPointerException e)
        {

        }
        return val;
    }

    // the first six digits of a school code are its mandal id
    private long getMandalIdFromSchoolId(String schoolId)
    {
        // Short codes are rejected before substring, which would otherwise throw. For example,
        // "12345" returns -9999, "123456789" returns 123456, and a prefix containing a non-digit
        // falls through to -9999 through the parser.
        if (schoolId == null || schoolId.length() < 6)
        {
            return NOT_VALID_LONG;
        }
        return getLongFromString(schoolId.substring(0,6));
    }

    private long getDistrictIdFromSchoolId(String schoolId)
    {
        return getLongFromString(schoolId.substring(0,4));
    }

}
