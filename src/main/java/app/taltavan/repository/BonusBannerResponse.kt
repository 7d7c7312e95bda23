/*
 * An empty type; getBonusBanners answers with a list of it.
 */
package app.taltavan.repository

class BonusBannerResponse
