package com.obraren.tool.image.transformation

/**
 * 图片变换基类
 */
sealed class BaseTransformation
