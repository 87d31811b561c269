package com.talterel.common.utils;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class DateUtils
{
    /**
     * Midnight UTC of a date written as yyyymmdd, e.g. 20190805, in milliseconds since the epoch.
     */
    public static long getModelDateInMillis(int yyyymmdd)
    {
        return LocalDate.parse(String.valueOf(yyyymmdd), DateTimeFormatter.BASIC_ISO_DATE)
                .atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }
}
