package com.gallevia.yingyuyuedu;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Launcher: installs data.db3 from the assets into the files directory, where Tools opens it, when
 * it is absent, then opens the detail screen on the first article.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File database = new File(getFilesDir(), "data.db3");
        if (!database.exists()) {
            try (InputStream in = getAssets().open("data.db3")) {
                Files.copy(in, database.toPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(this, WenyanwenActivity.class);
        intent.putExtra("id", 1);
        startActivity(intent);
        finish();
    }
}
