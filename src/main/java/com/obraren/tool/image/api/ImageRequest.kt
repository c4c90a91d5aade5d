/*
 * Declares a chainable image request: each setup method returns an ImageRequest so calls can be
 * strung together, and into(view) ends the chain on an ImageView.
 */
package com.obraren.tool.image.api

import android.widget.ImageView
import com.obraren.tool.image.transformation.BaseTransformation

/** 图片请求对象 */
interface ImageRequest {
    fun load(model: Any?): ImageRequest

    fun placeholder(model: Any?): ImageRequest

    fun override(width: Int, height: Int): ImageRequest

    fun error(model: Any?): ImageRequest

    fun into(view: ImageView)

    fun transform(transformation: BaseTransformation): ImageRequest

    fun setCornerRadius(radius: Int): ImageRequest
}
