/*
 * Two periods stats can cover: the current week and the last.
 */
package statsperiod

enum class StatsPeriod { CURRENT_WEEK, LAST_WEEK }
