/*
 * Checks that ContainerActivity builds its views from the page's layout description, and builds
 * them again after recreation. The activity is resolved from the intent_action_container action,
 * limited to the app package, and then started with that intent. The first case finds components
 * by fixed numeric view ids in the top and bottom frames. It then clicks the drag-up button,
 * checks that the sizes move, and hides the first layer. The second case recreates the activity
 * and checks the top text view again.
 */
package com.dorlario.container.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlario.container.R;
import com.norrotia.course.login.LoginTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void pageIsBuiltFromItsLayoutDescription() throws Exception {
        LoginTestSupport.loggedIn("13800000061", 61);
        Intent intent = new Intent("intent_action_container").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager shows that the action is declared for this
        // activity, not only that the class can be started directly.
        assertEquals(ContainerActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();

        // Layer 1 in the top frame holds component 567 with its text view; layer 2 the two boards.
        ViewGroup top = activity.findViewById(R.id.top_container_framelayout);
        // The ids 10001 to 10003 are fixed numbers that the built views are expected to carry, so
        // findViewById is called with plain numbers.
        TextView hello = top.findViewById(10001);
        assertEquals("hello", hello.getText().toString());
        ViewGroup bottom = activity.findViewById(R.id.bottom_container_framelayout);
        assertTrue(bottom.findViewById(10002) instanceof PaintView);
        assertTrue(bottom.findViewById(10003) instanceof PaintView);

        // Dragging the border up shrinks component 568 and moves 569 up by the same step.
        shadowOf(Looper.getMainLooper()).idle();
        // The sizes checked are those of the boards' parent containers, not of the boards.
        ViewGroup upper = (ViewGroup) bottom.findViewById(10002).getParent();
        ViewGroup lower = (ViewGroup) bottom.findViewById(10003).getParent();
        int upperHeight = upper.getLayoutParams().height;
        // The lower component is placed by its top margin, so moving it up lowers topMargin.
        int lowerTop = ((ViewGroup.MarginLayoutParams) lower.getLayoutParams()).topMargin;
        activity.findViewById(R.id.mBtnDragUpChildComponent).performClick();
        // Only the direction of the change is checked, not the size of the step.
        assertTrue(upper.getLayoutParams().height < upperHeight);
        assertTrue(((ViewGroup.MarginLayoutParams) lower.getLayoutParams()).topMargin < lowerTop);

        activity.findViewById(R.id.mBtnFragmentHide).performClick();
        // Layer 0 is the first layer; after the hide click it is expected to be invisible.
        assertEquals(false, activity.page.getLayers().get(0).isVisible());
    }

    @Test
    public void pageIsBuiltAgainWhenTheScreenIsRecreated() throws Exception {
        LoginTestSupport.loggedIn("13800000061", 61);
        Intent intent = new Intent("intent_action_container").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class, intent).setup();

        // A rotation recreates the screen with its saved state.
        ContainerActivity activity = controller.recreate().get();
        // recreate() gives a new instance, so the views are looked up on it and not on the one
        // from setup.
        ViewGroup top = activity.findViewById(R.id.top_container_framelayout);
        TextView hello = top.findViewById(10001);
        assertEquals("hello", hello.getText().toString());
    }
}
