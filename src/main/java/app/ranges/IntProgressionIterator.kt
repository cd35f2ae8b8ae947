/*
 * Yields values from first toward last in increments of step, ending after last itself is
 * returned; since the end test uses equality, last must be reachable from first in whole steps.
 */
package app.ranges

/**
 * An iterator over a progression of values of type `Int`.
 * @property step the number by which the value is incremented on each step.
 */
internal class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val finalElement = last
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // On last the iterator clears hasNext instead of adding step, so next never moves past
        // last and cannot overflow; for an empty progression next already equals last with hasNext
        // false, so the first call throws.
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value
    }
}
