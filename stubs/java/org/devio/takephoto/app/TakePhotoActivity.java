// Stand-in for TakePhoto: an activity (on the app's BaseActivity, as its pages expect) that takes a picture with the system camera into the given file Uri and reports takeSuccess / takeCancel / takeFail.
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.norrotia.base.basecomponents.BaseActivity;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

public abstract class TakePhotoActivity extends BaseActivity implements TakePhoto {
    private static final int REQUEST_CAPTURE = 0x3001;
    private Uri captureUri;

    /**
     * Returns the activity itself; the TakePhoto library's activity instead returns a separate
     * TakePhoto object that it creates and keeps.
     */
    public TakePhoto getTakePhoto() {
        return this;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        captureUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (Exception e) {
            takeFail(null, "no camera");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && captureUri != null) {
            String path = "file".equals(captureUri.getScheme()) ? captureUri.getPath() : captureUri.toString();
            takeSuccess(TResult.of(TImage.of(path)));
        } else {
            takeCancel();
        }
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
