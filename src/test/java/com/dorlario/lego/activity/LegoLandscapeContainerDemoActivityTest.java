/*
 * Checks that the study-room container activity is reached through its intent action and fills its
 * root container, both on first start and after recreation. The intent carries a biz id and a name
 * and is limited to the app package. It is resolved through the package manager before the
 * activity is built with it. Each case only checks that lego_root_container ends up with at least
 * one child.
 */
package com.dorlario.lego.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;

import com.dorlario.lego.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegoLandscapeContainerDemoActivityTest {

    @Test
    public void opensTheStudyRoomContainerFromItsDsl() throws Exception {
        LoginTestSupport.loggedIn("13800000059", 59);
        // as LegoActivty's 16:9 button starts it
        Intent intent = new Intent("intent_action_study_room").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("bizId", 20001).putExtra("bizName", "StudyRoom");
        // resolveActivity returns null when no activity matches, and the next line would then fail
        // with a NullPointerException rather than a mismatch.
        ComponentName target = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertEquals(LegoLandscapeContainerDemoActivity.class.getName(), target.getClassName());
        LegoLandscapeContainerDemoActivity activity = Robolectric.buildActivity(LegoLandscapeContainerDemoActivity.class, intent).setup().get();

        FrameLayout root = activity.findViewById(R.id.lego_root_container);
        // Only the presence of children is checked, not which views they are.
        assertTrue(root.getChildCount() > 0);
    }

    @Test
    public void recreatedContainerIsBuiltFromItsIntent() throws Exception {
        LoginTestSupport.loggedIn("13800000059", 59);
        Intent intent = new Intent("intent_action_study_room").setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("bizId", 20001).putExtra("bizName", "StudyRoom");
        // Android recreates the screen with the state it saved, e.g. after the process was killed.
        LegoLandscapeContainerDemoActivity activity = Robolectric.buildActivity(LegoLandscapeContainerDemoActivity.class, intent)
                .setup().recreate().get();

        // Read after setup().recreate(), so the children belong to the recreated instance, which
        // gets the same intent.
        FrameLayout root = activity.findViewById(R.id.lego_root_container);
        assertTrue(root.getChildCount() > 0);
    }
}
