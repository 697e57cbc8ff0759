/*
 * Tests GeneralDialogHandler against JSON strings. A generalDialog action with a param object
 * starts the SDK's general dialog activity, carrying the param's fields as extras. Any other type,
 * a missing param, or text that is not JSON answers false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xmiles.sceneadsdk.base.services.ServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The general dialog action.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralDialogHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void generalDialogActionLaunchesTheDialogWithItsParams() {
        // version travels as an int extra, and config, activityEntrance and activityId as string
        // extras.
        assertTrue(new GeneralDialogHandler().handle(app, "{\"type\":\"generalDialog\",\"param\":"
                + "{\"version\":2,\"config\":\"cfg\",\"activityEntrance\":\"40011\",\"activityId\":\"30008\"}}"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceManager.ACTION_GENERAL_DIALOG, intent.getAction());
        assertEquals(2, intent.getIntExtra("version", 0));
        assertEquals("cfg", intent.getStringExtra("config"));
        assertEquals("40011", intent.getStringExtra("activityEntrance"));
        assertEquals("30008", intent.getStringExtra("activityId"));
    }

    @Test
    public void otherTypeMissingParamOrBadJsonAnswerFalse() {
        GeneralDialogHandler handler = new GeneralDialogHandler();
        // Each of the three cases answers false, and the single null check after them shows that
        // none started an activity.
        assertFalse(handler.handle(app, "{\"type\":\"share\",\"param\":{\"version\":1}}"));
        assertFalse(handler.handle(app, "{\"type\":\"generalDialog\"}"));
        assertFalse(handler.handle(app, "not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
