/*
 * Acts as a Glide bitmap transformation whose cache identity comes from a decoded ID string. Glide
 * calls updateDiskCacheKey so that those bytes become part of the disk cache key for transformed
 * results.
 */
package com.obraren.tool.image.transformation

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.obraren.step_obraren.StringDecoder
import java.security.MessageDigest

/**
 * 圆角图片
 */
class RoundedCornersTransformation : BaseBitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        throw AbstractMethodError()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Fixed bytes mean every instance adds the same key part, so otherwise equal requests map
        // to the same cache entry.
        messageDigest.update(ID_BYTES)
    }

    companion object {
        private val ID = StringDecoder.decode("")
        private val ID_BYTES = StringDecoder.decode("").toByteArray(Key.CHARSET)
    }

}
