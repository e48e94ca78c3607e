/*
 * Formats a position as "K" text with three decimals and "+" for the point, so 12.3456 becomes
 * "K12+346".
 */
package direction.provincecenter.roadsegment.util;

public class RoadPositionFormater {
	
	public static String formatPositionToString(double position){
		String rec = String.format("%.3f", position);
		rec = rec.replace(".", "+");
		return "K"+rec;
	}
}
