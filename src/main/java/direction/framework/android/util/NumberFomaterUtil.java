package direction.framework.android.util;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberFomaterUtil {
	public static double format(double d) {
		// The string comes from format2String, which always uses a decimal point.
		return Double.parseDouble(format2String(d));
	}
	/**
	 * Rounds to at most two decimals with no trailing zeros: 3.14159 becomes "3.14" and 2.0
	 * becomes "2".
	 */
	public static String format2String(double d){
		NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
		// 保留两位小数
		nf.setMaximumFractionDigits(2);
		// 不显示千位分隔符
		nf.setGroupingUsed(false);
		return nf.format(d);
	}
	
	/**
	 * Whole values lose the ".0": 3.0 becomes "3", while 3.5 stays "3.5".
	 */
	public static String doubleTrans(double num){
		if(Math.round(num)-num==0){
			return String.valueOf((long)num);
		}
		return String.valueOf(num);
	}
	

}
