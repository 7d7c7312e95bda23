/*
 * The text object nested in VideoMessageModel; text is required.
 */
package app.taltavan.data.model

class Message(var text: String)
