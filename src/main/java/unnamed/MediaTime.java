/*
 * Pairs a small content record (id, name, description and an ItemList of the name built on demand)
 * with static time helpers. The helpers accept timestamps in seconds or milliseconds, shift local
 * time to server time by the AppStore totals difference in seconds, and render durations, relative
 * times and pattern-based dates. formatDate splits its pattern at '/', '-', ':' and spaces and
 * replaces each whole token it recognises with the matching Calendar field.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class MediaTime {
	private String name;
	private String description;
	private ItemList cache;
	private boolean loaded = false;
	private int contentId;
	
	public final boolean isLoaded()
	{
		return loaded;
	}
	public final ItemList getCache()
	{
		return cache;
	}
	
	/**
	 * Builds cache only on the first call; getCache returns null until then.
	 */
	public final void load()
	{
		if(!loaded)
		{
			loaded = true;
			cache = new ItemList(name, LayoutHelper.columnOffset, false, -1, Assets.boldFont, 0);
		}
	}
	/**
	 * The second int argument is not stored.
	 */
	public MediaTime(int i, int j, String name, String description)
	{
		this.contentId = i;
		this.name = name;
		this.description = description;
	}

	public final String getContentId()
	{
		return String.valueOf(contentId);
	}

	public final String getName()
	{
		return name;
	}

	public final String getDescription()
	{
		return description;
	}

	public MediaTime()
	{
	}

	/**
	 * Values below 9999999999 are taken as seconds and scaled to milliseconds; e.g. 1600000000
	 * becomes 1600000000000, and with totalReceived - totalSent = 5 the result is 5000 ms earlier.
	 */
	public static long toServerMillis(long timeMillis)
	{
		if(timeMillis < 9999999999l)
			timeMillis *= 1000L;
		return timeMillis - (AppStore.totalReceived - AppStore.totalSent) * 1000L;
	}
	
	/**
	 * Values above 10^12 are taken as milliseconds and divided down, then the same offset is
	 * subtracted in seconds.
	 */
	public static long toServerSeconds(long timeMillis)
	{
		if(timeMillis > 1000000000000L)
			timeMillis /= 1000L;
		return timeMillis - (AppStore.totalReceived - AppStore.totalSent);
	}

	/**
	 * The loop strips whole hours, so only minutes within the hour and seconds remain; e.g. 3725
	 * seconds gives 62 minutes, reduced to 2, printed as 02:05.
	 */
	public static String formatDuration(long seconds, boolean letter)
	{
		int second = (int)(seconds % 60L);
		int minute = (int)(seconds / 60L);
		for(; minute >= 60; minute -= 60);
		String str_second;
		if (second <= 9)
		{
			str_second = (new StringBuffer()).append("0").append(second).toString();
		} else
		{
			str_second = (new StringBuffer()).append("").append(second).toString();
		}
		String str_minute;
		if (minute <= 9)
		{
			str_minute = (new StringBuffer()).append("0").append(minute).toString();
		} else
		{
			str_minute = (new StringBuffer()).append("").append(minute).toString();
		}
		return (new StringBuffer()).append(str_minute).append(":").append(str_second).toString();
	}
	/**
	 * Chooses wording by calendar day of server time: same day gives minutes or hours ago, more
	 * than seven days back gives dd/MM, a later day gives text 137, and one to seven days back
	 * gives a day count.
	 */
	public static String relativeTime(long time) {
	    if (time < 9999999999L) {
	      time *= 1000L;
	    }

	    long serverNow = toServerMillis(System.currentTimeMillis());
	    // Dividing epoch milliseconds by 86400000 puts day boundaries at UTC midnight, not local
	    // midnight.
	    long nowDate = serverNow / 86400000L;
	    long givenDate = time / 86400000L;
	    long hourDiff,dayDiff;
	    if (nowDate == givenDate) {
	      int minDiff = (int)((serverNow - time) / 60000L);
	      // minDiff of 0 or less, including a time later today, gives text 138; 90 minutes ago
	      // gives hourDiff 1.
	      if (minDiff < 60) {
	        if (minDiff <= 0)
	          return TextResource.data(138);
	        else
	          return (new StringBuffer()).append(minDiff).append(TextResource.data(156))
	            .toString();
	      }
	      hourDiff = minDiff / 60;
	      return (new StringBuffer()).append(hourDiff).append(TextResource.data(115))
	          .toString();

	    }if (nowDate - givenDate > 7)
	      return formatDate(time, "dd/MM");

	    if (nowDate - givenDate < 0L) {
	      return TextResource.data(137);
	    }

	    dayDiff = nowDate - givenDate;
	    return (new StringBuffer()).append(dayDiff).append(TextResource.data(66))
	        .toString();
	  }

	/**
	 * For example 'dd/MM' splits into 'dd', '/', 'MM' and on 5 March yields 05/03.
	 */
	public static String formatDate(long time, String format)
	{
		if(time < 9999999999L)
			time *= 1000L;
		
		IntHashtable validCharTable = new IntHashtable();
        validCharTable.put(47, 47);  // '/'
        validCharTable.put(45, 45);  // '-'
        validCharTable.put(58, 58);  // ':'
        validCharTable.put(32, 32);  // ' '

		Vector elements = new Vector();
        char formatChars[] = format.toCharArray();
        int startIdx = 0;
        int endIdx = 0;
        boolean isAmPm = false;
        
        for(int i = 0; i < formatChars.length; i++)
        {
            if(!validCharTable.containsKey(formatChars[i]))
                continue;
            endIdx = i;
            int length = endIdx - startIdx;
            // length is never negative since startIdx is at most i, so adjacent separators add an
            // empty token that passes through unchanged.
            if(length >= 0)
            {
                char subFormatChars[] = new char[length];
                System.arraycopy(formatChars, startIdx, subFormatChars, 0, length);
                String dateString = new String(subFormatChars);
                elements.addElement(dateString);
                // An AP, A, ap or a token switches h and hh to the 12-hour clock.
                if(dateString.equals("AP") || dateString.equals("A") || dateString.equals("ap") || dateString.equals("a"))
                    isAmPm = true;
            }
            elements.addElement(String.valueOf(formatChars[i]));
            startIdx = i + 1;
        }

        // Whatever follows the last separator becomes the final token.
        char subFormatChars[] = new char[formatChars.length - startIdx];
        System.arraycopy(formatChars, startIdx, subFormatChars, 0, subFormatChars.length);
        String dateString = new String(subFormatChars);
        elements.addElement(dateString);
        if(dateString.equals("AP") || dateString.equals("A") || dateString.equals("ap") || dateString.equals("a"))
            isAmPm = true;
        
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        // These are the Calendar field constants for millisecond, second, minute, 12-hour hour,
        // 24-hour hour, day of month, month, year and AM_PM.
        int mili = cal.get(14);  
        int sec = cal.get(13);   
        int min = cal.get(12);   
        int hour12 = cal.get(10);
        int hour24 = cal.get(11);
        int date = cal.get(5);
        int month = cal.get(2);
        int year = cal.get(1);
        int amPm = cal.get(9); 
        // Calendar months start at 0, so January becomes 1.
        month++;
       

        Hashtable formatCode = new Hashtable();
        formatCode.put("z", padMillis(mili, false));
        formatCode.put("zzz", padMillis(mili, true));
        formatCode.put("s", padSeconds(sec, false));
        formatCode.put("ss", padSeconds(sec, true));
        formatCode.put("m", padMinutes(min, false));
        formatCode.put("mm", padMinutes(min, true));
        if(isAmPm)
        {
            formatCode.put("h", padHours(hour12, false));
            formatCode.put("hh", padHours(hour12, true));
        } else
        {
            formatCode.put("h", padHours(hour24, false));
            formatCode.put("hh", padHours(hour24, true));
        }
        formatCode.put("H", padHours(hour24, false));
        formatCode.put("HH", padHours(hour24, true));
        formatCode.put("d", padDay(date, false));
        formatCode.put("dd", padDay(date, true));
        formatCode.put("M", padMonth(month, false));
        formatCode.put("MM", padMonth(month, true));
        formatCode.put("yy", formatYear(year, true));
        formatCode.put("yyyy", formatYear(year, false));
        formatCode.put("yyyy", formatYear(year, false));
        formatCode.put("AP", amPm(amPm, false));
        formatCode.put("A", amPm(amPm, false));
        formatCode.put("ap", amPm(amPm, true));
        formatCode.put("a", amPm(amPm, true));
        
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < elements.size(); i++)
        {
            String element = (String)elements.elementAt(i);
            // Only whole tokens are replaced, so a pattern like 'ddMM' with no separator stays
            // literal text.
            if(formatCode.containsKey(element)) 
                buffer.append(formatCode.get(element));
            else
                buffer.append(element);
        }

        return buffer.toString();
    }

    /**
     * With padding, values below 10 get two zeros and below 100 one; 7 becomes 007 and 45 becomes
     * 045.
     */
    private static String padMillis(int mili, boolean alwaysPadd)
    {
        String padded = String.valueOf(mili);
        if(alwaysPadd)
            if(mili < 10)
                padded = (new StringBuffer()).append("00").append(padded).toString();
            else
            if(mili < 100)
                padded = (new StringBuffer()).append("0").append(padded).toString();
        return padded;
    }

    private static String padSeconds(int sec, boolean alwaysPadd)
    {
        String padded = String.valueOf(sec);
        if(alwaysPadd)
            if(sec < 10)
                padded = (new StringBuffer()).append("0").append(padded).toString();
        return padded;
    }

    private static String padMinutes(int min, boolean alwaysPadd)
    {
        String padded = String.valueOf(min);
        if(alwaysPadd)
            if(min < 10)
                padded = (new StringBuffer()).append("0").append(padded).toString();
        return padded;
    }

    private static String padHours(int hour, boolean alwaysPadd)
    {
        String padded = String.valueOf(hour);
        if(alwaysPadd)
            if(hour < 10)
                padded = (new StringBuffer()).append("0").append(padded).toString();
        return padded;
    }

    private static String padDay(int day, boolean alwaysPadd)
    {
        String padded = String.valueOf(day);
        if(alwaysPadd)
            if(day < 10)
                padded = (new StringBuffer()).append("0").append(padded).toString();
        return padded;
    }

    private static String padMonth(int month, boolean alwaysPadd)
    {
        String padded = String.valueOf(month);
        if(alwaysPadd)
            if(month < 10)
                padded = (new StringBuffer()).append("0").append(padded).toString();
        return padded;
    }

    /**
     * Years are zero-filled to four digits and the short form keeps the last two; 2024 gives 24,
     * year 5 gives 05.
     */
    private static String formatYear(int year, boolean shortForm)
    {
        String padded = String.valueOf(year);
        if(year < 10)
            padded = (new StringBuffer()).append("000").append(padded).toString();
        else
        if(year < 100)
            padded = (new StringBuffer()).append("00").append(padded).toString();
        else
        if(year < 1000)
            padded = (new StringBuffer()).append("0").append(padded).toString();
        if(shortForm)
        {
            int lns = padded.length();
            lns = Math.max(lns - 2, 0);
            return padded.substring(lns);
        } else
        {
            return padded;
        }
    }

    /**
     * Calendar AM is 0; any other indicator gives PM, lower case when typeFormat is true.
     */
    private static String amPm(int indicator, boolean typeFormat)
    {
        String str;
        if(indicator == 0)
            if(typeFormat)
                str = "am";
            else
                str = "AM";
        else
        if(typeFormat)
            str = "pm";
        else
            str = "PM";
        return str;
    }

}
