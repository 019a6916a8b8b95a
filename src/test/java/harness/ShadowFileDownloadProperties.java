package harness;

import com.liulishuo.filedownloader.util.FileDownloadProperties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host runs the app as one process, so a service that a library declares in a process of its
 * own (FileDownloader's ":filedownloader") runs in the app's process. FileDownloader's
 * separate-process mode needs statics of its own in that process (its message flow has one
 * receiver per process); here it takes the mode it offers for a service in the app's process
 * ("process.non-separate" of its filedownloader.properties), and its downloads report back.
 */
@Implements(value = FileDownloadProperties.class, isInAndroidSdk = false)
public class ShadowFileDownloadProperties {
    @RealObject
    private FileDownloadProperties real;

    @Implementation
    protected void __constructor__() {
        Shadow.invokeConstructor(FileDownloadProperties.class, real);
        ReflectionHelpers.setField(real, "processNonSeparate", true);
    }
}
