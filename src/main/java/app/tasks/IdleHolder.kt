/*
 * Declares a class that implements f_2 and adds no members.
 */
package app.tasks

import d3.f_2

class IdleHolder : f_2 {
}
