/*
 * Checks resource loading under Robolectric: the app's own string, a dimension from the appcompat
 * resources and PhoneHelper's screen width all resolve through the application context.
 */
package com.box.yyej.student;

import android.content.Context;

import com.box.base.utils.PhoneHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The host and the packaged resources: the app's own strings and the AARs' resources load through the context. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void packagedResourcesLoadThroughTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("音乐学生端", context.getString(R.string.app_name));
        // A positive pixel size shows the library dimension was resolved, not only its id.
        assertTrue(context.getResources().getDimensionPixelSize(android.support.v7.appcompat.R.dimen.abc_action_bar_default_height_material) > 0);
        assertTrue(PhoneHelper.getWidth(context) > 0);
    }
}
