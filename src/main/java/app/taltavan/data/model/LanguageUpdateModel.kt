package app.taltavan.data.model

/** The account's languages as ids, the primary one first. */
class LanguageUpdateModel(var languages: ArrayList<Int>)
