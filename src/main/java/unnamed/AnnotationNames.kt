/*
 * Keeps a fixed set of class ids built from six JVM annotation names, plus one separate id, and
 * checks a class for one specific annotation. The init block fills both fields once, and the
 * getters return those same instances. hasRepeatableAnnotation passes a visitor into
 * klass.o00oOoo0 and then reads a local flag that the visitor sets, so the answer holds only if
 * the visitor runs before o00oOoo0 returns.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ooO0o0OO
import kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames
import kotlin.reflect.jvm.internal.impl.load.java.oO0oO0Oo
import kotlin.reflect.jvm.internal.impl.load.kotlin.oO0oOOO0
import kotlin.reflect.jvm.internal.impl.name.ClassId

object AnnotationNames {

    private val REPEATABLE_ANNOTATIONS: MutableSet<ClassId>
    private val REPEATABLE_ANNOTATION_ID: ClassId

    init {
        val repeatable = listOf(
            JvmAnnotationNames.o0o00o0,
            JvmAnnotationNames.oo0O000,
            JvmAnnotationNames.oOooo0O,
            JvmAnnotationNames.oO0OOO0_3,
            JvmAnnotationNames.o0oOo0O0_3,
            JvmAnnotationNames.ooOOO00o
        )
        // Each name becomes a top-level ClassId, and mapping into a set collapses any names that
        // give the same id.
        REPEATABLE_ANNOTATIONS = repeatable.mapTo(
            mutableSetOf<ClassId>()
        ) { fqName ->
            ClassId.topLevel(fqName)
        }

        REPEATABLE_ANNOTATION_ID = ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)
    }

    /**
     * Returns the stored mutable set itself, so anything a caller adds or removes changes it for
     * every later caller.
     */
    fun getRepeatableAnnotations(): MutableSet<ClassId> {
        return REPEATABLE_ANNOTATIONS
    }

    fun getRepeatableAnnotationId(): ClassId {
        return REPEATABLE_ANNOTATION_ID
    }

    fun hasRepeatableAnnotation(klass: oO0oOOO0): Boolean {
        var result = false
        klass.o00oOoo0(
            object : oO0oOOO0.o00oOoo0 {
                override fun O00OOO0(
                    classId: ClassId,
                    source: ooO0o0OO
                ): oO0oOOO0.o0o00o0? {
                    if (classId == oO0oO0Oo.o0o00o0.o0o00o0()) {
                        result = true
                    }
                    return null
                }

                override fun visitEnd() {}
            },
            null
        )
        return result
    }
}
