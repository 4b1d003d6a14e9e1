package newpackage;

import javax.microedition.rms.RecordStore;

/**
 * The best score of each level 0..2, kept in record level + 1 of an RMS record store.
 */
final class ScoreStore {

    private static final String STORE_NAME = "BestScores";

    // creates the store with a 0 for each level when it has none; stored bests are kept
    final void reset() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                for (int i = 0; i < 3; i++) {
                    store.addRecord("0".getBytes(), 0, 1);
                }
            }
            store.closeRecordStore();
        } catch (Exception exception) {
        }
    }

    final int getBest(int level) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
            byte[] data = store.getRecord(level + 1);
            store.closeRecordStore();
            return Integer.parseInt(new String(data));
        } catch (Exception exception) {
            return 0;
        }
    }

    final void saveBest(int score, int level) {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
            byte[] data = String.valueOf(score).getBytes();
            store.setRecord(level + 1, data, 0, data.length);
            store.closeRecordStore();
        } catch (Exception exception) {
        }
    }
}
