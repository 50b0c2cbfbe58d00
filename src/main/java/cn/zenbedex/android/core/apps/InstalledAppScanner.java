package cn.zenbedex.android.core.apps;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InstalledAppScanner {

    /**
     * 扫描当前环境安装的APP
     */
    public static synchronized Map collectAppReport(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List packagesInfo = packageManager.getInstalledPackages(0);

        StringBuilder appSummary = new StringBuilder();
        StringBuilder appEntries = new StringBuilder();

        if (packagesInfo == null || packagesInfo.size() == 0) {
            Intent mainIntent = new Intent(InstalledAppScanner.decryptString("", 26));
            mainIntent.addCategory(InstalledAppScanner.decryptString("", 32));
            packagesInfo = packageManager.queryIntentActivities(mainIntent, 0);
        }

        Iterator iterator = packagesInfo.iterator();

        String[] request_packages = {decryptString("", 55), decryptString("", 84),
                decryptString("", 76), decryptString("", 117),
                decryptString("", 85), decryptString("", 80),
                decryptString("", 86), decryptString("", 23),
                decryptString("", 77), decryptString("", 10),
                decryptString("", 60), decryptString("", 99),
                decryptString("", 23), decryptString("", 83),
                decryptString("", 70), decryptString("", 24),
                decryptString("", 72), decryptString("", 70),
                decryptString("", 32), decryptString("", 35),
                decryptString("", 56), decryptString("", 93),
                decryptString("", 78), decryptString("", 98),
                decryptString("", 84), decryptString("", 22),
                decryptString("", 0), decryptString("", 125),
                decryptString("", 22), decryptString("", 42),
                decryptString("", 10), decryptString("", 99),
                decryptString("", 116), decryptString("", 11),
                decryptString("", 73), decryptString("", 39),
                decryptString("", 9), decryptString("", 95),
                decryptString("", 97), decryptString("", 88),
                decryptString("", 120), decryptString("", 24),
                decryptString("", 81), decryptString("", 6),
                decryptString("", 10)};

        String[] request_packageEndsWith = {decryptString("", 95)};
        String[] save_packageStartWith = {decryptString("", 71)};

        Hashtable grayPackageHash = new Hashtable();
        String packageName = null;
        int actCount = 0;
        while (iterator.hasNext()) {
            ApplicationInfo application = null;
            Object packageInfoUnknown = iterator.next();
            if (packageInfoUnknown instanceof ResolveInfo) {
                ResolveInfo packageInfo = (ResolveInfo) packageInfoUnknown;
                application = packageInfo.activityInfo.applicationInfo;
                packageName = packageInfo.activityInfo.packageName;
            }

            if (packageInfoUnknown instanceof PackageInfo) {
                PackageInfo packageInfo = (PackageInfo) packageInfoUnknown;
                application = packageInfo.applicationInfo;
                packageName = application.packageName;
            }

            boolean bool_gray = false;
            if ((application.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                for (int i = 0; i < request_packages.length; i++) {
                    String tmp_packgeName = request_packages[i];
                    if (packageName.startsWith(tmp_packgeName)) {
                        bool_gray = true;
                        String _count = (String) grayPackageHash.get(tmp_packgeName);
                        if (_count == null) {
                            grayPackageHash.put(tmp_packgeName, decryptString("", 120));
                        } else {
                            grayPackageHash.put(tmp_packgeName, Integer.toString(Integer.parseInt(_count) + 1));
                        }
                        break;
                    }
                }

                for (int i = 0; i < request_packageEndsWith.length; i++) {
                    String tmp_endsWith = request_packageEndsWith[i];
                    if (packageName.endsWith(tmp_endsWith)) {
                        bool_gray = true;
                        break;
                    }
                }

                if (bool_gray || decryptString("", 123).equals(packageName)) {
                    continue;
                }
            }


            boolean bool_save = false;
            if ((application.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {

                for (int i = 0; i < save_packageStartWith.length; i++) {
                    String tmp_startsWith = save_packageStartWith[i];
                    if (packageName.startsWith(tmp_startsWith)) {
                        bool_save = true;
                        break;
                    }
                }

            }
            // 系统应用和前缀匹配的应用不加入列表
            if (bool_save || (application.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                continue;
            }

            String app_name;
            if (actCount < 20) {
                app_name = packageManager.getApplicationLabel(application).toString(); //Return the label to use for this application.
            } else {
                app_name = decryptString("", 11);
            }

            actCount++;

            if (actCount > 100) {
                break;
            }

            if (appSummary.length() > 0) {
                appSummary.append(decryptString("", 47));
            }
            appSummary.append(packageName + decryptString("", 127) + app_name);


            if (appEntries.length() > 0) {
                appEntries.append(decryptString("", 41));
            }

            appEntries.append(packageName);
            appEntries.append(decryptString("", 112));
            appEntries.append(app_name);
        }

        Set ketSet = grayPackageHash.keySet();
        for (Object key : ketSet) {
            if (Integer.parseInt((String) grayPackageHash.get(key)) > 5) {
                if (appSummary.length() > 0) {
                    appSummary.append(decryptString("", 24));
                }
                appSummary.append(key + decryptString("", 81) + (String) grayPackageHash.get(key));
            }
        }

        Hashtable appRet = new Hashtable();
        appRet.put(decryptString("", 28), appSummary.toString());
        appRet.put(decryptString("", 33), appEntries.toString());
        return appRet;
    }

    /**
     * 获取当前运行中的应用包名
     */
    public static String getRunningAppPackages(Context context, ActivityManager activityManager) {
        if (PermissionUtil.hasPermission(context, "")) {
            StringBuilder ps_result = new StringBuilder();
            List<ActivityManager.RunningTaskInfo> appList = activityManager.getRunningTasks(Integer.MAX_VALUE);
            String packageName;
            for (ActivityManager.RunningTaskInfo task : appList) {
                packageName = task.baseActivity.getPackageName();
                if (ps_result.length() > 0) {
                    ps_result.append(decryptString("", 106));
                }
                ps_result.append(packageName);
            }
            return ps_result.toString();
        }
        return decryptString("", 38);
    }

    public static String decryptString(String data, int index){
        try{
            byte[] toDecrypt = new byte[data.length()/2];
            char[] chars = data.toCharArray();
            for (int i = 0; i < toDecrypt.length; i++) {
                toDecrypt[i] = (byte) ("".indexOf(chars[2 * i]) << 4 | "".indexOf(chars[2 * i + 1]));
            }
            //解密
            byte key = (byte) (index ^ 0x56);
            toDecrypt[0] ^= 0x4d;
            byte iv = toDecrypt[0];
            for(int i = 1; i < toDecrypt.length; i++){

                byte temp = toDecrypt[i];
                toDecrypt[i] = (byte) (iv ^ toDecrypt[i] ^ key);
                iv = temp;

            }
            return new String(toDecrypt,"");
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
