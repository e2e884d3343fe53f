/*
 * Builds a GET URL by appending device, app, network and attribution parameters to a base URL.
 * Values are collected into a HashMap. Slow or permission-bound lookups are cached after the first
 * call: the IMEI values in DeviceId, and the manifest channel and HarmonyOS check in static
 * fields. Every entry is then written as key=value joined by &, with only String values
 * percent-encoded. Attribution fields come from the stored init configuration, so a request built
 * before that configuration is saved leaves them out. HashMap has no fixed order, so the order of
 * parameters in the URL is not defined.
 */
package app.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import app.device.DeviceId;
import app.device.DeviceInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 辅助类：构建请求参数
public final class RequestUrlBuilder {
    /**
     * Sent as given. An empty value is sent as an empty parameter.
     */
    public static String oaid = "";
    /**
     * Cached manifest channel. An empty value means it has not been looked up yet.
     */
    public static String channel = "";
    public static String macAddress = "";
    /**
     * Null until the first HarmonyOS check, then true or false for later calls.
     */
    public static Boolean isHarmonyOs;

    public static String buildRequestUrl(Context context, String baseUrl) {
        StringBuilder builder = new StringBuilder(baseUrl);
        // Chooses the joiner, so a base that already has a query, such as the loaders'
        // .../einit?retryCount=3, gets & while one without a query gets ?.
        if (baseUrl.contains("?")) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        HashMap<String, Object> params = new HashMap<>();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int w = displayMetrics.widthPixels; 		//设备屏幕宽度
        int h = displayMetrics.heightPixels; 		//设备屏幕高度
        String model = Build.MODEL; 	//设备型号
        String manu = Build.MANUFACTURER; 	//设备制造商
        String brand = Build.BRAND; 		//设备品牌
        int sysv = Build.VERSION.SDK_INT; 		//操作系统版本,大版本
        params.put("w", w);
        params.put("h", h);
        params.put("model", model);
        params.put("manu", manu);
        params.put("brand", brand);
        params.put("sysv", sysv);

        String imei = DeviceId.imei;
        // A null DeviceId.imei means not yet looked up. After one attempt it is set to at least an
        // empty string, so later calls skip the telephony query even when the query failed or the
        // permission was missing.
        if (imei == null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && DeviceId.hasPhonePermission(context)) {
                    DeviceId.imei = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DeviceId.imei == null) {
                DeviceId.imei = "";
            }
            imei = DeviceId.imei;
        }
        String imeiNew = DeviceId.imeiNew;
        if (imeiNew == null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null && DeviceId.hasPhonePermission(context)) {
                    // From API 26, getImei is called through reflection. If it throws or returns
                    // an empty value, getDeviceId is used instead. Older versions use getDeviceId
                    // directly.
                    if (Build.VERSION.SDK_INT >= 26) {
                        // getImei 通过反射调用
                        try {
                            Method method = telephonyManager.getClass().getMethod("getImei");
                            method.setAccessible(true);
                            DeviceId.imeiNew = (String) method.invoke(telephonyManager);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(DeviceId.imeiNew)) {
                            DeviceId.imeiNew = telephonyManager.getDeviceId();
                        }
                    } else {
                        DeviceId.imeiNew = telephonyManager.getDeviceId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (DeviceId.imeiNew == null) {
                DeviceId.imeiNew = "";
            }
            imeiNew = DeviceId.imeiNew;
        }
        if (ConfigPrefs.config.debug) {
            Log.e("FunReportSdk", "getRequestParams imei = " + imei);
            Log.e("FunReportSdk", "getRequestParams imeiNew = " + imeiNew);
        }
        // Only MD5 digests of the identifiers are sent. An empty identifier is sent as an empty
        // string, not as the digest of an empty string.
        params.put("immd5", TextUtils.isEmpty(imei) ? "" : DeviceInfo.md5(imei)); 	//设备IMEI的MD5值，没有则为空
        params.put("imnewmd5", TextUtils.isEmpty(imeiNew) ? "" : DeviceInfo.md5(imeiNew)); 	//getImei获取的IMEI的MD5值，没有则为空
        params.put("local", Locale.getDefault().getCountry()); //国家（2字母国家代码，国标3166-1）
        String opcode;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                opcode = telephonyManager.getNetworkOperator();
            } else {
                opcode = "";
            }
        } catch (Throwable throwable) {
            opcode = "";
            throwable.printStackTrace();
        }
        params.put("opcode", opcode);
        // This block has no exception handling, unlike the operator lookup above, so an exception
        // from these telephony calls propagates to the caller of buildRequestUrl.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int netWork;
        if (telephonyManager != null && DeviceId.hasPhonePermission(context)) {
            if (Build.VERSION.SDK_INT >= 24) {
                netWork = telephonyManager.getDataNetworkType();
            } else {
                netWork = telephonyManager.getNetworkType();
            }
        } else {
            // 0 is TelephonyManager's unknown network type. It is used when the service or the
            // phone permission is missing.
            netWork = 0;
        }
        params.put("net", netWork);
        params.put("sdkna", "3.3.9");
        String appv;
        try {
            // appv is the numeric version code turned into a string. appv and appvn each become
            // empty if the package lookup throws.
            appv = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Throwable throwable) {
            appv = "";
            throwable.printStackTrace();
        }
        String appvn;
        try {
            appvn = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable throwable) {
            appvn = "";
            throwable.printStackTrace();
        }
        params.put("appv", appv);
        params.put("appvn", appvn);
        params.put("anid", DeviceInfo.getAnid(context));
        params.put("app", context.getPackageName());
        params.put("oaid", TextUtils.isEmpty(oaid) ? "" : oaid);
        params.put("mac", TextUtils.isEmpty(macAddress) ? "" : macAddress);
        params.put("tk", ConfigPrefs.config.token);
        params.put("plat", "android");
        // The manifest meta-data app.build.channel is read once. unknown is used when that entry
        // or the whole meta-data bundle is absent, or when the lookup fails. That value is cached
        // as well, so the lookup does not repeat.
        if (TextUtils.isEmpty(channel)) {
            String channel = "unknown";
            try {
                ApplicationInfo appInfo = ConfigPrefs.config.context.getPackageManager().getApplicationInfo(ConfigPrefs.config.context.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    channel = appInfo.metaData.getString("app.build.channel", "unknown");
                    Log.e("FunReportSdk", "appBuildChannel = " + channel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            RequestUrlBuilder.channel = channel;
        }
        // Inside the block above, channel named a local variable. Here the name refers to the
        // static field, which now holds the cached value.
        params.put("channel", channel);
        long firstInstallTime = 0L;
        try {
            PackageInfo packageInfo = ConfigPrefs.config.context.getPackageManager().getPackageInfo(ConfigPrefs.config.context.getPackageName(), 0);
            if (packageInfo != null) {
                if (ConfigPrefs.config.debug) {
                    Log.e("FunReportSdk", "getFirstInstallTime firstInstallTime = " + packageInfo.firstInstallTime);
                }
                firstInstallTime = packageInfo.firstInstallTime;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("fis", firstInstallTime);
        String installer = ConfigPrefs.config.context.getPackageManager().getInstallerPackageName(ConfigPrefs.config.context.getPackageName());
        params.put("installer", TextUtils.isEmpty(installer) ? "" : installer);
        params.put("ts", System.currentTimeMillis());
        // The HarmonyOS check calls a vendor class through reflection. On devices without that
        // class, the throw sets the flag to false. The result is cached either way.
        if (isHarmonyOs == null) {
            //判断是否是鸿蒙系统
            try {
                Class<?> clz = Class.forName("com.huawei.system.BuildEx");
                Method method_getOsBrand = clz.getMethod("getOsBrand");
                Object osBrand = method_getOsBrand.invoke(clz);
                isHarmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
            } catch (Throwable throwable) {
                isHarmonyOs = false;
            }
        }
        // isHarmonyOs is non-null at this point because every branch of the check above assigns
        // it.
        if (isHarmonyOs) { // 鸿蒙
            String harmonyOsVc = "";
            try {
                Class clz = Class.forName("android.os.SystemProperties");
                Method method_get = clz.getDeclaredMethod("get", String.class);
                // SystemProperties.get is reached through reflection. A null or empty result, or
                // any failure, sends an empty harmony_os_vc.
                harmonyOsVc = (String) method_get.invoke(clz, "hw_sc.build.platform.version");
                if (TextUtils.isEmpty(harmonyOsVc)) {
                    harmonyOsVc = "";
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            params.put("harmony_os_vc", harmonyOsVc);
        }
        // Mapping from init configuration to parameters: the channel goes out as cid, cpId as
        // ad_cpid, adId as ad_aid and cId as ad_cid. Empty values are sent as empty strings.
        InitConfig initConfig = ReportPrefs.getInitConfig();
        if (initConfig != null) {
            params.put("cid", TextUtils.isEmpty(initConfig.channel) ? "" : initConfig.channel);
            params.put("ad_cpid", TextUtils.isEmpty(initConfig.cpId) ? "" : initConfig.cpId);
            params.put("ad_aid", TextUtils.isEmpty(initConfig.adId) ? "" : initConfig.adId);
            params.put("ad_cid", TextUtils.isEmpty(initConfig.cId) ? "" : initConfig.cId);
        }
        if (!TextUtils.isEmpty(null)) {
            params.put("accessToken", null);
        }
        String secureValue = SystemUtils.getSystemProperty("ro.secure");
        // root is true when ro.secure reads exactly "0" or when SystemUtils.isRooted() says so.
        // Because of short-circuit evaluation, isRooted is only called when the property check is
        // false.
        boolean root = "0".equals(secureValue);
        root = root || SystemUtils.isRooted();
        params.put("root", root);
        params.put("vpn", VpnChecker.isVpnConnected(ConfigPrefs.config.context));
        params.put("vpn2", VpnChecker.isVpnInterface());
        // adb is true for any non-zero ADB_ENABLED value. When the setting is absent, it defaults
        // to 0, which gives false.
        params.put("adb", Settings.Secure.getInt(ConfigPrefs.config.context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0);
        // a11y is true when at least one accessibility service is enabled.
        params.put("a11y", !AccessibilityServices.getEnabledServices(ConfigPrefs.config.context).isEmpty());

        // Each pair is followed by &, and the delete after the loop removes the last one. params
        // always holds entries, so that delete never removes a character of the base URL. Example
        // result: ...?retryCount=0&w=1080&...&ts=1234.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.append(entry.getKey());
            builder.append("=");
            Object value = entry.getValue();
            // Numbers and booleans are appended through their toString form without encoding. Only
            // Strings go through Uri.encode, so a model name containing a space is sent with %20.
            if (value instanceof String) {
                value = Uri.encode((String)value);
            }
            builder.append(value);
            builder.append("&");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }
}
