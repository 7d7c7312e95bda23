package app.taltavan.data.model

/** One VIP benefit of the sheet's slider. */
class VipSliderModel(
    var title: String,
    var description: String,
)
