package unnamed;

import javax.microedition.rms.RecordStore;

/** Settings kept across restarts: one record store a key, its first record the value. */
public final class RecordStorage {

    public static void save(String key, String value) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = value.getBytes();
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("RecordStorage.save " + key + ": " + e);
        }
    }

    /** The saved value, or "" when nothing is saved under key. */
    public static String load(String key) {
        return load(key, "");
    }

    /** The saved value, or defaultValue when nothing is saved under key. */
    public static String load(String key, String defaultValue) {
        String value = defaultValue;
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            if (store.getNumRecords() > 0) {
                value = new String(store.getRecord(1));
            }
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("RecordStorage.load " + key + ": " + e);
        }
        return value;
    }
}
