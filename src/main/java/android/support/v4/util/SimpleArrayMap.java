/*
 * Maps keys to values with two parallel arrays kept sorted by key hash: lookups binary-search the
 * hashes, then scan the run of equal hashes both ways for an equal key. Lookup methods return
 * either an entry index or the bitwise complement of the slot where the key belongs, and put uses
 * that complement to insert in order. put grows by steps and removeAt shifts entries in place or
 * moves them into a smaller allocation. Arrays of capacity 4 and 8 that are dropped are pushed
 * onto static pools shared by every instance, guarded by a lock on the ArrayMap class object, and
 * allocArrays pops from those pools before allocating.
 */
package android.support.v4.util;

import java.util.Map;

/**
 * Array-backed map. mHashes holds key hashes in ascending order, mArray holds each key at 2i and
 * its value at 2i+1, and mSize counts the entries.
 */
public class SimpleArrayMap {
    /**
     * mBaseCache and mTwiceBaseCache head linked pools of spare arrays for capacities 4 and 8.
     * mBaseCacheSize and mTwiceBaseCacheSize count the pooled arrays, at most 10 each.
     */
    static Object[] mBaseCache;
    static int mBaseCacheSize;
    static Object[] mTwiceBaseCache;
    static int mTwiceBaseCacheSize;
    int[] mHashes;
    Object[] mArray;
    int mSize;

    public SimpleArrayMap() {
        // Starting on the shared empty arrays means the first put sees mSize >= mHashes.length (0
        // >= 0) and allocates 4 slots.
        mHashes = ContainerHelpers.EMPTY_INTS;
        mArray = ContainerHelpers.EMPTY_OBJECTS;
        mSize = 0;
    }

