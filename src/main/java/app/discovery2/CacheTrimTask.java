/*
 * Runs one of two jobs, chosen by kind, on target. Kind 0 treats target as a DeviceRegistry: it
 * drops idle entries from the registry's cache once the cache holds more than 300, then counts the
 * rows of the hashservices table and calls the helper's onUpgrade when there are more than 2000.
 * Any other kind treats target as a RegistrarService and calls announceDiscoveryRecords.
 */
package app.discovery2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import platform.core.PlatformCoreManager;
import services.ServiceComponent;
import services.ServiceLocator;
import storage.HashServices;
import support.Log2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CacheTrimTask implements Runnable {
  public final int kind;
  public final Object target;

  public CacheTrimTask(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (kind) {
      // Trims the device cache and the hash services database.
      case 0:
        DeviceRegistry registry = (DeviceRegistry) target;
        synchronized (registry) {
          // Trimming starts only above 300 entries. It then removes every non-null entry whose
          // isInUse is false and keeps null values and entries in use, so the map can still hold
          // more than 300 afterwards.
          if (((HashMap) registry.cache).size() > 300) {
            Iterator iterator = ((HashMap) registry.cache).entrySet().iterator();
            while (iterator.hasNext()) {
              CacheEntry value = (CacheEntry) ((Map.Entry) iterator.next()).getValue();
              if (value != null && !value.isInUse()) {
                iterator.remove();
              }
            }
          }
        }
        // With no locator or no dbHelper, the database step is skipped without logging.
        ServiceLocator locator = PlatformCoreManager.getLocator();
        if (locator != null) {
          HashServices helper =
              ((ServiceComponent) locator.getService(ServiceComponent.class)).provider.dbHelper;
          if (helper != null) {
            SQLiteDatabase database = helper.database;
            if (database == null) {
              Log2.error("AndroidHashServicesProvider",
                  "Need to start the hash services provider first", null);
            } else {
              // The transaction opens before try and ends in finally. setTransactionSuccessful is
              // reached only if counting and onUpgrade did not throw, so a failure ends the
              // transaction without marking it successful.
              database.beginTransaction();
              Cursor cursor = null;
              try {
                // Fetches the hash column of all rows only to read the row count.
                cursor = helper.database.query("hashservices", new String[] { "hash" },
                    null, null, null, null, null);
                Log2.debug("AndroidHashServicesProvider",
                    "count of database=" + cursor.getCount(), null);
                if (cursor.getCount() > 2000) {
                  helper.onUpgrade(helper.database, 1, 1);
                }
                helper.database.setTransactionSuccessful();
              } catch (Exception e) {
                Log2.error("AndroidHashServicesProvider",
                    "Fail to commit transaction to count and purge database", e);
              } finally {
                helper.database.endTransaction();
                if (cursor != null) {
                  cursor.close();
                }
              }
            }
          }
        }
        return;

      default:
        // Any kind other than 0 needs a RegistrarService target, or the cast throws
        // ClassCastException.
        RegistrarService service = (RegistrarService) target;
        service.announceDiscoveryRecords();
        return;
    }
  } // run()
}
