package com.pingan.project.pajx.teacher.push;

import com.igexin.sdk.PushService;

/**
 * The app's own Getui push service, handed to PushManager.initialize at launch and declared in the
 * manifest; the SDK's service does the work.
 */
public class LGTPushService extends PushService {
}
