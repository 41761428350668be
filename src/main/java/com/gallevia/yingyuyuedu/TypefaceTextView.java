/*
 * Text view that reads display preferences from the DataUtils store "datas" when constructed. The
 * font is applied once at construction; size is applied only when setTextFontSize(true) is called.
 */
package com.gallevia.yingyuyuedu;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypefaceTextView extends AppCompatTextView {

    private DataUtils mDataUtils;

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDataUtils = new DataUtils(context, "datas");
        initTypefaceTextView(context, attrs);
    }

    public void setTextFontSize(boolean isChangeSize) {
        if (isChangeSize) {
            // Level 1 gives 18sp, 2 or an unset key gives 20sp, any other value 23sp.
            int size = mDataUtils.getInt("fontsize", 2);
            if (size == 1) {
                setTextSize(18);
            } else if (size == 2) {
                setTextSize(20);
            } else {
                setTextSize(23);
            }
        }
    }

    private void initTypefaceTextView(Context context, AttributeSet attrs) {
        // fontset 1 loads a font asset chosen by defaultlanguage: 0 picks the simplified-script
        // file, anything else the traditional one; otherwise the default typeface stays.
        int fontSet = mDataUtils.getInt("fontset", 0);
        int language = mDataUtils.getInt("defaultlanguage", 0);
        if (fontSet == 1) {
            Typeface typeface;
            if (language == 0) {
                typeface = Typeface.createFromAsset(context.getAssets(), "方正北魏楷书简体.TTF");
            } else {
                typeface = Typeface.createFromAsset(context.getAssets(), "方正北魏楷书繁体.TTF");
            }
            setTypeface(typeface);
        }
    }
}
