/*
 * Recursively copies an assets directory into a directory on disk and creates the destination
 * folders on the way. In each directory, vIndex.dat is held back and copied only after everything
 * else there, so its presence marks that directory as complete. Any IOException stops the whole
 * copy and is only logged, which leaves a partial tree where the current directory has no marker.
 */
package direction.framework.android.util;

import android.content.res.AssetManager;

import direction.framework.android.logging.Log;
import direction.framework.android.logging.LogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把assets中的目录递归拷贝到目标目录。vIndex.dat最后拷贝，它存在即表示拷贝完成。
 */
public class AssetsCopy {

	private static final Log log = LogFactory.getLog(AssetsCopy.class);

	private static final String LAST_FILE = "vIndex.dat";

	public static void copy(String assetDir, String destDir) {
		try {
			copyDir(assetDir, destDir);
		} catch (IOException e) {
			log.error(e);
		}
	}

	private static void copyDir(String assetDir, String destDir) throws IOException {
		AssetManager assets = AppUtil.getAssetManager();
		new File(destDir).mkdirs();
		String last = null;
		for (String name : assets.list(assetDir)) {
			String assetPath = assetDir + "/" + name;
			String destPath = destDir + "/" + name;
			if (name.equals(LAST_FILE)) {
				last = name;
			} else if (assets.list(assetPath).length > 0) {
				copyDir(assetPath, destPath);
			} else {
				copyFile(assets, assetPath, destPath);
			}
		}
		if (last != null) {
			copyFile(assets, assetDir + "/" + last, destDir + "/" + last);
		}
	}

	private static void copyFile(AssetManager assets, String assetPath, String destPath) throws IOException {
		InputStream in = assets.open(assetPath);
		OutputStream out = new FileOutputStream(destPath);
		try {
			// Copies in 8 KB chunks, so a large asset is never held in memory all at once.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
