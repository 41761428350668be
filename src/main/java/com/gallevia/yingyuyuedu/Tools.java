/*
 * Static helpers around the app's SQLite file data.db3 in the internal files directory, whose
 * table zuowen holds the reading entries, plus text cleanup and intent launchers. Each query
 * method opens its own database handle. Methods returning a Cursor leave it open for the caller to
 * read and close, while searchCursorCount, getAllTitle and updateFavorite close cursor and
 * database before returning. Row lists map the rowid, title, titles, content, en and cn columns
 * into WenyanwenData, with the last three fields empty.
 */
package com.gallevia.yingyuyuedu;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ImageView;

import com.gallevia.yingyuyuedu.ui.PrivaryActivity;

import java.util.ArrayList;
import java.util.List;

public class Tools {
    public static String admobId = "ca-app-pub-0000000000000000~0000000000";
    public static final String privacy = "https://privacy.example/p/app";
    public static final String emailAddress = "feedback@example.com";

    //查找某个文言文
    public static Cursor searchCursorById(Context context, int id) {
        String DATABASE_FILENAME = "/data.db3";
        // openOrCreateDatabase creates an empty file when none exists, so the zuowen table must
        // already be in place there.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE  rowid =" + id, null);
        // Positions on the matching row so callers can read columns at once; if no row has this id
        // the cursor is empty and later getters throw.
        cursor.moveToFirst();
        return cursor;
    }

    //查找某年级文言文
    public static Cursor searchCursorByAge(Context context, String age) {
        String DATABASE_FILENAME = "/data.db3";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        // Unlike the other lookups, the grade is a bound parameter and the cursor is not moved, so
        // the caller must position it before reading.
        return db.rawQuery("select * from  zuowen  WHERE  age = ?", new String[]{age});
    }

    //查找文言文的数量
    public static int searchCursorCount(Context context) {
        String DATABASE_FILENAME = "/data.db3";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        Cursor cursor = db.rawQuery("select * from  zuowen  ", null);
        cursor.moveToFirst();
        // Counts every row by fetching them all; cursor and database are closed before returning.
        int count = cursor.getCount();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return count;
    }

