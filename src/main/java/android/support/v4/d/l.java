package android.support.v4.d;

import java.util.Map;

/**
 * Array-backed map. f_2 holds key hashes in ascending order, g holds each key at 2i and its value
 * at 2i+1, and h counts the entries.
 */
public class l {
    /**
     * b and d head linked pools of spare arrays for capacities 4 and 8. c_3 and e count the pooled
     * arrays, at most 10 each.
     */
    static Object[] b;
    static int c_3;
    static Object[] d;
    static int e;
    int[] f_2;
    Object[] g;
    int h;

    public l() {
        f_2 = c.a;
        g = c.c;
        h = 0;
    }

    // Keeps arrays of size 4 and 8 in a small pool for reuse.
    private static void a(int[] hashes, Object[] array, int size) {
        // A pooled object array keeps the next pooled array in slot 0 and its hash array in slot
        // 1. Slots from 2 up to the last used pair are nulled so pooled arrays hold no keys or
        // values.
        int i;
        if (hashes.length == 8) {
            synchronized (a.class) {
                if (e < 10) {
                    array[0] = d;
                    array[1] = hashes;
                    for (i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    d = array;
                    e += 1;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (a.class) {
                if (c_3 < 10) {
                    array[0] = b;
                    array[1] = hashes;
                    for (i = (size << 1) - 1; i >= 2; i--) {
                        array[i] = null;
                    }
                    b = array;
                    c_3 += 1;
                }
            }
        }
    }

    /**
     * Takes a pooled pair for capacity 4 or 8 when one exists and clears its two link slots. Any
     * other capacity, or an empty pool, allocates fresh arrays with two object slots per entry.
     */
    private void e(int i) {
        if (i == 8) {
            synchronized (a.class) {
                if (d != null) {
                    Object[] cached = d;
                    this.g = cached;
                    d = (Object[]) cached[0];
                    this.f_2 = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    e -= 1;
                    return;
                }
            }
        } else if (i == 4) {
            synchronized (a.class) {
                if (b != null) {
                    Object[] cached = b;
                    this.g = cached;
                    b = (Object[]) cached[0];
                    this.f_2 = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    c_3 -= 1;
                    return;
                }
            }
        }
        this.f_2 = new int[i];
        this.g = new Object[(i << 1)];
    }

    // Index of the null key, or the bitwise complement of the insertion point.
    int a() {
        // Null keys are stored with hash 0. The lookup finds a hash-0 slot, then scans both ways
        // through neighbours with the same hash.
        int size = this.h;
        int index;
        if (size == 0) {
            index = -1;
        } else {
            index = c.a(this.f_2, size, 0);
            if (index < 0 || this.g[index << 1] == null) {
                return index;
            }
            int end = index + 1;
            while (end < size && this.f_2[end] == 0) {
                if (this.g[end << 1] == null) {
                    return end;
                }
                end++;
            }
            int before = index - 1;
            while (before >= 0 && this.f_2[before] == 0) {
                if (this.g[before << 1] == null) {
                    return before;
                }
                before--;
            }
            // Returning ~end places a new entry after the run of equal hashes.
            return ~end;
        }
        return index;
    }

    public int a(Object obj) {
        return obj == null ? a() : a(obj, obj.hashCode());
    }

    /**
     * Same scan as the null-key lookup, but it compares keys with equals. A negative result is the
     * bitwise complement of the insertion point.
     */
    int a(Object obj, int hash) {
        int size = this.h;
        int index;
        if (size == 0) {
            index = -1;
        } else {
            index = c.a(this.f_2, size, hash);
            if (index >= 0 && !obj.equals(this.g[index << 1])) {
                int end = index + 1;
                while (end < size && this.f_2[end] == hash) {
                    if (obj.equals(this.g[end << 1])) {
                        return end;
                    }
                    end++;
                }
                int before = index - 1;
                while (before >= 0 && this.f_2[before] == hash) {
                    if (obj.equals(this.g[before << 1])) {
                        return before;
                    }
                    before--;
                }
                return ~end;
            }
        }
        return index;
    }

    public Object a(int i, Object obj) {
        i = (i << 1) + 1;
        Object old = this.g[i];
        this.g[i] = obj;
        return old;
    }

    /**
     * Grows to at least i entries. The old arrays are copied first and only then offered to the
     * pool.
     */
    public void a(int i) {
        if (this.f_2.length < i) {
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(i);
            if (this.h > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, this.h);
                System.arraycopy(oldArray, 0, this.g, 0, this.h << 1);
            }
            a(oldHashes, oldArray, this.h);
        }
    }

    /**
     * Linear scan over values only. It returns the entry index, not the array slot.
     */
    int b(Object obj) {
        int end = this.h * 2;
        Object[] array = this.g;
        int i;
        if (obj == null) {
            for (i = 1; i < end; i += 2) {
                if (array[i] == null) {
                    return i >> 1;
                }
            }
        } else {
            for (i = 1; i < end; i += 2) {
                if (obj.equals(array[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    public Object b(int i) {
        return this.g[i << 1];
    }

    public Object c(int i) {
        return this.g[(i << 1) + 1];
    }

    public void clear() {
        if (this.h != 0) {
            a(this.f_2, this.g, this.h);
            this.f_2 = c.a;
            this.g = c.c;
            this.h = 0;
        }
    }

    public boolean containsKey(Object obj) {
        return a(obj) >= 0;
    }

    public boolean containsValue(Object obj) {
        return b(obj) >= 0;
    }

    public Object d(int i) {
        Object old = this.g[(i << 1) + 1];
        int newSize;
        if (this.h <= 1) {
            a(this.f_2, this.g, this.h);
            this.f_2 = c.a;
            this.g = c.c;
            this.h = 0;
        } else if (this.f_2.length <= 8 || this.h >= this.f_2.length / 3) {
            this.h--;
            if (i < this.h) {
                System.arraycopy(this.f_2, i + 1, this.f_2, i, this.h - i);
                System.arraycopy(this.g, (i + 1) << 1, this.g, i << 1, (this.h - i) << 1);
            }
            // Clears the vacated last pair so no stale references remain.
            this.g[this.h << 1] = null;
            this.g[(this.h << 1) + 1] = null;
        } else {
            newSize = this.h > 8 ? this.h + (this.h >> 1) : 8;
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(newSize);
            this.h--;
            if (i > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, i);
                System.arraycopy(oldArray, 0, this.g, 0, i << 1);
            }
            if (i < this.h) {
                System.arraycopy(oldHashes, i + 1, this.f_2, i, this.h - i);
                System.arraycopy(oldArray, (i + 1) << 1, this.g, i << 1, (this.h - i) << 1);
            }
        }
        return old;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        // Any Map with the same entries compares equal. A null value matches only when the other
        // map holds the key mapped to null. Exceptions from the other map's lookups mean not
        // equal.
        if (this != obj) {
            boolean same;
            if (obj instanceof Map) {
                Map map = (Map) obj;
                if (size() != map.size()) {
                    same = false;
                } else {
                    for (int i = 0; i < this.h; i++) {
                        try {
                            Object key = b(i);
                            Object value = c(i);
                            Object other = map.get(key);
                            if (value == null) {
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

    public Object get(Object obj) {
        int index = a(obj);
        return index >= 0 ? this.g[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode() {
        // Sums the stored key hash XOR the value hash over all entries. A null key or value
        // contributes 0, which matches the java.util.Map hashCode rule.
        int[] hashes = this.f_2;
        Object[] array = this.g;
        int index = 0;
        int result = 0;
        for (int valueIndex = 1; index < this.h; valueIndex += 2) {
            Object value = array[valueIndex];
            result += hashes[index] ^ (value == null ? 0 : value.hashCode());
            index++;
        }
        return result;
    }

    public boolean isEmpty() {
        return this.h <= 0;
    }

    public Object put(Object key, Object value) {
        int hash;
        int index;
        int insertAt;
        if (key == null) {
            index = a();
            hash = 0;
        } else {
            hash = key.hashCode();
            index = a(key, hash);
        }
        Object old;
        if (index >= 0) {
            index = (index << 1) + 1;
            old = this.g[index];
            this.g[index] = value;
            return old;
        }
        // The insertion point is the complement of the lookup result.
        insertAt = index ^ -1;
        if (this.h >= this.f_2.length) {
            // Growth steps: below 4 entries grow to 4, below 8 grow to 8, then grow by half again.
            // Example: 8 entries grow to 12, and 12 grow to 18.
            index = this.h >= 8 ? this.h + (this.h >> 1) : this.h >= 4 ? 8 : 4;
            int[] oldHashes = this.f_2;
            Object[] oldArray = this.g;
            e(index);
            if (this.f_2.length > 0) {
                System.arraycopy(oldHashes, 0, this.f_2, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.g, 0, oldArray.length);
            }
            a(oldHashes, oldArray, this.h);
        }
        // Shifts later entries one place right to keep the hashes sorted.
        if (insertAt < this.h) {
            System.arraycopy(this.f_2, insertAt, this.f_2, insertAt + 1, this.h - insertAt);
            System.arraycopy(this.g, insertAt << 1, this.g, (insertAt + 1) << 1, (this.h - insertAt) << 1);
        }
        this.f_2[insertAt] = hash;
        this.g[insertAt << 1] = key;
        this.g[(insertAt << 1) + 1] = value;
        this.h++;
        return null;
    }

    public Object remove(Object obj) {
        int index = a(obj);
        return index >= 0 ? d(index) : null;
    }

    public int size() {
        return this.h;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Sized at about 28 characters per entry.
        StringBuilder stringBuilder = new StringBuilder(this.h * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.h; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            Object item = b(i);
            // A map that contains itself prints "(this Map)" instead of recursing forever.
            if (item != this) {
                stringBuilder.append(item);
            } else {
                stringBuilder.append("(this Map)");
            }
            stringBuilder.append('=');
            item = c(i);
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
