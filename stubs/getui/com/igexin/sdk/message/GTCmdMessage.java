// Stand-in for com.igexin.sdk.message.GTCmdMessage (Getui push SDK): not served by any registry; written from this app's calls.
package com.igexin.sdk.message;

/**
 * The result of a command sent to the push service; this app reads nothing from it.
 */
public class GTCmdMessage {
}