    /**
     * Turns stored HTML-like markup into plain text through successive regex replacements: opening
     * paragraph tags become six spaces of indent, closing tags and breaks become newlines,
     * entities become dashes or quotes, styling tags are dropped. Null gives null.
     */
    public static String replaceCharacter(String str) {
        if (str != null)
            return str
                    .replaceAll("<p>", "      ")
                    .replaceAll("</p>", "\\\n\\\n")
                    .replaceAll("<P>", "      ")
                    .replaceAll("</P>", "\\\n\\\n")
                    .replaceAll("&mdash;", "-")
                    .replaceAll("&lsquo;", " \\\" ")
                    .replaceAll("&rsquo;", " \\\" ")
                    .replaceAll("<pstyle=\"text-align:center\"align=\"center\">", "")
                    .replaceAll("<o:p></o:p>", "")
                    .replaceAll("<pstyle=\"text-align:right\">", "")
                    .replaceAll("<br/><br/>", "\\\n\\\n")
                    .replaceAll("<BR>", "\\\n")
                    .replaceAll("<p/>", "")
                    .replaceAll("<pstyle=\"text-align:center\">E度网专稿未经允许不得转载", "")
                    .replaceAll("<pstyle=\"text-align:center\">", "")
                    .replaceAll("<br/>", "\\\n\\\n")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\"></p>", "")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\">", "")
                    .replaceAll("<pclass=\"MsoNormal\"style=\"margin:0cm0cm0pt;\">", "")
                    .replaceAll("<pstyle=\"text-align:right;\">","")
                    .replaceAll("&lt;", "\\<");
        else
            return null;

    }

    /**
     * Indents the text by five spaces and turns each paragraph tag into a blank line plus
     * five-space indent. The doubled tag and the tag followed by two ideographic spaces (U+3000)
     * are replaced first, so each collapses into one break. Null gives null.
     */
    public static String replaceCharacters(String str) {
        if (str != null)
            return ("     " + str)
                    .replaceAll("<p><p>", "\\\n\\\n     ")
                    .replaceAll("<p>\u3000\u3000", "\\\n\\\n     ")
                    .replaceAll("<p>", "\\\n\\\n     ");

        else
            return null;
    }

    //替换特殊字符
    public static String changeStr(String str) {
        // Decodes percent escapes: "%uXXXX" gives the char with that 4-digit hex value, "%XX" the
        // char with that 2-digit value, and other text is copied up to the next '%'. Trace
        // "x%41y%u0042": "x", 'A' (65), "y", 'B' (66) gives "xAyB". Input must be non-null and
        // each '%' must start a complete escape, or charAt, substring or parseInt throws.
        StringBuffer result = new StringBuffer();
        result.ensureCapacity(str.length());//预设容量
        for (int i = 0; i < str.length(); ) {
            int percent = str.indexOf("%", i);
            if (percent == i) {
                if (str.charAt(i + 1) == 'u') {
                    result.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i += 6;
                } else {
                    result.append((char) Integer.parseInt(str.substring(i + 1, i + 3), 16));
                    i += 3;
                }
            } else if (percent == -1) {
                result.append(str.substring(i));
                i = str.length();
            } else {
                result.append(str.substring(i, percent));
                i = percent;
            }
        }
        return result.toString();
    }


    public static Cursor searchCursorByTypeId(Context context, int id) {
        String DATABASE_FILENAME = "/data.db3";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        // Returns entries of one type, positioned on the first row; cursor and database stay open
        // for the caller.
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE   type =" + id, null);
        cursor.moveToFirst();
        return cursor;
    }

    public static SQLiteDatabase openDatabase(Context context) {
        String DATABASE_FILENAME = "/data.db3";
        return SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
    }


    /**
     * Removes the corner brackets U+300C and U+300D; a null str throws.
     */
    public static String replaceStr(String str) {
        return str.replaceAll("\u300c", "")
                .replaceAll("\u300d", "");
    }

    /**
     * Loads every row in table order, then closes cursor and database; getCount bounds the loop,
     * so an empty table gives an empty list.
     */
    public static List<WenyanwenData> getAllTitle(Context context) {
        String DATABASE_FILENAME = "/data.db3";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        List<WenyanwenData> wenyanwenDatas = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from  zuowen ", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            wenyanwenDatas.add(new WenyanwenData(
                    cursor.getInt(cursor.getColumnIndex("rowid")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("titles")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getString(cursor.getColumnIndex("en")),
                cursor.getString(cursor.getColumnIndex("cn")), "", "", ""));
            cursor.moveToNext();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        return wenyanwenDatas;
    }

    /**
     * Same mapping as getAllTitle over a caller-owned cursor, which is rewound first and left open
     * past its last row.
     */
    public static List<WenyanwenData> getDataByCursor(Cursor cursor) {
        List<WenyanwenData> wenyanwenDatas = new ArrayList<>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            wenyanwenDatas.add(new WenyanwenData(
                    cursor.getInt(cursor.getColumnIndex("rowid")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("titles")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getString(cursor.getColumnIndex("en")),
                    cursor.getString(cursor.getColumnIndex("cn")), "", "", ""));
            cursor.moveToNext();
        }
        return wenyanwenDatas;
    }

    /**
     * Same mapping, but closes the given cursor afterwards, so it suits a single-use cursor such
     * as getFavoriteCursor's.
     */
    public static List<WenyanwenData> getAllFavorite(Cursor cursor) {
        List<WenyanwenData> wenyanwenDatas = new ArrayList<>();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            wenyanwenDatas.add(new WenyanwenData(
                    cursor.getInt(cursor.getColumnIndex("rowid")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("titles")),
                    cursor.getString(cursor.getColumnIndex("content")),
                    cursor.getString(cursor.getColumnIndex("en")),
                    cursor.getString(cursor.getColumnIndex("cn")), "", "", ""));
            cursor.moveToNext();
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return wenyanwenDatas;
    }

    public static Cursor getFavoriteCursor(Context context) {
        String DATABASE_FILENAME = "/data.db3";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        // Matches the 1 that updateFavorite writes for marked rows.
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE  favorite = 1", null);
        cursor.moveToFirst();
        return cursor;
    }

    public static String getRightTitle(String title) {
        return title;
    }


    public static void rateMarketApp(String packageName, Context context) {

        try {// 有GoogleMarket的手機
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the app's label string via the label resource id in PackageInfo, not the package
     * name; any failure is printed and null returned.
     */
    public static synchronized String getAppPackageName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            return context.getResources().getString(
                    packageInfo.applicationInfo.labelRes);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void sendEmail(Activity activity) {
        // 定义邮件接收者
        String stringReceiver = emailAddress;
        // 设置邮件标题
        String stringSubject = getAppPackageName(activity);

        // 使用Uri.parse将mailto格式的字符串解析转换为Uri
        Uri uri = Uri.parse("mailto:" + stringReceiver);
        // 调用系统发送邮件
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        // 设置邮件标题
        intent.putExtra(Intent.EXTRA_SUBJECT, stringSubject);
        // The label serves as subject and chooser title; ACTION_SENDTO with a mailto URI limits
        // choices to email apps.
        activity.startActivity(Intent.createChooser(intent, stringSubject));

    }

    public static void goToPrivacyInternet(Activity activity) {
        Intent intent = new Intent(activity, PrivaryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Toggles one row's favorite flag: 0 becomes 1, anything else 0, and the icon changes before
     * the write. The row must exist, since the first row is read unchecked.
     */
    public static void updateFavorite(int id, ImageView imageView,Context context) {
        String DATABASE_FILENAME = "/data.db3";
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getFilesDir().getAbsolutePath() + DATABASE_FILENAME, null);
        Cursor cursor = db.rawQuery("select * from  zuowen  WHERE   rowid =" + id, null);
        cursor.moveToFirst();
        ContentValues contentValues = new ContentValues();
        if (cursor.getInt(cursor.getColumnIndex("favorite")) == 0) {
            contentValues.put("favorite", 1);
            imageView.setImageResource(R.drawable.menu_favorited);
        } else {
            contentValues.put("favorite", 0);
            imageView.setImageResource(R.drawable.menu_no_favorite);
        }
        db.update("zuowen", contentValues, " rowid =" + id, null);
        if (!cursor.isClosed() && cursor != null) {
            cursor.close();
        }
        db.close();
    }
}
