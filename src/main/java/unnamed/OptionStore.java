/*
 * Keeps the sound level as the single byte of record 1 in the "Option" record store, opening and
 * closing the store on each read and write.
 */
package unnamed;

import javax.microedition.rms.RecordStore;

public final class OptionStore
{
    private RecordStore store;
    
    public byte soundLevel;
    
    public OptionStore() {
        try {
            store = RecordStore.openRecordStore("Option", true);
            // A new store gets default level 3 as its first record, which RMS numbers 1.
            if (store.getNumRecords() == 0) {
                soundLevel = 3;
                byte[] dataBuffer = new byte[1];
                dataBuffer[0] = soundLevel;
                store.addRecord(dataBuffer, 0, dataBuffer.length);
            } else {
                byte[] dataBuffer = store.getRecord(1);
                soundLevel = dataBuffer[0];
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final void save(byte volume) {
        byte[] dataBuffer;
        try {
            store = RecordStore.openRecordStore("Option", true);
            soundLevel = volume;

            int recordSize = store.getRecordSize(1);
            dataBuffer = new byte[recordSize];
            dataBuffer[0] = soundLevel;
            store.setRecord(1, dataBuffer, 0, 1);
            store.closeRecordStore();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
