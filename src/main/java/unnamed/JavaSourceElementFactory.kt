/*
 * Wraps reflection-backed Java elements as source elements. `convert` casts its argument to
 * `ReflectJavaElement`, so any other `JavaElement` throws `ClassCastException`, and every wrapper
 * reports `NO_SOURCE_FILE`.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaElement
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaElement

object JavaSourceElementFactory : SourceElementFactory {
    override fun convert(javaElement: JavaElement): SourceElement {
        return JavaSourceElement(javaElement as ReflectJavaElement)
    }

    class JavaSourceElement(private val javaElement: ReflectJavaElement) : SourceElement {
        override fun getJavaElement() = javaElement

        override fun getSourceFile(): SourceFile {
            return SourceFile.NO_SOURCE_FILE
        }

        /**
         * Prints the wrapper's fully qualified class name followed by the wrapped element.
         */
        override fun toString(): String {
            return "${JavaSourceElement::class.java.name}: $javaElement"
        }
    }
}
