/*
 * The text object nested in TextMessageBody, which sendVideoCallMessage posts.
 */
package app.taltavan.data.model

class TextMessage(var text: String)
