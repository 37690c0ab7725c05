/*
 * Runnable that opens or closes the platform's hash database away from the caller's thread. Action
 * 0 reopens it and any other value closes it; GenericPlatform queues 0 when it starts and 1 when
 * it stops.
 */
package app.platform2;

import common.Log2;

import hash.HashDatabaseHelper;

public final class DatabaseTask implements Runnable {

    public final int action;

    public final GenericPlatform platform;

    public DatabaseTask(GenericPlatform genericPlatform, int i2) {
        this.action = i2;
        this.platform = genericPlatform;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                HashDatabaseHelper hashDatabase = this.platform.hashDatabase;
                try {
                    // A database that is already held is closed first, so a repeated start
                    // replaces the connection instead of keeping two. Open failures are logged,
                    // not thrown.
                    if (hashDatabase.database != null) {
                        hashDatabase.close();
                    }
                    hashDatabase.database = hashDatabase.getWritableDatabase();
                } catch (Exception e2) {
                    Log2.error("AndroidHashServicesProvider", "Failed to get the database", e2);
                }
                return;
            default:
                HashDatabaseHelper hashDatabase2 = this.platform.hashDatabase;
                hashDatabase2.close();
                hashDatabase2.database = null;
                return;
        }
    }
}
