/*
 * Sorts avatar lists ascending by id; for example, ids 7 and 3 come out as 3, 7.
 */
package common

import app.taltavan.data.model.Avatar

/** Orders avatars by id. */
class AvatarIdComparator(private val i: Int) : Comparator<Avatar> {
    override fun compare(a: Avatar, b: Avatar) = a.id.compareTo(b.id)
}
