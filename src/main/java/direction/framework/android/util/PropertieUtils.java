/*
 * Looks up string settings in a Java properties file found by directory plus file name. The
 * no-argument constructor uses the package name plus "_dev.properties" in a "cdrt" folder on
 * external storage. Both defaults are computed once and cached in static fields for all instances.
 * The first lookup opens the file and loads it through loadProperties, which can also be called
 * directly with any stream. Once loading succeeds, lookups read the cached Properties and never
 * reopen the file.
 */
package direction.framework.android.util;

import android.os.Environment;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class PropertieUtils {
  private String propertieFileDir;
  private String propertieFileName;
  private Properties properties;
  private boolean propertiesLoaded = false;
  /**
   * Stays null while external storage is not mounted, so it is recomputed on the next call, and
   * becomes "" if the storage query throws.
   */
  private static String DEFAULT_PROPERTIE_DIR = null;
  private static String DEV_PROPERTIE_FILE_NAME = null;
  
  public PropertieUtils()
  {
    this(getDefaultDevPropertieFileName());
  }
  private static String getDefaultDevPropertieFileName()
  {
    if (DEV_PROPERTIE_FILE_NAME==null) {
      DEV_PROPERTIE_FILE_NAME = AppUtil.getMainActivity().getPackageName()+"_dev.properties";
    }
    return DEV_PROPERTIE_FILE_NAME;
  }
  
  public PropertieUtils(String propertieFileName)
  {
    this.propertieFileName = propertieFileName;
    this.propertieFileDir = getDefaultPropertieDir();
  }
  
  public PropertieUtils(String propertieFileName,String propertieFileDir)
  {
    this.propertieFileName = propertieFileName;
    // A trailing slash is added if missing because the path is built by plain concatenation:
    // "conf" and "a.properties" give "conf/a.properties".
    this.propertieFileDir = !propertieFileDir.endsWith("/")?propertieFileDir+"/":propertieFileDir;
  }
  
  public String getPropertie(String propertie,String defaultValue)
  {
    // Returns defaultValue when the key is absent, the key or file name is empty, or the file
    // could not be loaded.
    String value = getPropertie(propertie);
    return value==null?defaultValue:value;
  }
  
  public String getPropertie(String propertie)
  {
    String property = null;
    // Until a load succeeds, every lookup tries to open the file again, so a file created later is
    // picked up.
    if (!propertiesLoaded)
    {
      // A null or empty key or file name returns null without touching the file.
      if ((propertie==null)||(propertie.equals(""))||(propertieFileName==null)||(propertieFileName.equals("")))
      {
        return property;
      }
      try
      {
        FileInputStream fInputstream = new FileInputStream(propertieFileDir+propertieFileName);
        loadProperties(fInputstream);
        fInputstream.close();
      }
      catch (Exception e)
      {
        // Errors are logged only for a directory other than the default, so a missing file in the
        // default location stays silent.
        if (propertieFileDir != null && !propertieFileDir.equals(DEFAULT_PROPERTIE_DIR)) {
          Log.e("PropertieUtils",e.getMessage());
        }
      }
    }
    if (propertiesLoaded) {
        property = this.properties.getProperty(propertie);
    }
    return property;
  }
  public boolean loadProperties(InputStream inputStream)
  {
	  try
    {
      // A fresh Properties replaces any earlier one, so a successful call discards values loaded
      // before.
      this.properties = new Properties();
      this.properties.load(inputStream);
      propertiesLoaded = true;
    }
    catch (Exception e)
    {
      if (propertieFileDir != null && !propertieFileDir.equals(DEFAULT_PROPERTIE_DIR)) {
    	  Log.e("PropertieUtils",e.getMessage());
      }
      return false;
    }
    return propertiesLoaded;
  }
  
  private String getDefaultPropertieDir()
  {
    if (DEFAULT_PROPERTIE_DIR==null) {
      try {
        String sdStatus = Environment.getExternalStorageState();
        if(sdStatus.equals(Environment.MEDIA_MOUNTED)){
          DEFAULT_PROPERTIE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()+"/cdrt/";
        }
      } catch (Exception e) {
        DEFAULT_PROPERTIE_DIR = "";
      }
    }
    return DEFAULT_PROPERTIE_DIR;
  }
}
