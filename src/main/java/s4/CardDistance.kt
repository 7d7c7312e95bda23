package s4

/** How far the card is from the camera against the page's target distance. */
enum class CardDistance { NEAR, FAR }
