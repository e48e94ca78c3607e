/*
 * Fetches picture records through a GET on the "pictureData" path, passing five query values as
 * slash-separated path segments in a fixed order. Results and failures come back only through the
 * supplied callbacks.
 */
package direction.freewaypublic.roadevent.extendparam.service;

import direction.framework.android.ro.FaultCallback;
import direction.framework.android.ro.ResultCallback;
import direction.framework.android.ro.RoHelper;
import direction.freewaypublic.roadevent.extendparam.data.PictureData;

import java.util.List;

public class PictureDataServiceRO {
	private static final String PICTUREPATH = "pictureData";
	
	public void getLatestPictureCollect(String roadId, String direction, String captureTime, float beginposition, float endposition,
			ResultCallback<List<PictureData>> resultCallback,
			FaultCallback faultCallback) {
		// Floats are turned into text by string concatenation, so roadId "G1", direction "up",
		// captureTime "t", begin 2 and end 3.5 give "G1/up/t/2.0/3.5".
		new RoHelper<PictureData>().getListByObjectUseGetMethod(PICTUREPATH, roadId+"/"+direction+"/"+captureTime+"/"+beginposition+"/"+endposition, PictureData[].class,
				resultCallback, faultCallback);
	}
}
