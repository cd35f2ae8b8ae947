/*
 * Closed Int range with step 1 whose equality treats all empty ranges as the same value, with
 * hashCode kept consistent by giving every empty range the hash -1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ranges

public class IntRange(start: Int, endInclusive: Int) :
    IntProgression(start, endInclusive, 1) {

    public override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // Bounds are ignored once both sides are empty, so IntRange(5, 2) equals
            // IntRange.EMPTY even though 5..2 and 1..0 differ.
            return isEmpty() && other.isEmpty() ||
                    first == other.first && last == other.last
        }
        return false
    }

    public override fun hashCode(): Int {
        // Example: 1..3 hashes to 31 * 1 + 3 = 34; large bounds simply wrap around in Int
        // arithmetic.
        return if (isEmpty()) -1 else 31 * first + last
    }

    /**
     * Checks if the range is empty.
     *
     * The range is empty if its start value is greater than the end value.
     *
     * @return `true` if the range is empty, `false` otherwise.
     */
    public override fun isEmpty(): Boolean = first > last

    /**
     * Checks if the specified value belongs to the range.
     */
    public operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun toString(): String = "$first..$last"

    public companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
