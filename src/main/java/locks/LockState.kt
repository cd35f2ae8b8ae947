/*
 * State of a mutex with no waiters: holds the LOCKED or UNLOCKED marker.
 */
package locks

class LockState(@JvmField val locked: Any)
