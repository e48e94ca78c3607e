/*
 * Writes, reads and deletes files by name in the app's private internal storage, logging failures
 * instead of throwing them.
 */
package direction.framework.android.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	private static final String TAG = "FileUtils";

	/**
	 * MODE_PRIVATE replaces any existing file of that name rather than appending. On error, only a
	 * log line is left.
	 */
	public static void writeInternalStoragePrivate(Context context, String filename, byte[] content){
		try {
			FileOutputStream fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(content);
			fos.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG, filename + ":not foud");
		} catch (IOException e) {
			Log.e(TAG, "IOException");
		}
	}

	/**
	 * Reads the whole file through a 1024-byte scratch buffer. Errors are logged, not thrown, and
	 * give null.
	 */
	public static byte[] readInternalStoragePrivate(Context context, String filename){
		byte[] buffer = new byte[1024];
		try {
			FileInputStream fis = context.openFileInput(filename);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Copies only the nrb bytes each read returned, until read gives -1. A short last read
			// therefore adds no padding, and an empty file yields an empty array, not null.
			for(int nrb = fis.read(buffer, 0, buffer.length); nrb != -1; nrb = fis.read(buffer, 0, buffer.length)){
				baos.write(buffer, 0, nrb);
			}
			buffer = baos.toByteArray();
			fis.close();
		} catch (FileNotFoundException e) {
			Log.e(TAG, filename + ":not foud");
			buffer = null;
		} catch (IOException e) {
			Log.e(TAG, "IOException");
			buffer = null;
		}
		return buffer;
	}

	public static void deleteInternalStoragePrivate(Context context, String filename) {
		// The boolean from delete is ignored, so a missing file passes silently.
		File file = context.getFileStreamPath(filename);
		if (file != null)
			file.delete();
	}
}
