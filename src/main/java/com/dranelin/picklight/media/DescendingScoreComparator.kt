/*
 * Orders id-score pairs by score, highest first, and ignores the id.
 */
package com.dranelin.picklight.media

class DescendingScoreComparator: Comparator<Pair<Long, Float>> {
    override fun compare(lhs: Pair<Long, Float>, rhs: Pair<Long, Float>): Int {
        return compareValues(rhs.second, lhs.second)
    }
}
