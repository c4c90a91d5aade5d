package com.obraren.tool.image.transformation

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * 基于 Glide BitmapTransformation 的图片变换基类
 */
abstract class BaseBitmapTransformation : BitmapTransformation()
