/*
 * Checks how MainActivity starts under Robolectric. The first start copies the database, forwards
 * to the detail screen on article 1 and finishes. A later start leaves an existing database file
 * untouched.
 */
package com.gallevia.yingyuyuedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startInstallsTheDatabaseAndOpensTheFirstArticle() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WenyanwenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id", 0));
        assertTrue(main.isFinishing());
        // A row count of 3 shows that the installed file is the bundled database.
        assertEquals(3, Tools.searchCursorCount(main));
    }

    @Test
    public void startKeepsAnInstalledDatabase() throws Exception {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        File database = new File(main.getFilesDir(), "data.db3");
        // Overwriting the file with three bytes makes a second copy visible: the size stays 3 only
        // if MainActivity skips the copy when the file exists.
        Files.write(database.toPath(), new byte[]{1, 2, 3});
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(3, Files.size(database.toPath()));
    }
}
