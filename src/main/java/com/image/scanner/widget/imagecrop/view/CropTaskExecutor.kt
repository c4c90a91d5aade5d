/*
 * Singleton pool that runs crop tasks on demand.
 */
package com.image.scanner.widget.imagecrop.view

import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CropTaskExecutor private constructor() {

    companion object {
        private var instance: CropTaskExecutor? = null

        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()

        private val CORE_POOL_SIZE = CPU_COUNT + 1

        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1

        /**
         * Synchronized, so concurrent first calls create a single instance; it never returns null
         * despite the nullable type.
         */
        @Synchronized
        fun getInstance(): CropTaskExecutor? {
            if (instance == null) {
                instance = CropTaskExecutor()
            }
            return instance
        }
    }

    private var executor: ThreadPoolExecutor? = null

    fun execute(runnable: Runnable?) {
        if (executor == null) {
            // A SynchronousQueue holds no tasks. Each task gets an idle or new thread up to
            // MAX_POOL_SIZE, or AbortPolicy throws. On 4 cores that allows 9 tasks at once, and
            // threads beyond the 5 core threads exit after 1 second idle.
            executor = ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                1,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                Executors.defaultThreadFactory(),
                ThreadPoolExecutor.AbortPolicy()
            )
        }
        executor!!.execute(runnable)
    }
}
