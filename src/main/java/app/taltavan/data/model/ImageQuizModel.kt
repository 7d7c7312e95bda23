/*
 * The bare answer of getImageQuizList; questions is untyped and null when the key is absent.
 */
package app.taltavan.data.model

class ImageQuizModel(var questions: ArrayList<Any>? = null)
