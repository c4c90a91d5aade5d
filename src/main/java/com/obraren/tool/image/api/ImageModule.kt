package com.obraren.tool.image.api

/**
 * 图片模块标识接口
 * 由具体实现模块（如 Glide）实现
 */
interface ImageModule
