/*
 * Declares record, device and listener operations as an interface only, with no behaviour of its
 * own. Most collection parameters and results are raw ArrayList or List, so the compiler does not
 * check element types and callers cast what they get back. Eight methods, including findRecords,
 * getDevice and resolveName, declare the checked IllegalLayerException, which callers must catch
 * or rethrow.
 */
package app.device2;

import errors.IllegalLayerException;
import java.util.ArrayList;
import java.util.List;

public interface DeviceService3 {
   ArrayList findRecords(Query query) throws IllegalLayerException;

   ArrayList getAllRecords();

   ArrayList getRecordNames();

   ArrayList getPendingRecords();

   ArrayList listAllIds();

   ArrayList queryRecords(Query query);

   void addRecord(Service2 service);

   void addRecords(Service2 service, ArrayList records) throws IllegalLayerException;

   Service2 mergeRecords(Service2 service, ArrayList records) throws IllegalLayerException;

   void saveRecords(Service2 service, List records, boolean flag) throws IllegalLayerException;

   UserListener createRecord(String first, String second, int number, short shortValue, int secondNumber);

   void fetchPage(int page, ArrayList records, boolean flag) throws IllegalLayerException;

   void clearRecords();

   void removeDevice(String id);

   void removeRecord(UserListener listener);

   String resolveName(String name) throws IllegalLayerException;

   void removeRecords(ArrayList records) throws IllegalLayerException;

   DeviceInfo getDevice(String id) throws IllegalLayerException;

   void deleteRecord(Service2 service);

   void insertRecord(UserListener listener);

   Entry findById(String id);

   List getRecordsFor(DeviceInfo device);

   Entry findEntry(String id);

   void replaceRecords(ArrayList records);

   void updateRecords(Service2 service, ArrayList records);

   void updateDeviceRecord(UserListener listener);
}
