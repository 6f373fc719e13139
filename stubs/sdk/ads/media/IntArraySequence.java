// Stand-in for the message runtime's array-backed int list; EMPTY is shared and never mutable.
package ads.media;

import java.util.Arrays;

public final class IntArraySequence extends AbstractSequence implements IntSequence {
    public static final IntArraySequence EMPTY = new IntArraySequence(0);
    private int[] array;
    private int size;

    static {
        EMPTY.isMutable = false;
    }

    public IntArraySequence(int capacity) {
        this.array = new int[capacity];
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public int getInt(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Index:" + index + ", Size:" + this.size);
        }
        return this.array[index];
    }

    public void add(int value) {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
        if (this.size == this.array.length) {
            this.array = Arrays.copyOf(this.array, this.size * 3 / 2 + 1);
        }
        this.array[this.size++] = value;
    }
}
