package com.gallevia.yingyuyuedu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the SharedPreferences of the given name ("datas"). The program's other
 * screens write them.
 */
public class DataUtils {

    private SharedPreferences mPreferences;

    public DataUtils(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }
}
