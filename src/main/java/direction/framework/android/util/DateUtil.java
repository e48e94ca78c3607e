/*
 * Converts between text, java.util.Date, java.sql.Date, Timestamp and XMLGregorianCalendar. Most
 * overloads default to the pattern yyyy-MM-dd HH:mm:ss. Each call builds a fresh SimpleDateFormat,
 * so no formatter is shared between threads. The default locale and time zone apply, and parse
 * failures surface as unchecked RuntimeException.
 */
package direction.framework.android.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtil {
	
	/**
	 * The calendar takes the default time zone. A factory configuration failure is printed and
	 * rethrown unchecked.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendar(Date time){
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(time);
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
		} catch (DatatypeConfigurationException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}		
	}
	
	public static Date getDate(XMLGregorianCalendar time){
		return time==null ? null :time.toGregorianCalendar().getTime();		
	}

	/**
	 * SimpleDateFormat is lenient by default, so an out-of-range field such as month 13 rolls over
	 * instead of failing. Any trailing text after a match is ignored.
	 */
	public static Date strToDate(String strDate, String formatStr) {
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		try {
			return format.parse(strDate);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static Date strToDate(String strDate){
		return strToDate(strDate,"yyyy-MM-dd HH:mm:ss");
	}
	
	public static String dateToDayStr(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		return sdf.format(date);
	}

	public static java.sql.Date strToSqlDate(String strDate) {
		// Only the overloads with this null check return null for null text; the rest hand it
		// straight to parsing.
		if (strDate == null)
			return null;
		Date date = strToDate(strDate,"yyyy-MM-dd HH:mm:ss");
		return new java.sql.Date(date.getTime());
	}
	
	public static java.sql.Date strToSqlDate(String strDate,String format) {
		if (strDate == null)
			return null;
		Date date = strToDate(strDate,format);
		return new java.sql.Date(date.getTime());
	}	

	public static String timeStampToStr(Timestamp timestamp, String formatStr) {
		return dateToStr(new Date(timestamp.getTime()), formatStr);
	}

	public static Timestamp strToTimeStamp(String strDate, String formatStr) {
		Date date = strToDate(strDate, formatStr);
		return new Timestamp(date.getTime());
	}

	public static Timestamp strToTimeStamp(String strDate) {
		if (strDate == null)
			return null;

		Date date = strToDate(strDate, "yyyy-MM-dd HH:mm:ss");
		return new Timestamp(date.getTime());
	}
	
	public static String timeStampToStr(Timestamp timestamp) {
		if (timestamp == null)
			return null;
		return dateToStr(new Date(timestamp.getTime()),"yyyy-MM-dd HH:mm:ss");
	}	

	public static String sqlDateToStr(java.sql.Date sqlDate, String formatStr) {
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(new Date(sqlDate.getTime()));
	}

	public static String dateToStr(Date date, String formatStr) {
		SimpleDateFormat format = new SimpleDateFormat(formatStr);
		return format.format(date);
	}
	
	public static String dateToStr(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	public static String getCurrentDatetimeStr() {
		return dateToStr(new Date(), "yyyy-MM-dd HH:mm:ss");
	}
	
	public static String getCurrentDatetimeStrWithOutSec() {
		return dateToStr(new Date(), "yyyy-MM-dd HH:mm");
	}

	public static String getYestoday() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		// The pattern ends with a space, so the result carries a trailing blank that
		// getCurrentDateStr lacks.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd ")
				.format(cal.getTime());
		return yesterday;
	}	

	public static String getCurrentDateStr() {
		return dateToStr(new Date(), "yyyy-MM-dd");
	}

	public static String formatDateStr(String strDate, String formatStr) {
		
		// Parses and reprints with the same pattern, so the text comes back normalized: under
		// lenient parsing, a minute of 75 becomes 15 past the next hour.
		return formatStr==null ? dateToStr(strToDate(strDate)) : dateToStr(strToDate(strDate, formatStr),formatStr);
	}
	
	public static String formatDateDotStr(String strDate) {
		
		// Input must use the default pattern; output switches to dots and drops the seconds.
		Date date = strToDate(strDate);
		
		SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		
		return format.format(date);
	}
}
