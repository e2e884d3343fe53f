/*
 * Declares an empty class, which FragmentRunnable casts its target to.
 */
package app.tasks

class PendingQuery
