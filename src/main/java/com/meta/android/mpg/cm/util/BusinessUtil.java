/*
 * Small static helpers for ad code: a null-safe string concatenation, and a check of whether any
 * installed activity can handle an intent action. isSupportAdAction builds an intent from the
 * action and passes it to the private canResolveIntent, which queries the PackageManager. Any null
 * or empty input, and any exception, gives false.
 */
package com.meta.android.mpg.cm.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.meta.android.mpg.cm.base.log.AdLogger;

import java.util.List;

public class BusinessUtil {

    /**
     * Empty or null on either side gives "", not the other string: concat("ab", "") returns "" and
     * concat("ab", "cd") returns "abcd".
     */
    public static String concat(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
            return "";
        }
        return str1 + str2;
    }

    /**
     * 检查intent 是否可用，是否可以创建activity
     */
    private static boolean canResolveIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
            // implicit startActivity call can reach.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list != null && !list.isEmpty();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSupportAdAction(String action, Context context) {
        AdLogger.getInstance().log("BusinessUtil", "isSupportAdAction action: ", action);
        // A null or empty action gives false before the context is checked.
        if (!TextUtils.isEmpty(action)) {
            if (context == null) {
                return false;
            }
            Intent intent = new Intent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return canResolveIntent(context, intent);
        }
        return false;
    }

}
