/*
 * The body that verifyEmail posts; it has no properties.
 */
package app.taltavan.data.model

class LoginModel
