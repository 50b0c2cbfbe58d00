package com.dalveren.app.database

/**
 * One row of an older table or store that may have to be written into the current table.
 */
interface MigrationItem<T> {

    /** Whether the row still has to be copied. */
    fun needMigrate(): Boolean

    /** The row as the current table stores it. */
    fun migrate(): T
}
