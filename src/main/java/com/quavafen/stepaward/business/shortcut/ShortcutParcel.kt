/*
 * Holds one shortcut's type, name, jump path, tab path and config ID, and moves them through
 * Intents as a Parcelable. writeToParcel and the private Parcel constructor must keep the same
 * field order.
 */
package com.quavafen.stepaward.business.shortcut

import android.os.Parcel
import android.os.Parcelable
import com.obraren.step_obraren.StringDecoder

/**
 * 快捷方式基础参数。
 */
class ShortcutParcel constructor(
    id: ShortcutType,
    name: String,
    val jumpPath: String = "",
    val tabPath: String = "",
    val configId: Int = -1
) : Parcelable {

    val shortcutType: ShortcutType = id

    private val shortcutNameValue: String = name

    val shortcutName: String
        get() = shortcutNameValue

    /**
     * No file descriptors are written, so this returns 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * jumpPath and configId are left out of this text.
     */
    override fun toString(): String {
        return StringDecoder.decrypt("") +
                shortcutType +
                StringDecoder.decrypt("") + shortcutName +
                StringDecoder.decrypt("") + tabPath +
                StringDecoder.decrypt("")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(shortcutType.name)
        out.writeString(shortcutName)
        out.writeString(jumpPath)
        out.writeString(tabPath)
        out.writeInt(configId)
    }

    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(parcel: Parcel): ShortcutParcel {
            return ShortcutParcel(parcel)
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null type string throws through !!, and a name with no matching ShortcutType constant
     * makes valueOf throw; other null strings become empty.
     */
    private constructor(parcel: Parcel) : this(
        id = ShortcutType.valueOf(parcel.readString()!!),
        name = parcel.readString() ?: "",
        jumpPath = parcel.readString() ?: "",
        tabPath = parcel.readString() ?: "",
        configId = parcel.readInt()
    )

}
