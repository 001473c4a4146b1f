// Stand-in for com.igexin.sdk.message.GTNotificationMessage (Getui push SDK): not served by any registry; written from this app's calls.
package com.igexin.sdk.message;

/**
 * A notification shown by the push service itself; this app reads nothing from it.
 */
public class GTNotificationMessage {
}
