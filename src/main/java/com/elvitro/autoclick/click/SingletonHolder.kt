/*
 * Lazily builds one instance from the first argument it receives, using double-checked locking.
 */
package com.elvitro.autoclick.click

open class SingletonHolder<T, in A>(creator: (A) -> T) {
    // Released after the instance is created
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        return instance ?: synchronized(this) {
            // Once creator is cleared, later calls return the stored instance and ignore their
            // argument.
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
    }
}
