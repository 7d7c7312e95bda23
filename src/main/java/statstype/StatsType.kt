/*
 * Two kinds of stats: one-to-one and livestream.
 */
package statstype

enum class StatsType { ONE_TO_ONE, LIVESTREAM }
