// Stand-in for TakePhoto: the ways to take a picture that the app uses.
package org.devio.takephoto.app;

import android.net.Uri;

public interface TakePhoto {
    void onPickFromCapture(Uri outPutUri);
}
