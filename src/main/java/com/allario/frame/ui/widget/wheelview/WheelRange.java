package com.allario.frame.ui.widget.wheelview;

/**
 * Represents low and high visible item range
 */
public class WheelRange {
    /**
     * Low end of range, inclusive
     */
    private int first;

    /**
     * Number of items in range
     */
    private int count;

    /**
     * Default constructor
     * <br>Sets default values
     */
    public WheelRange() {
        // Empty range at index 0.
        this(0, 0);
    }

    /**
     * @param first the first item index
     * @param count the number of items
     */
    public WheelRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * Checks whether range contains item index
     *
     * @param item Item index to check
     * @return true if range contains indicated item
     */
    public boolean contains(int item) {
        // With count 0, getLast is first - 1, so no item is contained.
        return item >= getFirst() && item <= getLast();
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @return the first
     */
    public int getFirst() {
        return first;
    }

    /**
     * Gets maximum value
     * 
     * @return Maximum value of the range
     */
    public int getLast() {
        // Inclusive end, e.g. first 3 with count 4 gives last 6.
        return getFirst() + getCount() - 1;
    }
}
