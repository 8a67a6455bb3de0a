package debug;

import java.util.Arrays;

/**
 * Name to int table of a shader program's attribute locations: findIndex gives the slot of a name
 * (or -1), values holds the number of each slot.
 */
public final class StringIntMap {
    public String[] keys = new String[8];
    public int[] values = new int[8];
    public int size;

    public int findIndex(String key) {
        for (int i = 0; i < size; i++) {
            if (keys[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public void put(int value, String key) {
        int index = findIndex(key);
        if (index < 0) {
            if (size == keys.length) {
                keys = Arrays.copyOf(keys, size * 2);
                values = Arrays.copyOf(values, size * 2);
            }
            index = size++;
            keys[index] = key;
        }
        values[index] = value;
    }
}
