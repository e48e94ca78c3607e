/*
 * Answers permission and root questions about the running app. The package name and PackageManager
 * are taken from AppUtil's main activity when the class is initialized, so that activity must
 * exist before any method here is first called. Both permission methods then query that shared
 * PackageManager for this package.
 */
package direction.framework.android.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

public class PermissionUtil
{

    private static final String TAG = "PermissionUtil";

    /**
     * Resolved once during static initialization; if the main activity is null at that moment,
     * class initialization fails rather than a single call.
     */
    private static final String packageName = AppUtil.getMainActivity().getPackageName();
    private static PackageManager pm = AppUtil.getMainActivity().getPackageManager();

    /**
     * 检测是否存在指定的权限
     * @param permission
     * @return
     */
    public static boolean checkPermission(String permission)
    {
        int result = pm.checkPermission(permission, packageName);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    /*
     * 判断手机是否root，不弹出root请求框
     */
    public static boolean isRoot() {
        String binPath = "/system/bin/su";
        String xBinPath = "/system/xbin/su";
        boolean bool = false;
        try{
            // Root is inferred only from an su binary existing at either of two fixed paths,
            // without running it, so no root prompt appears; any exception leaves the result
            // false.
            if ((new File(binPath).exists()) || (new File(xBinPath).exists())){
                bool = true;
            }
            Log.d(TAG, "bool = " + bool);
        }catch (Exception e){
        }
        return bool;
    }
    /**
     * 获取所有权限
     */
    public static String[] getRequestedPermissions()
    {
        PackageInfo pack;
        String[] permissions = null;
        try
        {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in; if the package
            // lookup fails, null is returned.
            pack = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            permissions = pack.requestedPermissions;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return permissions;
    }

}
