/*
 * Robolectric tests that check the app's generated resources: manifest references, every R id's
 * name, drawable loading, splash theme attributes, dev-server and splash values, and the raw keep
 * file and font.
 */
package com.pelleria.app;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.util.Xml;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * All tests except the manifest test read through this one Resources instance, taken from the
     * Robolectric application.
     */
    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    @Test
    public void startsFromTheManifest() {
        var info = RuntimeEnvironment.getApplication().getApplicationInfo();
        assertArrayEquals(new int[] {R.string.app_name, R.mipmap.ic_launcher, R.mipmap.ic_launcher_round, R.style.AppTheme},
            new int[] {info.labelRes, info.icon, info.roundIconRes, info.theme});
    }

    @Test
    public void everyIdNamesItsResourceAndImagesLoad() throws Exception {
        for (var type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // R fields are static ints, so a null receiver reads them.
                int id = field.getInt(null);
                // For example, R.string.app_name must resolve to
                // "com.pelleria.app:string/app_name".
                assertEquals("com.pelleria.app:" + type.getSimpleName() + "/" + field.getName(), res.getResourceName(id));
                if (type == R.drawable.class || type == R.mipmap.class) {
                    assertNotNull(res.getDrawable(id, null));
                }
            }
        }
        // The id just past R.color.colorPrimaryDark must name no resource, so getResourceName
        // throws.
        assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(R.color.colorPrimaryDark + 1));
    }

    @Test
    public void splashThemeBuildsOnTheAppTheme() {
        // Each index in the returned array matches the position of its attribute in this array;
        // getResourceId gives 0 when the value is not a reference.
        var values = res.newTheme().obtainStyledAttributes(R.style.Theme_App_SplashScreen, new int[] {
            android.R.attr.windowBackground, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
        assertArrayEquals(new int[] {R.color.splashscreen_background, R.color.colorPrimary, R.color.colorPrimaryDark},
            new int[] {values.getResourceId(0, 0), values.getResourceId(1, 0), values.getResourceId(2, 0)});
    }

    @Test
    public void devServerAndSplashSettingsHoldTheirValues() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
    }

    @Test
    public void rawKeepsTheResourcesAndTheFontOpens() throws Exception {
        var keep = Xml.newPullParser();
        // A null encoding lets the parser detect the encoding itself; nextTag then moves to the
        // root start tag.
        keep.setInput(res.openRawResource(R.raw.keep), null);
        keep.nextTag();
        assertNotNull(keep.getAttributeValue("http://schemas.android.com/tools", "keep"));
        // openRawResource throws if the id cannot be found, and read() returns -1 only when the
        // stream holds no bytes.
        assertEquals(-1, res.openRawResource(
            R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons).read());
    }
}
