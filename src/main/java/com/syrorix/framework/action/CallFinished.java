package com.syrorix.framework.action;

/**
 * Posted once the hang-up has completed. Carries no data.
 */
public final class CallFinished {}
