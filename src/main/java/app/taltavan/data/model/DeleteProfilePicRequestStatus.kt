/*
 * A class with no properties or methods.
 */
package app.taltavan.data.model

class DeleteProfilePicRequestStatus
