/*
 * Exercises Tools against the database that MainActivity installs: row lookups, mapping rows to
 * WenyanwenData, the text helpers, and the intents for privacy, feedback mail and store rating.
 * Some database tests record the set of open SQLiteDatabase handles before and after a call. If
 * the call leaves a handle open, the two sets differ and the assertion fails. Each context comes
 * from start, which runs MainActivity once so that the database is in place.
 */
package com.gallevia.yingyuyuedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.gallevia.yingyuyuedu.ui.PrivaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tools on the data.db3 that MainActivity installs: rowids 1..3, row 2 a favourite, age 初一 for
 * rows 1 and 2, type 1 for rows 1 and 3.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Runs MainActivity first so data.db3 is copied into the files directory, then returns a new
     * plain Activity to use as the context.
     */
    private static Activity start() {
        Robolectric.setupActivity(MainActivity.class);
        return Robolectric.setupActivity(Activity.class);
    }

    /**
     * Reduces rows to their ids in list order, so assertions compare only which rows came back and
     * in what order.
     */
    private static List<Integer> ids(List<WenyanwenData> datas) {
        List<Integer> ids = new ArrayList<>();
        for (WenyanwenData data : datas) {
            ids.add(data.getId());
        }
        return ids;
    }

    /** The SQLiteDatabase handles open now; a call that closes what it opens leaves this unchanged. */
    static Set<Object> openDatabases() throws Exception {
        // getActiveDatabases is a non-public static method of SQLiteDatabase, reached by
        // reflection. Copying its list into a HashSet makes the comparison ignore order.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        return new HashSet<>((List<?>) active.invoke(null));
    }

    @Test
    public void lookupsFilterTheRows() throws Exception {
        Activity context = start();
        Set<Object> open = openDatabases();
        // The handle sets are compared only around searchCursorCount. The calls below return
        // cursors and are not checked this way.
        assertEquals(3, Tools.searchCursorCount(context));
        assertEquals(open, openDatabases());
        assertEquals("龟兔赛跑", Tools.searchCursorById(context, 2).getString(1));
        assertEquals(List.of(1, 2), ids(Tools.getDataByCursor(Tools.searchCursorByAge(context, "初一"))));
        assertEquals(List.of(1, 3), ids(Tools.getDataByCursor(Tools.searchCursorByTypeId(context, 1))));
        // getFavoriteCursor feeds getAllFavorite, which is expected to yield only row 2, the one
        // favourite.
        assertEquals(List.of(2), ids(Tools.getAllFavorite(Tools.getFavoriteCursor(context))));
    }

    @Test
    public void listsMapEveryRowWithItsRowid() throws Exception {
        Activity context = start();
        Set<Object> open = openDatabases();
        List<WenyanwenData> datas = Tools.getAllTitle(context);
        // getAllTitle must close any database it opens, so the handle set is the same afterwards.
        assertEquals(open, openDatabases());
        assertEquals(List.of(1, 2, 3), ids(datas));
        WenyanwenData fox = datas.get(0);
        assertEquals("狐狸与葡萄", fox.getTitle());
        assertEquals("伊索寓言", fox.getAuthor());
        assertEquals("1. hungry：饥饿的。\n2. reach：够到。\n3. sour：酸的。", fox.getZhushi());
        // The fox row expects the empty string from getJianshang, so a mapping that yields null
        // here fails.
        assertEquals("", fox.getJianshang());
    }

    @Test
    public void textCalls() {
        // Traced from the cases: <p> becomes six spaces and </p> a blank line. A pair of <br/> and
        // a single <br/> both become one "\n\n", as a to b and b to c show. Null passes through as
        // null.
        assertEquals("      a\n\n", Tools.replaceCharacter("<p>a</p>"));
        assertEquals("a\n\nb\n\nc", Tools.replaceCharacter("a<br/><br/>b<br/>c"));
        assertNull(Tools.replaceCharacter(null));
        // replaceCharacters gives five-space indents with blank lines between paragraphs. The two
        // ideographic spaces U+3000 before b do not appear in the result.
        assertEquals("     \n\n     a\n\n     b", Tools.replaceCharacters("<p><p>a<p>\u3000\u3000b"));
        // replaceStr removes the corner brackets U+300C and U+300D around the text.
        assertEquals("a", Tools.replaceStr("\u300ca\u300d"));
        // changeStr decodes %uXXXX as a UTF-16 code unit and %XX as the character with that hex
        // code. So %u4F60 gives U+4F60, %41 gives A, %20 gives a space, and the plain b is kept.
        assertEquals("\u4F60A b", Tools.changeStr("%u4F60%41%20b"));
    }

    @Test
    public void privacyOpensPrivaryActivityOnThePage() {
        Activity activity = start();
        Tools.goToPrivacyInternet(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivaryActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed to a real PrivaryActivity, so the test covers both the intent
        // target and the URL that is loaded. The WebView is the first child of
        // android.R.id.content because it was passed straight to setContentView.
        PrivaryActivity privacy = Robolectric.buildActivity(PrivaryActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Tools.privacy, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void sendEmailOffersAMailToTheFeedbackAddress() {
        Activity activity = start();
        Tools.sendEmail(activity);
        // sendEmail wraps an ACTION_SENDTO mail intent in a chooser, so the mail intent is read
        // back from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:" + Tools.emailAddress), mail.getData());
        assertEquals("英语阅读", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rateMarketAppOpensTheMarketPage() {
        Activity activity = start();
        // The market URI is expected to carry the package name passed in as its id.
        Tools.rateMarketApp("com.gallevia.yingyuyuedu", activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.gallevia.yingyuyuedu"), intent.getData());
    }
}
