// Stand-in for a Firebase Messaging internal (firebase-messaging is not served here): the client
// that asks for registration tokens. No member is called on it.
package com.google.firebase.messaging;

public class GmsRpc {
}
