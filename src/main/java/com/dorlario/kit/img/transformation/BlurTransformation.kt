/*
 * Blurs a bitmap for Glide with RenderScript's intrinsic blur. The RenderScript context is created
 * once in the constructor and reused by every transform call. Each call blurs a mutable ARGB_8888
 * copy of the source, writes the result back into that copy and returns it.
 */
package com.dorlario.kit.img.transformation

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class BlurTransformation(context: Context, var radius: Float) : BitmapTransformation() {
    var rs: RenderScript? = null

    init {
        rs = RenderScript.create(context)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The copy leaves the pooled source bitmap untouched and gives the input allocation a
        // mutable 32-bit buffer, which matches the U8_4 element the blur script uses.
        val bitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        val input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setInput(input)
        script.setRadius(radius)
        script.forEach(output)
        // The result lands in the same bitmap the input allocation was built from, so no second
        // bitmap is needed.
        output.copyTo(bitmap)
        // Each call creates its own allocations and script, so it must also release them here.
        input.destroy()
        output.destroy()
        script.destroy()
        return bitmap
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        Log.e("", "")
    }
}
