package android.support.v4.util;

/**
 * Replacement of the support library's container helpers: the shared empty arrays and the binary
 * search over sorted key hashes that the array map uses.
 */
class ContainerHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Searches the first size entries of hashes, which are sorted ascending, for hash. Returns its
     * index, or the bitwise complement of the point where it would be inserted.
     */
    static int binarySearch(int[] hashes, int size, int hash) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int value = hashes[middle];
            if (value < hash) {
                low = middle + 1;
            } else if (value > hash) {
                high = middle - 1;
            } else {
                return middle;
            }
        }
        return ~low;
    }
}
