/*
 * Checks the guide screen: it has four pages, its enter button stays hidden until the last page
 * shows, and clicking that button starts the main screen and finishes the guide.
 */
package com.norrotia.course.login;

import static com.norrotia.course.login.LoginTestSupport.click;
import static com.norrotia.course.login.LoginTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norrotia.course.R;
import com.norrotia.course.framework.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide: four pages; the last one shows the button that enters the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void theLastPageEntersTheMainScreen() throws Exception {
        // Only the side effects matter here: the server starts, privacy consent is recorded and
        // the access token is cleared, so the guide runs logged out.
        LoginTestSupport.server();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_view_pager);
        View enter = guide.findViewById(R.id.guide_enter);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(View.INVISIBLE, enter.getVisibility());

        // Index 3 is the last of the four pages. False skips the scroll animation, so the button's
        // visibility can be checked at once.
        pages.setCurrentItem(3, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        click(enter);

        started(MainActivity.class);
        assertTrue(guide.isFinishing());
    }
}
