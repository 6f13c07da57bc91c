package com.syrorix.framework.action;

/**
 * Posted by the switch-camera button; CallFragment hands it to the call services, which switch the camera.
 * Carries no data.
 */
public final class SwitchCamera {}
