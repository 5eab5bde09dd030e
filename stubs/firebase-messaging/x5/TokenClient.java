// Stand-in for a Firebase Messaging internal (renamed package x5; firebase-messaging is not
// served here): the client that asks for registration tokens. No member is called on it.
package x5;

public class TokenClient {
}
