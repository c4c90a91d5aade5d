/*
 * Carries List<ModularBean?>? as a Gson TypeToken so the generic type survives erasure.
 */
package com.obraren.toolmodularui

import com.google.gson.reflect.TypeToken
import com.obraren.toolmodularui.bean.ModularBean

class ModularBeanListToken internal constructor() :
    TypeToken<List<ModularBean?>?>() {
}
