/*
 * Checks DateUtil's cloud date conversions: a date-time that survives formatting and parsing with
 * its milliseconds, and a date-only value that stays on the same local Shanghai day, with the
 * default time zone restored after each test.
 */
package top.lorrotro.android.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class DateUtilTest {

    private final TimeZone defaultTimeZone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(defaultTimeZone);
    }

    @Test
    public void cloudDateTimeRoundTripsToTheSameInstant() {
        Date date = new Date(1797471000123L);

        assertEquals(date, DateUtil.parseCloud(DateUtil.formatCloudDateTime(date)));
        // 1797471000000 ms is 2026-12-17T01:30:00Z, the same instant as 09:30 at +08:00.
        assertEquals(1797471000000L, DateUtil.parseCloud("2026-12-17T09:30:00.000+08:00").getTime());
    }

    @Test
    public void firstDayOfAMonthIsSentAsThatLocalDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Date firstOfMarch = new GregorianCalendar(2026, Calendar.MARCH, 1).getTime();

        assertEquals("2026-03-01", DateUtil.formatCloudDate(firstOfMarch));
        assertEquals(firstOfMarch, DateUtil.parseCloudDateOnly("2026-03-01"));
    }
}
