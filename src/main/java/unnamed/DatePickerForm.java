/*
 * Edits a date as three numeric fields, day, month and year, split by grey slash labels, starting
 * at 01/01/1980. Each read parses the field text back to an integer, giving -1 when the text is
 * empty or not a number. setDay, setMonth and setYear write values back zero-padded to two digits.
 * fixField and isValidDate check each part through clampDay, clampMonth and clampYear. Days are
 * checked against the daysInMonth table, and years against 1932 up to five years before the
 * current server-adjusted year. The day and month clamps also rewrite the year field when it is at
 * or above that upper bound.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class DatePickerForm extends Container {
    InputField dayField;
    InputField monthField;
    InputField yearField;
    /**
     * Maps a month number string to its day count; the key "2.5" holds February in a leap year and
     * is chosen by clampDay.
     */
    private Hashtable daysInMonth;

    /**
     * A part is unusable when it is null, empty, or the -1 the getters return for missing or
     * unparseable text.
     */
    private static boolean isValidPart(String toCheck) {
        return !(toCheck == null || toCheck.equals("") || toCheck.equals("-1"));
    }

    /**
     * Built from the parsed integers, so padding is dropped: fields "05", "03", "1990" give
     * "5/3/1990". The result is "" when any part is missing or the year is past maxYear().
     */
    public final String getDateString(boolean leap) {
        int year = getYear();
        String year2 = String.valueOf(getDay());
        String year1 = String.valueOf(getMonth());
        String year3 = String.valueOf(year);
        if (!isValidPart(year2) || !isValidPart(year1) || !isValidPart(year3)) {
            return "";
        }
        if (year > maxYear()) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(year2).append("/").append(year1);

        sb.append("/").append(year3);

        return sb.toString();
    }

    /**
     * Empty, null or non-numeric text yields -1, which the clamps and isValidPart treat as
     * missing; getMonth and getYear parse the same way.
     */
    public final int getDay() {
        String str = dayField.getText();
        if (str != null && str.length() > 0) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public final int getMonth() {
        String str = monthField.getText();
        if (str != null && str.length() > 0) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    public final int getYear() {
        String str = yearField.getText();
        if (str != null && str.length() > 0) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Single digits get a leading zero, so 7 becomes "07"; longer values are written as they are.
     */
    private void setDay(int dayValue) {
        String dayText = String.valueOf(dayValue);
        if (dayText.length() == 1) {
            dayText = "0" + dayText;
        }
        dayField.setText(dayText);
    }

    private void setMonth(int monthValue) {
        String monthText = String.valueOf(monthValue);
        if (monthText.length() == 1) {
            monthText = "0" + monthText;
        }
        monthField.setText(monthText);
    }

    private void setYear(int yearValue) {
        String yearText = String.valueOf(yearValue);
        // The same two-digit padding, so a year of 5 shows as "05" while 1980 is unchanged.
        if (yearText.length() == 1) {
            yearText = "0" + yearText;
        }
        yearField.setText(yearText);
    }

    /**
     * Expects day, month and year in that order, split on "/" if present and otherwise on "-".
     * With no separator, or fewer than three parts, the fields are left unchanged. p must be
     * non-null, because indexOf runs before the try.
     */
    public final void setDateString(String p) {
        String[] tokens = null;
        if (p.indexOf("/") != -1) {
            tokens = ErrorText.split(p, "/");
        } else if (p.indexOf("-") != -1) {
            tokens = ErrorText.split(p, "-");
        }

        // Parts are written one by one, so a later part that fails to parse finds the earlier ones
        // already written; the catch then resets all three to 01/01/1980.
        try {
            if (tokens != null && tokens.length >= 3) {
                int dayValue = Integer.parseInt(tokens[0]);
                setDay(dayValue);
                int monthValue = Integer.parseInt(tokens[1]);
                setMonth(monthValue);
                int yearValue = Integer.parseInt(tokens[2]);
                setYear(yearValue);
            }
        } catch (Exception e) {
            setDay(1);
            setMonth(1);
            setYear(1980);
        }
    }

    public DatePickerForm() {
        daysInMonth = new Hashtable();
        daysInMonth.put("1", "31");
        daysInMonth.put("2", "28");
        daysInMonth.put("2.5", "29");
        daysInMonth.put("3", "31");
        daysInMonth.put("4", "30");
        daysInMonth.put("5", "31");
        daysInMonth.put("6", "30");
        daysInMonth.put("7", "31");
        daysInMonth.put("8", "31");
        daysInMonth.put("9", "30");
        daysInMonth.put("10", "31");
        daysInMonth.put("11", "30");
        daysInMonth.put("12", "31");

        setLayout(new FlowLayout(4));
        setFocusable(false);
        // Each field gets a quarter of the display width left after two slashes and 10 px. At 240
        // px with a 4 px slash: (240 - 8 - 10) / 4 = 55.
        int w = (AppStore.displayWidth - (Assets.tinyFont.indexOf("/") << 1) - 10) / 4;

        this.dayField = new NumberEntryScreen(this);
        dayField.setOutlined(false);
        dayField.setSelectable(false);

        dayField.setMargins(5, 5, 2, 2);
        dayField.setInputMode(1);
        dayField.setHint("DD");
        dayField.setMaxLength(4);
        dayField.setFieldWidth(w);
        dayField.setFieldHeight(w);
        dayField.setConstraints("123");
        dayField.setRows(2);
        dayField.getStyle().setPadding(4);
        dayField.getFocusStyle().setPadding(4);
        dayField.setFieldType(3);
        BaseItem textItem1 = new BaseItem("/");
        textItem1.getStyle().setFont(Assets.tinyFont);
        textItem1.getStyle().setColor(0x808080);


        this.monthField = new MultiLineEntryScreen(this);
        monthField.setMargins(5, 5, 2, 2);
        monthField.setOutlined(false);
        monthField.setSelectable(false);

        monthField.setInputMode(2);
        monthField.setHint("MM");
        monthField.setMaxLength(4);
        monthField.setFieldWidth(w);
        monthField.setFieldHeight(w);
        monthField.setConstraints("123");
        monthField.setRows(2);
        monthField.getStyle().setPadding(4);
        monthField.getFocusStyle().setPadding(4);
        monthField.setFieldType(3);
        BaseItem textItem2 = new BaseItem("/");
        textItem2.getStyle().setFont(Assets.tinyFont);
        textItem2.getStyle().setColor(0x808080);

        this.yearField = new PhoneEntryScreen(this);
        yearField.setMargins(5, 5, 2, 2);
        yearField.setOutlined(false);
        yearField.setSelectable(false);

        yearField.setInputMode(3);
        yearField.setHint("YYYY");
        yearField.setMaxLength(4);
        yearField.setFieldWidth(w);
        yearField.setFieldHeight(w);
        yearField.setConstraints("123");
        yearField.setRows(4);
        yearField.getStyle().setPadding(4);
        yearField.getFocusStyle().setPadding(4);
        yearField.setFieldType(3);

        // Added in display order (day, slash, month, slash, year), and the starting date is
        // written only once the fields exist.
        addItem(dayField);
        addItem(textItem1);
        addItem(monthField);
        addItem(textItem2);
        addItem(yearField);
        setDay(1);
        setMonth(1);
        setYear(1980);
    }

    protected final void drawCursor(int x, int y, int w, int h, Container target) { scrollRectToVisible(x, y, w, h, target); }

    public void paintCursor() {
        if (this.getFocusedItem() != null) {
            drawCursor(getLeft(), 15 + getTop(), getHeight(), 15 + getWidth(),
                    this);
        }

    }

    /**
     * A missing key leaves value null, so value.toString() throws and the catch returns -1, as it
     * does for a non-numeric entry; "13" gives -1.
     */
    private int lookupDaysInMonth(String key) {
        if (key == null || key.equals("")) {
            return -1;
        }
        Object value = daysInMonth.get(key);
        if (key != null) {
            try {
                return Integer.parseInt(value.toString());
            } catch (Exception e) {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * True only when each part already equals its clamped value, checked day, then month, then
     * year. The day and month clamps may rewrite the year field to maxYear() on the way, so the
     * year check reads the rewritten text.
     */
    public final boolean isValidDate() {
        int compare = getDay();
        compare = clampDay(getDay(), getMonth(), getYear());
        if (getDay() != compare) {
            return false;
        }
        compare = getMonth();
        compare = clampMonth(getMonth(), getYear());
        if (getMonth() != compare) {
            return false;
        }
        compare = getYear();
        compare = clampYear(getYear());
        if (getYear() != compare) {
            return false;
        }
        return true;
    }

    /**
     * 1, 2 and 3 fix the day, month and year; any other value changes nothing. All three parts are
     * read once up front.
     */
    public final void fixField(int field) {
        int dayCnt = getDay();
        int year = getYear();
        int monthCnt = getMonth();
        if (field == 1) {
            dayCnt = clampDay(dayCnt, monthCnt, year);
            if (dayCnt > 0) {
                setDay(dayCnt);
            } else {
                setDay(1);
            }
        }
        if (field == 2) {
            monthCnt = clampMonth(monthCnt, year);
            if (monthCnt > 0) {
                setMonth(monthCnt);
            } else {
                setMonth(1);
            }
            // A day that fit the old month may not fit the new one: day 31 with the month set to 4
            // becomes 30, and February caps any day at 28 or 29.
            if ((dayCnt == 31) || (monthCnt == 2)) {
                dayCnt = clampDay(dayCnt, monthCnt, year);
                setDay(dayCnt);
            }
        }
        if (field == 3) {
            year = clampYear(year);
            setYear(year);
            // Only February's length depends on the year. If a year entered as 9999 is clamped to
            // maxYear() and that year is not divisible by 4, day 29 becomes 28.
            if (monthCnt == 2) {
                int valueDay = clampDay(dayCnt, monthCnt, year);
                setDay(valueDay);
            }
        }
    }

    /**
     * The range is 1932 up to maxYear() inclusive, so a missing year (-1) becomes 1932.
     */
    private int clampYear(int year) {
        if (year < 1932) {
            return 1932;
        }
        int v = maxYear();
        if (year < v) {
            return year;
        } else {
            return v;
        }
    }

    private int clampMonth(int month, int year) {
        // Clamps to 1 through 12, so a missing month (-1) becomes 1.
        if (month <= 0) {
            month = 1;
        }
        if (month > 12) {
            month = 12;
        }
        int maxVal = maxYear();
        // This writes only the year field; the year argument and the returned month are not
        // affected.
        if (year >= maxVal) {
            setYear(maxVal);
        }
        return month;
    }

    private int clampDay(int day, int month, int year) {
        if (day <= 0) {
            return 1;
        }
        int maxVal = maxYear();
        if (year >= maxVal) {
            setYear(maxVal);
        }
        int result2 = 0;
        // Any year divisible by 4 counts as a leap year. Day 30, month 2, year 1984 gives 29, and
        // day 31, month 9 gives 30.
        if (month == 2) {
            if (year % 4 == 0) {
                result2 = lookupDaysInMonth("2.5");
            } else {
                result2 = lookupDaysInMonth(String.valueOf(month));
            }
        } else {
            result2 = lookupDaysInMonth(String.valueOf(month));
        }
        // Months outside the table (lookup -1) fall back to 31 days.
        if (result2 < 0) {
            result2 = 31;
        }
        if (day <= result2) {
            return day;
        } else {
            return result2;
        }
    }

    private static int maxYear() {
        // Uses the current time shifted by MediaTime.toServerMillis, read in the default
        // calendar's time zone, minus five years.
        Calendar c = Calendar.getInstance();
        long cTime = MediaTime.toServerMillis(System.currentTimeMillis());
        Date d = new Date(cTime);
        c.setTime(d);
        int y = c.get(Calendar.YEAR);
        y -= 5;
        return y;
    }
}
