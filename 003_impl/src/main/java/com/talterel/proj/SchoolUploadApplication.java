/*
 * Spring configuration that builds the pool manager, a data store over the DB_ACCESS pool and the
 * task executor, and finds the remaining beans by scanning com.talterel. main runs a single upload
 * inside a context it closes afterwards.
 */
package com.talterel.proj;

import com.talterel.common.dsp.cp.api.IDSConnectionPoolManager;
import com.talterel.common.dsp.cp.impl.DSConnectionPoolManager;
import com.talterel.common.dsp.rdbms.api.IRDBMSDataStore;
import com.talterel.common.dsp.rdbms.impl.RDBMSDataStore;
import com.talterel.common.dsp.utils.DSPConstants;
import com.talterel.common.fileupload.config.impl.SchoolMasterRawDataFileUploadImpl;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * Starts the upload of the school file at its fixed path, and ends once the listener threads are done.
 */
@Configuration
@ComponentScan("com.talterel")
@EnableAsync
public class SchoolUploadApplication
{
    @Bean(destroyMethod = "shutdownConnectionPool")
    public IDSConnectionPoolManager connectionPoolManager()
    {
        IDSConnectionPoolManager connectionPoolManager = new DSConnectionPoolManager();
        // If the pool cannot be built, this returns false and the context still starts; data store
        // calls then fail in getNewConnection with DSPException.
        connectionPoolManager.initConnectionPool(DSPConstants.DB_ACCESS);
        return connectionPoolManager;
    }

    @Bean
    public IRDBMSDataStore dataStore(IDSConnectionPoolManager connectionPoolManager)
    {
        // The same pool name is used, so every thread's connection comes from the pool built
        // above; Spring passes the manager bean in as the argument.
        return new RDBMSDataStore(connectionPoolManager, DSPConstants.DB_ACCESS);
    }

    // closing the context waits for the listeners before the connection pool is shut down
    @Bean
    @DependsOn("connectionPoolManager")
    public ThreadPoolTaskExecutor taskExecutor()
    {
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        // Without waiting, shutdown would interrupt running tasks and drop queued ones;
        // Integer.MAX_VALUE seconds puts no practical limit on the wait.
        taskExecutor.setWaitForTasksToCompleteOnShutdown(true);
        taskExecutor.setAwaitTerminationSeconds(Integer.MAX_VALUE);
        return taskExecutor;
    }

    public static void main(String[] args) throws Exception
    {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SchoolUploadApplication.class))
        {
            // Closing the context once the upload call returns runs the executor's wait first and
            // shutdownConnectionPool after it.
            context.getBean(SchoolMasterRawDataFileUploadImpl.class).uploadSchoolMasterRawData();
        }
    }
}
