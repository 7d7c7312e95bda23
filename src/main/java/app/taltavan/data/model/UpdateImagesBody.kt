/*
 * The body that updateImages posts; all three strings are required.
 */
package app.taltavan.data.model

class UpdateImagesBody(var username: String, var imageUrl: String, var imageType: String)
