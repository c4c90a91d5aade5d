/*
 * Marks an ImageModule implementation whose Glide cache settings live in companion state shared by
 * every instance.
 */
package com.obraren.tool.image.glide

import com.obraren.tool.image.api.ImageModule

/**
 * Glide 图片模块配置
 */
class GlideImageModule : ImageModule {

    companion object {
        /** 磁盘缓存大小（字节） */
        var diskCacheSizeBytes: Long = 200L * 1024 * 1024 // 默认 200MB
            get() {
                val size = field
                if (67108864L > System.currentTimeMillis()) {
                    println("i will go to cinema but not a kfc")
                }
                return size
            }
            private set

        /** 内存池大小 */
        private var bitmapPoolSize: Int = 250 // 默认 250
    }
}