    // Keeps arrays of size 4 and 8 in a small pool for reuse.
    private static void freeArrays(int[] hashes, Object[] array, int size) {
        int i;
        // A pooled array links to the previous pool head through slot 0 and carries its matching
        // hashes array in slot 1.
        if (hashes.length == 8) {
            synchronized (ArrayMap.class) {
                // Once 10 arrays of a size are pooled, further ones are not kept.
                if (mTwiceBaseCacheSize < 10) {
                    array[0] = mTwiceBaseCache;
                    array[1] = hashes;
                    // Clears the used slots from (size*2)-1 down to 2, so a pooled array keeps no
                    // keys or values; for size 3 that is slots 5 to 2.
                    for (i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    mTwiceBaseCache = array;
                    mTwiceBaseCacheSize += 1;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (ArrayMap.class) {
                if (mBaseCacheSize < 10) {
                    array[0] = mBaseCache;
                    array[1] = hashes;
                    for (i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    mBaseCache = array;
                    mBaseCacheSize += 1;
                }
            }
        }
    }

    /**
     * Pops the pool head for sizes 8 or 4, taking the next head from slot 0 and the hashes from
     * slot 1; any other size, or an empty pool, gets new arrays with two object slots per hash.
     */
    private void allocArrays(int size) {
        if (size == 8) {
            synchronized (ArrayMap.class) {
                if (mTwiceBaseCache != null) {
                    Object[] cached = mTwiceBaseCache;
                    this.mArray = cached;
                    mTwiceBaseCache = (Object[]) cached[0];
                    this.mHashes = (int[]) cached[1];
                    // Both link slots are nulled because slots 0 and 1 are the first entry's key
                    // and value once the array is in use.
                    cached[1] = null;
                    cached[0] = null;
                    mTwiceBaseCacheSize -= 1;
                    return;
                }
            }
        } else if (size == 4) {
            synchronized (ArrayMap.class) {
                if (mBaseCache != null) {
                    Object[] cached = mBaseCache;
                    this.mArray = cached;
                    mBaseCache = (Object[]) cached[0];
                    this.mHashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    mBaseCacheSize -= 1;
                    return;
                }
            }
        }
        this.mHashes = new int[size];
        this.mArray = new Object[(size << 1)];
    }

    // Index of the null key, or the bitwise complement of the insertion point.
    int indexOfNull() {
        int size = this.mSize;
        int index;
        if (size == 0) {
            index = -1;
        } else {
            index = ContainerHelpers.binarySearch(this.mHashes, size, 0);
            // A miss, or a null key at the hit, ends the search; otherwise the hit is a non-null
            // key with hash 0, such as 0 or "", and its neighbours are checked.
            if (index < 0 || this.mArray[index << 1] == null) {
                return index;
            }
            // The hit may be anywhere in the run of hash-0 entries, so the run is scanned forward
            // and then backward.
            int end = index + 1;
            while (end < size && this.mHashes[end] == 0) {
                if (this.mArray[end << 1] == null) {
                    return end;
                }
                end++;
            }
            int before = index - 1;
            while (before >= 0 && this.mHashes[before] == 0) {
                if (this.mArray[before << 1] == null) {
                    return before;
                }
                before--;
            }
            // With no null key the insertion point is just past the run: hashes [0,0,5] give end 2
            // and return ~2 = -3.
            return ~end;
        }
        return index;
    }

    public int indexOfKey(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    int indexOf(Object key, int hash) {
        int size = this.mSize;
        int index;
        if (size == 0) {
            index = -1;
        } else {
            index = ContainerHelpers.binarySearch(this.mHashes, size, hash);
            // The same two-way scan as indexOfNull, but comparing with key.equals on each entry
            // whose stored hash equals hash.
            if (index >= 0 && !key.equals(this.mArray[index << 1])) {
                int end = index + 1;
                while (end < size && this.mHashes[end] == hash) {
                    if (key.equals(this.mArray[end << 1])) {
                        return end;
                    }
                    end++;
                }
                int before = index - 1;
                while (before >= 0 && this.mHashes[before] == hash) {
                    if (key.equals(this.mArray[before << 1])) {
                        return before;
                    }
                    before--;
                }
                return ~end;
            }
        }
        return index;
    }

    public Object setValueAt(int index, Object value) {
        // Entry i's value sits at slot 2i+1, so entry 2 maps to slot 5.
        index = (index << 1) + 1;
        Object old = this.mArray[index];
        this.mArray[index] = value;
        return old;
    }

    /**
     * Grows to minimumCapacity entries or more. Old arrays are copied first, then offered to the
     * pool.
     */
    public void ensureCapacity(int minimumCapacity) {
        if (this.mHashes.length < minimumCapacity) {
            int[] oldHashes = this.mHashes;
            Object[] oldArray = this.mArray;
            allocArrays(minimumCapacity);
            if (this.mSize > 0) {
                // Only the mSize live entries are copied; the new arrays are longer than the old.
                System.arraycopy(oldHashes, 0, this.mHashes, 0, this.mSize);
                System.arraycopy(oldArray, 0, this.mArray, 0, this.mSize << 1);
            }
            // The old arrays are pooled only if their capacity is 4 or 8, and only after the copy,
            // because pooling clears their slots.
            freeArrays(oldHashes, oldArray, this.mSize);
        }
    }

    int indexOfValue(Object value) {
        // Values sit at the odd slots below 2*mSize; a match at slot i is entry i>>1, so slot 5
        // answers 2, and no match answers -1.
        int end = this.mSize * 2;
        Object[] array = this.mArray;
        int i;
        if (value == null) {
            for (i = 1; i < end; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (i = 1; i < end; i += 2) {
                if (value.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public Object keyAt(int index) {
        return this.mArray[index << 1];
    }

    public Object valueAt(int index) {
        return this.mArray[(index << 1) + 1];
    }

    public void clear() {
        if (this.mSize != 0) {
            // An empty map skips this and keeps the shared empty arrays; otherwise arrays of
            // capacity 4 or 8 go back to the pool.
            freeArrays(this.mHashes, this.mArray, this.mSize);
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
            this.mSize = 0;
        }
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object removeAt(int index) {
        Object old = this.mArray[(index << 1) + 1];
        int newSize;
        // Removing the last entry drops the arrays exactly as clear does.
        if (this.mSize <= 1) {
            freeArrays(this.mHashes, this.mArray, this.mSize);
            this.mHashes = ContainerHelpers.EMPTY_INTS;
            this.mArray = ContainerHelpers.EMPTY_OBJECTS;
            this.mSize = 0;
        } else if (this.mHashes.length <= 8 || this.mSize >= this.mHashes.length / 3) {
            this.mSize--;
            if (index < this.mSize) {
                System.arraycopy(this.mHashes, index + 1, this.mHashes, index, this.mSize - index);
                System.arraycopy(this.mArray, (index + 1) << 1, this.mArray, index << 1, (this.mSize - index) << 1);
            }
            // The vacated last key and value slots are nulled so the arrays keep no reference to
            // them.
            this.mArray[this.mSize << 1] = null;
            this.mArray[(this.mSize << 1) + 1] = null;
        } else {
            // Otherwise the map moves to a smaller allocation: capacity 36 holding 10 entries (10
            // < 12) moves to 10 + 5 = 15, and 8 entries or fewer move to 8.
            newSize = this.mSize > 8 ? this.mSize + (this.mSize >> 1) : 8;
            int[] oldHashes = this.mHashes;
            Object[] oldArray = this.mArray;
            allocArrays(newSize);
            // mSize drops before the copies so that mSize - index counts the entries after the
            // removed one.
            this.mSize--;
            if (index > 0) {
                System.arraycopy(oldHashes, 0, this.mHashes, 0, index);
                System.arraycopy(oldArray, 0, this.mArray, 0, index << 1);
            }
            if (index < this.mSize) {
                System.arraycopy(oldHashes, index + 1, this.mHashes, index, this.mSize - index);
                System.arraycopy(oldArray, (index + 1) << 1, this.mArray, index << 1, (this.mSize - index) << 1);
            }
        }
        return old;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            boolean same;
            // Only this same object or a java.util.Map can be equal; a Map must have the same size
            // and give an equal value for each key here.
            if (obj instanceof Map) {
                Map map = (Map) obj;
                if (size() != map.size()) {
                    same = false;
                } else {
                    for (int i = 0; i < this.mSize; i++) {
                        try {
                            Object key = keyAt(i);
                            Object value = valueAt(i);
                            Object other = map.get(key);
                            if (value == null) {
                                // A null value also needs containsKey, because get returns null
                                // for absent keys too.
                                if (other != null || !map.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(other)) {
                                return false;
                            }
                        } catch (NullPointerException ex) {
                            return false;
                        } catch (ClassCastException ex) {
                            return false;
                        }
                    }
                    same = true;
                }
            } else {
                same = false;
            }
            if (!same) {
                result = false;
            }
        }
        return result;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? this.mArray[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode() {
        int[] hashes = this.mHashes;
        Object[] array = this.mArray;
        int index = 0;
        int result = 0;
        for (int valueIndex = 1; index < this.mSize; valueIndex += 2) {
            Object value = array[valueIndex];
            // The stored hash is key.hashCode(), or 0 for the null key, so each term matches the
            // key-hash XOR value-hash of a java.util.Map entry and the sums agree.
            result += hashes[index] ^ (value == null ? 0 : value.hashCode());
            index++;
        }
        return result;
    }

    public boolean isEmpty() {
        return this.mSize <= 0;
    }

    public Object put(Object key, Object value) {
        int hash;
        int index;
        int insertAt;
        if (key == null) {
            index = indexOfNull();
            // The null key is stored with hash 0, next to other hash-0 keys.
            hash = 0;
        } else {
            hash = key.hashCode();
            index = indexOf(key, hash);
        }
        Object old;
        if (index >= 0) {
            // An existing key keeps its slot; only the value is replaced, and the old value is
            // returned.
            index = (index << 1) + 1;
            old = this.mArray[index];
            this.mArray[index] = value;
            return old;
        }
        insertAt = ~index;
        if (this.mSize >= this.mHashes.length) {
            // Growth steps: below 4 entries to 4, from 4 to 8, then 1.5 times: 8 full entries grow
            // to 12, and 12 to 18.
            index = this.mSize >= 8 ? this.mSize + (this.mSize >> 1) : this.mSize >= 4 ? 8 : 4;
            int[] oldHashes = this.mHashes;
            Object[] oldArray = this.mArray;
            allocArrays(index);
            if (this.mHashes.length > 0) {
                // Copying whole old arrays is enough because mSize has reached their capacity
                // here.
                System.arraycopy(oldHashes, 0, this.mHashes, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.mArray, 0, oldArray.length);
            }
            // The old arrays are offered to the pool after their contents are copied, since
            // pooling clears them.
            freeArrays(oldHashes, oldArray, this.mSize);
        }
        if (insertAt < this.mSize) {
            // Opens slot insertAt by moving later entries up one: inserting at 1 among 3 entries
            // moves entries 1 and 2 to 2 and 3.
            System.arraycopy(this.mHashes, insertAt, this.mHashes, insertAt + 1, this.mSize - insertAt);
            System.arraycopy(this.mArray, insertAt << 1, this.mArray, (insertAt + 1) << 1, (this.mSize - insertAt) << 1);
        }
        this.mHashes[insertAt] = hash;
        this.mArray[insertAt << 1] = key;
        this.mArray[(insertAt << 1) + 1] = value;
        this.mSize++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public int size() {
        return this.mSize;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // The buffer size is only a starting guess of 28 characters per entry.
        StringBuilder stringBuilder = new StringBuilder(this.mSize * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.mSize; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            Object item = keyAt(i);
            // A map that holds itself is printed as "(this Map)"; appending it directly would call
            // this toString again without end.
            if (item != this) {
                stringBuilder.append(item);
            } else {
                stringBuilder.append("(this Map)");
            }
            stringBuilder.append('=');
            item = valueAt(i);
            if (item != this) {
                stringBuilder.append(item);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
