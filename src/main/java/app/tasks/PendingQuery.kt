package app.tasks

import d3.b_2

/**
 * Declares nothing of its own; kind 0 tasks cast their payload to this type.
 */
class PendingQuery :
    b_2 {
}
