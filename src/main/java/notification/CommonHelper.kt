/*
 * Groups static helpers that Java can call through @JvmStatic and @JvmField: attribute id arrays,
 * a result-string formatter, dispatchers cached per database object, a device id kept in step
 * between shared preferences and a system setting, and a permission callback that shows a
 * forwarding dialog. The only state these helpers share is DeviceIdHolder's cached id, which is
 * guarded by a lock on that class, and each database's map, which keeps a dispatcher once it is
 * created.
 */
package notification

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import ch.DeviceIdHolder
import com.youth.banner.R
import com.youth.banner.listener.OnPageChangeListener
import hh.a0_2
import hh.y0_2
import java.util.ArrayList
import ui.dialog.PermissionForwardDialog
import util.ToastUtils
import zf.b_2

object CommonHelper : b_2, OnPageChangeListener {
    @JvmField
    var resultFlag = false
    @JvmField
    var pendingScheme: String? = null
    /**
     * The arrays below are attribute ids in a fixed order, mixing platform ids with app and
     * library ids; a TypedArray from obtainStyledAttributes with one of them is indexed in this
     * same order.
     */
    @JvmField
    val colorAttrs = intArrayOf(
        android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
        com.xmhl.photoart.baibian.R.attr.lStar
    )
    @JvmField
    val fontProviderAttrs =
        intArrayOf(
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            com.xmhl.photoart.baibian.R.attr.fontProviderSystemFontFamily
        )
    @JvmField
    val fontAttrs =
        intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font,
            R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight,
            R.attr.ttcIndex
        )
    @JvmField
    val gradientAttrs = intArrayOf(
        android.R.attr.startColor, android.R.attr.endColor,
        android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY,
        android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor,
        android.R.attr.startX, android.R.attr.startY,
        android.R.attr.endX, android.R.attr.endY
    )
    @JvmField
    val colorOffsetAttrs =
        intArrayOf(
            android.R.attr.color,
             android.R.attr.offset
         )

    @JvmStatic
     fun getResultMessage(): String {
        // Status and memo both come from the one x4.b_2 value for code 6001, and the result part
        // is left empty.
        val authResult = x4.b_2.a(6001)
        val resultStatus = x4.b_2.b(authResult)
        val resultInfo = x4.b_2.c(authResult)
        return formatResult(resultStatus, resultInfo, "")
    }

    @JvmStatic
    fun formatResult(
        resultStatus: Int,
        resultInfo: String?,
        returnUrl: String?
    ): String {
        // Example: formatResult(9000, "ok", "") gives resultStatus={9000};memo={ok};result={}, and
        // a null resultInfo or returnUrl is appended as the text null.
        val sb = StringBuilder()
        sb.append("resultStatus={").append(resultStatus).append("};memo={")
            .append(resultInfo).append("};result={").append(
            returnUrl
        ).append("}")
        return sb.toString()
    }

    @JvmStatic
    fun getQueryDispatcher(database: z2.y): a0_2 {
        // The dispatcher is built on database.b once per database and kept in its k_4 map under a
        // fixed key, so later calls return that same instance.
        val backingFieldMap = database.k_4
        val dispatcher = backingFieldMap["QueryDispatcher"] ?: run {
            val executor = database.b
            val dispatcher1 = y0_2(executor)
            backingFieldMap["QueryDispatcher"] = dispatcher1
            dispatcher1
        }
        return dispatcher as a0_2
    }

    @JvmStatic
    fun getDeviceId(context: Context): String? {
        // The whole lookup holds the DeviceIdHolder class lock, so concurrent callers cannot each
        // generate a different id; the nested blocks below take the same lock again, which works
        // because JVM monitors are reentrant.
        synchronized(DeviceIdHolder::class.java) {
            if (TextUtils.isEmpty(DeviceIdHolder.cachedId) ||
                DeviceIdHolder.isInvalid(DeviceIdHolder.cachedId)
            ) {
                val androidId = context.getSharedPreferences("utils", Context.MODE_PRIVATE)
                    .getString("tm", "")

                var storedId: String? = null //先判断下SettingProvider中是否存在
                // A failed read is swallowed and leaves storedId null, which the checks below
                // treat like an empty setting.
                try {
                    storedId = Settings.System.getString(
                        context.contentResolver,
                        "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC760}"
                    )
                } catch (e: Exception) {
                }
                // isT means the preferences copy must be rewritten, and isP means the system
                // setting must be rewritten.
                var isT = false
                var isP = false


                // Invalid preferences with an empty or invalid setting generate a new id and write
                // both stores; invalid preferences with a valid setting adopt the setting and
                // rewrite only preferences; valid preferences win, and the setting is rewritten
                // only when it is invalid.
                if (DeviceIdHolder.isInvalid(
                        androidId
                    )
                ) {
                    //sp被清除了或者产生了无效的id
                    //SettingProvider中的数据也是空的或无效则 重新生成新的id 并保存
                    if (TextUtils.isEmpty(
                            storedId
                        )
                    ) {
                        DeviceIdHolder.cachedId = DeviceIdHolder.generate(
                            context
                        )
                        isP = true
                    } else if (!DeviceIdHolder.isInvalid(
                            storedId
                        )
                    ) {
                        DeviceIdHolder.cachedId = storedId
                    } else {
                        DeviceIdHolder.cachedId = DeviceIdHolder.generate(
                            context
                        )
                        isP = true
                    }
                    isT = true
                } else {
                    DeviceIdHolder.cachedId = androidId //优先以SP中的androidId 为准
                    //与SettingProvider中的数据做个同步
                    isP = DeviceIdHolder.isInvalid(
                        storedId
                    )
                }
                if (isT) {
                    synchronized(
                        DeviceIdHolder::class.java
                    ) {
                        val local = DeviceIdHolder.cachedId
                        val editor = context.getSharedPreferences("utils", Context.MODE_PRIVATE).edit()
                        editor.putString("tm", local)
                        // commit writes synchronously, so the id is persisted before the method
                        // returns.
                        editor.commit()
                    }
                }
                if (isP) {
                    synchronized(
                        DeviceIdHolder::class.java
                    ) {
                        val newStoredId = DeviceIdHolder.cachedId
                        // A failed write is ignored, and the id is still cached and returned.
                        try {
                            Settings.System.putString(
                                context.contentResolver,
                                "android.{F46B117B-CBC7-4ac2-8F3C-43C1649DC760}", newStoredId
                            )
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            return DeviceIdHolder.cachedId
        }
    }

    @JvmStatic
    fun getTransactionDispatcher(database: z2.y): a0_2 {
        val backingFieldMap = database.k_4
        // Uses the same once-per-database caching as getQueryDispatcher, but under its own key and
        // built on database.c, so query work and transaction work get separate dispatchers.
        val dispatcher = backingFieldMap["TransactionDispatcher"] ?: run {
            val executor = database.c
            val dispatcher1 = y0_2(executor)
            backingFieldMap["TransactionDispatcher"] = dispatcher1
            dispatcher1
        }
        return dispatcher as a0_2
    }

    /**
     * Builds a PermissionForwardDialog that lists the denied permissions, with a title and a
     * message embedding the app name, then passes it to scope.a.g along with scope.b and false.
     */
    override fun a(
        scope: bg.e_2,
        deniedList: ArrayList<String>
    ) {
        val appName: String =
            ToastUtils.d(com.huawei.hms.mlsdk.R.string.app_name)
        val message = ToastUtils.e(
            com.xmhl.photoart.baibian.R.string.permission_notification_content, appName
        )
        val dialogFragment = PermissionForwardDialog(deniedList,
            ToastUtils.d(com.xmhl.photoart.baibian.R.string.permission_notification_title),
            message)
        scope.a.g(scope.b, false, dialogFragment)
    }
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
