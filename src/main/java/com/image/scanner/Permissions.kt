/*
 * Runtime permissions the scanner asks for: camera and external storage writes.
 */
package com.image.scanner

import android.Manifest

object Permissions{
    val permissions = arrayOf(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
