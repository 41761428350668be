/*
 * Drives WenyanwenActivity through its real layout: the article it opens, the three tabs that swap
 * the content text, traditional-script conversion, and favourite toggling stored in the zuowen
 * table. It also covers previous/next paging held within rowids 1 to 3, and the font and size
 * settings. Settings are stored as ints in the "datas" SharedPreferences before the screen is
 * built. Each screen starts from the intent MainActivity sends, with its id extra replaced.
 */
package com.gallevia.yingyuyuedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/**
 * The detail screen on the data.db3 that MainActivity installs: 1 狐狸与葡萄, 2 龟兔赛跑 (a
 * favourite), 3 北风和太阳.
 */
@RunWith(RobolectricTestRunner.class)
public class WenyanwenActivityTest {

    /**
     * Settings come in key, value pairs, for example open(1, "fontsize", "3") stores fontsize=3,
     * so the array must have even length. Values stay in the preferences for later open calls in
     * the same test. Running MainActivity first installs the database and yields its forwarding
     * intent.
     */
    private static WenyanwenActivity open(int id, String... settings) {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 0; i < settings.length; i += 2) {
            context.getSharedPreferences("datas", Context.MODE_PRIVATE).edit()
                    .putInt(settings[i], Integer.parseInt(settings[i + 1])).commit();
        }
        Intent intent = shadowOf(Robolectric.setupActivity(MainActivity.class)).getNextStartedActivity();
        intent.putExtra("id", id);
        return Robolectric.buildActivity(WenyanwenActivity.class, intent).setup().get();
    }

    private static String text(WenyanwenActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int icon(WenyanwenActivity activity) {
        // Reads the resource id the favourite icon was created from, through Robolectric's shadow,
        // so tests can compare it with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_favorite)).getDrawable()).getCreatedFromResId();
    }

    private static void click(WenyanwenActivity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensTheArticleOfTheIntentsId() {
        WenyanwenActivity activity = open(2);
        assertEquals("龟兔赛跑", text(activity, R.id.name_text));
        assertTrue(text(activity, R.id.content_layout).startsWith("A hare laughed"));
        assertEquals(R.drawable.menu_favorited, icon(activity));
        // With no fontsize stored, the content text size reads 20.
        assertEquals(20f, ((TextView) activity.findViewById(R.id.content_layout)).getTextSize(), 0);
        // content is stored with %u escapes, which Tools.changeStr decodes
        assertTrue(text(open(1), R.id.content_layout).contains("\u201CI am sure they are sour.\u201D"));
    }

    @Test
    public void tabsShowTheirColumnAndSelectTheClickedTab() {
        WenyanwenActivity activity = open(1);
        TextView yuanwen = activity.findViewById(R.id.btn_yuanwen);
        TextView fanyi = activity.findViewById(R.id.btn_fanyi);
        click(activity, R.id.btn_fanyi);
        assertTrue(text(activity, R.id.content_layout).startsWith("一只饥饿的狐狸"));
        assertTrue(fanyi.isSelected());
        assertFalse(yuanwen.isSelected());
        // Selected and unselected tabs must have different background colours. getCurrent resolves
        // the state-dependent drawable for the view's present state, and both are expected to be
        // ColorDrawable.
        assertNotEquals(((ColorDrawable) fanyi.getBackground().getCurrent()).getColor(),
                ((ColorDrawable) yuanwen.getBackground().getCurrent()).getColor());
        click(activity, R.id.btn_zhushi);
        assertTrue(text(activity, R.id.content_layout).startsWith("1. hungry：饥饿的。"));
        assertTrue(((TextView) activity.findViewById(R.id.btn_zhushi)).isSelected());
        assertFalse(fanyi.isSelected());
        click(activity, R.id.btn_yuanwen);
        assertTrue(text(activity, R.id.content_layout).startsWith("A hungry fox"));
        assertTrue(yuanwen.isSelected());
    }

    @Test
    public void traditionalSettingConvertsTitleContentAndNotesButNotTheTranslation() {
        // With defaultlanguage 1, the title, content and notes come out in traditional characters.
        // The fanyi text still starts in simplified form, as the last assertion shows.
        WenyanwenActivity activity = open(1, "defaultlanguage", "1");
        assertEquals("狐狸與葡萄", text(activity, R.id.name_text));
        assertTrue(text(activity, R.id.content_layout).endsWith("生詞：hungry 飢餓的；vine 葡萄藤"));
        click(activity, R.id.btn_zhushi);
        assertTrue(text(activity, R.id.content_layout).startsWith("1. hungry：飢餓的。"));
        click(activity, R.id.btn_fanyi);
        assertTrue(text(activity, R.id.content_layout).startsWith("一只饥饿的狐狸"));
    }

    @Test
    public void favoriteFlipsTheRowAndTheIcon() throws Exception {
        WenyanwenActivity activity = open(1);
        assertEquals(R.drawable.menu_no_favorite, icon(activity));
        // Comparing the open database handles around the click checks that toggling the favourite
        // closes what it opens.
        Set<Object> open = ToolsTest.openDatabases();
        click(activity, R.id.btn_favorite);
        assertEquals(open, ToolsTest.openDatabases());
        assertEquals(1, favorite(activity, 1));
        assertEquals(R.drawable.menu_favorited, icon(activity));
        click(activity, R.id.btn_favorite);
        assertEquals(0, favorite(activity, 1));
        assertEquals(R.drawable.menu_no_favorite, icon(activity));
    }

    /**
     * Reads the favorite column for the given rowid straight from the zuowen table, so the check
     * does not depend on what the screen shows.
     */
    private static int favorite(Context context, int id) {
        Cursor cursor = Tools.openDatabase(context).rawQuery("select favorite from zuowen where rowid = ?",
                new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    @Test
    public void previousAndNextStayWithinTheRowsAndResetTheTab() {
        // Trace from row 1: previous stays on 1 and resets the tab to yuanwen. Next goes to 2, a
        // favourite, so the icon updates. Two more nexts stop at 3, and previous returns to 2.
        WenyanwenActivity activity = open(1);
        click(activity, R.id.btn_fanyi);
        click(activity, R.id.previous);
        assertEquals("狐狸与葡萄", text(activity, R.id.name_text));
        assertTrue(text(activity, R.id.content_layout).startsWith("A hungry fox"));
        assertTrue(((TextView) activity.findViewById(R.id.btn_yuanwen)).isSelected());
        assertFalse(((TextView) activity.findViewById(R.id.btn_fanyi)).isSelected());
        click(activity, R.id.next);
        assertEquals("龟兔赛跑", text(activity, R.id.name_text));
        assertEquals(R.drawable.menu_favorited, icon(activity));
        click(activity, R.id.next);
        click(activity, R.id.next);
        assertEquals("北风和太阳", text(activity, R.id.name_text));
        click(activity, R.id.previous);
        assertEquals("龟兔赛跑", text(activity, R.id.name_text));
    }

    @Test
    public void backClosesTheScreen() {
        WenyanwenActivity activity = open(1);
        // Pressing btn_back is expected to leave the activity finishing.
        click(activity, R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fontSettingGivesTheAssetFontForTheLanguage() {
        // fontset 1 gives the simplified asset font to the content and to both paging buttons.
        // Because preferences persist across open calls, the second screen has both fontset 1 and
        // defaultlanguage 1 and uses the traditional asset. The third screen has defaultlanguage 1
        // with fontset 0 and must use some other typeface.
        WenyanwenActivity activity = open(1, "fontset", "1");
        for (int id : new int[]{R.id.content_layout, R.id.previous, R.id.next}) {
            assertEquals("方正北魏楷书简体.TTF", fontOf(activity, id));
        }
        assertEquals("方正北魏楷书繁体.TTF", fontOf(open(1, "defaultlanguage", "1"), R.id.content_layout));
        assertNotEquals("方正北魏楷书繁体.TTF", fontOf(open(1, "fontset", "0"), R.id.content_layout));
    }

    private static String fontOf(WenyanwenActivity activity, int id) {
        // The family name recorded by Robolectric's typeface shadow is compared with the asset
        // file name the font was loaded from.
        return shadowOf(((TextView) activity.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    @Test
    public void fontSizeSettingSetsTheTextSize() {
        // fontsize 1 gives 18 and fontsize 3 gives 23, against 20 with no setting. The second call
        // overwrites the fontsize stored by the first.
        assertEquals(18f, ((TextView) open(1, "fontsize", "1").findViewById(R.id.content_layout)).getTextSize(), 0);
        assertEquals(23f, ((TextView) open(1, "fontsize", "3").findViewById(R.id.content_layout)).getTextSize(), 0);
    }
}
