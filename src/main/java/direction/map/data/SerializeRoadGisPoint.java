/*
 * Standalone tool that reads a text file of lng,lat lines into RoadGisPoint objects and writes the
 * whole list with Java serialization to result.ser in the working directory.
 */
package direction.map.data;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取经纬度文本文件，将坐标点列表序列化输出到result.ser
 * 
 */
public class SerializeRoadGisPoint {

	public static void main(String[] args) {
		try {
			FileInputStream fins = new FileInputStream(
					"D:\\desktop\\shaanxiBoundary.txt");
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(fins));
			String lnglatStr = null;
			List<RoadGisPoint> pts = new ArrayList<>();
			while ((lnglatStr = bufferedReader.readLine()) != null) {
				String[] lnglat = lnglatStr.split(",");
				// Lines without exactly two comma-separated fields are skipped, and a pair that
				// fails to parse as numbers is dropped silently.
				if (lnglat.length == 2) {
					try {
						pts.add(new RoadGisPoint(Double.valueOf(lnglat[0]),
								Double.valueOf(lnglat[1])));
					} catch (Exception e) {
					}
				}
			}
			bufferedReader.close();
			FileOutputStream fos = new FileOutputStream("result.ser");
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			// Writing the list needs RoadGisPoint to be Serializable; any I/O failure only prints
			// a stack trace and leaves no result.
			oos.writeObject(pts);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
