package com.syrorix.framework.action;

/**
 * Posted when the room participant list has been replaced. Carries no data.
 */
public final class ParticipantListUpdated {}
