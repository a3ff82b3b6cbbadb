package unnamed;

import java.util.TimeZone;

public final class TimeUtils
{
    // UTC milliseconds moved to the phone's time zone
    public static long toLocalTime(long utcMillis)
    {
        return utcMillis + TimeZone.getDefault().getRawOffset();
    }
}
