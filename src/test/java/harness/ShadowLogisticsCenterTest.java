/*
 * Checks under Robolectric that ARouter, initialised with the test application, resolves the
 * autowired-service path to AutowiredServiceImpl.
 */
package harness;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.core.AutowiredServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ARouter finds the route classes on the class path under Robolectric, as its plugin would register them. */
@RunWith(RobolectricTestRunner.class)
public class ShadowLogisticsCenterTest {

    @Test
    public void initFindsTheRoutesOnTheClassPath() {
        // getInstance throws InitException until init has run, so init must come first.
        ARouter.init(RuntimeEnvironment.getApplication());
        Postcard postcard = ARouter.getInstance().build("/arouter/service/autowired");
        // completion looks the path up among the routes init found and sets the destination
        // asserted below.
        LogisticsCenter.completion(postcard);
        assertEquals(AutowiredServiceImpl.class, postcard.getDestination());
    }
}
