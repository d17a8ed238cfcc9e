/*
 * Robolectric tests check the application's manifest setup, the Joda-Time zone data and wording,
 * and file sharing through the app's FileProvider. Each test reads the Application that
 * Robolectric builds from the manifest, so the checks cover the declared setup rather than
 * hand-made objects.
 */
package com.privotec.gameleveldata;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameLevelDataApplicationTest {
    /**
     * Robolectric creates this from the manifest, so it is an instance of the declared application
     * class.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void starts() {
        assertTrue(app instanceof GameLevelDataApplication);
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
        // The label loaded through the package manager must match the string resource itself.
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void timeZonesComeFromTheAppData() {
        // Berlin is one hour ahead of UTC in January and two in July, so both offsets must match,
        // in milliseconds.
        DateTimeZone berlin = DateTimeZone.forID("Europe/Berlin");
        assertEquals(3600000, berlin.getOffset(new DateTime(2024, 1, 15, 12, 0, DateTimeZone.UTC).getMillis()));
        assertEquals(7200000, berlin.getOffset(new DateTime(2024, 7, 15, 12, 0, DateTimeZone.UTC).getMillis()));
        // An unknown zone ID makes forID throw instead of returning a default zone.
        assertThrows(IllegalArgumentException.class, () -> DateTimeZone.forID("Europe/Atlantis"));
    }

    @Test
    public void relativeTimeAndDurationsInWords() {
        assertEquals("3 days ago", DateUtils.getRelativeTimeSpanString(app, DateTime.now().minusDays(3)).toString());
        // The extra minute keeps the span at or above two hours while the test runs, so it still
        // reads "in 2 hours".
        assertEquals("in 2 hours", DateUtils.getRelativeTimeSpanString(app, DateTime.now().plusHours(2).plusMinutes(1)).toString());
        assertEquals("5 minutes", DateUtils.formatDuration(app, Duration.standardMinutes(5)).toString());
        // The library's plural resource is filled with the count 3.
        assertEquals("3 days ago", app.getResources().getQuantityString(R.plurals.joda_time_android_num_days_ago, 3, 3));
    }

    @Test
    public void sharesFilesUnderTheConfiguredPathOnly() throws Exception {
        String authority = "com.privotec.gameleveldata.fileprovider";
        File file = new File(app.getFilesDir(), "level.txt");
        Files.write(file.toPath(), "level 1".getBytes(UTF_8));
        Uri uri = FileProvider.getUriForFile(app, authority, file);
        // The "files" path segment is the name the provider configuration gives the files
        // directory.
        assertEquals("content://" + authority + "/files/level.txt", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertEquals("level 1", new String(in.readAllBytes(), UTF_8));
        }
        File outside = new File(app.getCacheDir(), "level.txt");
        // The cache directory is outside the configured paths, so no URI is issued for it.
        assertThrows(IllegalArgumentException.class, () -> FileProvider.getUriForFile(app, authority, outside));
    }
}
