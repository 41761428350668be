/*
 * Shows one entry from the zuowen table and lets the user switch between its original, en and cn
 * texts, toggle its favorite flag and step to neighbouring entries. The id comes from the "id"
 * intent extra; updateUI reopens the cursor for that id, fills title and content and sets the
 * favorite icon. Tab clicks reread the held cursor, so it must stay open between updateUI calls.
 * When the stored defaultlanguage is 1, original and cn texts are converted from simplified to
 * traditional script with JChineseConvertor.
 */
package com.gallevia.yingyuyuedu;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import taobe.tec.jcc.JChineseConvertor;

public class WenyanwenActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private ImageView mFavorite;
    private TypefaceTextView mContent;
    private TextView mTitle;
    private TextView mYuanwen;
    private TextView mFanyi;
    private TextView mZhushi;
    private TextView mShangxi;
    private TextView mBeijing;
    private TextView mZuozhe;
    private TypefaceTextView mPrevious;
    private TypefaceTextView mNext;
    /**
     * Current entry's row, already on its first row; replaced and closed by each updateUI.
     */
    private Cursor cursor;

    /**
     * Static, so the current id is shared by all instances of this activity.
     */
    private static int id;
    private DataUtils mDataUtils;
    /**
     * Total row count, the upper bound for the next button.
     */
    private static int mDataCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenyanwen_detail);

        mDataUtils = new DataUtils(this, "datas");
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; the id must name an existing row because
        // updateUI reads the first row without checking.
        id = intent.getIntExtra("id", 0);
        Log.e("gallevia","id="+id);
        initView();
        updateUI();
    }

    private void initView() {
        mBack = findViewById(R.id.btn_back);
        mFavorite = findViewById(R.id.btn_favorite);
        mContent = findViewById(R.id.content_layout);
        mTitle = findViewById(R.id.name_text);
        mYuanwen = findViewById(R.id.btn_yuanwen);
        mFanyi = findViewById(R.id.btn_fanyi);
        mZhushi = findViewById(R.id.btn_zhushi);
        mShangxi = findViewById(R.id.btn_shangxi);
        mBeijing = findViewById(R.id.btn_beijing);
        mZuozhe = findViewById(R.id.btn_zuozhe);
        mPrevious = findViewById(R.id.previous);
        mNext = findViewById(R.id.next);
        // Counted once per creation; rows added later are not reachable through next until the
        // activity is recreated.
        mDataCount = Tools.searchCursorCount(this);

        mBack.setOnClickListener(this);
        mYuanwen.setOnClickListener(this);
        mFanyi.setOnClickListener(this);
        mZhushi.setOnClickListener(this);
        mShangxi.setOnClickListener(this);
        mBeijing.setOnClickListener(this);
        mZuozhe.setOnClickListener(this);
        mFavorite.setOnClickListener(this);
        // Original text is shown first, matching what updateUI puts in mContent.
        mYuanwen.setSelected(true);
        mPrevious.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the cursor from the latest updateUI; updateUI closes the earlier ones.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void updateUI() {
        // Closing the previous cursor before requerying keeps one open cursor per activity.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = Tools.searchCursorById(this, id);

        Log.e("gallevia","id="+id);
        try {
            JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
            // If converter setup throws IOException, title and content keep their previous text,
            // but the favorite icon below is still updated.
            if (mDataUtils.getInt("defaultlanguage", 0) == 1) {
                mContent.setText(jChineseConvertor.s2t(Tools.changeStr(cursor.getString(cursor.getColumnIndex("content")))));
                mTitle.setText(Tools.getRightTitle(jChineseConvertor.s2t(cursor.getString(cursor.getColumnIndex("title")))));
            }else {
                mContent.setText(Tools.changeStr(cursor.getString(cursor.getColumnIndex("content"))));
                mTitle.setText(Tools.getRightTitle(cursor.getString(cursor.getColumnIndex("title"))));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
        if (favorite == 1){
            mFavorite.setImageResource(R.drawable.menu_favorited);
        }else {
            mFavorite.setImageResource(R.drawable.menu_no_favorite);
        }
        // Reapplies the stored font size level after each reload.
        mContent.setTextFontSize(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_yuanwen:
                clearTabSelection();
                try {
                    JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                    if (mDataUtils.getInt("defaultlanguage", 0) == 1) {
                        mContent.setText(jChineseConvertor.s2t(Tools.changeStr(cursor.getString(cursor.getColumnIndex("content")))));
                    }else {
                        mContent.setText(Tools.changeStr(cursor.getString(cursor.getColumnIndex("content"))));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mYuanwen.setSelected(true);
                break;
            case R.id.btn_fanyi:
                clearTabSelection();
                // The en column is shown without script conversion, unlike the other two tabs.
                mContent.setText(Tools.changeStr(cursor.getString(cursor.getColumnIndex("en"))));
                mFanyi.setSelected(true);
                break;
            case R.id.btn_zhushi:
                clearTabSelection();
                try {
                    JChineseConvertor jChineseConvertor = JChineseConvertor.getInstance();
                    if (mDataUtils.getInt("defaultlanguage", 0) == 1) {
                        mContent.setText(jChineseConvertor.s2t(Tools.changeStr(cursor.getString(cursor.getColumnIndex("cn")))));
                    }else {
                        mContent.setText(Tools.changeStr(cursor.getString(cursor.getColumnIndex("cn"))));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mZhushi.setSelected(true);
                break;
            case R.id.btn_favorite:
                // Writes the toggled flag and icon directly; the held cursor keeps the old value
                // until the next updateUI requery.
                Tools.updateFavorite(id,mFavorite,this);
                break;
            case R.id.previous:
                // Pre-decrements and clamps at 1: from id 1 it becomes 0, is reset to 1, and the
                // same entry reloads.
                if (--id <= 0){
                    id = 1;
                }
                Log.e("gallevia","id="+id+" datacount=" + mDataCount);
                updateUI();
                // A reload always shows the original text, so the tab highlight is reset to match.
                selectDefaultTab();
                break;
            case R.id.next:
                // Treats ids as running from 1 to mDataCount; with 50 rows and id 50, the id stays
                // 50 and the same entry reloads.
                if (id < mDataCount){
                    id = id + 1;
                }
                updateUI();
                selectDefaultTab();
                break;
        }
    }

    /**
     * Clears every tab before the clicked one is selected, so only one appears selected.
     */
    private void clearTabSelection() {
        mYuanwen.setSelected(false);
        mFanyi.setSelected(false);
        mZhushi.setSelected(false);
        mShangxi.setSelected(false);
        mBeijing.setSelected(false);
        mZuozhe.setSelected(false);
    }
    private void selectDefaultTab() {
        mYuanwen.setSelected(true);
        mFanyi.setSelected(false);
        mZhushi.setSelected(false);
        mShangxi.setSelected(false);
        mBeijing.setSelected(false);
        mZuozhe.setSelected(false);
    }
}
